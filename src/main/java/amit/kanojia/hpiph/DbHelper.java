/*
 * Defines the local SQLite schema for hpiph.db and manages its lifecycle through Android's
 * SQLiteOpenHelper callbacks. Table and column names are kept as string constants and concatenated
 * into six CREATE TABLE statements, in which every column is TEXT except an autoincrementing
 * integer id. onCreate logs each statement and then runs a drop-then-create pair for each of the
 * six tables, so it can run again on a database that already holds them. onUpgrade drops five
 * table names and then calls onCreate, and onDowngrade forwards to onUpgrade. A version change in
 * either direction therefore discards stored rows and rebuilds the schema.
 */
package amit.kanojia.hpiph;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Because it extends SQLiteOpenHelper, the framework calls onCreate when hpiph.db does not exist
 * yet, and onUpgrade or onDowngrade when the version stored in the file differs from
 * DATABASE_VERSION. These callbacks run the first time a readable or writable database is
 * requested.
 */
public class DbHelper extends SQLiteOpenHelper{
    /**
     * Compared against the version stored in the database file. Raising it runs onUpgrade and
     * lowering it runs onDowngrade, and both paths drop and recreate every table, so any change to
     * this number deletes all locally stored rows on existing installs.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * File name passed to SQLiteOpenHelper. Renaming it makes the helper open a new, empty file
     * and run onCreate there, rather than carry over the data held under the old name.
     */
    private static final String DATABASE_NAME = "hpiph.db";

    /**
     * Passes a null CursorFactory, so queries return the default cursor type. Building the helper
     * does not open the file; that happens on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    public DbHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /***
     *
     * Table and data Name
     *
     */

    private static final String TABLE_NAME_USER = "users";
    /**
     * measurements and materials, together with works and users, are not named in onUpgrade's
     * drops. They are removed only by the DROP statements inside onCreate.
     */
    private static final String TABLE_NAME_MEASUREMENT = "measurements";
    private static final String TABLE_NAME_WORKS = "works";
    private static final String TABLE_NAME_MATERIAL_CONSUPTION = "materials";

    /**
     * Holds the string user, which differs from users in TABLE_NAME_USER. SQL_DELETE_ENTRIES drops
     * this name during onUpgrade, while the users table is dropped and rebuilt by onCreate.
     */
    public static final String TABLE_NAME = "user";
    /**
     * Used as the name of the autoincrementing integer key in all six CREATE statements.
     */
    private static final String COLUMN_ID = "id";

    //Variable for User detail
    private static final String TABLE_COLUMN_NAME_EMP_NAME = "empname";
    /**
     * postdeptid here and postdeptid1 below are two separate columns of users; the trailing digit
     * is the only difference between their names.
     */
    private static final String TABLE_COLUMN_NAME_DEPT_ID = "postdeptid";
    private static final String TABLE_COLUMN_NAME_OFFICE_POST_ID = "postofficeid";
    private static final String TABLE_COLUMN_NAME_DESIG_NAME = "designame";
    private static final String TABLE_COLUMN_NAME_OFFICE_LEVEL = "officelevel";
    private static final String TABLE_COLUMN_NAME_OFFICE_NAME = "officename";
    private static final String TABLE_COLUMN_NAME_EMP_CODE = "EmpCd";
    private static final String TABLE_COLUMN_NAME_OFFICE_ID = "OfficeId";
    private static final String TABLE_COLUMN_NAME_EMP_ROLE = "RoleId";
    private static final String TABLE_COLUMN_NAME_EMP_PASSWORD = "Pwd";
    private static final String TABLE_COLUMN_NAME_EMP_STATUS = "Stat";
    private static final String TABLE_COLUMN_NAME_EMP_DATE = "Dt";
    private static final String TABLE_COLUMN_NAME_EMP_TRANS_ID = "TransId";
    private static final String TABLE_COLUMN_NAME_EMP_DEPT_ID = "deptid";
    private static final String TABLE_COLUMN_NAME_EMP_TEMP_PWD = "pwdtemp";
    private static final String TABLE_COLUMN_NAME_EMP_POST_DEPT_ID = "postdeptid1";
    private static final String TABLE_COLUMN_NAME_EMP_DEPT_ASSIGN = "DeptAssigned";
    private static final String TABLE_COLUMN_NAME_EMP_LEVEL_CODE = "LevelCode";
    private static final String TABLE_COLUMN_NAME_EMP_APP_ID = "app_id";

    //Variable for User Measurement detail
    public  static final String TABLE_COLUMN_NAME_AggrementOfficeId = "agreement_office_id";
    public  static final String TABLE_COLUMN_NAME_OfficeId = "office_id";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_SR_NO1= "SrNo1";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_SR_NO2= "SrNo2";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_SR_NO3= "SrNo3";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_DESCRIPTION= "Description";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_QUANTITY= "Quantity";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_RATE= "Rate";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_UNIT_ID= "UnitID";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_REDATE_PERCENTTAGE= "rebate_percentage";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_UPDATION_DATE= "updation_Date";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_UPDATED_BY= "updated_By";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_VERIFIED= "verified";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_VERIFICATION_DATE= "verification_Date";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_VERIFIED_BY= "verified_By";
    /**
     * is_upload is a column of measurement_detail and material_detail. Like every non-id column it
     * has TEXT affinity, so a number written to it is stored in text form, e.g. 1 becomes '1'.
     */
    public static final String TABLE_COLUMN_NAME_ISUPLOAD = "is_upload";

    /**
     * onlineAgreementNumber is a column name in measurements, materials, works, measurement_detail
     * and material_detail. It is the one column name that all five of those tables share.
     */
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_ON_LINE_AGG_NUMBER= "onlineAgreementNumber";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_APPROVE_OFFICE_ID = "ApprovedByOfficeID";
    private static final String TABLE_COLUMN_NAME_MEASUREMENT_UNIT_NAME= "unitname";


    // For Works :-
    private static final String TABLE_COLUMN_NAME_WORK_DEPT_ID = "deptid";
    private static final String TABLE_COLUMN_NAME_WORK_DEPT_NAME = "deptname";
    private static final String TABLE_COLUMN_NAME_WORK_EXE_OFFICE_ID = "ExecutingOfficeId";
    /**
     * The value of this constant is officename, so that is the column's name in the works table
     * and the string that SQL against works must use.
     */
    private static final String TABLE_COLUMN_NAME_WORK_OFFICE_ID = "officename";
    private static final String TABLE_COLUMN_NAME_WORK_ON_LINE_AGG_NUMBER = "onlineAgreementNumber";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_CODE = "work_code";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_NATURE = "worksubhead_nature";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_CODE = "worksubhead_code";
    private static final String TABLE_COLUMN_NAME_WORK_AWARDED_TO_CONTRACTOR_CODE = "AwardedToContractorId";
    private static final String TABLE_COLUMN_NAME_WORK_AGGREMENT_TYPE = "agreementType";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_NAME = "work_name";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_NAME = "worksubhead_name";
    private static final String TABLE_COLUMN_NAME_WORK_CONTRACTOR_NAME = "ContractorName";
    private static final String TABLE_COLUMN_NAME_WORK_WORK_TO_BE_EXEC_BY = "WorkToBeExecutedBy";
    private static final String TABLE_COLUMN_NAME_WORK_DATE_OF_DOWNLOAD = "Date_Of_Download";

    // For Materials :-
    private static final String TABLE_COLUMN_NAME_MATERIAL_APPROVAL_OFFICE_ID = "ApprovedByOfficeID";
    private static final String TABLE_COLUMN_NAME_MATERIAL_ON_LINE_AGG_NUMBER = "onlineAgreementNumber";
    private static final String TABLE_COLUMN_NAME_MATERIAL_STORE_OFFICE_ID = "StoreOfficeId";
    private static final String TABLE_COLUMN_NAME_MATERIAL_STORE_NAME = "StoreName";
    private static final String TABLE_COLUMN_NAME_MATERIAL_ITEM_CATEGORY_ID = "ItemCategoryId";
    private static final String TABLE_COLUMN_NAME_MATERIAL_ITEM_CATEGORY_NAME = "ItemCategoryName";
    private static final String TABLE_COLUMN_NAME_MATERIAL_ITEM_ID = "ItemId";
    private static final String TABLE_COLUMN_NAME_MATERIAL_ITEM_NAME = "ItemName";
    private static final String TABLE_COLUMN_NAME_MATERIAL_UNIT_ID = "UnitID";
    private static final String TABLE_COLUMN_NAME_MATERIAL_UNIT_NAME = "unitname";
    private static final String TABLE_COLUMN_NAME_MATERIAL_QUANTITY = "Quantity";
    private static final String TABLE_COLUMN_NAME_MATERIAL_RATE = "Rate";


    //ItemDetail
    public static final String TABLE_NAME_ITEM_DETAIL = "item_details";
    public static final String COLUMN_NAME_DESCRIPTION = "description";
    /**
     * Holds the same string as COLUMN_NAME_DESCRIPTION, so both constants name one column.
     */
    public static final String COLUMN_NAME_DESCTPION = "description";
    public static final String COLUMN_NAME_UNIT_ID = "unit_id";
    public static final String COLUMN_NAME_MEASUREMENT_UNIT = "measurement_unit";
    public static final String COLUMN_NAME_MEASUREMENT_FORMULA = "measurement_formula";
    public static final String COLUMN_NAME_MEASUREMENT_FORMULA_RESULT = "measurement_formula_result";
    public static final String COLUMN_NAME_MEASUREMENT_DESCRIPTION = "measurement_description";
    public static final String COLUMN_NAME_ITEM_NAME = "item_name";
    public static final String COLUMN_NAME_ITEM_SR_NO= "sr_no";
    public static final String COLUMN_NAME_ITEM_ID= "item_id";
    public static final String COLUMN_NAME_ITEM_CAT_ID= "item_category_id";
    public static final String COLUMN_NAME_ITEM_CAT_NAME= "item_category_name";
    public static final String COLUMN_NAME_APP_BY_OFF_ID= "office_id";
    public static final String COLUMN_NAME_STORE_OFF_ID= "store_id";
    public static final String COLUMN_NAME_RATE= "rate";
    public static final String COLUMN_NAME_QUANTITY= "quantity";
    public static final String COLUMN_NAME_MATERIAL_UNIT= "material_unit";
    public static final String COLUMN_NAME_STORE_NAME= "store_name";

    // Table Items

    public static final String TABLE_NAME_ITEM = "items";



    /**
     * measurement_detail is dropped in onUpgrade and again at the start of onCreate, so an upgrade
     * issues its DROP twice. The second DROP does nothing because of IF EXISTS.
     */
    public static final String TABLE_NAME_MB = "measurement_detail";

    public static final String TABLE_NAME_MATERIAL = "material_detail";
    /**
     * sno, sno2 and sno3 appear as columns in both measurement_detail and material_detail.
     */
    public static final String COLUMN_NAME_SNO= "sno";
    public static final String COLUMN_NAME_SNO1= "sno1";
    public static final String COLUMN_NAME_ON_LINE_AGG= "on_line_aggrement";
    public static final String COLUMN_NAME_SNO2= "sno2";
    public static final String COLUMN_NAME_SNO3= "sno3";
    public static final String COLUMN_NAME_MB_NO= "mb_no";
    public static final String COLUMN_NAME_ENTRY_DATE= "entry_date";
    public static final String COLUMN_NAME_ENTRY_NO= "entry_no";
    public static final String COLUMN_NAME_SUB_NO= "sub_no";
    public static final String COLUMN_NAME_VERIFIED_BY= "verified_by";
    public static final String COLUMN_NAME_REBAIT_PERCENTAGE= "rebait_percentage";
    public static final String COLUMN_NAME_UPDATE_BY= "update_by";
    public static final String COLUMN_NAME_UDATATION_DATE= "update_date";
    public static final String COLUMN_NAME_VERIFIED= "verified";
    public static final String COLUMN_NAME_VERIFIED_DATE= "verified_date";
    public static final String COLUMN_NAME_PASSWORD= "password";
    public static final String COLUMN_NAME_USERNAME= "username";
    public static final String COLUMN_NAME_MATERIAL_BIN= "material_bin";
    public static final String COLUMN_NAME_IPHCODE= "code";

    /***
     *
     * Deleting/Creating Database
     *
     */

    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Each tag is logged in front of the matching CREATE statement, so that logcat shows which
     * table the SQL belongs to.
     */
    public static final String TAG_DELETE_CREATE_USER = "delete user table and create database";

    /**
     * No CREATE statement in this class builds items, item_details or user. After onUpgrade these
     * three names are therefore absent from the database.
     */
    private static final String SQL_DELETE_ITEM = "DROP TABLE IF EXISTS " + TABLE_NAME_ITEM;
    public static final String TAG_DELETE_CREATE_ITEM = "delete item table and create database";

    private static final String SQL_DELETE_ITEM_DETAIL = "DROP TABLE IF EXISTS " + TABLE_NAME_ITEM_DETAIL;
    public static final String TAG_DELETE_CREATE_ITEM_DETAIL = "delete item detail table and create database";

    private static final String SQL_DELETE_MB = "DROP TABLE IF EXISTS " + TABLE_NAME_MB;
    public static final String TAG_DELETE_CREATE_MB = "delete measurement detail table and create database";

    /**
     * Public, unlike the other DROP strings, so code outside this class can also reference it;
     * here it runs in both onCreate and onUpgrade.
     */
    public static final String SQL_DELETE_MATERIAL = "DROP TABLE IF EXISTS " + TABLE_NAME_MATERIAL;
    public static final String TAG_DELETE_CREATE_MATERIAL = "delete material detail table and create database";

    /**
     * Each DROP string in this group is paired with a tag, and onCreate runs them as log, drop,
     * create for the tables users, works, measurements and materials.
     */
    private static final String SQL_DELETE_TABLE_USER="DROP TABLE IF EXISTS  "+TABLE_NAME_USER;
    public static final  String TAG_DELETE_CREATE_TABLE_USER="Delete/Create Table USER :: "+TABLE_NAME_USER;

    private static final String SQL_DELETE_TABLE_MEASUREMENT="DROP TABLE IF EXISTS  "+TABLE_NAME_MEASUREMENT;
    public static final  String TAG_DELETE_CREATE_TABLE_MEASUREMENT="Delete/Create Table Measurement :: "+TABLE_NAME_MEASUREMENT;

    private static final String SQL_DELETE_TABLE_WORK="DROP TABLE IF EXISTS  "+TABLE_NAME_WORKS;
    public static final  String TAG_DELETE_CREATE_TABLE_WORK="Delete/Create Table Work :: "+TABLE_NAME_WORKS;

    private static final String SQL_DELETE_TABLE_MATERIAL_CONSUPTION="DROP TABLE IF EXISTS  "+TABLE_NAME_MATERIAL_CONSUPTION;
    public static final  String TAG_DELETE_CREATE_TABLE_MATERIAL_CONSUPTION="Delete/Create Table Material :: "+TABLE_NAME_MATERIAL_CONSUPTION;

    /**
     * The leading space lets it be appended straight after a column name, e.g. Quantity +
     * TEXT_TYPE gives Quantity TEXT.
     */
    private static final String TEXT_TYPE = " TEXT";
    /**
     * The leading space separates the type from id. SQLite's AUTOINCREMENT stops ids of deleted
     * rows from being reused and keeps its counter in the sqlite_sequence table.
     */
    private static final String PRIMARY_KEY_AUTO_INCREMENT = " INTEGER primary key autoincrement ";
    /**
     * Placed after every column definition except the last, which instead ends with " )" to close
     * the list.
     */
    private static final String COMMA_SEP = ",";

    /**
     * The log tag used by every Log.d call in onCreate, so filtering logcat on it shows all schema
     * statements.
     */
    private static final String TABLE_OPERATION = "Table Operation";


    /**
     * Builds the measurements table: id plus 16 TEXT columns. Quantity and Rate are TEXT, so ORDER
     * BY on them sorts as strings ('10' before '9') unless the query casts them.
     */
    public  static final String SQL_CREATE_TABLE_MEASUREMENT= "CREATE TABLE " + TABLE_NAME_MEASUREMENT + " (" +
            COLUMN_ID + PRIMARY_KEY_AUTO_INCREMENT + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_APPROVE_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_ON_LINE_AGG_NUMBER + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_SR_NO1 + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_SR_NO2 + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_SR_NO3 + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_QUANTITY + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_RATE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_UNIT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_REDATE_PERCENTTAGE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_UPDATION_DATE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_UPDATED_BY + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_VERIFIED + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_VERIFICATION_DATE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_VERIFIED_BY + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_UNIT_NAME + TEXT_TYPE + " )";


    /**
     * Builds the materials table: id plus 12 TEXT columns. The string starts "CREATE TABLE
     * materials (id INTEGER primary key autoincrement ,ApprovedByOfficeID
     * TEXT,onlineAgreementNumber TEXT," and ends "Quantity TEXT,Rate TEXT )".
     */
    public  static final String SQL_CREATE_TABLE_MATERIAL_CONSUPTION= "CREATE TABLE " + TABLE_NAME_MATERIAL_CONSUPTION + " (" +
            COLUMN_ID + PRIMARY_KEY_AUTO_INCREMENT + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_APPROVE_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_ON_LINE_AGG_NUMBER + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_STORE_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_STORE_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_CATEGORY_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_UNIT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_UNIT_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_QUANTITY + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_RATE + TEXT_TYPE + " )";


    /**
     * Builds the works table: id plus 15 TEXT columns. Date_Of_Download is TEXT, so any date
     * ordering done in SQL follows the string order of whatever date format is written into it.
     */
    public  static final String SQL_CREATE_TABLE_WORK= "CREATE TABLE " + TABLE_NAME_WORKS + " (" +
            COLUMN_ID + PRIMARY_KEY_AUTO_INCREMENT + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_DEPT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_DEPT_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_EXE_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_ON_LINE_AGG_NUMBER + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_NATURE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_AWARDED_TO_CONTRACTOR_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_AGGREMENT_TYPE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_SUB_HEAD_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_CONTRACTOR_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_WORK_TO_BE_EXEC_BY + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_WORK_DATE_OF_DOWNLOAD + TEXT_TYPE +  " )";


    /**
     * Builds the users table: id plus 19 TEXT columns, including Pwd and pwdtemp, which hold
     * whatever string callers insert.
     */
    public  static final String SQL_CREATE_TABLE_USER= "CREATE TABLE " + TABLE_NAME_USER + " (" +
            COLUMN_ID + PRIMARY_KEY_AUTO_INCREMENT + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_DEPT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OFFICE_POST_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_DESIG_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OFFICE_LEVEL + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OFFICE_NAME + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OFFICE_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_ROLE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_PASSWORD + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_STATUS + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_DATE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_TRANS_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_DEPT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_TEMP_PWD + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_POST_DEPT_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_DEPT_ASSIGN + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_LEVEL_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_APP_ID + TEXT_TYPE + " )";

    /**
     * The id clause here is a literal without a trailing space, giving "CREATE TABLE
     * measurement_detail (id INTEGER primary key autoincrement,onlineAgreementNumber
     * TEXT,agreement_office_id TEXT," and so on through "measurement_description TEXT )": 18 TEXT
     * columns in all.
     */
    public  static final String SQL_CREATE_TABLE_MB = "CREATE TABLE " + TABLE_NAME_MB + " (" +
            COLUMN_ID + " INTEGER primary key autoincrement" + COMMA_SEP +
            TABLE_COLUMN_NAME_MEASUREMENT_ON_LINE_AGG_NUMBER + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_AggrementOfficeId + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OfficeId + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO2 + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO3 + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_ISUPLOAD + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_UNIT_ID + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MB_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ENTRY_DATE + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ENTRY_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SUB_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ITEM_SR_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MEASUREMENT_FORMULA + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MEASUREMENT_FORMULA_RESULT + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MEASUREMENT_UNIT + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MEASUREMENT_DESCRIPTION + TEXT_TYPE +  " )";

    /**
     * Builds material_detail with id and 17 TEXT columns. Its quantity column is lower case, while
     * materials uses Quantity; SQLite matches column names without regard to case.
     */
    public  static final String SQL_CREATE_TABLE_MATERIAL = "CREATE TABLE " + TABLE_NAME_MATERIAL + " (" +
            COLUMN_ID + " INTEGER primary key autoincrement" + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ON_LINE_AGG_NUMBER + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_AggrementOfficeId + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_OfficeId + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO2 + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_SNO3 + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_CATEGORY_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_MATERIAL_ITEM_ID + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_EMP_CODE + TEXT_TYPE + COMMA_SEP +
            TABLE_COLUMN_NAME_ISUPLOAD + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MB_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ENTRY_DATE + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ENTRY_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MATERIAL_BIN + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_ITEM_SR_NO + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_MATERIAL_UNIT + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_QUANTITY + TEXT_TYPE +  " )";

    /**
     * SQLiteOpenHelper runs this inside a transaction when the file is first created, and
     * onUpgrade calls it too. If any execSQL throws, the whole set rolls back and the stored
     * version is left unchanged.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

        // Logged at debug level before the statements run, so logcat shows the full CREATE text
        // even if execution then fails.
        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_MB + SQL_CREATE_TABLE_MB);
        // The DROP before each CREATE lets this method run when the table already exists, as when
        // onUpgrade calls it. Without it, CREATE TABLE would fail with "table already exists" for
        // users, works, measurements and materials, which onUpgrade does not drop itself.
        database.execSQL(SQL_DELETE_MB);
        database.execSQL(SQL_CREATE_TABLE_MB);

        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_MATERIAL + SQL_CREATE_TABLE_MATERIAL);
        database.execSQL(SQL_DELETE_MATERIAL);
        database.execSQL(SQL_CREATE_TABLE_MATERIAL);

        // The remaining four tables follow the same log, drop, create pattern, but their log lines
        // add "::" between the tag and the SQL.
        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_TABLE_USER + "::" + SQL_CREATE_TABLE_USER);
        database.execSQL(SQL_DELETE_TABLE_USER);
        database.execSQL(SQL_CREATE_TABLE_USER);

        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_TABLE_WORK + "::" + SQL_CREATE_TABLE_WORK);
        database.execSQL(SQL_DELETE_TABLE_WORK);
        database.execSQL(SQL_CREATE_TABLE_WORK);

        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_TABLE_MEASUREMENT + "::" + SQL_CREATE_TABLE_MEASUREMENT);
        database.execSQL(SQL_DELETE_TABLE_MEASUREMENT);
        database.execSQL(SQL_CREATE_TABLE_MEASUREMENT);

        Log.d(TABLE_OPERATION, TAG_DELETE_CREATE_TABLE_MATERIAL_CONSUPTION + "::" + SQL_CREATE_TABLE_MATERIAL_CONSUPTION);
        database.execSQL(SQL_DELETE_TABLE_MATERIAL_CONSUPTION);
        // After this line all six tables exist and are empty. No rows are inserted here, so other
        // code must fill them.
        database.execSQL(SQL_CREATE_TABLE_MATERIAL_CONSUPTION);

    }

    /**
     * Ignores oldVersion and newVersion, so every version change takes the same path: drop, then
     * rebuild through onCreate, losing all rows. For example, going from 2 to 3 empties
     * measurement_detail just as going from 1 to 3 would.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // The first three drops remove user, items and item_details, which onCreate does not
        // recreate.
        database.execSQL(SQL_DELETE_ENTRIES);
        database.execSQL(SQL_DELETE_ITEM);
        database.execSQL(SQL_DELETE_ITEM_DETAIL);
        // Both tables are dropped again inside onCreate; because of IF EXISTS, that second drop
        // does nothing.
        database.execSQL(SQL_DELETE_MB);
        database.execSQL(SQL_DELETE_MATERIAL);

        // onCreate itself drops the other four tables, so after this call the six tables from
        // onCreate exist again, all empty.
        onCreate(database);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws an exception, so without this override,
     * opening the file with a lower DATABASE_VERSION would fail.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Forwards both version numbers unchanged. onUpgrade ignores them, so a downgrade wipes
        // and rebuilds the tables exactly as an upgrade does.
        onUpgrade(db,oldVersion,newVersion);
    }
}
