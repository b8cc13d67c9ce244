/*
 * Robolectric tests of the measurement entry screen on agreement A1. They cover a valid save with
 * its computed result, validation and evaluation failures, a database refusal, and the MB number
 * carried into the next entry.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMeasurementActivityTest {
	private AddMeasurementActivity screen;

	@Before
	public void fillForm() {
		Seed.agreement("A1");
		screen = Seed.start(AddMeasurementActivity.class, "A1");
		Seed.type(screen, R.id.EditMB, "MB7");
		Seed.type(screen, R.id.EditEntryNo, "3");
		Seed.type(screen, R.id.EditSubNo, "1");
		Seed.type(screen, R.id.EditMessage, "Wall 2");
		// "2.5*3" evaluates to 7.5, which is the stored measurement_formula_result checked below.
		Seed.type(screen, R.id.EditFormula, "2.5*3");
		((Spinner) screen.findViewById(R.id.EditItemSno)).setSelection(1);
	}

	@Test
	public void goodInputStoresTheRowWithItsResultAndOpensTheList() {
		screen.findViewById(R.id.submitmb).performClick();

		Seed.opened(screen, MeasurementManagementActivity.class, "A1");
		Cursor row = Seed.rows("measurement_detail");
		assertEquals(1, row.getCount());
		assertEquals("7.5", Seed.value(row, "measurement_formula_result"));
		assertEquals("MB7", Seed.value(row, "mb_no"));
		// With spinner position 1, sr_no stores the position itself, while sno and sno2 come from
		// that measurements row.
		assertEquals("2", Seed.value(row, "sno"));
		assertEquals("1", Seed.value(row, "sno2"));
		assertEquals("1", Seed.value(row, "sr_no"));
		assertEquals("", Seed.value(row, "measurement_unit"));
		assertEquals("500", Seed.value(row, "agreement_office_id"));
		assertEquals("E1", Seed.value(row, "EmpCd"));
	}

	@Test
	public void anEmptyMbFieldStoresNothing() {
		// A single space counts as empty, so the MB check looks at trimmed text.
		Seed.type(screen, R.id.EditMB, " ");
		screen.findViewById(R.id.submitmb).performClick();

		assertEquals(0, Seed.rows("measurement_detail").getCount());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aFormulaEvalExCannotReadShowsTheErrorToast() {
		// A trailing operator cannot be evaluated. The save then reports the error toast and
		// leaves the table empty.
		Seed.type(screen, R.id.EditFormula, "2.5*");
		screen.findViewById(R.id.submitmb).performClick();

		assertEquals(" Error in saving measurement detail", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Seed.rows("measurement_detail").getCount());
	}

	@Test
	public void anInsertTheDatabaseRefusesShowsTheErrorToastAndKeepsTheScreen() {
		// The trigger aborts every insert into measurement_detail, which exercises the failure
		// path: a toast and no navigation.
		Seed.db().execSQL("CREATE TRIGGER refuse BEFORE INSERT ON measurement_detail BEGIN SELECT RAISE(ABORT, 'refused'); END");
		screen.findViewById(R.id.submitmb).performClick();

		assertEquals(" Error in saving measurement detail", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theNextEntryStartsFromTheLastMbNumber() {
		screen.findViewById(R.id.submitmb).performClick();

		// A fresh screen pre-fills the MB field from the agreement's newest measurement_detail
		// row, which here is the row just saved.
		AddMeasurementActivity next = Seed.start(AddMeasurementActivity.class, "A1");
		assertEquals("MB7", Seed.text(next, R.id.EditMB));
	}
}
