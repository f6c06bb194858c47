/*
 * Wraps one writable SQLite database that holds four tables of text columns, with helpers to
 * query, insert, update, delete, and drop or create tables. Callers must call open first, which
 * builds the helper and stores the writable handle in the shared database field that every other
 * method uses, and call close when done. Methods choose a column list by table index. In
 * columnsByTable the indexes are item details (0), offline data (1), calendar events (2) and
 * rewarded status (3). itemColumns and itemTypeColumns hold shorter item-detail layouts, which are
 * used to read tables built with fewer columns. The same create statements appear in onCreate,
 * onUpgrade and createTable, and they must match these arrays.
 */
package app.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseTables {
	/**
	 * Set by open and null until then, so calling close before open throws a NullPointerException.
	 */
	private DbOpenHelper helper;
	private Context context;

	/**
	 * Writable handle fetched by open and shared by every query and write method.
	 */
	private SQLiteDatabase database;
	/**
	 * Item-detail layout without Type, Json and Share; it has only index 0, so queryItemDetail
	 * works only with tableIndex 0.
	 */
	public static final String[][] itemColumns = new String[][]{
			new String[]{
					  "Sr_Id"
					, "Id"
					, "Resname"
					, "Name"
					, "Views"
					, "Downloads"
					, "Favorites"}

	};



	/**
	 * Item-detail layout with Type but without Json and Share; it also has only index 0.
	 */
	public static final String[][] itemTypeColumns = new String[][]{
			new String[]{
					 "Sr_Id"
					, "Id"
					, "Resname"
					, "Name"
					, "Views"
					, "Downloads"
					, "Favorites"
					, "Type"
			}
	};

	/**
	 * Full column lists indexed by tableIndex, in the same order as the create statements; element
	 * 0 of each row is the autoincrement Sr_Id key, which insert and update skip.
	 */
	public static final String[][] columnsByTable = new String[][]{

			new String[] { "Sr_Id"
					, "Id"
					, "Resname"
					, "Name"
					, "Views"
					, "Downloads"
					, "Favorites"
					, "Type"
					, "Json"
					, "Share"},

			new String[] { "Sr_Id"
					, "CatId"
					,"datalist"},

			new String[] {
					  "Sr_Id"
					, "name"
					, "desc"
					, "date"
					, "day"
					, "month"
					, "color"
					, "type"},

			new String[] {
					 "Sr_Id"
					, "Resname"
					, "LockStatus"},

			};

	public DatabaseTables(Context context) {
		this.context = context;
	}

	/**
	 * Creates all four tables when the database file is first made at version 1.
	 */
	public static class DbOpenHelper extends SQLiteOpenHelper {

		private static final String SQLITE_DATABASE = "videoly_db";
		private static final int SQLITE_VERSION = 1;

		public DbOpenHelper(Context context) {
			super(context, SQLITE_DATABASE, null, SQLITE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Every column except the Sr_Id key is text, so counts such as Views and Downloads are
			// stored as strings.
			String tbl_itemdetail = "create table tbl_itemdetail (Sr_Id integer primary key autoincrement,Id text,Resname text,Name text,Views text,Downloads text,Favorites text,Type text,Json text,Share text );";
			String tbl_offlinedata = "create table tbl_offlinedata (Sr_Id integer primary key autoincrement,CatId text,datalist text );";
			String tbl_caleventtable = "create table tbl_caleventtable (Sr_Id integer primary key autoincrement,name text,desc text,date text,day text,month text,color text,type text );";
			String tbl_rewardedstatus = "create table tbl_rewardedstatus (Sr_Id integer primary key autoincrement,Resname text,LockStatus text );";

			db.execSQL(tbl_itemdetail);
			db.execSQL(tbl_offlinedata);
			db.execSQL(tbl_caleventtable);
			db.execSQL(tbl_rewardedstatus);



		}

		/**
		 * Runs the same four create statements as onCreate when the stored version is lower than
		 * SQLITE_VERSION.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			String tbl_itemdetail = "create table tbl_itemdetail (Sr_Id integer primary key autoincrement,Id text,Resname text,Name text,Views text,Downloads text,Favorites text,Type text,Json text,Share text );";
			String tbl_offlinedata = "create table tbl_offlinedata (Sr_Id integer primary key autoincrement,CatId text,datalist text );";
			String tbl_caleventtable = "create table tbl_caleventtable (Sr_Id integer primary key autoincrement,name text,desc text,date text,day text,month text,color text,type text );";
			String tbl_rewardedstatus = "create table tbl_rewardedstatus (Sr_Id integer primary key autoincrement,Resname text,LockStatus text );";

			db.execSQL(tbl_itemdetail);
			db.execSQL(tbl_offlinedata);
			db.execSQL(tbl_caleventtable);
			db.execSQL(tbl_rewardedstatus);

		}
		
	}
	/**
	 * Must run before any query or write, and returns this so it can be chained after the
	 * constructor; getWritableDatabase runs onCreate or onUpgrade when the file is new or at an
	 * older version.
	 */
	public DatabaseTables open() {
		helper = new DbOpenHelper(context);
		database = helper.getWritableDatabase();
		
		return this;
	
	}
	public void close()
	{
		helper.close();
	}
	/**
	 * Moves to the first row so the caller can read it at once; an empty result leaves the cursor
	 * after the last row, which the caller has to check. where is raw SQL with no bound arguments.
	 */
	synchronized public Cursor queryFirst(String tablename, int tableIndex, String where)
	{
		Cursor cursor = database.query(tablename, columnsByTable[tableIndex], where, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}
	/**
	 * Returns null instead of throwing when the query fails, for example when tableIndex is not 0
	 * or the table lacks a listed column; DbMigration reads that null as a probe result.
	 */
	synchronized public Cursor queryItemDetail(String tablename, int tableIndex)
	{
		try {
			Cursor cursor = database.query(tablename, itemColumns[tableIndex], null, null, null, null, null);
			return cursor;
		}
		catch (Exception ex)
		{
			ex.getMessage();
			return null;
		}

	}
	/**
	 * Like queryAll but sorted by order, a raw ORDER BY clause, and it logs the failure before
	 * returning null.
	 */
	public Cursor queryOrdered(String tablename, int tableIndex, String order)
	{
		try {
			Cursor cursor = database.query(tablename, columnsByTable[tableIndex], null, null, null, null, order);
			return cursor;
		}
		catch (Exception ex)
		{
			Log.e("DatabaseTables", "queryOrdered failed on " + tablename, ex);
			return null;
		}
	}
	/**
	 * A null return means the query failed; DbMigration takes this to mean the table is missing or
	 * lacks the newer columns.
	 */
	synchronized public Cursor queryAll(String tablename, int tableIndex)
	{
		try {
			Cursor cursor = database.query(tablename, columnsByTable[tableIndex], null, null, null, null, null);
			return cursor;
		}
		catch (Exception ex)
		{
			ex.getMessage();
			return null;
		}
	}

	/**
	 * Returns null when the table has no Type column, which lets DbMigration detect the oldest
	 * item layout.
	 */
	synchronized public Cursor queryItemTypes(String tablename, int tableIndex)
	{
		try {
			Cursor cursor = database.query(tablename, itemTypeColumns[tableIndex], null, null, null, null, null);
			return cursor;
		}
		catch (Exception ex)
		{
			ex.getMessage();
			return null;
		}
	}

	/**
	 * recordValues[i] goes into column i + 1, so values must follow table order after Sr_Id; for
	 * tableIndex 3 the array {"a", "0"} fills Resname and LockStatus. An array longer than the
	 * remaining columns throws ArrayIndexOutOfBoundsException, and SQLite's rejection of a row
	 * yields -1.
	 */
	synchronized public long insert(String tablename, int tableIndex, String[] recordValues) {
		
		ContentValues values = new ContentValues();

		// Column 0 is Sr_Id, so the values fill the columns from index 1 on.
		for (int i = 0; i < recordValues.length; i++)
			values.put(columnsByTable[tableIndex][i + 1], recordValues[i]);

		return database.insert(tablename, null, values);
	}
	
	/**
	 * singlequote is the raw WHERE clause, and null removes every row; tableIndex is not read.
	 * Returns true only when at least one row was removed.
	 */
	synchronized public boolean delete(String tablename, int tableIndex, String singlequote) {
		return database.delete(tablename, singlequote, null) > 0;
	}

	/**
	 * Empties the table at index 0 to 3, in columnsByTable order, but keeps its schema; any other
	 * index does nothing.
	 */
	public void deleteTable(int index)
	{
		switch (index)
		{
			case 0:
				database.delete("tbl_itemdetail", null, null);
				break;
			case 1:
				database.delete("tbl_offlinedata", null, null);
				break;
			case 2:
				database.delete("tbl_caleventtable", null, null);
				break;
			case 3:
				database.delete("tbl_rewardedstatus", null, null);
				break;
		}

	}

	public void dropTable(String tableName)
	{
		// Wraps the name in single quotes and doubles any quote inside it, so it is passed as one
		// identifier; IF EXISTS makes a missing table a no-op.
		database.execSQL("DROP TABLE IF EXISTS '" + String.valueOf(tableName).replace("'", "''") + "'");
	}

	/**
	 * Runs the create statement for one of the four table names, and other names do nothing; the
	 * table must not exist yet, because the statements have no IF NOT EXISTS.
	 */
	public void createTable(String tableName)
	{
		if(tableName == "tbl_itemdetail")
		{
			String tbl_itemdetail = "create table tbl_itemdetail (Sr_Id integer primary key autoincrement,Id text,Resname text,Name text,Views text,Downloads text,Favorites text,Type text,Json text,Share text );";
			database.execSQL(tbl_itemdetail);
		}
		else if(tableName == "tbl_offlinedata")
		{
			String tbl_offlinedata = "create table tbl_offlinedata (Sr_Id integer primary key autoincrement,CatId text,datalist text );";
			database.execSQL(tbl_offlinedata);
		}
		else if(tableName == "tbl_caleventtable")
		{
			String tbl_caleventtable = "create table tbl_caleventtable (Sr_Id integer primary key autoincrement,name text,desc text,date text,day text,month text,color text,type text );";
			database.execSQL(tbl_caleventtable);
		}
		else if(tableName == "tbl_rewardedstatus")
		{
			String tbl_rewardedstatus = "create table tbl_rewardedstatus (Sr_Id integer primary key autoincrement,Resname text,LockStatus text );";
			database.execSQL(tbl_rewardedstatus);
		}

	}

	/**
	 * recordValues[i] sets column i + 1, as in insert, on rows matching the raw where clause; a
	 * shorter array leaves the later columns unchanged. Returns true when at least one row
	 * changed.
	 */
	public boolean update(String tableName, int tableIndex, String where, String recordValues[])
	{
		ContentValues values = new ContentValues();
		// Column 0 is Sr_Id, so the values fill the columns from index 1 on.
		for (int i = 0; i < recordValues.length; i++)
			values.put(columnsByTable[tableIndex][i + 1], recordValues[i]);
		return database.update(tableName, values, where, null) > 0;
	}


}
