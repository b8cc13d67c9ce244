/*
 * Checks EditText input on Android forms and marks failures on the field itself. Each check trims
 * the field's text and clears any earlier error. On failure it moves focus to the field and shows
 * a message from the constants inherited from Contstant. The named checks only pick a message and
 * pass it to hasTextWithMessage, isAlphaNumeric or isValid, and isValid calls hasText before
 * applying a regex. Running several checks in turn leaves focus on the last field that failed.
 */
package amit.kanojia.hpiph;

import android.widget.EditText;

import java.util.regex.Pattern;

public class Validation extends Contstant {
    public static boolean isEmailAddress(EditText editText, boolean required) {
        return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
    }

    public static boolean isDateFormat(EditText editText, boolean required) {
        return isValid(editText, DATE_PATTERN, DATE_MSG, required);
    }

    public static boolean isUserName(EditText editText) {
        return hasTextWithMessage(editText, USERNAME_MSG);
    }

    public static boolean isWorkCode(EditText editText) {
        return hasTextWithMessage(editText, WORKCODE_MSG);
    }

    public static boolean isPASSWORD(EditText editText) {
        return hasTextWithMessage(editText, PASSWORD_MSG);
    }

    public static boolean isMD(EditText editText) {
        return hasTextWithMessage(editText, MB_MSG);
    }

    public static boolean isEntryDate(EditText editText) {
        return hasTextWithMessage(editText, ENTRY_DATE_MSG);
    }

    public static boolean isEntryNumber(EditText editText) {
        return hasTextWithMessage(editText, ENTRY_NO_MSG);
    }

    public static boolean isSubNumber(EditText editText) {
        return hasTextWithMessage(editText, SUB_NO_MSG);
    }

    public static boolean isItemNumber(EditText editText) {
        return hasTextWithMessage(editText, ITEM_SR_NO_MSG);
    }

    public static boolean isMessageDescription(EditText editText) {
        return isAlphaNumeric(editText, MESSAGE_DESCRIPTION_MSG);
    }

    public static boolean isFormula(EditText editText) {
        return hasTextWithMessage(editText, FORMULA_MSG);
    }

    public static boolean isLength(EditText editText) {
        return hasTextWithMessage(editText, Length_MSG);
    }

    public static boolean isWidth(EditText editText) {
        return hasTextWithMessage(editText, WIDTH_MSG);
    }

    public static boolean isHeigth(EditText editText) {
        return hasTextWithMessage(editText, HEIGHT_MSG);
    }

    public static boolean isUnit(EditText editText) {
        return hasTextWithMessage(editText, UNIT_MSG);
    }

    public static boolean isQuantity(EditText editText) {
        return hasTextWithMessage(editText, UNIT_QUANTITY);
    }

    /**
     * For a field that is not required, this returns true whatever the field holds. For a required
     * field, hasText first rejects empty or whitespace-only text with REQUIRED_MSG. Otherwise
     * Pattern.matches must match the whole trimmed text: "12ab" against "\\d+" sets msg and
     * returns false.
     */
    public static boolean isValid(EditText editText, String regEx, String msg, boolean required) {
        boolean isValid = false;
        String text = editText.getText().toString().trim();

        editText.setError(null);
        // The pattern is only checked when the field is required
        if (!required || hasText(editText)) {
            // Here required is already true, so this is a plain regex test. The required operand
            // only short-circuits the match for optional fields.
            if (!(required && !Pattern.matches(regEx, text))) {
                isValid = true;
            } else {
                editText.requestFocus();
                editText.setError(msg);
            }
        }
        return isValid;
    }

    public static boolean isAlphaNumeric(EditText editText, String alphanumericerr) {

        // The star lets an empty field pass. Because the text is trimmed, only inner spaces are
        // tested: "Room 12" passes and "a-b" fails.
        String reg = "^[a-zA-Z0-9 ]*$";
        String text = editText.getText().toString().trim();

        editText.setError(null);
        if (text.matches(reg)) {
            return true;
        } else {
            editText.requestFocus();
            editText.setError(alphanumericerr);
            return false;
        }
    }

    /**
     * Whitespace-only text counts as empty. Clearing the error first removes a message left by an
     * earlier check on this field.
     */
    public static boolean hasText(EditText editText) {
        boolean isHasText = false;

        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0) {
            editText.requestFocus();
            editText.setError(REQUIRED_MSG);
        } else {
            isHasText = true;
        }
        return isHasText;
    }

    /**
     * Same test as hasText, but it shows the caller's message instead of REQUIRED_MSG.
     */
    public static boolean hasTextWithMessage(EditText editText, String msg) {
        boolean isHasText = false;

        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0) {
            editText.requestFocus();
            editText.setError(msg);
        } else {
            isHasText = true;
        }
        return isHasText;
    }
}
