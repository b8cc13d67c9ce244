/*
 * Lets the user edit one saved material_detail row of an agreement and writes it back to the local
 * SQLite database. onCreate opens the database, fills the measurement and material spinners from
 * that agreement's rows, then loads the row named by the "edit" extra into the form. submitMb runs
 * checkValidation and then updateMb, which turns the two spinner positions back into measurement
 * and material rows and updates the record inside a transaction. On success submitMb opens
 * MaterialManagementActivity for the same agreement and finishes this screen, and cancel does the
 * same without writing.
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

import java.util.ArrayList;
import java.util.List;

public class EditMaterialActivity extends BaseActivity {
    /**
     * These are opened in onCreate and closed in onDestroy. dbWriter is used only for the update
     * transaction, and dbReader serves every query.
     */
    DbHelper dbHelper;
    SQLiteDatabase dbWriter;
    SQLiteDatabase dbReader;
    private EditText mbField;
    private EditText entryNoField;
    private EditText entryDateField;
    private EditText quantityField;
    /**
     * Id of the material_detail row being edited, taken from the "edit" extra. It keys both the
     * load in getMaterialById and the update in updateMb.
     */
    private String editId=null;
    public String spinnerId;
    public Spinner itemSrNoField;
    private Spinner materialBinNo;
    /**
     * Expects the extras "edit" and "aggrement". The agreement id must be set before
     * loadSpinnerData and getMaterialById, because both filter on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        editId = bundle.getString("edit");
        onLineAggrementId = bundle.getString("aggrement");
        setContentView(R.layout.activity_edit_material);
        dbHelper=new DbHelper(getBaseContext());
        dbWriter = dbHelper.getWritableDatabase();
        dbReader = dbHelper.getReadableDatabase();
        materialBinNo = (Spinner)findViewById(R.id.EditMaterialBinNo);
        itemSrNoField = (Spinner)findViewById(R.id.EditItemSno);
        // The adapters must be set before the setSelection calls below, so that the stored
        // positions have labels to select.
        loadSpinnerData();
        // The result of moveToFirst is not checked, so editId must name an existing row of this
        // agreement before its columns are read.
        Cursor mdCursor = getMaterialById(editId);
        mdCursor.moveToFirst();
        mbField = (EditText)findViewById(R.id.EditMB);
        mbField.setText(mdCursor.getString(mdCursor.getColumnIndex("mb_no")));
        entryDateField = (EditText)findViewById(R.id.EditEntryDate);
        entryDateField.setText(mdCursor.getString(mdCursor.getColumnIndex("entry_date")));
        entryNoField = (EditText)findViewById(R.id.EditEntryNo);
        entryNoField.setText(mdCursor.getString(mdCursor.getColumnIndex("entry_no")));
        // sr_no and material_bin hold spinner positions. updateMb stores getSelectedItemId, and an
        // ArrayAdapter's item id is its position, so a stored "2" reselects the third label of
        // each list.
        itemSrNoField.setSelection(Integer.parseInt(mdCursor.getString(mdCursor.getColumnIndex("sr_no"))));
        materialBinNo.setSelection(Integer.parseInt(mdCursor.getString(mdCursor.getColumnIndex("material_bin"))));
        quantityField = (EditText)findViewById(R.id.EditQuantity);
        quantityField.setText(mdCursor.getString(mdCursor.getColumnIndex("quantity")));
        mdCursor.close();
    }
    /**
     * Nothing is written unless checkValidation passes. If the update fails, the form stays open
     * with an error toast so the user can retry.
     */
    public void submitMb(View button) {
        if (checkValidation()) {
            if (updateMb()) {
                Toast.makeText(getApplicationContext(), "Successfully update material detail", Toast.LENGTH_SHORT).show();
                Intent goToMaterialManagementActivity = new Intent(EditMaterialActivity.this, MaterialManagementActivity.class);
                goToMaterialManagementActivity.putExtra("aggrement",onLineAggrementId);
                startActivity(goToMaterialManagementActivity);
                finish();
            }else {
                Toast.makeText(getApplicationContext(), "Error in updating material detail", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Maps the chosen positions back to source rows. fetchAllMeasurement and fetchAllMaterial use
     * the same agreement filter and id ASC order as the label queries, so position 2 in each
     * spinner reads the third row of each cursor. The serial numbers, item and category ids and
     * unit come from those rows, and the text fields come from the form.
     */
    public boolean updateMb() {
        long editSelectedId = itemSrNoField.getSelectedItemId() ;
        long editSelectedMaterialId = materialBinNo.getSelectedItemId() ;
        Cursor measurementDetail=fetchAllMeasurement();
        Cursor materialDetail=fetchAllMaterial();
        measurementDetail.moveToPosition((int)editSelectedId);
        materialDetail.moveToPosition((int)editSelectedMaterialId);
        String materialSrNo1 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo1"));
        String materialSrNo2 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo2"));
        String materialSrNo3 =measurementDetail.getString(measurementDetail.getColumnIndex("SrNo3"));
        String materialItemId= materialDetail.getString(materialDetail.getColumnIndex("ItemId"));
        String materialCategoryId = materialDetail.getString(materialDetail.getColumnIndex("ItemCategoryId"));
        String unitId = materialDetail.getString(materialDetail.getColumnIndex("UnitID"));
        measurementDetail.close();
        materialDetail.close();
        // The cursor reads happen before this try, so an error there propagates instead of
        // returning false. Inside the try, any exception ends the transaction without
        // setTransactionSuccessful, which rolls the update back and returns false.
        try {
            dbWriter.beginTransaction();
            ContentValues mbValues = new ContentValues();
            mbValues.put("sno",materialSrNo1);
            mbValues.put("sno2",materialSrNo2);
            mbValues.put("sno3",materialSrNo3);
            mbValues.put("ItemCategoryId",materialCategoryId);
            mbValues.put("ItemId",materialItemId);
            mbValues.put("mb_no", mbField.getText().toString());
            mbValues.put("entry_date", entryDateField.getText().toString());
            mbValues.put("entry_no", entryNoField.getText().toString());
            mbValues.put("sr_no", itemSrNoField.getSelectedItemId());
            mbValues.put("material_bin", materialBinNo.getSelectedItemId());
            mbValues.put("material_unit",unitId);
            mbValues.put("quantity",quantityField.getText().toString());
            // update returns the number of rows changed, and that count is only logged. Success
            // means no exception was thrown, even when the count is zero.
            long mdRowId = dbWriter.update("material_detail", mbValues, "id=?", new String[]{editId});
            Log.d("Last Update MEASUREMENT::", mdRowId + "");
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
     * The projection includes ItemCategoryId and UnitID, which updateMb copies into the detail
     * row. The filter and order must stay equal to getMaterialDescription's, or spinner positions
     * point to the wrong rows.
     */
    private Cursor fetchAllMaterial() {
        String[] projection = {
                "id",
                "ItemId",
                "ItemName",
                "ItemCategoryName",
                "ItemCategoryId",
                "UnitID"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("materials", projection, where, new String[]{onLineAggrementId}, null, null, sortOrder);
        return c;
    }
    /**
     * Uses the same filter and order as getMeasurementDescription, so a cursor position equals a
     * spinner position.
     */
    private Cursor fetchAllMeasurement() {
        String[] projection = {
                "id",
                "Description",
                "SrNo1",
                "SrNo2",
                "SrNo3"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("measurements", projection, where, new String[] {onLineAggrementId}, null, null, sortOrder);
        return c;
    }
    /**
     * Re-finds the four EditTexts, then stops at the first failing check in the order MB, date,
     * entry number, quantity. The spinners are not checked.
     */
    private boolean checkValidation() {
        mbField = (EditText)findViewById(R.id.EditMB);
        entryDateField = (EditText)findViewById(R.id.EditEntryDate);
        entryNoField = (EditText)findViewById(R.id.EditEntryNo);
        quantityField = (EditText)findViewById(R.id.EditQuantity);

        if (!Validation.isMD(mbField)) {return false;}
        //Valid date format
        if (!Validation.isDateFormat(entryDateField, true)) {return false;}
        //Valid entry number format
        if (!Validation.isEntryNumber(entryNoField)) {return false;}
        //Valid Quantity format
        if (!Validation.isQuantity(quantityField)) {return false;}
        return true;
    }
    /**
     * The measurement spinner lists descriptions, and the material spinner lists
     * "ItemName(ItemCategoryName)". Both spinners use the same row and drop-down layouts.
     */
    private void loadSpinnerData() {
        List<String> measurementLables = getMeasurementDescription();
        List<String> materialLables = getMaterialDescription();
        ArrayAdapter<String> dataAdapterMeasurement = new ArrayAdapter<String>(this, R.layout.custom_spinner_list, measurementLables);
        ArrayAdapter<String> dataAdapterMaterial = new ArrayAdapter<String>(this, R.layout.custom_spinner_list, materialLables);
        dataAdapterMeasurement.setDropDownViewResource(R.layout.customer_spinner);
        dataAdapterMaterial.setDropDownViewResource(R.layout.customer_spinner);
        itemSrNoField.setAdapter(dataAdapterMeasurement);
        materialBinNo.setAdapter(dataAdapterMaterial);
    }
    private List<String> getMeasurementDescription() {
        List<String> measurementLabels = new ArrayList<String>();
        String[] projection = {
                "id",
                "Description"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("measurements", projection, where, new String[] {onLineAggrementId}, null, null, sortOrder);
        if (c.moveToFirst()) {
            do {
                String spinnerValue = c.getString(c.getColumnIndex("Description"));
                // Single quotes are dropped from labels, so "6' wall" shows as "6 wall". Only the
                // shown text changes, because row lookup goes by position.
                measurementLabels.add(spinnerValue.replace("'",""));
            } while (c.moveToNext());
        }
        c.close();
        return measurementLabels;
    }
    private List<String> getMaterialDescription() {
        List<String> materialLabels = new ArrayList<String>();
        String[] projection = {
                "id",
                "ItemId",
                "ItemName",
                "ItemCategoryName"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE onlineAgreementNumber= onLineAggrementId
        String where = "onlineAgreementNumber = ?";
        Cursor c = dbReader.query("materials", projection, where, new String[]{onLineAggrementId}, null, null, sortOrder);
        if (c.moveToFirst()) {
            do {
                String spinnerItemValue = c.getString(c.getColumnIndex("ItemName"));
                String spinnerItemCategoryValue = c.getString(c.getColumnIndex("ItemCategoryName"));
                // ItemName "Cement" with category "Civil" gives the label "Cement(Civil)".
                String keyValueSpinner = spinnerItemValue + "(" + spinnerItemCategoryValue + ")";
                materialLabels.add(keyValueSpinner.replace("'",""));
            } while (c.moveToNext());
        }
        c.close();
        return materialLabels;
    }
    /**
     * Filters on both the row id and the agreement, so an id belonging to another agreement yields
     * an empty cursor.
     */
    private Cursor getMaterialById(String editId) {
        String[] projection = {
                "id",
                "mb_no",
                "material_unit",
                "material_bin",
                "entry_date",
                "entry_no",
                "sr_no",
                "quantity"
        };
        String sortOrder = "id ASC";
        //Filter results WHERE id = editId AND onlineAgreementNumber= onLineAggrementId
        String Where = "id = ? AND onlineAgreementNumber = ?";
        Cursor mdCursor = dbReader.query("material_detail", projection, Where, new String[] {editId, onLineAggrementId}, null, null, sortOrder);
        return mdCursor;
    }
    /**
     * Closes both handles and the helper that onCreate opened; no query may run after this.
     */
    @Override
    protected void onDestroy() {
        dbReader.close();
        dbWriter.close();
        dbHelper.close();
        super.onDestroy();
    }
    /**
     * Discards the edits: nothing is written, and MaterialManagementActivity is reopened with the
     * same agreement before this screen finishes.
     */
    public void cancel(View button) {
        Intent goToBackActivity = new Intent(EditMaterialActivity.this, MaterialManagementActivity.class);
        goToBackActivity.putExtra("aggrement",onLineAggrementId);
        startActivity(goToBackActivity);
        finish();
    }
}
