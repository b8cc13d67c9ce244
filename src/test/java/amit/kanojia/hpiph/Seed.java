package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Rows, screens and the server stand-in that the tests share. */
final class Seed {
	private static Process server;
	private static DbHelper helper;
	private static Object helperApplication;

	/** One helper for each test's application, as each test has a new one. */
	static SQLiteDatabase db() {
		if (helperApplication != RuntimeEnvironment.getApplication()) {
			helperApplication = RuntimeEnvironment.getApplication();
			helper = new DbHelper(RuntimeEnvironment.getApplication());
		}
		return helper.getWritableDatabase();
	}

	/** Inserts one row given as name, value pairs; answers its id as text. */
	static String insert(String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return "" + db().insertOrThrow(table, null, values);
	}

	/** A signed-in user and a downloaded agreement: works row, three measurement items, two materials. */
	static void agreement(String number) {
		insert("users", "EmpCd", "E1", "OfficeId", "410");
		insert("works", "onlineAgreementNumber", number, "work_name", "Road " + number, "ExecutingOfficeId", "500");
		insert("measurements", "onlineAgreementNumber", number, "SrNo1", "1", "SrNo2", "", "SrNo3", "", "Description", "Earth work", "UnitID", "5", "unitname", "cum");
		insert("measurements", "onlineAgreementNumber", number, "SrNo1", "2", "SrNo2", "1", "SrNo3", "", "Description", "Concrete", "UnitID", "6", "unitname", "null");
		insert("measurements", "onlineAgreementNumber", number, "SrNo1", "2", "SrNo2", "2", "SrNo3", "1", "Description", "Pipe laying", "UnitID", "7", "unitname", "mtr");
		insert("materials", "onlineAgreementNumber", number, "ItemCategoryId", "3", "ItemCategoryName", "Cement", "ItemId", "3017", "ItemName", "Cement 43", "UnitID", "13");
		insert("materials", "onlineAgreementNumber", number, "ItemCategoryId", "8", "ItemCategoryName", "Pipes", "ItemId", "8042", "ItemName", "GI pipe", "UnitID", "7");
	}

	static Cursor rows(String table) {
		Cursor c = db().query(table, null, null, null, null, null, "id");
		c.moveToFirst();
		return c;
	}

	static String value(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	static <T extends Activity> T start(Class<T> screen, String agreement, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("aggrement", agreement);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen with the Intent that another screen made for it. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	static String text(Activity screen, int field) {
		return ((EditText) screen.findViewById(field)).getText().toString();
	}

	/** The screen that the activity opened last, checked to be the given one on the given agreement. */
	static Intent opened(Activity from, Class<?> screen, String agreement) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(agreement, next.getStringExtra("aggrement"));
		return next;
	}

	/** Runs the main looper until the condition holds, for answers from the server. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the stand-in of stubs/ on the port the app asks, once for all tests. */
	static synchronized void startServer() throws Exception {
		int port = new URL(BuildConfig.SERVER_URL).getPort();
		if (server == null) {
			server = new ProcessBuilder("python3", "stubs/server.py", "" + port)
					.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		for (int i = 0; i < 200; i++) {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("the server stand-in did not start");
	}
}
