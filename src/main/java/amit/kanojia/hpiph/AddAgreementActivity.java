/*
 * Validates a work code, fetches that agreement from the server through ServerTask, and stores its
 * works, measurements and materials rows locally. The rows are written in one transaction that
 * first deletes anything an earlier download stored for the same number. A saved agreement returns
 * the user to the agreement list, while a failed save keeps this screen open with an error toast.
 */
package amit.kanojia.hpiph;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Downloads one online agreement from the department server: its works row, measurement items
 * and materials, stored in the tables of the same names.
 */
public class AddAgreementActivity extends BaseActivity {
	/**
	 * Each name is both the SQLite table written and the key of the matching JSON array in the
	 * server answer.
	 */
	private static final String[] TABLES = { "works", "measurements", "materials" };
	private EditText codeField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_agreement);
		codeField = (EditText) findViewById(R.id.EditTextCode);
	}

	public void downloadAgreement(View button) throws UnsupportedEncodingException {
		// An invalid code ends here, so no request is made.
		if (!Validation.isWorkCode(codeField)) {
			return;
		}
		// The trimmed text is used for both the request and the delete filter, so both see the
		// same number.
		final String number = codeField.getText().toString().trim();
		// The refusal message is shown when the server answers with anything other than 200.
		new ServerTask(" Online agreement not found") {
			@Override
			protected void onAnswer(JSONObject agreement) {
				if (saveAgreement(number, agreement)) {
					Toast.makeText(getApplicationContext(), " Successfully download online agreement", Toast.LENGTH_SHORT).show();
					backToAgreementList(null);
				} else {
					Toast.makeText(getApplicationContext(), " Error in saving online agreement", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute("/agreement?number=" + URLEncoder.encode(number, "UTF-8"));
	}

	/**
	 * Replaces whatever an earlier download stored for this number, all in one transaction.
	 */
	private boolean saveAgreement(String number, JSONObject agreement) {
		DbHelper dbHelper = new DbHelper(getBaseContext());
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		boolean isSaved = false;
		dbWriter.beginTransaction();
		try {
			for (String table : TABLES) {
				// Deleting before inserting stops a repeated download from doubling the rows.
				dbWriter.delete(table, "onlineAgreementNumber = ?", new String[] { number });
				// A missing table key makes getJSONArray throw, so the catch below skips
				// setTransactionSuccessful and the deletes are rolled back too.
				JSONArray rows = agreement.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++) {
					dbWriter.insertOrThrow(table, null, toValues(rows.getJSONObject(i)));
				}
			}
			dbWriter.setTransactionSuccessful();
			isSaved = true;
		} catch (Exception e) {
			Log.d("Save agreement::", e.toString());
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached, and rolls back
			// otherwise.
			dbWriter.endTransaction();
			dbHelper.close();
		}
		return isSaved;
	}

	public void backToAgreementList(View button) {
		moveTo(OnlineAggrementListingActivity.class);
	}
}
