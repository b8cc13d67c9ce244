/*
 * Robolectric tests of the material entry screen on agreement A1. A valid form must store one
 * material_detail row built from the works, users, measurements and materials data, and the edit
 * screen must reopen that row with the same spinner choices. An empty quantity must store nothing
 * and open no screen.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddMaterialActivityTest {
	private AddMaterialActivity screen;

	@Before
	public void fillForm() {
		// The agreement has to exist before the screen starts, because onCreate fills both
		// spinners from its measurements and materials rows.
		Seed.agreement("A1");
		// The spinner positions chosen below also index the cursors read on save. Position 2
		// therefore supplies sno3, and position 1 supplies ItemId, ItemCategoryId and
		// material_unit.
		screen = Seed.start(AddMaterialActivity.class, "A1");
		Seed.type(screen, R.id.EditMB, "MB5");
		Seed.type(screen, R.id.EditEntryNo, "2");
		Seed.type(screen, R.id.EditQuantity, "40");
		((Spinner) screen.findViewById(R.id.EditItemSno)).setSelection(2);
		((Spinner) screen.findViewById(R.id.EditMaterialBinNo)).setSelection(1);
	}

	@Test
	public void goodInputStoresARowTheEditScreenReadsAndOpensTheList() {
		screen.findViewById(R.id.submitmb).performClick();

		Seed.opened(screen, MaterialManagementActivity.class, "A1");
		Cursor row = Seed.rows("material_detail");
		assertEquals(1, row.getCount());
		assertEquals("A1", Seed.value(row, "onlineAgreementNumber"));
		assertEquals("500", Seed.value(row, "agreement_office_id"));
		assertEquals("410", Seed.value(row, "office_id"));
		assertEquals("E1", Seed.value(row, "EmpCd"));
		assertEquals("1", Seed.value(row, "sno3"));
		assertEquals("8042", Seed.value(row, "ItemId"));
		assertEquals("8", Seed.value(row, "ItemCategoryId"));
		assertEquals("7", Seed.value(row, "material_unit"));
		assertEquals("40", Seed.value(row, "quantity"));

		// sr_no and material_bin store the spinner positions, so the edit screen should select
		// positions 2 and 1 again.
		EditMaterialActivity edit = Seed.start(EditMaterialActivity.class, "A1", "edit", Seed.value(row, "id"));
		assertEquals(2, ((Spinner) edit.findViewById(R.id.EditItemSno)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) edit.findViewById(R.id.EditMaterialBinNo)).getSelectedItemPosition());
	}

	@Test
	public void anEmptyQuantityStoresNothing() {
		Seed.type(screen, R.id.EditQuantity, "");
		screen.findViewById(R.id.submitmb).performClick();

		assertEquals(0, Seed.rows("material_detail").getCount());
		// Validation fails before saveMaterial runs, so no row is written and no activity is
		// started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
