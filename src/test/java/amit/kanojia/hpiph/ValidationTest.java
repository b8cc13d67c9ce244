/*
 * Checks the Validation rules on single EditText fields made in the test application: each rule
 * answers true or false and, on rejection, sets its own error message on the field.
 */
package amit.kanojia.hpiph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	private static EditText field(String text) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setText(text);
		return field;
	}

	/**
	 * getError gives a CharSequence or null; turning it into a String or null lets assertEquals
	 * and assertNull compare it.
	 */
	private static String error(EditText field) {
		return field.getError() == null ? null : field.getError().toString();
	}

	@Test
	public void requiredFieldsRejectBlankTextWithTheirOwnMessage() {
		EditText blank = field("   ");
		assertFalse(Validation.isMD(blank));
		assertEquals("Please enter the measurement number", error(blank));

		EditText filled = field(" MB1 ");
		assertTrue(Validation.isMD(filled));
		assertNull(error(filled));
	}

	@Test
	public void datesMustBeDayMonthYearWhenRequired() {
		// A one-digit day and a trailing space are both accepted.
		assertTrue(Validation.isDateFormat(field("5/07/2021 "), true));
		EditText badDay = field("32/01/2021");
		assertFalse(Validation.isDateFormat(badDay, true));
		assertEquals("Please enter the valid date format", error(badDay));
		EditText empty = field("");
		assertFalse(Validation.isDateFormat(empty, true));
		assertEquals("Please enter the value", error(empty));
		// With the required flag false, text that is not a date still passes.
		assertTrue(Validation.isDateFormat(field("soon"), false));
	}

	@Test
	public void descriptionsTakeLettersDigitsAndSpacesOnly() {
		assertTrue(Validation.isMessageDescription(field("Wall 2")));
		// Empty text passes, so this rule does not make the field required.
		assertTrue(Validation.isMessageDescription(field("")));
		EditText dashed = field("Wall-2");
		assertFalse(Validation.isMessageDescription(dashed));
		assertEquals("Please enter the message description", error(dashed));
	}
}
