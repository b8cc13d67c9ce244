/*
 * Robolectric tests of the two edit screens. Each one loads a stored row into the form, saves a
 * change, recomputes or reselects the derived columns, and returns to its list on the same
 * agreement.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

	@Test
	public void editMeasurementLoadsTheRowSavesTheChangeAndOpensTheList() {
		Seed.agreement("A1");
		// The returned row id becomes the "edit" extra that tells the screen which row to load.
		String id = Seed.insert("measurement_detail", "onlineAgreementNumber", "A1", "mb_no", "MB3", "entry_date", "01/02/2020",
				"entry_no", "4", "sub_no", "1", "sr_no", "2", "measurement_description", "Old", "measurement_formula", "1+1");
		EditMeasurementActivity screen = Seed.start(EditMeasurementActivity.class, "A1", "edit", id);
		assertEquals("MB3", Seed.text(screen, R.id.EditMB));
		assertEquals("1+1", Seed.text(screen, R.id.EditFormula));
		// The stored sr_no of 2 is shown as spinner position 2.
		assertEquals(2, ((Spinner) screen.findViewById(R.id.EditItemSno)).getSelectedItemPosition());

		// 4*2.5+1 gives 10+1 = 11, and it is stored as "11" rather than "11.0".
		Seed.type(screen, R.id.EditFormula, "4*2.5+1");
		((Spinner) screen.findViewById(R.id.EditItemSno)).setSelection(1);
		screen.findViewById(R.id.submitmb).performClick();

		Seed.opened(screen, MeasurementManagementActivity.class, "A1");
		Cursor row = Seed.rows("measurement_detail");
		assertEquals("11", Seed.value(row, "measurement_formula_result"));
		// Reselecting position 1 takes sno and sno2 from that measurements row.
		assertEquals("2", Seed.value(row, "sno"));
		assertEquals("1", Seed.value(row, "sno2"));
		assertEquals("", Seed.value(row, "measurement_unit"));
	}

	@Test
	public void editMaterialLoadsTheRowSavesTheChangeAndOpensTheList() {
		Seed.agreement("A1");
		String id = Seed.insert("material_detail", "onlineAgreementNumber", "A1", "mb_no", "MB3", "entry_date", "01/02/2020",
				"entry_no", "4", "sr_no", "0", "material_bin", "1", "quantity", "5");
		EditMaterialActivity screen = Seed.start(EditMaterialActivity.class, "A1", "edit", id);
		assertEquals("5", Seed.text(screen, R.id.EditQuantity));
		assertEquals(1, ((Spinner) screen.findViewById(R.id.EditMaterialBinNo)).getSelectedItemPosition());

		Seed.type(screen, R.id.EditQuantity, "9");
		((Spinner) screen.findViewById(R.id.EditMaterialBinNo)).setSelection(0);
		screen.findViewById(R.id.submitmb).performClick();

		Seed.opened(screen, MaterialManagementActivity.class, "A1");
		Cursor row = Seed.rows("material_detail");
		assertEquals("9", Seed.value(row, "quantity"));
		assertEquals("3017", Seed.value(row, "ItemId"));
		assertEquals("13", Seed.value(row, "material_unit"));
	}
}
