/*
 * Robolectric tests of the two entry lists. Each must show only the current agreement's rows,
 * newest first; a tap must pass that row's id to the edit screen, and the list buttons must open
 * their screens on the same agreement.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryListsTest {

	@Before
	public void twoAgreements() {
		// With a second agreement seeded, the lists have rows of A2 that must be filtered out.
		Seed.agreement("A1");
		Seed.agreement("A2");
	}

	/**
	 * Position 0 is the newest row, since the lists are ordered by id descending.
	 */
	private static ListView tapFirst(BaseActivity screen, int list) {
		ListView listView = (ListView) screen.findViewById(list);
		listView.performItemClick(null, 0, 0);
		return listView;
	}

	@Test
	public void theMeasurementListShowsTheAgreementsRowsAndATapEditsOne() {
		Seed.insert("measurement_detail", "onlineAgreementNumber", "A1", "mb_no", "MB1", "entry_no", "1", "sr_no", "0",
				"measurement_description", "Wall", "measurement_formula_result", "6", "measurement_unit", "sqm");
		String newest = Seed.insert("measurement_detail", "onlineAgreementNumber", "A1", "mb_no", "MB2", "entry_no", "2", "sr_no", "1",
				"measurement_description", "Roof", "measurement_formula_result", "9", "measurement_unit", "cum");
		// This A2 row must not be counted, which leaves 2 rows for A1.
		Seed.insert("measurement_detail", "onlineAgreementNumber", "A2", "mb_no", "MB9", "sr_no", "0");
		MeasurementManagementActivity screen = Seed.start(MeasurementManagementActivity.class, "A1");

		ListView list = tapFirst(screen, R.id.listViewMeasurement);
		assertEquals(2, list.getCount());
		assertEquals("MB MB2/2: Roof = 9 cum", list.getItemAtPosition(0));
		android.content.Intent edit = Seed.opened(screen, EditMeasurementActivity.class, "A1");
		// The tapped newest row's id is the one passed as "edit".
		assertEquals(newest, edit.getStringExtra("edit"));
		EditMeasurementActivity editScreen = Seed.start(EditMeasurementActivity.class, edit);
		assertEquals("MB2", Seed.text(editScreen, R.id.EditMB));

		// A new list screen is started because the tap finished the first one.
		MeasurementManagementActivity again = Seed.start(MeasurementManagementActivity.class, "A1");
		again.findViewById(R.id.addButton).performClick();
		Seed.opened(again, AddMeasurementActivity.class, "A1");
	}

	@Test
	public void theMaterialListShowsTheAgreementsRowsAndATapEditsOne() {
		// The A2 row is inserted first, so only the A1 row remains in the list.
		Seed.insert("material_detail", "onlineAgreementNumber", "A2", "mb_no", "MB9", "sr_no", "0", "material_bin", "0", "quantity", "1");
		String own = Seed.insert("material_detail", "onlineAgreementNumber", "A1", "mb_no", "MB4", "entry_no", "7",
				"sr_no", "0", "material_bin", "1", "ItemId", "8042", "quantity", "12");
		MaterialManagementActivity screen = Seed.start(MaterialManagementActivity.class, "A1");

		ListView list = tapFirst(screen, R.id.listViewMaterial);
		assertEquals(1, list.getCount());
		android.content.Intent edit = Seed.opened(screen, EditMaterialActivity.class, "A1");
		assertEquals(own, edit.getStringExtra("edit"));
		EditMaterialActivity editScreen = Seed.start(EditMaterialActivity.class, edit);
		assertEquals("12", Seed.text(editScreen, R.id.EditQuantity));

		MaterialManagementActivity again = Seed.start(MaterialManagementActivity.class, "A1");
		// backHome returns to the home screen, still on agreement A1.
		again.findViewById(R.id.backHome).performClick();
		Seed.opened(again, HomeActivity.class, "A1");
	}
}
