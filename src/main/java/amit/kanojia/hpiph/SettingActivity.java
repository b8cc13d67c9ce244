/*
 * Offers a reset that drops and recreates six local tables, leaving them empty, and a way back to
 * the agreement listing. onCreate keeps the "aggrement" extra from the launching intent so that
 * backHome can pass it on. emptyDB first asks for confirmation, and only the positive button runs
 * the reset, which then opens MainActivity and closes this screen. The works table recreated here
 * has the id, onlineAgreementNumber and work_name columns that the agreement listing reads, so
 * after a reset that list shows no rows.
 */
package amit.kanojia.hpiph;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/*
 * This class is used for reseting application data
 * 
 */
public class SettingActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		// getExtras returns null when the intent carries no extras, so this screen expects to be
		// launched with the "aggrement" extra. The value is kept in onLineAggrementId for
		// backHome.
		Bundle bundle = this.getIntent().getExtras();
		onLineAggrementId = bundle.getString("aggrement");
	}
	/**
	 * Called from a view click, this only shows the dialog. The negative button has no listener,
	 * so choosing no just dismisses the dialog and leaves the data as it is.
	 */
	public void emptyDB(View v) {
    	new AlertDialog.Builder(this)
        .setTitle("Reset Application")
        .setMessage("Do you really want to reset application ?")
        .setIcon(android.R.drawable.ic_delete)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
		        // A new helper and writable handle are opened for each confirmation, and the
		        // handle is closed after MainActivity has been started.
		        DbHelper mDbHelper = new DbHelper(getBaseContext());
				SQLiteDatabase db = mDbHelper.getWritableDatabase();	
				
				// Each table is reset with DROP TABLE IF EXISTS followed by CREATE TABLE, so a
				// table that is missing is simply created. The schema text appears both in the log
				// message and in execSQL, so a column change must be made in both places to keep
				// the log accurate.
				Log.d("Table Operation","delete measurement detail table and create databaseCREATE TABLE measurement_detail (id INTEGER primary key autoincrement,onlineAgreementNumber TEXT,agreement_office_id TEXT,office_id TEXT,sno TEXT,sno2 TEXT,sno3 TEXT,EmpCd TEXT,is_upload TEXT,mb_no TEXT,unit_id TEXT,entry_date TEXT,entry_no TEXT,sub_no TEXT,sr_no TEXT,measurement_formula TEXT,measurement_formula_result TEXT,measurement_unit TEXT,measurement_description TEXT )");
				// The statements run one at a time without a transaction. If one throws, the
				// tables before it have already been emptied and the tables after it keep their
				// rows.
				db.execSQL("DROP TABLE IF EXISTS measurement_detail");
				db.execSQL("CREATE TABLE measurement_detail (id INTEGER primary key autoincrement,onlineAgreementNumber TEXT,agreement_office_id TEXT,office_id TEXT,sno TEXT,sno2 TEXT,sno3 TEXT,EmpCd TEXT,is_upload TEXT,mb_no TEXT,unit_id TEXT,entry_date TEXT,entry_no TEXT,sub_no TEXT,sr_no TEXT,measurement_formula TEXT,measurement_formula_result TEXT,measurement_unit TEXT,measurement_description TEXT )");
				
				Log.d("Table Operation","delete material detail table and create databaseCREATE TABLE material_detail (id INTEGER primary key autoincrement,onlineAgreementNumber TEXT,agreement_office_id TEXT,office_id TEXT,sno TEXT,sno2 TEXT,sno3 TEXT,ItemCategoryId TEXT,ItemId TEXT,EmpCd TEXT,is_upload TEXT,mb_no TEXT,entry_date TEXT,entry_no TEXT,material_bin TEXT,sr_no TEXT,material_unit TEXT,quantity TEXT )");
				db.execSQL("DROP TABLE IF EXISTS material_detail");
				db.execSQL("CREATE TABLE material_detail (id INTEGER primary key autoincrement,onlineAgreementNumber TEXT,agreement_office_id TEXT,office_id TEXT,sno TEXT,sno2 TEXT,sno3 TEXT,ItemCategoryId TEXT,ItemId TEXT,EmpCd TEXT,is_upload TEXT,mb_no TEXT,entry_date TEXT,entry_no TEXT,material_bin TEXT,sr_no TEXT,material_unit TEXT,quantity TEXT )");
				
				Log.d("Table Operation","Delete/Create Table USER :: users::CREATE TABLE users (id INTEGER primary key autoincrement ,empname TEXT,postdeptid TEXT,postofficeid TEXT,designame TEXT,officelevel TEXT,officename TEXT,EmpCd TEXT,OfficeId TEXT,RoleId TEXT,Pwd TEXT,Stat TEXT,Dt TEXT,TransId TEXT,deptid TEXT,pwdtemp TEXT,postdeptid1 TEXT,DeptAssigned TEXT,LevelCode TEXT,app_id TEXT )");
				db.execSQL("DROP TABLE IF EXISTS  users");
				db.execSQL("CREATE TABLE users (id INTEGER primary key autoincrement ,empname TEXT,postdeptid TEXT,postofficeid TEXT,designame TEXT,officelevel TEXT,officename TEXT,EmpCd TEXT,OfficeId TEXT,RoleId TEXT,Pwd TEXT,Stat TEXT,Dt TEXT,TransId TEXT,deptid TEXT,pwdtemp TEXT,postdeptid1 TEXT,DeptAssigned TEXT,LevelCode TEXT,app_id TEXT )");
				
				Log.d("Table Operation","Delete/Create Table Work :: works::CREATE TABLE works (id INTEGER primary key autoincrement ,deptid TEXT,deptname TEXT,ExecutingOfficeId TEXT,officename TEXT,onlineAgreementNumber TEXT,work_code TEXT,worksubhead_nature TEXT,worksubhead_code TEXT,AwardedToContractorId TEXT,agreementType TEXT,work_name TEXT,worksubhead_name TEXT,ContractorName TEXT,WorkToBeExecutedBy TEXT,Date_Of_Download TEXT )");
				db.execSQL("DROP TABLE IF EXISTS  works");
				// The recreated works table keeps the columns the agreement listing queries (id,
				// onlineAgreementNumber, work_name), so the listing still runs after a reset and
				// shows an empty list.
				db.execSQL("CREATE TABLE works (id INTEGER primary key autoincrement ,deptid TEXT,deptname TEXT,ExecutingOfficeId TEXT,officename TEXT,onlineAgreementNumber TEXT,work_code TEXT,worksubhead_nature TEXT,worksubhead_code TEXT,AwardedToContractorId TEXT,agreementType TEXT,work_name TEXT,worksubhead_name TEXT,ContractorName TEXT,WorkToBeExecutedBy TEXT,Date_Of_Download TEXT )");
				
				Log.d("Table Operation","Delete/Create Table Measurement :: measurements::CREATE TABLE measurements (id INTEGER primary key autoincrement ,ApprovedByOfficeID TEXT,onlineAgreementNumber TEXT,SrNo1 TEXT,SrNo2 TEXT,SrNo3 TEXT,Description TEXT,Quantity TEXT,Rate TEXT,UnitID TEXT,rebate_percentage TEXT,updation_Date TEXT,updated_By TEXT,verified TEXT,verification_Date TEXT,verified_By TEXT,unitname TEXT )");
				db.execSQL("DROP TABLE IF EXISTS  measurements");
				db.execSQL("CREATE TABLE measurements (id INTEGER primary key autoincrement ,ApprovedByOfficeID TEXT,onlineAgreementNumber TEXT,SrNo1 TEXT,SrNo2 TEXT,SrNo3 TEXT,Description TEXT,Quantity TEXT,Rate TEXT,UnitID TEXT,rebate_percentage TEXT,updation_Date TEXT,updated_By TEXT,verified TEXT,verification_Date TEXT,verified_By TEXT,unitname TEXT )");
				
				Log.d("Table Operation","Delete/Create Table Material :: materials::CREATE TABLE materials (id INTEGER primary key autoincrement ,ApprovedByOfficeID TEXT,onlineAgreementNumber TEXT,StoreOfficeId TEXT,StoreName TEXT,ItemCategoryId TEXT,ItemCategoryName TEXT,ItemId TEXT,ItemName TEXT,UnitID TEXT,unitname TEXT,Quantity TEXT,Rate TEXT )");
				db.execSQL("DROP TABLE IF EXISTS  materials");
				db.execSQL("CREATE TABLE materials (id INTEGER primary key autoincrement ,ApprovedByOfficeID TEXT,onlineAgreementNumber TEXT,StoreOfficeId TEXT,StoreName TEXT,ItemCategoryId TEXT,ItemCategoryName TEXT,ItemId TEXT,ItemName TEXT,UnitID TEXT,unitname TEXT,Quantity TEXT,Rate TEXT )");
				
				  Toast.makeText(getApplicationContext(), "Successfully reset application"
				    , Toast.LENGTH_LONG).show();
				  
				  // MainActivity is started before the database is closed and this activity is
				  // finished. Finishing removes the settings screen from the back stack.
				  Intent goToMainActivilty = new Intent(SettingActivity.this,
							MainActivity.class);
				  startActivity(goToMainActivilty);
				  db.close();
				  SettingActivity.this.finish();
            }})
        .setNegativeButton(android.R.string.no, null).show();

    }
	
	/**
	 * Passes the stored agreement number on under the same "aggrement" key, although the listing
	 * screen's onCreate does not read any intent extras.
	 */
	public void backHome(View view){
		// return to the agreement list
		Intent goToHomeActivity = new Intent(SettingActivity.this,
				OnlineAggrementListingActivity.class);
		goToHomeActivity.putExtra("aggrement", onLineAggrementId);
		startActivity(goToHomeActivity);
		SettingActivity.this.finish();
	}
}
