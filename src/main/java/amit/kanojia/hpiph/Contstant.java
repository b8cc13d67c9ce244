/*
 * Holds the regular expressions and user-facing messages used by the input checks. Each message
 * sits next to the field or pattern it reports on.
 */
package amit.kanojia.hpiph;

public class Contstant {
	// Email Id
	protected static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	protected static final String EMAIL_MSG = "Please enter the valid email";
	
	// user id alphanumeric
	protected static final String ALPHA_NUMERIC_REGEX = "^[a-zA-Z0-9]*$";
	protected static final String USERNAME_MSG = "Please enter the valid user name";
	/**
	 * This is the user-name pattern with the hyphen added to the allowed characters.
	 */
	protected static final String WORKCODE_REGEX = "^[a-zA-Z0-9-]*$";
	protected static final String WORKCODE_MSG = "Please enter the valid online agreement";	
	// Phone Number
	protected static final String PHONE_REGEX = "\\d{3}-\\d{7}";
	/**
	 * Shown when the phone pattern above fails. It needs three digits, a hyphen and seven digits,
	 * such as 123-4567890.
	 */
	protected static final String PHONE_MSG = "Please enter the valid phone number";
	// Password
	protected static final String PASSWORD_MSG = "Please enter the valid password";
	
	// Required Field
	protected static final String REQUIRED_MSG = "Please enter the value";
	
	protected static final String MB_MSG = "Please enter the measurement number";
	protected static final String ENTRY_DATE_MSG = "Please enter the valid date";
	protected static final String ENTRY_NO_MSG = "Please enter the entry number";
	protected static final String SUB_NO_MSG = "Please enter the sub number";
	protected static final String ITEM_SR_NO_MSG = "Please enter the item serial number";
	protected static final String MESSAGE_DESCRIPTION_MSG = "Please enter the message description";
	protected static final String FORMULA_MSG = "Please enter the valid formula";
	
	// DATE PATTERN
	protected static final String DATE_PATTERN =
	        "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";
	/**
	 * Goes with the date pattern above. That pattern accepts day 1 to 31 and month 1 to 12, each
	 * with an optional leading zero, and a four-digit year starting with 19 or 20, all separated
	 * by slashes.
	 */
	protected static final String DATE_MSG = "Please enter the valid date format";


	//Length Width Height
	protected static final String Length_MSG = "Please enter the length";
	protected static final String WIDTH_MSG = "Please enter the width";
	protected static final String HEIGHT_MSG = "Please enter the height";

	// Unit and quantity
	protected static final String UNIT_MSG = "Please enter the unit";
	protected static final String UNIT_QUANTITY = "Please enter the quantity";
}
