/*
 * Robolectric tests of navigation between the agreement screens. They check the list order and the
 * tap to home, each home button, the settings reset that empties all six tables and returns to
 * sign-in, and the way back from settings.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementScreensTest {

	@Test
	public void theListShowsAgreementsNewestFirstAndATapOpensItsHome() {
		Seed.agreement("A1");
		Seed.agreement("A2");
		// No agreement is passed, because the listing screen shows all of them.
		OnlineAggrementListingActivity screen = Seed.start(OnlineAggrementListingActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.listOLAN);
		// Labels read "number (name)", and A2, seeded last, comes first.
		assertEquals("A2 (Road A2)", list.getItemAtPosition(0));
		assertEquals("A1 (Road A1)", list.getItemAtPosition(1));

		// Position 1 is A1 because of the newest-first order.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Seed.opened(screen, HomeActivity.class, "A1");
	}

	@Test
	public void homeButtonsOpenTheirScreensOnTheAgreement() {
		int[] buttons = { R.id.measurementManagement, R.id.materialManagement, R.id.btnAggrements };
		Class<?>[] screens = { MeasurementManagementActivity.class, MaterialManagementActivity.class, OnlineAggrementListingActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// A new home screen is started on each pass, because moveTo finishes the one that was
			// clicked.
			HomeActivity home = Seed.start(HomeActivity.class, "A1");
			home.findViewById(buttons[i]).performClick();
			Seed.opened(home, screens[i], "A1");
		}
	}

	@Test
	public void theMenuOpensSettingsWhoseResetEmptiesEveryTableAndOpensSignIn() {
		Seed.agreement("A1");
		Seed.insert("measurement_detail", "onlineAgreementNumber", "A1");
		Seed.insert("material_detail", "onlineAgreementNumber", "A1");
		HomeActivity home = Seed.start(HomeActivity.class, "A1");
		shadowOf(home).clickMenuItem(R.id.action_settings);
		// Settings is started from the intent the menu produced, so it carries A1.
		SettingActivity settings = Seed.start(SettingActivity.class, Seed.opened(home, SettingActivity.class, "A1"));

		settings.emptyDB(null);
		// The tables are emptied only once the dialog's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets posted work finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		Seed.opened(settings, MainActivity.class, null);
		for (String table : new String[] { "users", "works", "measurements", "materials", "measurement_detail", "material_detail" }) {
			assertEquals(table, 0, Seed.rows(table).getCount());
		}
	}

	@Test
	public void settingsBackOpensTheAgreementList() {
		SettingActivity settings = Seed.start(SettingActivity.class, "A1");
		settings.backHome(null);
		Seed.opened(settings, OnlineAggrementListingActivity.class, "A1");
	}
}
