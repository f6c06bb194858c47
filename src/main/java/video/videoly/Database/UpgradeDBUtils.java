/*
 * Migrates the stored item table through its three known schemas and adds the rewarded-status
 * table when it is absent. Each step probes the schema with a query whose column list only the
 * newer schema satisfies: a null cursor means the table is older, so its rows are read into
 * ItemModel objects, the table is dropped and recreated with the current schema, and the rows are
 * reinserted through DataAccess. The steps chain, upgradeDBOldV2ToV3 calling upgradeDBOldV1ToV2,
 * which calls upgradeDBOldToV1, so calling the last one covers any of those starting schemas. Each
 * migration records MY_DB_VERSION in Settings.
 */
package video.videoly.Database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import video.videoly.Database.model.ItemModel;
import video.videoly.utils.Settings;

public class UpgradeDBUtils {

    /**
     * The value written to Settings after a migration step.
     */
    public static final int MY_DB_VERSION = 3;

    public static void upgradeDBOldToV1(Context mContext) {

        DataBase new_db = new DataBase(mContext);
        new_db.open();

        //the query with the V1 columns fails while the table still has the oldest schema
        Cursor newDbCursor = new_db.fetchOldV1TableAllAlerts(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT);
        if (newDbCursor == null) {
            ArrayList<ItemModel> checkData = new ArrayList<>();

            //get data from old table if available
            Cursor cursor = new_db.fetchOldTableAllAlerts(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT);
            // On an empty table moveToFirst leaves the cursor past the end, so the loop copies
            // nothing and the table is still rebuilt.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemModel item = new ItemModel();
                item.setId(cursor.getString(1));
                item.setResname(cursor.getString(2));
                item.setName(cursor.getString(3));
                item.setViews(cursor.getString(4));
                item.setDownloads(cursor.getString(5));
                item.setSr_id(cursor.getInt(0));
                item.setFavorites(cursor.getString(6));
                checkData.add(item);
                cursor.moveToNext();
            }
            cursor.close();

            //refresh new table
            new_db.dropTable(DataBase.ITEMDETAIL_TABLE);
            new_db.createTable(DataBase.ITEMDETAIL_TABLE);

            //set value to new table
            for (ItemModel item : checkData) {
                // The old Sr_Id is left out of the array, and an empty string fills the Type slot
                // the oldest schema lacked.
                String[] itemData = new String[]{item.getId(), item.getResname(), item.getName(), item.getViews(), item.getDownloads(), item.getFavorites(), ""};
                DataAccess.insertitemdetail(mContext, itemData);
            }

            //set db version
            Settings.getInstance(mContext).setDBVersion(MY_DB_VERSION);

        }
        if (newDbCursor != null) {
            newDbCursor.close();
        }
        new_db.close();
    }

    public static void upgradeDBOldV1ToV2(Context mContext)
    {
        // Running the earlier step first means the probe below only meets the V1 or the current
        // schema.
        upgradeDBOldToV1(mContext);

        DataBase new_db = new DataBase(mContext);
        new_db.open();


        //the query with the current columns fails while the table still has the V1 schema
        Cursor checkCursor = new_db.fetchAllAlerts(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT);
        if (checkCursor == null) {

            ArrayList<ItemModel> checkData = new ArrayList<>();

            //get data from old table if available
            Cursor cursor = new_db.fetchOldV1TableAllAlerts(DataBase.ITEMDETAIL_TABLE, DataBase.ITEMDETAIL_INT);
            // Reached only when the full column list failed, so the V1 column list is expected to
            // match.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemModel item = new ItemModel();
                item.setId(cursor.getString(1));
                item.setResname(cursor.getString(2));
                item.setName(cursor.getString(3));
                item.setViews(cursor.getString(4));
                item.setDownloads(cursor.getString(5));
                item.setSr_id(cursor.getInt(0));
                item.setFavorites(cursor.getString(6));
                item.setType(cursor.getString(7));
                checkData.add(item);
                cursor.moveToNext();
            }
            cursor.close();

            //refresh new table
            new_db.dropTable(DataBase.ITEMDETAIL_TABLE);
            new_db.createTable(DataBase.ITEMDETAIL_TABLE);

            //set value to new table
            for (ItemModel item : checkData) {
                // Type is carried over now; the two trailing empty strings fill the positions of
                // the columns V1 lacked.
                String[] itemData = new String[]{item.getId(), item.getResname(), item.getName(), item.getViews(), item.getDownloads(), item.getFavorites(), item.getType(), "", ""};
                DataAccess.insertitemdetail(mContext, itemData);
            }

            //set db version
            Settings.getInstance(mContext).setDBVersion(MY_DB_VERSION);
        }
        if (checkCursor != null) {
            checkCursor.close();
        }

        new_db.close();
    }

    public static void upgradeDBOldV2ToV3(Context mContext) {
        // Brings the item table to the current schema before the rewarded-status check.
        upgradeDBOldV1ToV2(mContext);
        DataBase db = new DataBase(mContext);
        db.open();
        // A null cursor means the query failed, which is taken as the rewarded-status table being
        // absent.
        Cursor rewardedStatus = db.fetchAllAlerts(DataBase.REWARDEDSTATUS_TABLE, DataBase.REWARDEDSTATUS_INT);
        if (rewardedStatus == null) {
            //create the table
            db.createTable(DataBase.REWARDEDSTATUS_TABLE);
        } else {
            rewardedStatus.close();
        }
        db.close();
        //setting the new version for tracking
        Settings.getInstance(mContext).setDBVersion(UpgradeDBUtils.MY_DB_VERSION);
    }
}
