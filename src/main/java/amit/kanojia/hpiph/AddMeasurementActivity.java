/*
 * Lets the user record one measurement entry for the agreement whose id arrives in the "aggrement"
 * intent extra. onCreate fills the item spinner from that agreement's measurements rows, fills the
 * MB field from the newest measurement_detail row and sets the entry date to today. On submit,
 * checkValidation binds and checks the text fields. saveMb then combines the newest user row, the
 * agreement's work row and the chosen measurements row, evaluates the formula and inserts one
 * measurement_detail row in a transaction. A successful save and cancel both return to
 * MeasurementManagementActivity with the same agreement id.
 */
package amit.kanojia.hpiph;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.udojava.evalex.Expression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMeasurementActivity extends BaseActivity {
	private EditText mbField;
	private EditText entryDateField;
	private EditText entryNoField;
	private EditText subNoField;
	private EditText messageField;
	private EditText formulaField;
	public String spinnerId;
	public Spinner itemSrNoField;
	/**
	 * Both handles come from the one dbHelper and stay open for the whole screen until onDestroy.
	 * Reads use dbReader and the insert uses dbWriter.
	 */
	SQLiteDatabase dbWriter, dbReader;
	DbHelper dbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_measurement);
		onLineAggrementId = getIntent().getExtras().getString("aggrement");
		dbHelper = new DbHelper(this.getBaseContext());
		dbWriter = dbHelper.getWritableDatabase();
		dbReader = dbHelper.getReadableDatabase();
		
		
		itemSrNoField = (Spinner) findViewById(R.id.EditItemSno);
		loadSpinnerData();
		// Rows come back newest first, so only the first row's mb_no fills the MB field. With no
		// rows the field keeps its layout default.
		Cursor firstMb = getLastMDB();
		if (firstMb != null && firstMb.getCount() >0) {
			firstMb.moveToFirst();
			mbField = (EditText) findViewById(R.id.EditMB);
			mbField.setText(firstMb.getString(firstMb.getColumnIndex("mb_no")));
		}
		firstMb.close();
		CharSequence todayDate = DateFormat.format("dd/MM/yyyy ", new Date().getTime());
		entryDateField = (EditText) findViewById(R.id.EditEntryDate);
		entryDateField.setText(todayDate);

	}
	public void submitMb(View button) {
		if (checkValidation()) {
			 // The screen closes only when the insert was committed. On failure the user stays on
			 // the form with the entered values.
			 if (saveMb()) {
				Toast.makeText(getApplicationContext(), " Successfully save measurement detail", Toast.LENGTH_SHORT).show();
				Intent goToMeasurementManagementActivity = new Intent(this, MeasurementManagementActivity.class);
				goToMeasurementManagementActivity.putExtra("aggrement", onLineAggrementId);
				startActivity(goToMeasurementManagementActivity);
				finish();
			 }  else {
				 Toast.makeText(getApplicationContext(), " Error in saving measurement detail", Toast.LENGTH_SHORT).show();				 
			 }
		}
	}
	public boolean saveMb() {
		boolean isSaved = false;
		Cursor user = getUser();
		Cursor work = getWork();
		// Both cursors are sorted id DESC, so the first row is the newest user and the newest work
		// row for this agreement.
		user.moveToFirst();
		work.moveToFirst();
		String empCode = user.getString(user.getColumnIndex("EmpCd"));
		String officeId = user.getString(user.getColumnIndex("OfficeId"));
		String onLineAggrementNumber = work.getString(work.getColumnIndex("onlineAgreementNumber"));
		String exeOfficeId = work.getString(work.getColumnIndex("ExecutingOfficeId"));
		user.close();
		work.close();
		// ArrayAdapter item ids are positions. fetchAllMeasurement uses the same filter and id ASC
		// order as the label query, so this position picks the row behind the chosen label. For
		// example, the third label has id 2 and cursor position 2.
		long editSelectedId = itemSrNoField.getSelectedItemId();
		// GET MEASUREMENT BY ITEM SR NO
		Cursor measurementDetail = fetchAllMeasurement();
		measurementDetail.moveToPosition((int) editSelectedId);
		String materialSrNo1 = measurementDetail.getString(measurementDetail.getColumnIndex("SrNo1"));
		String materialSrNo2 = measurementDetail.getString(measurementDetail.getColumnIndex("SrNo2"));
		String materialSrNo3 = measurementDetail.getString(measurementDetail.getColumnIndex("SrNo3"));
		String unitId = measurementDetail.getString(measurementDetail.getColumnIndex("UnitID"));
		String unitName = measurementDetail.getString(measurementDetail.getColumnIndex("unitname"));
		// The column can hold the literal text "null". It is stored as an empty unit instead.
		if(unitName.equals("null")) {
			unitName = "";
		}
		measurementDetail.close();
		try {
			dbWriter.beginTransaction();
			ContentValues mbValues = new ContentValues();
			// The expression is built inside the try, so a formula EvalEx cannot parse or evaluate
			// lands in the catch and is never inserted.
			Expression formula = new Expression(formulaField.getText().toString());
			mbValues.put("onlineAgreementNumber",onLineAggrementNumber);
			mbValues.put("agreement_office_id", exeOfficeId);
			mbValues.put("EmpCd", empCode);
			mbValues.put("office_id", officeId);
			mbValues.put("unit_id", unitId);
			mbValues.put("sno", materialSrNo1);
			mbValues.put("sno2", materialSrNo2);
		    mbValues.put("sno3", materialSrNo3);
			mbValues.put("mb_no",mbField.getText().toString());
			mbValues.put("entry_date",entryDateField.getText().toString());
			mbValues.put("entry_no", entryNoField.getText().toString());
			mbValues.put("sub_no",subNoField.getText().toString());
			// sr_no stores the spinner position, not the id column of the measurements row.
			mbValues.put("sr_no",itemSrNoField.getSelectedItemId());
			mbValues.put("measurement_description",messageField.getText().toString());
			mbValues.put("measurement_formula",formulaField.getText().toString());
			mbValues.put("measurement_formula_result","" +formula.eval());
			mbValues.put("measurement_unit",unitName);
			long mdRowId = dbWriter.insertOrThrow("measurement_detail", null, mbValues);
			isSaved = true;
			Log.d("Last Insert MD::", "" + mdRowId);
			mbValues.clear();
			// Marking success before endTransaction commits the insert. The catch ends the
			// transaction without it, which rolls back, and saveMb returns false.
			dbWriter.setTransactionSuccessful();
			dbWriter.endTransaction();
		} catch (Exception e) {
			isSaved = false;
			dbWriter.endTransaction();			
		}
		return isSaved;
	}
	/**
	 * The fields are looked up here because saveMb reads them afterwards. The checks run in form
	 * order and stop at the first one that fails.
	 */
	private boolean checkValidation() {
		mbField = (EditText) findViewById(R.id.EditMB);
		entryDateField = (EditText) findViewById(R.id.EditEntryDate);
		entryNoField = (EditText) findViewById(R.id.EditEntryNo);
		subNoField = (EditText) findViewById(R.id.EditSubNo);
		messageField = (EditText) findViewById(R.id.EditMessage);
		formulaField = (EditText) findViewById(R.id.EditFormula);
		if (!Validation.isMD(mbField)) {
			return false;
		} else if (!Validation.isDateFormat(entryDateField, true)) {
			return false;
		}  else if (!Validation.isEntryNumber(entryNoField)) {
			return false;
		} else if (!Validation.isSubNumber(subNoField)) {
			return false;
		} else if (!Validation.isMessageDescription(messageField)) {
			return false;
		}
		return Validation.isFormula(formulaField);
	}
	private void loadSpinnerData() {

		List<String> lables = getMeasurementDescription();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.custom_spinner_list, lables);
		dataAdapter.setDropDownViewResource(R.layout.customer_spinner);

		itemSrNoField.setAdapter(dataAdapter);
	}
	private List<String> getMeasurementDescription() {
		List<String> labels = new ArrayList<String>();
		String[] projection = {
				"id",
				"Description",
				"SrNo1",
				"SrNo2",
				"SrNo3"
		};
		String sortOrder = "id" + " ASC";
		String where = "onlineAgreementNumber" + " = ?";
		Cursor c = dbReader.query("measurements", projection, where,
				new String[] { onLineAggrementId }, null, null, sortOrder);
		if (c.moveToFirst()) {
			do {
				String keyValueSpinner = c.getString(c
						.getColumnIndex("Description"));
				String sr1 = c.getString(c
						.getColumnIndex("SrNo1"));
				String sr2 = c.getString(c
						.getColumnIndex("SrNo2"));
				String sr3 = c.getString(c
						.getColumnIndex("SrNo3"));
				// Builds a dash-joined id from the leading non-empty serial parts, and each later
				// check overwrites the earlier result. For example, 2, 3 and an empty third part
				// give "2-3".
				if(sr1.length() > 0) {
					spinnerId = sr1;
				}
				if(sr1.length() > 0 && sr2.length() > 0) {
					spinnerId = sr1 + "-" + sr2;
				}
				if(sr1.length() > 0 && sr2.length() > 0 && sr3.length() > 0 ) {
					spinnerId = sr1 + "-" + sr2 + "-" + sr3;
				}
				// Apostrophes are removed from the displayed label only; the stored row is
				// unchanged.
				keyValueSpinner= keyValueSpinner.replace("'", "");
				labels.add(keyValueSpinner);
			} while (c.moveToNext());
		}
		c.close();

		return labels;
	}
	private Cursor getLastMDB() {
		String[] projection = { "id",	"mb_no" };
		String sortOrder = "id"+ " DESC";
		String where = "onlineAgreementNumber"+ " = ?";
		Cursor c = dbReader.query("measurement_detail",projection, where, new String[] { onLineAggrementId },
				null, null, sortOrder);
		return c;
	}
	private Cursor getUser() {
		String[] projection = { "id",
						"EmpCd",
						"OfficeId",
		};
		String sortOrder = "id" + " DESC";
		return dbReader.query("users", projection, null, null,
				null, null, sortOrder);
	}
	private Cursor getWork() {
		String[] projection = { "id",
						"onlineAgreementNumber",
						"ExecutingOfficeId"
		};
		String sortOrder = "id" + " DESC";
		String where = "onlineAgreementNumber"+ " = ?";
		return dbReader.query("works", projection, where,
				new String[]{ onLineAggrementId}, null, null, sortOrder);
	}
	private  Cursor fetchAllMeasurement() {
		String[] projection = { 
				"id",
				"SrNo1",
				"SrNo2",
				"SrNo3",
				"UnitID",
				"unitname"
		};
		String sortOrder = "id" + " ASC";
		String where = "onlineAgreementNumber" + " = ?";
		return dbReader.query("measurements", projection, where, new String[]{ onLineAggrementId },
				null, null, sortOrder);
	}
	@Override
	protected void onDestroy() {
		// Both handles were opened once in onCreate, so they are closed here together with the
		// helper.
		dbReader.close();
		dbWriter.close();
		dbHelper.close();
		super.onDestroy();
	}
	/**
	 * Leaves without saving and passes the agreement id back, so the management screen reopens on
	 * the same agreement.
	 */
	public void cancel(View button) {
		Intent goToBackActivity = new Intent(this, MeasurementManagementActivity.class);
		goToBackActivity.putExtra("aggrement", onLineAggrementId);
		startActivity(goToBackActivity);
		finish();
	}
}
