/*
 * Lets the user edit one saved measurement_detail row of an agreement, including a formula that is
 * evaluated before saving. onCreate opens the database, fills the item spinner from that
 * agreement's measurements and loads the row named by the "edit" extra into the form. submitMb
 * checks the fields with checkValidation. updateMb then maps the spinner position to a
 * measurements row, evaluates the formula with EvalEx and updates the record in a transaction. On
 * success submitMb reopens MeasurementManagementActivity for the same agreement and finishes this
 * screen, and cancel does the same without writing.
 */
package amit.kanojia.hpiph;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.udojava.evalex.Expression;

import java.util.ArrayList;
import java.util.List;

public class EditMeasurementActivity extends BaseActivity {
    DbHelper dbHelper;
    SQLiteDatabase dbWriter;
    SQLiteDatabase dbReader;
    private EditText mbField;
    private EditText entryNoField;
    private EditText entryDateField;
    private EditText messageField;
    private String editId=null;
    private EditText subNoField;
    public Spinner itemSrNoField;
    /**
     * Set by getMeasurementDescription to the joined serial numbers of the last row it reads.
     */
    public String spinnerId;
    private EditText formulaField;

    /**
     * Expects the extras "edit" and "aggrement". The agreement id must be set before
     * loadSpinnerData and getMDById, because both filter on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_measurement);
        Bundle bundle = getIntent().getExtras();
        editId = bundle.getString("edit");
        onLineAggrementId = bundle.getString("aggrement");
        dbHelper=new DbHelper(getBaseContext());
        dbWriter = dbHelper.getWritableDatabase();
        dbReader = dbHelper.getReadableDatabase();
        itemSrNoField = (Spinner)findViewById(R.id.EditItemSno);
        // The adapter must be in place before setSelection below, so that the stored position
        // selects a label.
        loadSpinnerData();
        Cursor mdCursor = getMDById(editId);
        // The result of moveToFirst is not checked, so editId must name an existing row of this
        // agreement.
        mdCursor.moveToFirst();
        mbField = (EditText)findViewById(R.id.EditMB);
        mbField.setText(mdCursor.getString(mdCursor.getColumnIndex("mb_no")));
        entryDateField = (EditText)findViewById(R.id.EditEntryDate);
        entryDateField.setText(mdCursor.getString(mdCursor.getColumnIndex("entry_date")));
        entryNoField = (EditText)findViewById(R.id.EditEntryNo);
        entryNoField.setText(mdCursor.getString(mdCursor.getColumnIndex("entry_no")));
        subNoField = (EditText)findViewById(R.id.EditSubNo);
        subNoField.setText(mdCursor.getString(mdCursor.getColumnIndex("sub_no")));
        itemSrNoField = (Spinner)findViewById(R.id.EditItemSno);
        // sr_no holds the position saved by updateMb, because an ArrayAdapter item id equals its
        // position. A stored "0" reselects the first measurement.
        itemSrNoField.setSelection(Integer.parseInt(mdCursor.getString(mdCursor.getColumnIndex("sr_no"))));
        messageField = (EditText)findViewById(R.id.EditMessage);
        messageField.setText(mdCursor.getString(mdCursor.getColumnIndex("measurement_description")));
        formulaField = (EditText)findViewById(R.id.EditFormula);
        formulaField.setText(mdCursor.getString(mdCursor.getColumnIndex("measurement_formula")));
        mdCursor.close();
    }
    /**
     * Writes only after every check in checkValidation passes. If the update fails, the form stays
     * open with an error toast.
     */
    public void submitMb(View button) {
        if (checkValidation()) {
            if (updateMb()) {
                Toast.makeText(getApplicationContext(), "Successfully update measurement detail", Toast.LENGTH_SHORT).show();
                Intent goToMeasurementManagementActivilty = new Intent(EditMeasurementActivity.this, MeasurementManagementActivity.class);
                goToMeasurementManagementActivilty.putExtra("aggrement",onLineAggrementId);
                startActivity(goToMeasurementManagementActivilty);
                finish();
            }else {
                Toast.makeText(getApplicationContext(), "Error in updating measurement detail", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public boolean updateMb() {
        long editSelectedId = itemSrNoField.getSelectedItemId() ;
        // fetchAllMeasurement reads measurements with the same filter and "id ASC" order as
        // getMeasurementDescription, so the selected position picks the row behind the chosen
        // label. It is read outside the try, so a failure here throws rather than returning false.
        Cursor measurementDetail=fetchAllMeasurement();
        measurementDetail.moveToPosition((int)editSelectedId);
        String materialSrNo1 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo1"));
        String materialSrNo2 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo2"));
        String materialSrNo3 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo3"));
        String unitId =measurementDetail.getString(measurementDetail.getColumnIndex("UnitID"));
        String unitName = measurementDetail.getString(measurementDetail.getColumnIndex("unitname"));
        // Only the literal text "null" is blanked, which leaves measurement_unit as an empty
        // string; any other unit name passes through unchanged.
        if(unitName.equals("null")){
            unitName="";
        }
        measurementDetail.close();
        try {
            dbWriter.beginTransaction();
            ContentValues mbValues = new ContentValues();
            // eval() runs inside the try, so a formula EvalEx cannot compute throws, rolls back
            // the transaction and returns false. The result is stored as text beside the raw
            // formula: "2*3" stores its result 6 in measurement_formula_result and "2*3" in
            // measurement_formula.
            Expression formula = new Expression(formulaField.getText().toString());
            mbValues.put("sno", materialSrNo1);
            mbValues.put("sno2", materialSrNo2);
            mbValues.put("sno3", materialSrNo3);
            mbValues.put("unit_id", unitId);
            mbValues.put("mb_no", mbField.getText().toString());
            mbValues.put("entry_date", entryDateField.getText().toString());
            mbValues.put("entry_no", entryNoField.getText().toString());
            mbValues.put("sub_no", subNoField.getText().toString());
            mbValues.put("sr_no", itemSrNoField.getSelectedItemId());
            mbValues.put("measurement_description", messageField.getText().toString());
            mbValues.put("measurement_formula_result", formula.eval() + "");
            mbValues.put("measurement_formula", formulaField.getText().toString());
            mbValues.put("measurement_unit",unitName);
            // The returned count of changed rows is only logged. Success means no exception was
            // thrown, even when no row matched.
            long mdRowId = dbWriter.update("measurement_detail", mbValues, "id=?", new String[]{editId});
            Log.d("Last Update MD::", mdRowId + "");
            mbValues.clear();
            dbWriter.setTransactionSuccessful();
            dbWriter.endTransaction();
            return true;
        } catch (Exception e) {
            dbWriter.endTransaction();
            return false;
        }
    }
    /**
     * Uses the fields bound in onCreate and stops at the first failure, in the order MB, date,
     * entry number, sub number, description, formula.
     */
    private boolean checkValidation() {
        if (!Validation.isMD(mbField)) {return false;}
        //Valid date format
        if (!Validation.isDateFormat(entryDateField, true)) {return false;}
        //Valid entry number format
        if (!Validation.isEntryNumber(entryNoField)) {return false;}
        //Valid sub number
        if (!Validation.isSubNumber(subNoField)) {return false;}
        //Valid description
        if (!Validation.isMessageDescription(messageField)) {return false;}
        //Valid formula
        if (!Validation.isFormula(formulaField)) {return false;}
        return true;
    }
    private Cursor getMDById(String editId) {
        String[] projection = {
                "id",
                "mb_no",
                "measurement_formula",
                "measurement_unit",
                "measurement_description",
                "entry_date",
                "entry_no",
                "sub_no",
                "sr_no"
        };
        // Descending order matters only if several rows share the id. The filter also requires the
        // agreement, so an id from another agreement gives an empty cursor.
        String sortOrder = "id DESC";
        //Filter results WHERE id = editId AND onlineAgreementNumber= onLineAggrementId
        String Where = "id = ? AND onlineAgreementNumber = ?";
        Cursor mdCursor = dbReader.query("measurement_detail", projection, Where, new String[] {editId, onLineAggrementId}, null, null, sortOrder);
        return mdCursor;
    }
    private void loadSpinnerData() {
        List<String> lables = getMeasurementDescription();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_list, lables);
        dataAdapter.setDropDownViewResource(R.layout.customer_spinner);
        itemSrNoField.setAdapter(dataAdapter);
    }
    /**
     * Labels are the descriptions with single quotes removed, in id ASC order for this agreement.
     * This matches fetchAllMeasurement's row order, which updateMb relies on.
     */
    private List<String> getMeasurementDescription() {
        List<String> labels = new ArrayList<String>();
        String[] projection = {
                "id",
                "Description",
                "SrNo1",
                "SrNo2",
                "SrNo3"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String Where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("measurements", projection, Where, new String[] {onLineAggrementId}, null, null, sortOrder);
        if (c.moveToFirst()) {
            do {
                String spinnerValue = c.getString(c.getColumnIndex("Description"));
                String sr1 = c.getString(c.getColumnIndex("SrNo1"));
                String sr2 = c.getString(c.getColumnIndex("SrNo2"));
                String sr3 = c.getString(c.getColumnIndex("SrNo3"));
                // Builds the widest serial prefix whose parts are all non-empty: SrNo1 "4", SrNo2
                // "2" and SrNo3 "" give "4-2". An empty SrNo1 leaves spinnerId unchanged, and each
                // row overwrites the value, so the last row's value is what remains.
                if(sr1.length()>0){spinnerId=sr1;}
                if(sr1.length()>0&&sr2.length()>0){spinnerId=sr1+"-"+sr2;}
                if(sr1.length()>0&&sr2.length()>0&&sr3.length()>0){spinnerId=sr1+"-"+sr2+"-"+sr3;}
                labels.add(spinnerValue.replace("'",""));
            } while (c.moveToNext());
        }
        c.close();
        return labels;
    }
    /**
     * Reads UnitID and unitname as well as the serial numbers, all of which updateMb copies into
     * the detail row. It must keep getMeasurementDescription's filter and order.
     */
    private Cursor fetchAllMeasurement() {
        String[] projection = {
                "id",
                "SrNo1",
                "SrNo2",
                "SrNo3",
                "UnitID",
                "unitname"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("measurements", projection, where, new String[] {onLineAggrementId}, null, null, sortOrder);
        return c;
    }
    /**
     * Closes the handles and the helper opened in onCreate; no query may run after this.
     */
    @Override
    protected void onDestroy() {
        dbReader.close();
        dbWriter.close();
        dbHelper.close();
        super.onDestroy();
    }
    /**
     * Leaves without writing and reopens MeasurementManagementActivity for the same agreement.
     */
    public void cancel(View button) {
        Intent goToBackActivity = new Intent(EditMeasurementActivity.this, MeasurementManagementActivity.class);
        goToBackActivity.putExtra("aggrement", onLineAggrementId);
        startActivity(goToBackActivity);
        finish();
    }
}
