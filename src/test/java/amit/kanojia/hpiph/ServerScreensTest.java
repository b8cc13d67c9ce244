/*
 * Drives the sign-in and agreement download screens against the local server started from stubs/,
 * then checks what they stored in the database and what screen or Toast followed. Each test starts
 * a screen through Seed, fills its fields, clicks submit and pumps the main looper until an answer
 * arrives.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the launcher and download, against the department server's stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

	/**
	 * Runs once for the class; Seed.startServer reuses a process that is already running and
	 * returns once the port accepts a connection.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		Seed.startServer();
	}

	/** Submits and runs the main looper until the server's answer opened a screen or showed a Toast. */
	private static void submitAndAwaitTheAnswer(BaseActivity screen) throws InterruptedException {
		screen.findViewById(R.id.btn_submit).performClick();
		// peekNextStartedActivity leaves the Intent in place so Seed.opened can still take it
		// later. Seed.await gives up after about ten seconds without failing, so a missing answer
		// shows up in the test's own assertions.
		Seed.await(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
	}

	private static MainActivity signIn(String password) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		// The package's launcher Intent, so sign-in starts as it would from the home screen.
		MainActivity screen = Seed.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Seed.type(screen, R.id.EditTextName, "rsharma");
		Seed.type(screen, R.id.editText1, password);
		submitAndAwaitTheAnswer(screen);
		return screen;
	}

	private static AddAgreementActivity download(String number) throws InterruptedException {
		// The agreement extra is null, since no agreement has been chosen before downloading.
		AddAgreementActivity screen = Seed.start(AddAgreementActivity.class, null);
		Seed.type(screen, R.id.EditTextCode, number);
		submitAndAwaitTheAnswer(screen);
		return screen;
	}

	@Test
	public void goodCredentialsStoreTheUserAndOpenTheAgreementList() throws Exception {
		MainActivity screen = signIn("mb@2019");

		Seed.opened(screen, OnlineAggrementListingActivity.class, null);
		Cursor user = Seed.rows("users");
		assertEquals(1, user.getCount());
		assertEquals("E1001", Seed.value(user, "EmpCd"));
		assertEquals("410", Seed.value(user, "OfficeId"));
	}

	@Test
	public void aWrongPasswordStoresNothingAndSaysSo() throws Exception {
		MainActivity screen = signIn("guess");

		assertEquals(" Invalid user name or password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(0, Seed.rows("users").getCount());
	}

	@Test
	public void aKnownNumberFillsTheTablesAndTheListShowsIt() throws Exception {
		AddAgreementActivity screen = download("OA-2019-101");

		// The list is started with the very Intent the download screen made, so it reads the rows
		// just stored.
		OnlineAggrementListingActivity list = Seed.start(OnlineAggrementListingActivity.class,
				Seed.opened(screen, OnlineAggrementListingActivity.class, null));
		assertEquals("OA-2019-101 (Augmentation of water supply scheme Bhoranj)",
				((ListView) list.findViewById(R.id.listOLAN)).getItemAtPosition(0));
		assertEquals(4, Seed.rows("measurements").getCount());
		assertEquals(2, Seed.rows("materials").getCount());
		Cursor item = Seed.rows("measurements");
		item.moveToLast();
		// The last item's unit is stored as the text null, not as an SQL NULL.
		assertEquals("null", Seed.value(item, "unitname"));

		// Downloading the same number again must leave the counts unchanged, so rows are not
		// duplicated.
		download("OA-2019-101");
		assertEquals(1, Seed.rows("works").getCount());
		assertEquals(4, Seed.rows("measurements").getCount());
	}

	@Test
	public void anUnknownNumberStoresNothing() throws Exception {
		AddAgreementActivity screen = download("OA-0000");

		assertEquals(" Online agreement not found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(0, Seed.rows("works").getCount());
	}
}
