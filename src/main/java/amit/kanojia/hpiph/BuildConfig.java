package amit.kanojia.hpiph;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
