package amit.kanojia.hpiph;

import android.content.ContentValues;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for adding one material_detail row to the agreement whose number arrives in the
 * "aggrement" extra; EditMaterialActivity edits the rows made here. Both spinners are filled from
 * queries whose row order selects the source row on save, as in EditMaterialActivity.
 */
public class AddMaterialActivity extends BaseActivity {
	private EditText mbField;
	private EditText entryDateField;
	private EditText entryNoField;
	private EditText quantityField;
	public Spinner itemSrNoField;
	private Spinner materialBinNo;
	SQLiteDatabase dbWriter, dbReader;
	DbHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_material);
		onLineAggrementId = getIntent().getExtras().getString("aggrement");
		dbHelper = new DbHelper(this.getBaseContext());
		dbWriter = dbHelper.getWritableDatabase();
		dbReader = dbHelper.getReadableDatabase();
		itemSrNoField = (Spinner) findViewById(R.id.EditItemSno);
		materialBinNo = (Spinner) findViewById(R.id.EditMaterialBinNo);
		itemSrNoField.setAdapter(spinnerAdapter(fetchAllMeasurement(), "%s", "Description"));
		materialBinNo.setAdapter(spinnerAdapter(fetchAllMaterial(), "%s(%s)", "ItemName", "ItemCategoryName"));
		// Pre-fills the MB number from this agreement's newest material_detail row.
		Cursor lastMb = dbReader.query("material_detail", new String[] { "id", "mb_no" }, "onlineAgreementNumber = ?",
				new String[] { onLineAggrementId }, null, null, "id DESC");
		mbField = (EditText) findViewById(R.id.EditMB);
		if (lastMb.moveToFirst()) {
			mbField.setText(lastMb.getString(lastMb.getColumnIndex("mb_no")));
		}
		lastMb.close();
		entryDateField = (EditText) findViewById(R.id.EditEntryDate);
		entryDateField.setText(DateFormat.format("dd/MM/yyyy", new Date().getTime()));
	}

	/**
	 * On success, returns to the material list with the same agreement. On failure, the screen
	 * stays open so the entry can be retried.
	 */
	public void submitMb(View button) {
		if (checkValidation()) {
			if (saveMaterial()) {
				Toast.makeText(getApplicationContext(), " Successfully save material detail", Toast.LENGTH_SHORT).show();
				moveTo(MaterialManagementActivity.class);
			} else {
				Toast.makeText(getApplicationContext(), " Error in saving material detail", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public boolean saveMaterial() {
		boolean isSaved = false;
		// The newest user and the newest works row for this agreement, as AddMeasurementActivity
		// reads them.
		Cursor user = dbReader.query("users", new String[] { "id", "EmpCd", "OfficeId" }, null, null, null, null, "id DESC");
		Cursor work = dbReader.query("works", new String[] { "id", "onlineAgreementNumber", "ExecutingOfficeId" },
				"onlineAgreementNumber = ?", new String[] { onLineAggrementId }, null, null, "id DESC");
		// With an ArrayAdapter the selected ids are list positions, so they index the cursors of
		// the same queries that filled the spinners.
		Cursor measurementDetail = fetchAllMeasurement();
		Cursor materialDetail = fetchAllMaterial();
		try {
			user.moveToFirst();
			work.moveToFirst();
			measurementDetail.moveToPosition((int) itemSrNoField.getSelectedItemId());
			materialDetail.moveToPosition((int) materialBinNo.getSelectedItemId());
			dbWriter.beginTransaction();
			ContentValues mbValues = new ContentValues();
			mbValues.put("onlineAgreementNumber", work.getString(work.getColumnIndex("onlineAgreementNumber")));
			mbValues.put("agreement_office_id", work.getString(work.getColumnIndex("ExecutingOfficeId")));
			mbValues.put("EmpCd", user.getString(user.getColumnIndex("EmpCd")));
			mbValues.put("office_id", user.getString(user.getColumnIndex("OfficeId")));
			mbValues.put("sno", measurementDetail.getString(measurementDetail.getColumnIndex("SrNo1")));
			mbValues.put("sno2", measurementDetail.getString(measurementDetail.getColumnIndex("SrNo2")));
			mbValues.put("sno3", measurementDetail.getString(measurementDetail.getColumnIndex("SrNo3")));
			mbValues.put("ItemCategoryId", materialDetail.getString(materialDetail.getColumnIndex("ItemCategoryId")));
			mbValues.put("ItemId", materialDetail.getString(materialDetail.getColumnIndex("ItemId")));
			mbValues.put("mb_no", mbField.getText().toString());
			mbValues.put("entry_date", entryDateField.getText().toString());
			mbValues.put("entry_no", entryNoField.getText().toString());
			mbValues.put("sr_no", itemSrNoField.getSelectedItemId());
			mbValues.put("material_bin", materialBinNo.getSelectedItemId());
			mbValues.put("material_unit", materialDetail.getString(materialDetail.getColumnIndex("UnitID")));
			mbValues.put("quantity", quantityField.getText().toString());
			long mdRowId = dbWriter.insertOrThrow("material_detail", null, mbValues);
			Log.d("Last Insert MATERIAL::", "" + mdRowId);
			dbWriter.setTransactionSuccessful();
			isSaved = true;
		} catch (Exception e) {
			Log.d("Save material::", e.toString());
		} finally {
			if (dbWriter.inTransaction()) {
				dbWriter.endTransaction();
			}
			user.close();
			work.close();
			measurementDetail.close();
			materialDetail.close();
		}
		return isSaved;
	}

	/**
	 * The checks of EditMaterialActivity; they stop at the first failing field.
	 */
	private boolean checkValidation() {
		entryNoField = (EditText) findViewById(R.id.EditEntryNo);
		quantityField = (EditText) findViewById(R.id.EditQuantity);
		return Validation.isMD(mbField) && Validation.isDateFormat(entryDateField, true)
				&& Validation.isEntryNumber(entryNoField) && Validation.isQuantity(quantityField);
	}

	/**
	 * Labels from the cursor's rows in order, single quotes removed; the cursor is closed.
	 */
	private ArrayAdapter<String> spinnerAdapter(Cursor c, String format, String... columns) {
		List<String> labels = new ArrayList<String>();
		while (c.moveToNext()) {
			labels.add(label(c, format, columns).replace("'", ""));
		}
		c.close();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_list, labels);
		dataAdapter.setDropDownViewResource(R.layout.customer_spinner);
		return dataAdapter;
	}

	private Cursor fetchAllMaterial() {
		String[] projection = { "id", "ItemId", "ItemName", "ItemCategoryName", "ItemCategoryId", "UnitID" };
		return dbReader.query("materials", projection, "onlineAgreementNumber = ?",
				new String[] { onLineAggrementId }, null, null, "id ASC");
	}

	private Cursor fetchAllMeasurement() {
		String[] projection = { "id", "Description", "SrNo1", "SrNo2", "SrNo3" };
		return dbReader.query("measurements", projection, "onlineAgreementNumber = ?",
				new String[] { onLineAggrementId }, null, null, "id ASC");
	}

	@Override
	protected void onDestroy() {
		dbReader.close();
		dbWriter.close();
		dbHelper.close();
		super.onDestroy();
	}

	public void cancel(View button) {
		moveTo(MaterialManagementActivity.class);
	}
}
