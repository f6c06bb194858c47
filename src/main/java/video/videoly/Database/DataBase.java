/*
 * Wraps one SQLite database of four tables, each addressed by its name string plus an integer
 * index into the column arrays. Callers construct it with a Context, call open() to get the
 * writable database through the nested helper, run inserts, queries, updates and deletes, then
 * call close(). The row-level methods map positional String values onto the column names in the
 * matching row of table, skipping the key column at position 0. Most query methods return null
 * when SQLite rejects the column list, and the upgrade code uses that null to tell which schema
 * the stored item table has.
 */
package video.videoly.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase {


    /**
     * Table names; each pairs with the *_INT constant of the same prefix below, which selects that
     * table's row in the column arrays.
     */
    public static final String ITEMDETAIL_TABLE = "tbl_itemdetail";
    public static final String OFFLINEDATA_TABLE = "tbl_offlinedata";
    public static final String CALEVENT_TABLE = "tbl_caleventtable";
    public static final String REWARDEDSTATUS_TABLE = "tbl_rewardedstatus";

    /**
     * Row indices into table and the cases of cleanTable; they must stay equal to the row
     * positions in table.
     */
    public static final int ITEMDETAIL_INT = 0;
    public static final int OFFLINEDATA_INT = 1;
    public static final int CALEVENT_INT = 2;
    public static final int REWARDEDSTATUS_INT = 3;

    /**
     * The item table's current schema, reused by createTable, onCreate and onUpgrade so all three
     * build the same columns.
     */
    private static final String TABLE_0_CREATE =
            "create table " + ITEMDETAIL_TABLE + " (" + DataBaseItems.ITEMDETAIL_SRID + " integer primary key autoincrement,"
                    + DataBaseItems.ITEMDETAIL_ID + " text," + DataBaseItems.ITEMDETAIL_Resname + " text,"
                    + DataBaseItems.ITEMDETAIL_Name + " text," + DataBaseItems.ITEMDETAIL_Views + " text,"
                    + DataBaseItems.ITEMDETAIL_Downloads + " text," + DataBaseItems.ITEMDETAIL_FAV + " text,"
                    + DataBaseItems.ITEMDETAIL_TYPE + " text,"+ DataBaseItems.ITEMDETAIL_JSON + " text,"
                    + DataBaseItems.ITEMDETAIL_SHARE + " text" +" );";

    /**
     * Column lists per table, with index 0 always the autoincrement key; this order defines the
     * positional mapping of values arrays, e.g. for the item table values[0] goes to Id and
     * values[8] to Share.
     */
    public static final String[][] table = {
            {DataBaseItems.ITEMDETAIL_SRID, DataBaseItems.ITEMDETAIL_ID, DataBaseItems.ITEMDETAIL_Resname, DataBaseItems.ITEMDETAIL_Name, DataBaseItems.ITEMDETAIL_Views, DataBaseItems.ITEMDETAIL_Downloads, DataBaseItems.ITEMDETAIL_FAV, DataBaseItems.ITEMDETAIL_TYPE, DataBaseItems.ITEMDETAIL_JSON, DataBaseItems.ITEMDETAIL_SHARE},
            {DataBaseItems.OFFLINEDATA_SRID, DataBaseItems.OFFLINEDATA_CATID, DataBaseItems.OFFLINEDATA_DATALIST}
            , {DataBaseItems.CALEVENT_SRID, DataBaseItems.CALEVENT_NAME, DataBaseItems.CALEVENT_DESC, DataBaseItems.CALEVENT_DATE, DataBaseItems.CALEVENT_DAY, DataBaseItems.CALEVENT_MONTH, DataBaseItems.CALEVENT_COLOR, DataBaseItems.CALEVENT_TYPE}
            , {DataBaseItems.REWARDEDSTATUS_SRID, DataBaseItems.REWARDEDSTATUS_RESNAME, DataBaseItems.REWARDEDSTATUS_LOCKSTATUS}
    };
    /**
     * Item columns of the oldest schema, used to probe and read it; it has a single row, so only
     * index 0 is valid.
     */
    public static final String[][] oldtable = {
            {DataBaseItems.ITEMDETAIL_SRID, DataBaseItems.ITEMDETAIL_ID, DataBaseItems.ITEMDETAIL_Resname, DataBaseItems.ITEMDETAIL_Name, DataBaseItems.ITEMDETAIL_Views, DataBaseItems.ITEMDETAIL_Downloads, DataBaseItems.ITEMDETAIL_FAV},
    };

    /**
     * Item columns of the intermediate schema: oldtable plus Type.
     */
    public static final String[][] oldV1table = {
            {DataBaseItems.ITEMDETAIL_SRID, DataBaseItems.ITEMDETAIL_ID, DataBaseItems.ITEMDETAIL_Resname, DataBaseItems.ITEMDETAIL_Name, DataBaseItems.ITEMDETAIL_Views, DataBaseItems.ITEMDETAIL_Downloads, DataBaseItems.ITEMDETAIL_FAV, DataBaseItems.ITEMDETAIL_TYPE},
    };

    private static final String DATABASE_NAME = "videoly_db";
    /**
     * With version 1, SQLiteOpenHelper calls onCreate for a new file and calls onUpgrade only when
     * the stored version is lower.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Null until open() runs; every data method dereferences it, so open() must come first.
     */
    private SQLiteDatabase sqLiteDb;
    private DatabaseHelper dbHelper;
    private Context HCtx = null;

    public DataBase(Context _ctx) {
        this.HCtx = _ctx;
    }

    /**
     * Returns this so construction and opening can be chained; getWritableDatabase creates the
     * file and runs onCreate on first use.
     */
    public DataBase open() throws SQLException {
        dbHelper = new DatabaseHelper(HCtx);
        sqLiteDb = dbHelper.getWritableDatabase();
        return this;
    }
    /**
     * Removes all rows but keeps the table; an index outside 0 to 3 matches no case and does
     * nothing.
     */
    public void cleanTable(int TABLENAME_INT)
    {
        switch (TABLENAME_INT)
        {
            case ITEMDETAIL_INT:
                sqLiteDb.delete(ITEMDETAIL_TABLE, null, null);
                break;
            case OFFLINEDATA_INT:
                sqLiteDb.delete(OFFLINEDATA_TABLE, null, null);
                break;
            case CALEVENT_INT:
                sqLiteDb.delete(CALEVENT_TABLE, null, null);
                break;
            case REWARDEDSTATUS_INT:
                sqLiteDb.delete(REWARDEDSTATUS_TABLE, null, null);
                break;
        }
    }
    /**
     * Closing the helper closes the database obtained in open(); another open() is needed before
     * further calls.
     */
    public void close() {
        dbHelper.close();
    }
    /**
     * The name is concatenated into the statement inside quotes, so callers pass one of the table
     * constants.
     */
    public void dropTable(String TABLENAME)
    {
        sqLiteDb.execSQL("DROP TABLE IF EXISTS '"+TABLENAME+"'");
    }
    /**
     * Compares the argument with == against the table constants, so it acts when given those
     * constant references; any other string runs no statement.
     */
    public void createTable(String TABLENAME)
    {
        if(TABLENAME == ITEMDETAIL_TABLE )
        {
            sqLiteDb.execSQL(TABLE_0_CREATE);
        }
                else if(TABLENAME == OFFLINEDATA_TABLE)
        {
            sqLiteDb.execSQL("create table " + OFFLINEDATA_TABLE + " (" + DataBaseItems.OFFLINEDATA_SRID + " integer primary key autoincrement,"+ DataBaseItems.OFFLINEDATA_CATID + " text," + DataBaseItems.OFFLINEDATA_DATALIST + " text"+" );");
        }
        else if(TABLENAME == CALEVENT_TABLE)
        {
            sqLiteDb.execSQL("create table " + CALEVENT_TABLE + " (" + DataBaseItems.CALEVENT_SRID + " integer primary key autoincrement,"
                    + DataBaseItems.CALEVENT_NAME + " text," + DataBaseItems.CALEVENT_DESC + " text,"
                    + DataBaseItems.CALEVENT_DATE + " text," + DataBaseItems.CALEVENT_DAY + " text,"
                    + DataBaseItems.CALEVENT_MONTH + " text," + DataBaseItems.CALEVENT_COLOR + " text,"
                    + DataBaseItems.CALEVENT_TYPE + " text"+" );"
            );
        }
        else if(TABLENAME == REWARDEDSTATUS_TABLE)
        {
            sqLiteDb.execSQL("create table " + REWARDEDSTATUS_TABLE + " (" + DataBaseItems.REWARDEDSTATUS_SRID + " integer primary key autoincrement,"+ DataBaseItems.REWARDEDSTATUS_RESNAME + " text," + DataBaseItems.REWARDEDSTATUS_LOCKSTATUS + " text"+" );");
        }
    }

    /**
     * Ties the database name and version to the four create statements run on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_0_CREATE);
            db.execSQL("create table " + OFFLINEDATA_TABLE + " (" + DataBaseItems.OFFLINEDATA_SRID + " integer primary key autoincrement,"+ DataBaseItems.OFFLINEDATA_CATID + " text," + DataBaseItems.OFFLINEDATA_DATALIST + " text"+" );");
            db.execSQL("create table " + CALEVENT_TABLE + " (" + DataBaseItems.CALEVENT_SRID + " integer primary key autoincrement,"
                    + DataBaseItems.CALEVENT_NAME + " text," + DataBaseItems.CALEVENT_DESC + " text,"
                    + DataBaseItems.CALEVENT_DATE + " text," + DataBaseItems.CALEVENT_DAY + " text,"
                    + DataBaseItems.CALEVENT_MONTH + " text," + DataBaseItems.CALEVENT_COLOR + " text,"
                    + DataBaseItems.CALEVENT_TYPE + " text"+" );"
            );
            db.execSQL("create table " + REWARDEDSTATUS_TABLE + " (" + DataBaseItems.REWARDEDSTATUS_SRID + " integer primary key autoincrement,"+ DataBaseItems.REWARDEDSTATUS_RESNAME + " text," + DataBaseItems.REWARDEDSTATUS_LOCKSTATUS + " text"+" );");

        }

        /**
         * Issues the same four create statements as onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(TABLE_0_CREATE);
            db.execSQL("create table " + OFFLINEDATA_TABLE + " (" + DataBaseItems.OFFLINEDATA_SRID + " integer primary key autoincrement,"+ DataBaseItems.OFFLINEDATA_CATID + " text," + DataBaseItems.OFFLINEDATA_DATALIST + " text"+" );");
            db.execSQL("create table " + CALEVENT_TABLE + " (" + DataBaseItems.CALEVENT_SRID + " integer primary key autoincrement,"
                    + DataBaseItems.CALEVENT_NAME + " text," + DataBaseItems.CALEVENT_DESC + " text,"
                    + DataBaseItems.CALEVENT_DATE + " text," + DataBaseItems.CALEVENT_DAY + " text,"
                    + DataBaseItems.CALEVENT_MONTH + " text," + DataBaseItems.CALEVENT_COLOR + " text,"
                    + DataBaseItems.CALEVENT_TYPE + " text"+" );"
            );
            db.execSQL("create table " + REWARDEDSTATUS_TABLE + " (" + DataBaseItems.REWARDEDSTATUS_SRID + " integer primary key autoincrement,"+ DataBaseItems.REWARDEDSTATUS_RESNAME + " text," + DataBaseItems.REWARDEDSTATUS_LOCKSTATUS + " text"+" );");

        }
    }

    /**
     * Puts values[i] into column i+1, leaving the key to autoincrement; for the offline table
     * {catId, list} fills CatId and datalist. More values than columns after the key indexes past
     * the row and throws ArrayIndexOutOfBoundsException. Returns the new row id, or -1 if SQLite's
     * insert fails.
     */
    public synchronized long createAlert(String Tablename, int TABLENAME_INT, String[] values ) {
        ContentValues initialValues = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            initialValues.put(table[TABLENAME_INT][i + 1], values[i]);
        }
        return sqLiteDb.insert(Tablename, null, initialValues);
    }

    /**
     * where is raw SQL with no bound arguments, and null deletes every row; the result is true
     * only when at least one row was removed.
     */
    public synchronized boolean deleteAlert(String Tablename, int TABLENAME_INT, String where) {
        return sqLiteDb.delete(Tablename, where, null) > 0;
    }

    /**
     * Builds the clause from the key column, e.g. row 12 in any table gives "Sr_Id=12".
     */
    public boolean deleteAlert(String Tablename, int TABLENAME_INT, long ROWID) {
        return sqLiteDb.delete(Tablename, table[TABLENAME_INT][0] + "=" + ROWID, null) > 0;
    }

    /**
     * Selects every column of table[TABLENAME_INT] with no filter; if the stored table lacks one
     * of those columns the query throws, the error is logged and null is returned instead of a
     * cursor.
     */
    public synchronized Cursor fetchAllAlerts(String Tablename, int TABLENAME_INT) {
        try {
            return sqLiteDb.query(Tablename, table[TABLENAME_INT], null, null, null, null, null);
        }catch (Exception e) {
            Log.e("yo",e.getMessage());
        }
        return null;
    }
    /**
     * Sorting is used as the raw ORDER BY text, e.g. "Sr_Id DESC"; null leaves SQLite's default
     * order.
     */
    public Cursor fetchAllAlertsWithOrder(String Tablename, int TABLENAME_INT, String Sorting) {
        try {
            return sqLiteDb.query(Tablename, table[TABLENAME_INT], null, null, null, null, Sorting);
        }catch (Exception e) {
            Log.e("yo",e.getMessage());
        }
        return null;
    }
    /**
     * Reads with the oldest column list; only TABLENAME_INT 0 is valid here.
     */
    public synchronized Cursor fetchOldTableAllAlerts(String Tablename, int TABLENAME_INT) {
        try {
            return sqLiteDb.query(Tablename, oldtable[TABLENAME_INT], null, null, null, null, null);
        }catch (Exception e) {
            Log.e("yo",e.getMessage());
        }
        return null;
    }

    /**
     * Returns null when the query fails, as when the table has no Type column.
     */
    public synchronized Cursor fetchOldV1TableAllAlerts(String Tablename, int TABLENAME_INT) {
        try {
            return sqLiteDb.query(Tablename, oldV1table[TABLENAME_INT], null, null, null, null, null);
        }catch (Exception e) {
            Log.e("yo",e.getMessage());
        }
        return null;
    }

    /**
     * Same as the two-argument form plus an ORDER BY, but a failure returns null without logging.
     */
    public synchronized Cursor fetchAllAlerts(String Tablename, int TABLENAME_INT, String orderby) {
        try {
                return sqLiteDb.query(Tablename, table[TABLENAME_INT], null, null, null, null, orderby);

        }
        catch (Exception e)
            {return null;}
    }

    /**
     * Moves to the first match before returning; with no match the cursor is empty, so callers
     * check getCount or isAfterLast before reading.
     */
    public synchronized Cursor fetchAlert(String Tablename, int TABLENAME_INT, long ROWID) throws SQLException {
        Cursor mCursor;
        mCursor = sqLiteDb.query(Tablename, table[TABLENAME_INT], table[TABLENAME_INT][0] + "="
                + ROWID, null, null, null, null);
        if (mCursor != null)
            mCursor.moveToFirst();
        return mCursor;
    }

    /**
     * Same as the row-id form with a caller-built where clause, which can match several rows; only
     * the first is pre-selected.
     */
    public synchronized Cursor fetchAlert(String Tablename, int TABLENAME_INT, String where) throws SQLException {
        Cursor mCursor;
        mCursor = sqLiteDb.query(Tablename, table[TABLENAME_INT], where, null, null, null, null);
        if (mCursor != null)
            mCursor.moveToFirst();
        return mCursor;
    }

    /**
     * Uses the same i+1 mapping as createAlert, so a shorter values array updates only the leading
     * columns and leaves the rest as they were; true when at least one row changed.
     */
    public boolean updateAlert(String Tablename, int TABLENAME_INT, long ROWID, String[] values) {
        boolean result = false;
        ContentValues args = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            args.put(table[TABLENAME_INT][i + 1], values[i]);
        }
        result = sqLiteDb.update(Tablename, args, (table[TABLENAME_INT][0] + "=" + ROWID), null) > 0 ? true : false;
        return result;
    }

    /**
     * Like updateAlert, but rows are chosen by a raw where clause, so several rows can receive the
     * same values.
     */
    public boolean updateAlertByWhere(String Tablename, int TABLENAME_INT, String where, String[] values) {
        boolean result = false;
        ContentValues args = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            args.put(table[TABLENAME_INT][i + 1], values[i]);
        }
        result = sqLiteDb.update(Tablename, args, where, null) > 0 ? true : false;
        return result;
    }

    /**
     * Writes only column 1, which is Id for the item table, CatId for the offline table, name for
     * events and Resname for rewarded status.
     */
    public boolean updateonevalue(String Tablename, int TABLENAME_INT, long ROWID, String values) {
        ContentValues args = new ContentValues();
        args.put(table[TABLENAME_INT][1], values);
        return sqLiteDb.update(Tablename, args, (table[TABLENAME_INT][0] + "=" + ROWID), null) > 0;
    }
}
