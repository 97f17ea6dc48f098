/*
 * Keeps the complaint app's reference data in one encrypted SQLCipher database of sixteen tables,
 * all with TEXT columns: territories, dealers, products, shades, packs, SKUs, defect catalogs,
 * questions, answers and status texts. onCreate builds the tables, onUpgrade drops and rebuilds
 * them, and onOpen binds one InsertHelper per table so rows can be loaded from outside. The count_
 * methods report how many rows each table holds, and deleteDatabase empties them all. The getters
 * open the database with the shared passphrase, read rows into lists or maps and close it again.
 * Most list getters refill static lists that every instance shares.
 */
package com.renvivan.complaints.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.renvivan.complaints.classes.activities.Cdir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Because it extends SQLCipher's SQLiteOpenHelper, every read or write here must go through
 * getReadableDatabase or getWritableDatabase with the passphrase; the helper creates or upgrades
 * the schema on the first such call.
 */
public class SimpleHelper extends SQLiteOpenHelper {
    /**
     * Only Get_SKU_Code uses this tag, when it logs the SKU values it reads.
     */
    String TAG = "SimpleHelper";
    HashMap<String, String> answer = new HashMap<>();


    // database version
    private static final int DATABASE_VERSION = 4;

    /**
     * Every database access in this class passes this passphrase. A file created with one
     * passphrase opens only with the same passphrase.
     */
    private static final String KEY = "1234";
    // database name
    static final String DATABASE_NAME = "dealerlocation";

    private static final String TABLE_TERRITORY = "territory";

    private static final String TABLE_DEALER_MASTER = "dealermaster";

    // Territory Table Columns name
    private static final String KEY_TERRITORY = "tercode";
    private static final String KEY_AM_LOC = "amloc";
    private static final String KEY_RM_LOC = "rmloc";
    private static final String KEY_DM_LOC = "dmloc";

    private static final String TABLE_SCH_PROD_DESC = "schproddesc";
    private static final String KEY_PRODUCT_ID = "prodid";
    private static final String KEY_PRODUCT_NAME = "prodname";


    /**
     * The shade description column has the same text as its table name, so "shadedesc" means the
     * table in a FROM clause and the column in a select list; getShad(String) relies on the table
     * meaning.
     */
    private static final String TABLE_SHADE_DESC = "shadedesc";
    private static final String KEY_SHADE_ID = "shadeid";
    private static final String KEY_SHADE_DESC = "shadedesc";

    private static final String TABLE_SCH_PACK_DESC = "schpackdesc";
    private static final String KEY_PACK_ID = "packid";
    private static final String KEY_PACK_DESC = "packdesc";

    private static final String TABLE_REGION_TER = "regionterr";
    private static final String KEY_REG_TER = "regtercode";

   /**
    * The catalog tables below repeat similar column names, each with its own suffix (res, sub,
    * quest, comp and so on). A query must use the constant of the table it reads, or the column
    * lookup fails.
    */
   private static final String TABLE_PC_COMP_CAT = "pcompcat";
    private static final String KEY_MANDT = "mandt";
    private static final String KEY_KATALOGART = "katalogart";
    private static final String KEY_CODEGRUPPE = "codegroup";
    private static final String KEY_CODE = "code";
    private static final String KEY_SPRACHE = "sprache";
    private static final String KEY_KURZTEXT = "kurztext";
    private static final String KEY_LTEXTV = "ltxtv";
    private static final String KEY_INAKTIV = "inaktiv";

    private static final String TABLE_PC_RES_CAT = "pcrescat";
    private static final String KEY_MANDT_RES = "mandtres";
    private static final String KEY_KATALOGART_RES = "katalogartres";
    private static final String KEY_CODEGRUPPE_RES = "codegroupres";
    private static final String KEY_CODE_RES = "coderes";
    private static final String KEY_SPRACHE_RES = "spracheres";
    private static final String KEY_KURZTEXT_RES = "kurztextres";
    private static final String KEY_LTEXTV_RES = "ltxtvres";
    private static final String KEY_INAKTIV_RES = "inaktivres";
    /**
     * Only the resolution category table has this column. getDefect returns it under the map key
     * "dcode".
     */
    private static final String KEY_ZCODEGRUPPE = "zcodegroup";

    private static final String TABLE_PC_RES_SUB_CAT = "pcressubcat";

    private static final String KEY_MANDT_SUB = "mandtsub";
    private static final String KEY_KATALOGART_SUB = "katalogartsub";
    private static final String KEY_CODEGRUPPE_SUB = "codegroupsub";
    private static final String KEY_CODE_SUB = "codesub";
    private static final String KEY_SPRACHE_SUB = "sprachesub";
    private static final String KEY_KURZTEXT_SUB = "kurztextsub";
    private static final String KEY_LTEXTV_SUB = "ltxtvsub";
    private static final String KEY_INAKTIV_SUB = "inaktivsub";

    private static final String TABLE_PC_QUESTION = "pcquestion";
    private static final String KEY_MANDT_QUEST = "mandtquest";
    private static final String KEY_QUEST_KEY = "questkey";
    private static final String KEY_DESCRIPTION = "questdesc";
    private static final String KEY_QUEST_ID = "questid";
    private static final String KEY_MAIN_ANSWER = "mainans";
    private static final String KEY_QUEST_TYPE = "questtype";

    private static final String TABLE_PC_ANSWER = "pcanswer";
    private static final String KEY_MANDT_QUEST_ANS = "mandtquestans";
    private static final String KEY_QUEST_KEY_ANS = "questkeyans";
    private static final String KEY_ANSWR_KEY_ANS = "anskey";
    private static final String KEY_DESCRIPTION_ANS = "questdescans";
    private static final String KEY_MAIN_ANSWER_ANS = "mainanskey";
    private static final String KEY_ANSWER_ID = "ansid";

    private static final String TABLE_PC_DQuestion = "pcdquestion";
    private static final String KEY_MANDT_DQUEST = "manddquest";
    private static final String KEY_DEF_CODE = "defcode";
    private static final String KEY_DQUEST_KEY = "dquestkey";
    private static final String KEY_DANSKEY = "danskey";
    private static final String KEY_DDEF_DESC = "ddefdesc";
    private static final String KEY_DDESC = "ddesc";
    private static final String KEY_DACT_DESC = "dactdesc";
    private static final String KEY_DQUESTTYPE = "dquesttype";

    private static final String TABLE_PC_Danswer = "pcdanswer";
    private static final String KEY_MANDT_DANS = "mandans";
    private static final String KEY_DEF_CODE_ANS = "defcodeans";
    private static final String KEY_QUES_KEY_ANS = "quskeyans";
    private static final String KEY_ANSKEY_ANS = "anskeyans";
    private static final String KEY_ANS_DESC = "ansdesc";

    private static final String TABLE_PC_CN_Status = "pccnstatus";
    private static final String KEY_ESTAT = "estat";
    private static final String KEY_TXT30 = "txtkeyt";
    private static final String KEY_MANDT_STATUS = "mandstatus";
    private static final String KEY_STSMA = "stsma";
    private static final String KEY_SPRAS = "spras";
    private static final String KEY_TXT04 = "txtkeyf";
    private static final String KEY_LTEXT = "ltext";
    private static final String KEY_ACCSS = "access";


    private static final String TABLE_PC_Comp_Status = "pccompstatus";
    private static final String KEY_ESTAT_COMP = "estatcomp";
    private static final String KEY_TXT30_COMP = "txtkeytcomp";
    private static final String KEY_MANDT_COMP = "mandstatuscomp";
    private static final String KEY_STSMA_COMP = "stsmacomp";
    private static final String KEY_SPRAS_COMP = "sprascomp";
    private static final String KEY_TXT04_COMP = "txtkeyfcomp";
    private static final String KEY_LTEXT_COMP = "ltextcomp";

    //dealer master table
    private static final String KEY_DEALER_CODE = "dcode";

    private static final String KEY_DEALER_NAME = "dname";
    private static final String KEY_TERR = "tcode";
    private static final String KEY_DEPOT = "depot";
    //end of dealer master


    // SKU Master Table
    private static final String TABLE_SKU_MASTER = "skumaster";

    private static final String KEY_SKU = "sku";
    private static final String KEY_SKU_DESC = "skudesc";
    private static final String KEY_SKU_PRODID = "skuprdid";
    private static final String KEY_SKU_SHADE_ID = "skushadeid";
    private static final String KEY_SKU_PACK_ID = "skupackid";
    private static final String KEY_SKU_PRODUCT_CATEGORY = "skuprdcateg";
    private static final String KEY_SKU_PRODUCT_SUBCATEGORY = "skuprdsubcat";
    private static final String KEY_SKU_TIN_TYPE = "skutintype";
    private static final String KEY_SKU_PACK_TYPE = "skupacktype";
    // end of sku master table


    // create territory table
    private static final String CREATE_TERRITORY_TABLE = "CREATE TABLE " + TABLE_TERRITORY + "("
            + KEY_TERRITORY + " TEXT," + KEY_AM_LOC + " TEXT,"
            + KEY_RM_LOC + " TEXT," + KEY_DM_LOC + " TEXT" + ");";

    //create dealer table
    private static final String CREATE_DEALERMASTER_TABLE = "CREATE TABLE " + TABLE_DEALER_MASTER + "("
            + KEY_DEALER_CODE + " TEXT," + KEY_DEALER_NAME + " TEXT,"
            + KEY_TERR + " TEXT," + KEY_DEPOT + " TEXT" + ");";

    //create product description
    private static final String CREATE_PROD_DESC = "CREATE TABLE " + TABLE_SCH_PROD_DESC + "("
            + KEY_PRODUCT_ID + " TEXT," + KEY_PRODUCT_NAME + " TEXT" + ");";

    //create shade description
    private static final String CREATE_SHADE_DESC = "CREATE TABLE " + TABLE_SHADE_DESC + "("
            + KEY_SHADE_ID + " TEXT," + KEY_SHADE_DESC + " TEXT" + ");";

    //create region territory
    private static final String CREATE_REGION_TER = "CREATE TABLE " + TABLE_REGION_TER + "("
            + KEY_REG_TER + " TEXT" + ");";

    //create pack description
    private static final String CREATE_PACK_DESC = "CREATE TABLE " + TABLE_SCH_PACK_DESC + "("
            + KEY_PACK_ID + " TEXT," + KEY_PACK_DESC + " TEXT" + ");";

    //create sku master
    private static final String CREATE_SKU_MASTER = "CREATE TABLE " + TABLE_SKU_MASTER + "("
            + KEY_SKU + " TEXT," + KEY_SKU_DESC + " TEXT," + KEY_SKU_PRODID + " TEXT," + KEY_SKU_SHADE_ID + " TEXT," + KEY_SKU_PACK_ID + " TEXT," + KEY_SKU_PRODUCT_CATEGORY + " TEXT," + KEY_SKU_PRODUCT_SUBCATEGORY + " TEXT," + KEY_SKU_TIN_TYPE + " TEXT," + KEY_SKU_PACK_TYPE + " TEXT" + ");";

    // create pc complain category
    private static final String CREATE_PC_COMP_CAT = "CREATE TABLE " + TABLE_PC_COMP_CAT + "("
            + KEY_MANDT + " TEXT," + KEY_KATALOGART + " TEXT,"
            + KEY_CODEGRUPPE + " TEXT," + KEY_CODE + " TEXT,"
            + KEY_SPRACHE + " TEXT," + KEY_KURZTEXT + " TEXT,"
            + KEY_LTEXTV + " TEXT," + KEY_INAKTIV + " TEXT" + ");";

    // create pc res category
    private static final String CREATE_PC_RES_CAT = "CREATE TABLE " + TABLE_PC_RES_CAT + "("
            + KEY_MANDT_RES + " TEXT," + KEY_KATALOGART_RES + " TEXT,"
            + KEY_CODEGRUPPE_RES + " TEXT," + KEY_CODE_RES + " TEXT," + KEY_SPRACHE_RES + " TEXT,"
            + KEY_KURZTEXT_RES + " TEXT," + KEY_LTEXTV_RES + " TEXT,"
            + KEY_INAKTIV_RES + " TEXT," + KEY_ZCODEGRUPPE + " TEXT" + ");";

    // create pc res subcategory
    private static final String CREATE_RES_SUB_CAT = "CREATE TABLE " + TABLE_PC_RES_SUB_CAT + "("
            + KEY_MANDT_SUB + " TEXT," + KEY_KATALOGART_SUB + " TEXT,"
            + KEY_CODEGRUPPE_SUB + " TEXT," + KEY_CODE_SUB + " TEXT," + KEY_SPRACHE_SUB + " TEXT,"
            + KEY_KURZTEXT_SUB + " TEXT," + KEY_LTEXTV_SUB + " TEXT," + KEY_INAKTIV_SUB + " TEXT" + ");";

    //create pc question
    private static final String CREATE_PC_QUESTION = "CREATE TABLE " + TABLE_PC_QUESTION + "("
            + KEY_MANDT_QUEST + " TEXT,"
            + KEY_QUEST_KEY + " TEXT," + KEY_DESCRIPTION + " TEXT,"
            + KEY_QUEST_ID + " TEXT," + KEY_MAIN_ANSWER + " TEXT," + KEY_QUEST_TYPE + " TEXT" + ");";

    //create pc answer
    private static final String CREATE_PC_ANSWER = "CREATE TABLE " + TABLE_PC_ANSWER + "("
            + KEY_MANDT_QUEST_ANS + " TEXT," + KEY_QUEST_KEY_ANS + " TEXT,"
            + KEY_ANSWR_KEY_ANS + " TEXT," + KEY_DESCRIPTION_ANS + " TEXT,"
            + KEY_MAIN_ANSWER_ANS + " TEXT," + KEY_ANSWER_ID + " TEXT" + ");";

    //create pc Dquestion
    private static final String CREATE_D_QUEST = "CREATE TABLE " + TABLE_PC_DQuestion + "("
            + KEY_MANDT_DQUEST + " TEXT," + KEY_DEF_CODE + " TEXT,"
            + KEY_DQUEST_KEY + " TEXT," + KEY_DANSKEY + " TEXT," + KEY_DDEF_DESC + " TEXT,"
            + KEY_DDESC + " TEXT," + KEY_DACT_DESC + " TEXT," + KEY_DQUESTTYPE + " TEXT" + ");";

    //create pc Danswer
    private static final String CREATE_D_ANSWER = "CREATE TABLE " + TABLE_PC_Danswer + "("
            + KEY_MANDT_DANS + " TEXT," + KEY_DEF_CODE_ANS + " TEXT,"
            + KEY_QUES_KEY_ANS + " TEXT," + KEY_ANSKEY_ANS + " TEXT," + KEY_ANS_DESC + " TEXT" + ");";

    //create pc CN_Status
    private static final String CREATE_CN_STATUS = "CREATE TABLE " + TABLE_PC_CN_Status + "("
            + KEY_ESTAT + " TEXT," + KEY_TXT30 + " TEXT,"
            + KEY_MANDT_STATUS + " TEXT," + KEY_STSMA + " TEXT,"
            + KEY_SPRAS + " TEXT," + KEY_TXT04 + " TEXT,"
            + KEY_LTEXT + " TEXT," + KEY_ACCSS + " TEXT" + ");";

    //create Comp Status
    private static final String CREATE_COMP_STATUS = "CREATE TABLE " + TABLE_PC_Comp_Status + "("
            + KEY_ESTAT_COMP + " TEXT," + KEY_TXT30_COMP + " TEXT,"
            + KEY_MANDT_COMP + " TEXT," + KEY_STSMA_COMP + " TEXT," + KEY_SPRAS_COMP + " TEXT,"
            + KEY_TXT04_COMP + " TEXT," + KEY_LTEXT_COMP + " TEXT" + ");";


    /**
     * These helpers stay null until onOpen runs, which happens on the first database open. Their
     * numbers do not follow table order; onOpen shows which table each one is bound to.
     */
    public DatabaseUtils.InsertHelper mInsert;
    public DatabaseUtils.InsertHelper mInsert1;
    public DatabaseUtils.InsertHelper mInsert2;
    public DatabaseUtils.InsertHelper mInsert4;
    public DatabaseUtils.InsertHelper mInsert6;
    public DatabaseUtils.InsertHelper mInsert5;
    public DatabaseUtils.InsertHelper mInsert3;
    public DatabaseUtils.InsertHelper mInsert7;
    public DatabaseUtils.InsertHelper mInsert8;
    public DatabaseUtils.InsertHelper mInsert9;
    public DatabaseUtils.InsertHelper mInsert10;
    public DatabaseUtils.InsertHelper mInsert11;
    public DatabaseUtils.InsertHelper mInsert12;
    public DatabaseUtils.InsertHelper mInsert13;
    public DatabaseUtils.InsertHelper mInsert14;
    public DatabaseUtils.InsertHelper mInsert15;


    /**
     * Passes a null cursor factory and this class's version. No file is opened or created until
     * the first get*Database call.
     */
    public SimpleHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs each time the helper opens the database, after any onCreate or onUpgrade, so every
     * table named here exists when its InsertHelper is built. The query methods close the database
     * after use, so a later access opens it again and rebuilds these helpers on the new
     * connection.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        mInsert = new DatabaseUtils.InsertHelper(db, TABLE_TERRITORY);
        mInsert1 = new DatabaseUtils.InsertHelper(db, TABLE_DEALER_MASTER);
        mInsert2 = new DatabaseUtils.InsertHelper(db, TABLE_PC_COMP_CAT);
        mInsert3 = new DatabaseUtils.InsertHelper(db, TABLE_PC_RES_CAT);
        mInsert4 = new DatabaseUtils.InsertHelper(db, TABLE_PC_RES_SUB_CAT);
        mInsert5 = new DatabaseUtils.InsertHelper(db, TABLE_PC_QUESTION);
        mInsert6 = new DatabaseUtils.InsertHelper(db, TABLE_PC_ANSWER);
        mInsert7 = new DatabaseUtils.InsertHelper(db, TABLE_PC_DQuestion);
        mInsert8 = new DatabaseUtils.InsertHelper(db, TABLE_PC_Danswer);
        mInsert9 = new DatabaseUtils.InsertHelper(db, TABLE_PC_CN_Status);
        mInsert10 = new DatabaseUtils.InsertHelper(db, TABLE_PC_Comp_Status);
        mInsert11 = new DatabaseUtils.InsertHelper(db, TABLE_SCH_PACK_DESC);
        mInsert12 = new DatabaseUtils.InsertHelper(db, TABLE_SCH_PACK_DESC);

        mInsert13 = new DatabaseUtils.InsertHelper(db, TABLE_SHADE_DESC);
        mInsert14 = new DatabaseUtils.InsertHelper(db, TABLE_SKU_MASTER);
        mInsert15 = new DatabaseUtils.InsertHelper(db, TABLE_REGION_TER);
    }

    /**
     * Runs only when the file has no schema yet. It creates all sixteen tables empty, and rows
     * must be inserted afterwards, for example through the InsertHelper fields.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TERRITORY_TABLE);
        db.execSQL(CREATE_DEALERMASTER_TABLE);
        db.execSQL(CREATE_PC_COMP_CAT);
        db.execSQL(CREATE_PC_RES_CAT);
        db.execSQL(CREATE_RES_SUB_CAT);
        db.execSQL(CREATE_PC_QUESTION);
        db.execSQL(CREATE_PC_ANSWER);
        db.execSQL(CREATE_D_QUEST);
        db.execSQL(CREATE_D_ANSWER);
        db.execSQL(CREATE_CN_STATUS);
        db.execSQL(CREATE_COMP_STATUS);
        db.execSQL(CREATE_PACK_DESC);
        db.execSQL(CREATE_PROD_DESC);
        db.execSQL(CREATE_SHADE_DESC);
        db.execSQL(CREATE_SKU_MASTER);
        db.execSQL(CREATE_REGION_TER);
    }

    /**
     * Ignores oldVersion and newVersion. Any upgrade drops every table and recreates it, so after
     * moving from version 3 to 4 each count_ method returns 0 until the data is loaded again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TERRITORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEALER_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_COMP_CAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_RES_CAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_RES_SUB_CAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_ANSWER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_DQuestion);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_Danswer);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_CN_Status);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PC_Comp_Status);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCH_PACK_DESC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCH_PROD_DESC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHADE_DESC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKU_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGION_TER);

        // Clears the Cdir instance in the same step that empties the tables.
        Cdir.getInstance().clear();


        // Create tables again
        onCreate(db);
    }

    /**
     * queryNumEntries runs a row count on the table. The count_ methods below follow the same
     * pattern, one per table, and leave the database open. A result of 0 means the table is empty,
     * for example after an upgrade or deleteDatabase.
     */
    public long count() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_TERRITORY);
    }

    public long count_dealermaster() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_DEALER_MASTER);
    }

    public long count_pc_compcat() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_COMP_CAT);
    }

    public long count_pc_rescat() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_RES_CAT);

    }

    public long count_pc_res_subcat() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_RES_SUB_CAT);

    }

    public long count_pc_question() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_QUESTION);

    }

    public long count_pc_answer() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_ANSWER);

    }

    public long count_pc_d_question() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_DQuestion);

    }

    public long count_pc_d_answer() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_Danswer);

    }

    public long count_pc_cn_status() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_CN_Status);

    }

    public long count_pc_com_status() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_PC_Comp_Status);

    }

    public long count_pack_des() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_SCH_PACK_DESC);

    }

    public long count_prod_des() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_SCH_PROD_DESC);

    }

    public long count_shade_des() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_SHADE_DESC);

    }

    public long count_sku_master() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_SKU_MASTER);

    }

    public long count_reg_terr() {

        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(KEY), TABLE_REGION_TER);

    }


    /**
     * Removes every row from all sixteen tables but keeps the tables and the file, so no schema
     * rebuild is needed before inserting again. The where clause "1" is true for every row, and
     * the deletes and the close run only when the database is open.
     */
    public void deleteDatabase() {
        SQLiteDatabase db = this.getWritableDatabase(KEY);
        if (db.isOpen()) {
            db.delete(TABLE_TERRITORY, "1", new String[]{});
            db.delete(TABLE_DEALER_MASTER, "1", new String[]{});
            db.delete(TABLE_PC_COMP_CAT, "1", new String[]{});
            db.delete(TABLE_PC_RES_CAT, "1", new String[]{});
            db.delete(TABLE_PC_RES_SUB_CAT, "1", new String[]{});
            db.delete(TABLE_PC_QUESTION, "1", new String[]{});
            db.delete(TABLE_PC_ANSWER, "1", new String[]{});
            db.delete(TABLE_PC_DQuestion, "1", new String[]{});
            db.delete(TABLE_PC_Danswer, "1", new String[]{});
            db.delete(TABLE_PC_CN_Status, "1", new String[]{});
            db.delete(TABLE_PC_Comp_Status, "1", new String[]{});
            db.delete(TABLE_SCH_PACK_DESC, "1", new String[]{});
            db.delete(TABLE_SCH_PROD_DESC, "1", new String[]{});
            db.delete(TABLE_SHADE_DESC, "1", new String[]{});
            db.delete(TABLE_SKU_MASTER, "1", new String[]{});
            db.delete(TABLE_REGION_TER, "1", new String[]{});
            db.close();
        }
    }

    /**
     * Returns true when at least one dealer master row has a dealer code equal to objectName. For
     * example, with rows coded "A1" and "B2", "B2" gives true and "C3" gives false. It closes the
     * database before returning.
     */
    public boolean checkIfExists(String objectName) {
        boolean recordExists = false;
        SQLiteDatabase db = this.getWritableDatabase(KEY);

        String query = "SELECT dname FROM " + TABLE_DEALER_MASTER + " WHERE " + KEY_DEALER_CODE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(objectName)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                recordExists = true;

            }
        }
        cursor.close();
        db.close();
        return recordExists;
    }
    /**
     * Returns every territory code in the order the query yields them, with duplicates kept, and
     * an empty list when the table has no rows. Each call builds a new list, unlike the getters
     * that refill shared static lists.
     */
    public ArrayList<String> getTerritory()
    {       String query_str = "SELECT  "+ KEY_TERRITORY+ " FROM " + TABLE_TERRITORY;

        SQLiteDatabase db = this.getWritableDatabase(KEY);
        Cursor cursor = db.rawQuery(query_str, null);
        ArrayList<String> res_ter= new ArrayList<>();
        if (cursor.moveToFirst())  {
            do {
                String objectName = cursor.getString(
                        cursor.getColumnIndex(KEY_TERRITORY));
                res_ter.add(objectName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return res_ter;

    }
    /**
     * Works the same way as getTerritory, reading the single column of the region territory table
     * into a new list.
     */
    public ArrayList<String> getRegTerr()
    {       String query_str = "SELECT  "+ KEY_REG_TER+ " FROM " + TABLE_REGION_TER;

        SQLiteDatabase db = this.getWritableDatabase(KEY);
        Cursor cursor = db.rawQuery(query_str, null);
        ArrayList<String> res_ter= new ArrayList<>();
        if (cursor.moveToFirst())  {
            do {
                String objectName = cursor.getString(
                        cursor.getColumnIndex(KEY_REG_TER));
                res_ter.add(objectName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return res_ter;

    }

    /**
     * These lists are static and final, so every SimpleHelper instance shares them. Each getter
     * clears its list, refills it and returns the same object, so a list a caller still holds
     * changes on the next call of that getter. shade_condition is shared by both getShad
     * overloads, so a call to either one replaces what the other returned.
     */
    public static final ArrayList<HashMap<String, String>> defcatarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> defarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> dealerarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> prdarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> prdcodename = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> shadenameno = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> deffullarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> questarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> packarr = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> shade_condition = new ArrayList<>();
    public static final ArrayList<HashMap<String, String>> pack_condition = new ArrayList<>();
    /**
     * Reads each distinct pair of long text and language-column value from the complaint category
     * table, so rows that repeat both values yield one entry. Each entry carries the long text as
     * "prd" and the other value as "zprd".
     */
    public ArrayList<HashMap<String, String>> getProduct() {
        prdarr.clear();
        String query_str = "SELECT DISTINCT " + KEY_LTEXTV + " , " + KEY_SPRACHE + " FROM " + TABLE_PC_COMP_CAT;
        SQLiteDatabase db = this.getWritableDatabase(KEY);
        Cursor cursor = db.rawQuery(query_str, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> prdhas = new HashMap<>();
                String prd = cursor.getString(
                        cursor.getColumnIndex(KEY_LTEXTV));
                String prdz = cursor.getString(
                        cursor.getColumnIndex(KEY_SPRACHE));
                prdhas.put("prd", prd);
                prdhas.put("zprd", prdz);
                prdarr.add(prdhas);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return prdarr;
    }

    /**
     * Reads every resolution category row with no filter, mapping the long text to "dname" and the
     * zcodegroup value to "dcode". The result is the shared defarr list.
     */
    public ArrayList<HashMap<String, String>> getDefect() {
        defarr.clear();
        SQLiteDatabase db = this.getWritableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_RES_CAT, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> defect = new HashMap<>();
                String defectname = cursor.getString(
                        cursor.getColumnIndex(KEY_LTEXTV_RES));
                String defectcode = cursor.getString(
                        cursor.getColumnIndex(KEY_ZCODEGRUPPE));
                defect.put("dname", defectname);
                defect.put("dcode", defectcode);
                defarr.add(defect);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return defarr;
    }

    /**
     * Keeps only the resolution subcategory rows whose sub code equals code. It returns their
     * language-column value as "sparche" and their long text as "pcategore", and a code with no
     * match gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getdefectCategory(String code) {
        defcatarr.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);

        Cursor cursor = db.query(TABLE_PC_RES_SUB_CAT, new String[]{KEY_SPRACHE_SUB, KEY_LTEXTV_SUB}, KEY_CODE_SUB + "=?", new String[]{code}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> defectcate = new HashMap<>();
                String dcatsprach = cursor.getString(
                        cursor.getColumnIndex(KEY_SPRACHE_SUB));
                String dcatprd = cursor.getString(
                        cursor.getColumnIndex(KEY_LTEXTV_SUB));
                defectcate.put("sparche", dcatsprach);
                defectcate.put("pcategore", dcatprd);
                defcatarr.add(defectcate);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return defcatarr;
    }

    /**
     * Puts a placeholder dealer first, then one entry per dealer master row, so the list is never
     * empty and holds one more entry than the table. With three dealers stored, it returns four
     * maps, and index 0 is the placeholder.
     */
    public ArrayList<HashMap<String, String>> getDealer() {
        dealerarr.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);

        String query_str = "SELECT " + KEY_DEALER_CODE + "," + KEY_DEALER_NAME + " FROM " + TABLE_DEALER_MASTER;
        Cursor cursor = db.rawQuery(query_str, null);
        HashMap<String, String> dummyhash = new HashMap<>();
        dummyhash.put("dealcode", "000000");
        dummyhash.put("dealname", "Dummy Dealer");
        dealerarr.add(dummyhash);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> dealer = new HashMap<>();
                String dcode = cursor.getString(
                        cursor.getColumnIndex(KEY_DEALER_CODE));
                String dname = cursor.getString(
                        cursor.getColumnIndex(KEY_DEALER_NAME));
                dealer.put("dealcode", dcode);
                dealer.put("dealname", dname);
                dealerarr.add(dealer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dealerarr;
    }

    /**
     * Returns the language-column value of the first resolution category row whose long text
     * equals id, or an empty string when no row matches. Only the first match counts when several
     * rows share that text.
     */
    public String Get_Zcode(String id)

    {
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_RES_CAT, new String[]{KEY_SPRACHE_RES}, KEY_LTEXTV_RES + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        String zcode = "";
        if (cursor != null && cursor.moveToFirst())
            zcode = cursor.getString(
                cursor.getColumnIndex(KEY_SPRACHE_RES));
        cursor.close();
        db.close();
        return zcode;


    }

    /**
     * Works like Get_Zcode but on the resolution subcategory table. It matches the long text and
     * returns the first row's language-column value, or an empty string.
     */
    public String Get_Res_subcatcode(String id)
//sprachesub
    {
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_RES_SUB_CAT, new String[]{KEY_SPRACHE_SUB}, KEY_LTEXTV_SUB + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        String zcode = "";
        if (cursor != null && cursor.moveToFirst())
            zcode = cursor.getString(
                cursor.getColumnIndex(KEY_SPRACHE_SUB));
        cursor.close();
        db.close();
        return zcode;


    }

    /**
     * Copies the whole product description table into the shared prdcodename list, with keys
     * "prodid" and "prodname".
     */
    public ArrayList<HashMap<String, String>> getProductnoName() {

        prdcodename.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_SCH_PROD_DESC, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> prddesc = new HashMap<>();
                String prdid = cursor.getString(
                        cursor.getColumnIndex(KEY_PRODUCT_ID));
                String prdname = cursor.getString(
                        cursor.getColumnIndex(KEY_PRODUCT_NAME));
                prddesc.put("prodid", prdid);
                prddesc.put("prodname", prdname);
                prdcodename.add(prddesc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return prdcodename;
    }

    /**
     * Reads the same rows and keys as getShad() but fills the separate shadenameno list, so its
     * result does not change when getShad is called.
     */
    public ArrayList<HashMap<String, String>> getShadenoName() {
        shadenameno.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_SHADE_DESC, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> shaddesc = new HashMap<>();
                String shdid = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_ID));
                String shdname = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_DESC));
                shaddesc.put("shadeid", shdid);
                shaddesc.put("shadname", shdname);
                shadenameno.add(shaddesc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return shadenameno;
    }

    /**
     * Returns every resolution subcategory row, unfiltered. The long text is stored under "defect"
     * here, while getdefectCategory stores it under "pcategore", so callers must use the key that
     * matches the method.
     */
    public ArrayList<HashMap<String, String>> getdFullDefect() {

        deffullarr.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_RES_SUB_CAT, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> fulldefect = new HashMap<>();
                String dcatsprach = cursor.getString(
                        cursor.getColumnIndex(KEY_SPRACHE_SUB));
                String dcatprd = cursor.getString(
                        cursor.getColumnIndex(KEY_LTEXTV_SUB));
                fulldefect.put("sparche", dcatsprach);
                fulldefect.put("defect", dcatprd);
                deffullarr.add(fulldefect);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return deffullarr;
    }

    /**
     * Lists the question key and action description of every defect question row whose defect code
     * equals defcode, in query order. An unknown code gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getQueskey(String defcode) {
        questarr.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_DQuestion, new String[]{KEY_DQUEST_KEY, KEY_DACT_DESC}, KEY_DEF_CODE + "=?", new String[]{defcode}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> question = new HashMap<>();
                String qkey = cursor.getString(
                        cursor.getColumnIndex(KEY_DQUEST_KEY));
                String actdes = cursor.getString(
                        cursor.getColumnIndex(KEY_DACT_DESC));
                question.put("qkey", qkey);
                question.put("actdesc", actdes);
                questarr.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questarr;
    }

    /**
     * This single map is reused by getAnswer on every call, so its contents are replaced on each
     * lookup.
     */
    Map<String, List<String>> map = new HashMap<>();

    /**
     * Groups the answer descriptions of one defect code by question key. For example, rows
     * (Q1,"Yes"), (Q1,"No") and (Q2,"Low") give {Q1=[Yes, No], Q2=[Low]}. Answers keep the order
     * the query returns within each list.
     */
    public Map<String, List<String>> getAnswer(String defcode) {
        map.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_Danswer, new String[]{KEY_QUES_KEY_ANS, KEY_ANS_DESC}, KEY_DEF_CODE_ANS + "=?", new String[]{defcode}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String qanskey = cursor.getString(
                        cursor.getColumnIndex(KEY_QUES_KEY_ANS));
                String ansactdes = cursor.getString(
                        cursor.getColumnIndex(KEY_ANS_DESC));

                // The first row for a key creates its list, and later rows append to it. Both
                // branches therefore leave exactly one list per distinct question key.
                if (map.get(qanskey) != null) {

                    List<String> list = map
                            .get(qanskey);
                    list.add(ansactdes);

                } else {
                    List<String> list = new ArrayList<>();
                    list.add(ansactdes);

                    map.put(qanskey, list);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * Copies the whole pack description table under the keys "packid" and "packname". getPack
     * stores the same description under "packdesc", so the two results are not interchangeable.
     */
    public ArrayList<HashMap<String, String>> getPackNoName() {

        packarr.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_SCH_PACK_DESC, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> packdesc = new HashMap<>();
                String pckid = cursor.getString(
                        cursor.getColumnIndex(KEY_PACK_ID));
                String pckdesc = cursor.getString(
                        cursor.getColumnIndex(KEY_PACK_DESC));
                packdesc.put("packid", pckid);
                packdesc.put("packname", pckdesc);
                packarr.add(packdesc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return packarr;
    }

    /**
     * Finds the SKU for one product, shade and pack combination. It returns an empty string when
     * none matches, and when several rows match it returns the SKU of the last one the loop
     * visits.
     */
    public String Get_SKU_Code(String prdid, String base_id, String pack_id) {


        String return_str;
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_SKU_MASTER, new String[]{KEY_SKU}, KEY_SKU_PRODID + "=? AND " + KEY_SKU_SHADE_ID + "=? AND " + KEY_SKU_PACK_ID + "=?", new String[]{prdid, base_id, pack_id}, null, null, null, null);
        // On a new cursor, moveToNext lands on the first row, so this test means at least one
        // match exists. moveToFirst then keeps the cursor there before the loop walks every match,
        // overwriting zcode each time.
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToFirst();

            String zcode;
            do {

                zcode = cursor.getString(
                        cursor.getColumnIndex(KEY_SKU));
                Log.e(TAG, "values" + zcode);
            } while (cursor.moveToNext());
            return_str = zcode;
        } else {
            return_str = "";
        }

        cursor.close();
        db.close();

        return return_str;


    }

    /**
     * Copies every shade row into the shared shade_condition list with the keys "shadeid" and
     * "shadname". The product-filtered overload clears and refills this same list.
     */
    public ArrayList<HashMap<String, String>> getShad() {

        shade_condition.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);


        Cursor cursor = db.query(TABLE_SHADE_DESC, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> shaddesc = new HashMap<>();
                String shdid = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_ID));
                String shdname = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_DESC));
                shaddesc.put("shadeid", shdid);
                shaddesc.put("shadname", shdname);
                shade_condition.add(shaddesc);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return shade_condition;
    }


    /**
     * Returns only the shades that appear in at least one SKU of the given product, using the same
     * keys as getShad().
     */
    public ArrayList<HashMap<String, String>> getShad(String productid) {

        shade_condition.clear();
        SQLiteDatabase db = this.getReadableDatabase(KEY);

        // The IN subquery collects the shade ids of the product's SKUs. Each matching shade row
        // appears once even when many SKUs share it, so three SKUs of one shade in different packs
        // still yield a single entry.
        String query_str = "SELECT * FROM shadedesc WHERE shadeid in (SELECT " + KEY_SKU_SHADE_ID + " FROM " + TABLE_SKU_MASTER + " WHERE " + KEY_SKU_PRODID + " = ?);";

        Cursor cursor = db.rawQuery(query_str, new String[]{String.valueOf(productid)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> shaddesc = new HashMap<>();
                String shdid = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_ID));
                String shdname = cursor.getString(
                        cursor.getColumnIndex(KEY_SHADE_DESC));
                shaddesc.put("shadeid", shdid);
                shaddesc.put("shadname", shdname);
                shade_condition.add(shaddesc);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return shade_condition;
    }

    /**
     * Returns the 30-character text column of the first completion-status row whose status key
     * equals status_key, or an empty string when none matches.
     */
    public String Get_CompStatus(String status_key)

    {
        SQLiteDatabase db = this.getReadableDatabase(KEY);
        Cursor cursor = db.query(TABLE_PC_Comp_Status, new String[]{KEY_TXT30_COMP}, KEY_ESTAT_COMP + "=?", new String[]{String.valueOf(status_key)}, null, null, null, null);
        String status = "";
        if (cursor != null && cursor.moveToFirst())
            status = cursor.getString(
                cursor.getColumnIndex(KEY_TXT30_COMP));
        cursor.close();
        db.close();
        return status;
    }

    /**
     * Lists the packs that exist as SKUs for the given product and shade together, so callers
     * first pick a product and a shade, then a pack, and then call Get_SKU_Code. The productid is
     * printed to standard output before the query runs.
     */
    public ArrayList<HashMap<String, String>> getPack(String productid, String baseid) {
        pack_condition.clear();
        System.out.println(productid);
        SQLiteDatabase db = this.getReadableDatabase(KEY);

        // Both SKU conditions must hold, and each matching pack row is returned once, however many
        // SKUs point to it.
        String query_str = "SELECT * FROM schpackdesc WHERE packid in (SELECT " + KEY_SKU_PACK_ID + " FROM " + TABLE_SKU_MASTER + " WHERE " + KEY_SKU_PRODID + " = ? and " + KEY_SKU_SHADE_ID + " = ?);";


        Cursor cursor = db.rawQuery(query_str, new String[]{String.valueOf(productid), String.valueOf(baseid)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HashMap<String, String> packdesc = new HashMap<>();
                String pckid = cursor.getString(
                        cursor.getColumnIndex(KEY_PACK_ID));
                String pckdesc = cursor.getString(
                        cursor.getColumnIndex(KEY_PACK_DESC));
                packdesc.put("packid", pckid);
                packdesc.put("packdesc", pckdesc);
                pack_condition.add(packdesc);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pack_condition;
    }

}
