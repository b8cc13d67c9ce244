package amit.kanojia.hpiph;

public final class BuildConfig {
    public final static boolean DEBUG = true;
    /** The department server; the stand-in in stubs/ listens here. */
    public final static String SERVER_URL = "http://127.0.0.1:8085";
}
