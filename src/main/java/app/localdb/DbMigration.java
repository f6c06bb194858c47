/*
 * Brings the item-detail table up to the newest column layout and makes sure the rewarded-status
 * table exists, keeping the existing item rows. Each step probes with a query that returns null
 * when a needed column or table is missing. Only then does it read the old rows, drop and recreate
 * the table, and reinsert the rows through DataAccess. migrateRewards calls migrateItemsV2, which
 * calls migrateItemsV1 first, so calling migrateRewards applies all steps in order; each step
 * opens and closes its own DatabaseTables. The item steps record database version 3 in Settings
 * only after a rebuild, while migrateRewards always records it.
 */
package app.localdb;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.utils.Settings;

public abstract class DbMigration {
    public static void migrateItemsV1(Context context)
    {
        // Rows are copied into memory first because the table is dropped before they are written
        // back.
        ArrayList<ItemModel> items = new ArrayList<>();

        DatabaseTables tables = new DatabaseTables(context);
        tables.open();
        // A failing query means the table still lacks the Type column: rebuild it.
        Cursor probe = tables.queryItemTypes("tbl_itemdetail", 0);
        // The cursor is closed at once, since only whether it was null matters.
        if(probe != null) probe.close();
        if(probe == null)
        {
            // Reads the seven old columns by position: 0 Sr_Id, 1 Id, 2 Resname, 3 Name, 4 Views,
            // 5 Downloads, 6 Favorites.
            Cursor cursor = tables.queryItemDetail( "tbl_itemdetail", 0);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                ItemModel info = new ItemModel();
                info.setId(cursor.getString(1));
                info.setResname(cursor.getString(2));
                info.setName(cursor.getString(3));
                info.setViews(cursor.getString(4));
                info.setDownloads(cursor.getString(5));
                info.setSr_id(cursor.getInt(0));
                info.setFavorites(cursor.getString(6));
                items.add(info);
            }
            cursor.close();
            // The table is dropped and recreated before reinsertion, so the new table has Type,
            // Json and Share.
            tables.dropTable("tbl_itemdetail");
            tables.createTable("tbl_itemdetail");

            for(ItemModel item : items)
            {
                // The six old fields, then an empty string for Type.
                String[] details = new String[]
                        {
                                   item.getId()
                                , item.getResname()
                                , item.getName()
                                , item.getViews()
                                , item.getDownloads()
                                , item.getFavorites()
                                , ""};

                DataAccess.insertitemdetail(context, details);
            }

            // Reached only when the table was rebuilt.
            Settings.getInstance(context).setDBVersion(3);
        }

        tables.close();
    }

    public static void migrateItemsV2(Context context)
    {
        // Runs first so the table has at least the Type column before the probe for Json and
        // Share.
        migrateItemsV1(context);

        ArrayList<ItemModel> items = new ArrayList<>();

        DatabaseTables tables = new DatabaseTables(context);
        tables.open();
        // A failing query means the table still lacks the Json and Share columns: rebuild it.
        Cursor probe = tables.queryAll("tbl_itemdetail", 0);
        if(probe != null) probe.close();
        if(probe == null)
        {
            // Reads the eight columns of the Type layout, 0 Sr_Id through 7 Type.
            Cursor cursor = tables.queryItemTypes( "tbl_itemdetail", 0);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                ItemModel info = new ItemModel();
                info.setId(cursor.getString(1));
                info.setResname(cursor.getString(2));
                info.setName(cursor.getString(3));
                info.setViews(cursor.getString(4));
                info.setDownloads(cursor.getString(5));
                info.setSr_id(cursor.getInt(0));
                info.setFavorites(cursor.getString(6));
                info.setType(cursor.getString(7));
                items.add(info);
            }
            cursor.close();
            tables.dropTable("tbl_itemdetail");
            tables.createTable("tbl_itemdetail");

            for(ItemModel item : items)
            {
                // The seven old fields, then empty strings for Json and Share.
                String[] details = new String[]
                        {
                                   item.getId()
                                , item.getResname()
                                , item.getName()
                                , item.getViews()
                                , item.getDownloads()
                                , item.getFavorites()
                                , item.getType()
                                , ""
                                , ""};

                DataAccess.insertitemdetail(context, details);
            }

            Settings.getInstance(context).setDBVersion(3);
        }

        tables.close();
    }

    public static void migrateRewards(Context context)
    {
        // Brings tbl_itemdetail up to date before checking the rewards table.
        migrateItemsV2(context);

        DatabaseTables tables = new DatabaseTables(context);
        tables.open();

        // Index 3 selects Sr_Id, Resname and LockStatus; a null cursor means the table is missing
        // or lacks those columns, so it is created.
        Cursor probe = tables.queryAll("tbl_rewardedstatus", 3);
        if(probe != null) probe.close();
        if(probe == null)
        {
            tables.createTable("tbl_rewardedstatus");
        }

        tables.close();

        // Recorded even when nothing was created.
        Settings.getInstance(context).setDBVersion(3);
    }
}
