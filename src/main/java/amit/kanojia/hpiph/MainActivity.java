/*
 * Validates the sign-in fields, posts them as a url-encoded form to /signin, and on a 200 JSON
 * answer stores the returned user record before opening the agreement list. A refused or
 * unreachable request leaves the screen open with a toast.
 */
package amit.kanojia.hpiph;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sign-in screen and launcher. The department server answers good credentials with the user's
 * record, kept as the newest "users" row, from which the entry screens take EmpCd and OfficeId.
 */
public class MainActivity extends BaseActivity {
	private EditText userNameField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		userNameField = (EditText) findViewById(R.id.EditTextName);
		passwordField = (EditText) findViewById(R.id.editText1);
	}

	public void signIn(View button) throws UnsupportedEncodingException {
		if (!Validation.isUserName(userNameField) || !Validation.isPASSWORD(passwordField)) {
			return;
		}
		// The user name is trimmed but the password is not. Both are URL-encoded so that
		// characters such as & or = cannot split the form.
		String form = "username=" + URLEncoder.encode(userNameField.getText().toString().trim(), "UTF-8")
				+ "&password=" + URLEncoder.encode(passwordField.getText().toString(), "UTF-8");
		new ServerTask(" Invalid user name or password") {
			@Override
			protected void onAnswer(JSONObject user) throws JSONException {
				DbHelper dbHelper = new DbHelper(getBaseContext());
				// Each sign-in adds a new row rather than replacing one. insert returns -1 instead
				// of throwing when the row is refused, and that id is only logged.
				long userRowId = dbHelper.getWritableDatabase().insert("users", null, toValues(user));
				dbHelper.close();
				Log.d("Last Insert USER::", "" + userRowId);
				moveTo(OnlineAggrementListingActivity.class);
			}
		}.execute("/signin", form);
	}
}
