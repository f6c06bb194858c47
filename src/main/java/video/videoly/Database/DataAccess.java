/*
 * Stores app data in a local database through a DataBase helper: item details, offline data keyed
 * by CatId, calendar events keyed by Sr_Id, and rewarded statuses keyed by Resname. Every method
 * is static and self-contained. It builds a new DataBase from the given Context, opens it, runs
 * one create, fetch, update or delete, and closes it in a finally block, so callers hold no
 * connection and need no call order. Failures are caught and printed, and the method then returns
 * its default: false, an empty list or string, or null. Row values are passed in as positional
 * string arrays and read back as cursor columns by index.
 */
package video.videoly.Database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import video.videoly.Database.model.EventModel;
import video.videoly.Database.model.ItemModel;

public class DataAccess 
{
	private static final String TAG = "DataAccess";
	
	/**
	 * Inserts one item row. appdetail goes to createAlert as it is, so its element order must
	 * match the column order the helper expects. Errors are printed and swallowed, so the caller
	 * cannot tell whether the insert happened.
	 */
	public static void insertitemdetail(Context mContext,
			 String appdetail[]) 
	{
		DataBase db=null;		
		try {
			db = new DataBase(mContext);
			db.open();
			db.createAlert(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT, appdetail);					
		} catch (Exception e) {
			e.printStackTrace();
	    }
		finally{
			if (db != null)
				db.close();
		}						
	}    
	public static boolean chkitemInserted(Context mContext,String id)
	{	
		boolean isInserted=false;
		
		DataBase db = null;
		Cursor cursor=null;

		// Doubling each single quote keeps the id inside the quoted SQL literal; for example
		// O'Neil becomes Id='O''Neil'. A null id becomes the text "null" through String.valueOf
		// and is matched as that text.
		String condition="Id='"+String.valueOf(id).replace("'", "''")+"'";
		try {
			
			db = new DataBase(mContext);
			db.open();
			cursor = db.fetchAlert(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT,condition);
			
			
			// True as soon as at least one row matches; any exception leaves the result false.
			if(cursor.getCount()>0)
				isInserted=true;
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();	
			if(cursor!=null)
				cursor.close();
		}
		return isInserted;
		
	}
	
	public static ArrayList<ItemModel> getAllItemDetail(Context maContext)
	{
		// Returns every item row, highest Sr_Id first. If reading fails partway, the rows already
		// read stay in the returned list.
		ArrayList<ItemModel> data = new ArrayList<ItemModel>();
		Cursor c = null;		
		DataBase db = null;
		try {			
			data.clear();
			db = new DataBase(maContext);
			db.open();
			c = db.fetchAllAlertsWithOrder(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT,"Sr_Id DESC");

			if (c != null) 
			{
				

				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				{
					ItemModel itemModel=new ItemModel();

					// Columns are read by position: 0 is the integer Sr_Id and 1 to 9 feed the
					// string fields in this order. The same mapping is repeated in
					// getAllFavItemDetail and getItemDetailById, so all three must follow any
					// change to the table's column order.
					itemModel.setId(c.getString(1));	
					itemModel.setResname(c.getString(2));	
					itemModel.setName(c.getString(3));	
					itemModel.setViews(c.getString(4));
					itemModel.setDownloads(c.getString(5));
					itemModel.setSr_id(c.getInt(0));
					itemModel.setFavorites(c.getString(6));
					itemModel.setType(c.getString(7));
					itemModel.setJson(c.getString(8));
					itemModel.setShare(c.getString(9));

					data.add(itemModel);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if(c!=null)
				c.close();
		}

		return data;
	}
	public static ArrayList<ItemModel> getAllFavItemDetail(Context maContext)
	{
		// Reads the same rows in the same Sr_Id order as getAllItemDetail, but builds a model for
		// every row and keeps only some of them.
		ArrayList<ItemModel> data = new ArrayList<ItemModel>();
		Cursor c = null;		
		DataBase db = null;
		try {			
			data.clear();
			db = new DataBase(maContext);
			db.open();
			c = db.fetchAllAlertsWithOrder(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT,"Sr_Id DESC");

			
				

				// The null check runs before equals, so a null column 6 drops the row instead of
				// throwing. Any value other than exactly "1", such as "0" or " 1", is dropped too.
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				{
					ItemModel itemModel=new ItemModel();

					itemModel.setId(c.getString(1));	
					itemModel.setResname(c.getString(2));	
					itemModel.setName(c.getString(3));	
					itemModel.setViews(c.getString(4));
					itemModel.setDownloads(c.getString(5));
					itemModel.setSr_id(c.getInt(0));
					itemModel.setFavorites(c.getString(6));
					itemModel.setType(c.getString(7));
					itemModel.setJson(c.getString(8));
					itemModel.setShare(c.getString(9));

					// only items marked as favorite ("1")
					if(c.getString(6) != null)
					if(c.getString(6).equals("1"))
					data.add(itemModel);
				}
			
		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			if (db != null)
				db.close();
			if(c!=null)
				c.close();
		}

		return data;
	}
	/**
	 * Reads every item row instead of querying by Id and compares column 1 with id. If several
	 * rows share the id, the last one in cursor order wins. Null is returned when nothing matches
	 * or on error. equals is called on the stored value, so a null id matches no row.
	 */
	public static ItemModel getItemDetailById(Context mContext,String id) 
	{
		ItemModel itemModel=null;
		DataBase db = null;
		Cursor c = null;

		try {
			db = new DataBase(mContext);
			c = null;
			db.open();

			c = db.fetchAllAlerts(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT);

			c.moveToFirst();
			while (!c.isAfterLast()) 
			{	
				String itemId=c.getString(1);
				if(itemId!=null && itemId.equals(id)){
					itemModel=new ItemModel();

					itemModel.setId(c.getString(1));
					itemModel.setResname(c.getString(2));
					itemModel.setName(c.getString(3));
					itemModel.setViews(c.getString(4));
					itemModel.setDownloads(c.getString(5));
					itemModel.setFavorites(c.getString(6));
					itemModel.setType(c.getString(7));
					itemModel.setJson(c.getString(8));
					itemModel.setShare(c.getString(9));
					itemModel.setSr_id(c.getInt(0));

				}
				c.moveToNext();
			}

		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			if (db != null)
				db.close();
			if (c != null)
				c.close();
		}

		return itemModel;
	}
	

	
	/**
	 * Returns true once updateAlertByWhere returns without throwing, even if no row has this Id.
	 * False means only that an exception was caught.
	 */
	public static boolean updateItemById(Context maContext, String id, String itemDetail[])
	{
		DataBase db = null;
		boolean isUpdated = false;

		String condition = "Id='" + String.valueOf(id).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			db.updateAlertByWhere(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT, condition, itemDetail);
			isUpdated = true;
			
		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			if (db != null)
				db.close();
		}		

		return isUpdated;
	}
	

	public static boolean deleteItemById(Context maContext, String id) 
	{
		DataBase db = null;
		boolean isDeleted = false;

		String condition = "Id='" + String.valueOf(id).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			// The result comes straight from deleteAlert; an exception leaves it false.
			isDeleted = db.deleteAlert(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT, condition);
		} catch (Exception ex) {
			System.out.println(ex);
		} finally 
		{
			if (db != null)
				db.close();
		}
		
		return isDeleted;
	}

	//*****Offline Data......	

	public static void insertOfflineDataDetail(Context context,
			 String appdetail[]) {
		// Inserts one offline-data row from the positional array. As with insertitemdetail, a
		// failure is only printed.
		DataBase db=null;
		
		try {
			db = new DataBase(context);
			db.open();
			
			
			db.createAlert(DataBase.OFFLINEDATA_TABLE, DataBase.OFFLINEDATA_INT, appdetail);
					
				
		} catch (Exception e) {
			System.out.println(e);
	    }
		finally{
			if (db != null)
				db.close();
		}
						
	}
	
	
	public static boolean chkOfflineDataInserted(Context mContext,String catId)
	{	
	
		boolean isInserted=false;
		
		DataBase db = null;

		Cursor cursor=null;
		// Matches on the CatId column and quotes the value the same way as the item conditions
		// above.
		String condition="CatId='"+String.valueOf(catId).replace("'", "''")+"'";
		try {
			db = new DataBase(mContext);
			db.open();

			cursor = db.fetchAlert(DataBase.OFFLINEDATA_TABLE, DataBase.OFFLINEDATA_INT,condition);
			
			
			if(cursor.getCount()>0)
				isInserted=true;
			
		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			if(cursor!=null)
				cursor.close();
			if (db != null)
				db.close();		
		}
		return isInserted;
		
	}
	
	public static String getOfflineDataByCatId(Context mContext,
			String catId) 
	{

		// Scans all rows and returns column 2 of the last row whose column 1 equals catId. It
		// returns "" when nothing matches, when the table was absent, or when reading fails.
		DataBase db = null;
		Cursor c = null;
		String Data="";

		try {
			db = new DataBase(mContext);
			db.open();

		c = db.fetchAllAlerts(DataBase.OFFLINEDATA_TABLE, DataBase.OFFLINEDATA_INT);
		// table missing: create it and report no data
		if(c==null){
			
			db.createTable("tbl_offlinedata");
			db.close();
			 return "";
		}
			c.moveToFirst();
			while (!c.isAfterLast()) 
			{	
				if(c.getString(1).equals(catId))
				{
					Data=c.getString(2);		
					
				}
				c.moveToNext();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(c!=null)
				c.close();
			if (db != null)
				db.close();			
		}

		return Data;
	}
	
	/**
	 * Returns true whenever the update call does not throw, even if no row has this CatId.
	 */
	public static boolean updateOfflineDataByCatId(Context maContext, String catId, String offlineData[])
	{
		DataBase db = null;
		boolean isUpdated = false;

		String condition = "CatId='" + String.valueOf(catId).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			db.updateAlertByWhere(DataBase.OFFLINEDATA_TABLE, DataBase.OFFLINEDATA_INT, condition, offlineData);
			isUpdated = true;
			

			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (db != null)
				db.close();

		}
		
	

		return isUpdated;
	}
	

	public static boolean deleteOfflineDataByCatId(Context maContext, String catId) 
	{
		DataBase db = null;
		boolean isDeleted = false;

		String condition = "CatId='" + String.valueOf(catId).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			// The result comes straight from deleteAlert; an exception leaves it false.
			isDeleted = db.deleteAlert(DataBase.OFFLINEDATA_TABLE, DataBase.OFFLINEDATA_INT, condition);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally 
		{
			if (db != null)
				db.close();
		}
		
		return isDeleted;
	}
	public static void deleteOfflineAllData(Context mContext)
	{
		DataBase db = null;
		try {
			db = new DataBase(mContext);
			db.open();
			// Passes the offline table's constant to cleanTable. Any error is printed and the
			// method returns normally.
			db.cleanTable(DataBase.OFFLINEDATA_INT);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		
	}
	//******calendar event......	

	public static void insertCalEventDataDetail(Context context,
			 String appdetail[]) {
		// Inserts one calendar event row; the array order must match the event table's columns.
		DataBase db=null;
		
		try {
			db = new DataBase(context);
			db.open();
			
			
			db.createAlert(DataBase.CALEVENT_TABLE, DataBase.CALEVENT_INT, appdetail);

				
		} catch (Exception e) {
			e.printStackTrace();
	    }
		finally{
			if (db != null)
				db.close();
		}
						
	}
	
	
	public static ArrayList<EventModel> getAllCalEventData(Context mContext) 
	{

		DataBase db = null;
		Cursor c = null;
		// Returns one EventModel per event row in cursor order, with no filtering. The list is
		// empty when the table had to be created, and it holds only the rows read before any
		// error.
		ArrayList<EventModel> dataList=new ArrayList<EventModel>();

		
		try {
			
			db = new DataBase(mContext);
			db.open();

		c = db.fetchAllAlerts(DataBase.CALEVENT_TABLE, DataBase.CALEVENT_INT);
		// table missing: create it and return the empty list
		if(c==null){

			db.createTable("tbl_caleventtable");
			db.close();
			 return dataList;
		}
			c.moveToFirst();
			while (!c.isAfterLast()) 
			{	
				EventModel data=new EventModel();
				
				// Columns are read by position: 0 is the integer Sr_Id, then name, desc, date,
				// day, month, color and type from 1 to 7.
				data.setSr_id(c.getInt(0));
				data.setName(c.getString(1));
				data.setDesc(c.getString(2));
				data.setDate(c.getString(3));
				data.setDay(c.getString(4));
				data.setMonth(c.getString(5));
				data.setColor(c.getString(6));
				data.setType(c.getString(7));
				
				dataList.add(data);

				c.moveToNext();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(c!=null)
				c.close();
			if (db != null)
				db.close();			
		}

		return dataList;
	}
	
	public static boolean updatetCalEventDataByCatId(Context maContext, String catId, String calEvent[])
	{
		DataBase db = null;
		boolean isUpdated = false;

		// Despite the parameter name, the value is compared with Sr_Id as a quoted string; catId 5
		// gives Sr_Id='5'. The method returns true whenever the update does not throw.
		String condition = "Sr_Id='" + String.valueOf(catId).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			db.updateAlertByWhere(DataBase.CALEVENT_TABLE, DataBase.CALEVENT_INT, condition, calEvent);
			isUpdated = true;

			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (db != null)
				db.close();

		}
		
	

		return isUpdated;
	}
	

	public static boolean deleteCalEventDataByCatId(Context maContext, String catId) 
	{
		DataBase db = null;
		boolean isDeleted = false;

		// Deletes by Sr_Id with the same quoting as the update. The result comes from deleteAlert.
		String condition = "Sr_Id='" + String.valueOf(catId).replace("'", "''") + "'";
		try {
			db = new DataBase(maContext);
			db.open();
			isDeleted = db.deleteAlert(DataBase.CALEVENT_TABLE, DataBase.CALEVENT_INT, condition);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally 
		{
			if (db != null)
				db.close();
		}
		
		return isDeleted;
	}
	

	//******Rewarded status check/set.......
	public static void insertRewardedStatusDetail(Context context,
			 String appdetail[]) {
		DataBase db=null;
		try {
			db = new DataBase(context);
			db.open();

			// The rewarded-status table is named by a literal here and in the other four
			// rewarded-status methods, with 3 passed where other tables pass a DataBase constant.
			// A rename or change must be made in all five.
			db.createAlert("tbl_rewardedstatus", 3, appdetail);

		} catch (Exception e) {
			e.printStackTrace();

		}
		finally{
			if (db != null)
				db.close();
		}

	}


	public static boolean chkRewardedStatusInserted(Context mContext,String resName)
	{	

		boolean isInserted=false;

		DataBase db = null;

		Cursor cursor=null;
		// Matches on Resname and is true if any row has that value.
		String condition="Resname='"+String.valueOf(resName).replace("'", "''")+"'";
		try {
			db = new DataBase(mContext);
			db.open();

			cursor = db.fetchAlert("tbl_rewardedstatus",3,condition);


			if(cursor.getCount()>0)
				isInserted=true;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cursor!=null)
				cursor.close();
			if (db != null)
				db.close();		
		}
		return isInserted;

	}


	public static String getRewardedStatusByResName(Context mContext,
			String resName) 
	{

		DataBase db = null;
		Cursor c = null;
		String Data="";

		// Like getOfflineDataByCatId, it scans every row and keeps column 2 of the last row whose
		// column 1 equals resName, so "" means no match, a newly created table, or an error.
		try {
			db = new DataBase(mContext);
			db.open();

			c = db.fetchAllAlerts("tbl_rewardedstatus", 3);

			// table missing: create it and report no status
			if(c==null){
				
				db.createTable("tbl_rewardedstatus");
				db.close();
				 return "";
			}
			c.moveToFirst();
			while (!c.isAfterLast()) 
			{	
				if(c.getString(1).equals(resName))
				{
					Data=c.getString(2);		

				}
				c.moveToNext();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(c!=null)
				c.close();
			if (db != null)
				db.close();			
		}

		return Data;
	}

	public static boolean updateRewardedStatusByResName(Context maContext, String resName, String status[])
	{
		DataBase db = null;
		boolean isUpdated = false;

		// Returns true whenever updateAlertByWhere does not throw, even if no row has this
		// Resname.
		String condition = "Resname='"+String.valueOf(resName).replace("'", "''")+"'";
		try {
			db = new DataBase(maContext);
			db.open();
			db.updateAlertByWhere("tbl_rewardedstatus", 3, condition, status);
			isUpdated = true;



		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (db != null)
				db.close();

		}



		return isUpdated;
	}


	public static boolean deleteRewardedStatusByResName(Context maContext, String catId) 
	{
		DataBase db = null;
		boolean isDeleted = false;

		// Here catId holds the Resname value to delete. The result comes from deleteAlert and is
		// false on any exception.
		String condition = "Resname='"+String.valueOf(catId).replace("'", "''")+"'";
		try {
			db = new DataBase(maContext);
			db.open();
			isDeleted = db.deleteAlert("tbl_rewardedstatus", 3, condition);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally 
		{
			if (db != null)
				db.close();
		}

		return isDeleted;
	}


}
