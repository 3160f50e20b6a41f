/*
 * Manages mydb.db: it creates its four tables from DbConst, drops and recreates them all on
 * upgrade, and offers row helpers for the dispatch-entry, cart, notification and vendor tables.
 * Dispatch and cart methods take the table name as an argument and identify a row by its
 * item_position value, so callers choose the table and keep positions distinct. Vendor lookups
 * translate between LgrID, AutoId and user name, and each returns an empty string when nothing
 * matches. Each method opens its own database handle through the helper, so no call order is
 * needed.
 */
package i.d.dipl14.dukevendorapp.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import i.d.dipl14.dukevendorapp.Pojo.DispatchEntries;
import i.d.dipl14.dukevendorapp.Pojo.MultipleVendor;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // Name and version come from DbConst; the version decides when onUpgrade runs.
        super(context, DbConst.DB_NAME, null, DbConst.DB_VERSION);
    }

    /**
     * Runs only when mydb.db does not exist yet, and creates all four tables in one pass.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DbConst.CREATE_TBL);
        sqLiteDatabase.execSQL(DbConst.CREATE_TBL_CART);
        sqLiteDatabase.execSQL(DbConst.CREATE_TBL_NOTI);
        sqLiteDatabase.execSQL(DbConst.CREATE_TBL_VENDORS);
    }

    /**
     * Drops all four tables whatever the old and new versions are, then recreates them empty
     * through onCreate. Locally stored dispatch, cart, notification and vendor rows are all lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConst.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConst.TABLE_CART);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConst.TABLE_NOTI);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConst.TABLE_VENDORS);
        onCreate(sqLiteDatabase);
    }

    public void insertVendors(List<MultipleVendor> multiVendors) {
        SQLiteDatabase database = getWritableDatabase();
        // One ContentValues is reused for every vendor. Each iteration overwrites all five keys,
        // so no value carries over from the previous vendor into the next row.
        ContentValues contentValues = new ContentValues();

        // Each vendor becomes a new row even if an identical one is already stored. An empty list
        // inserts nothing.
        for (int i = 0; i < multiVendors.size(); i++) {
            contentValues.put(DbConst.COL_VEN_USER_NAME, multiVendors.get(i).getStrRegUserName());
            contentValues.put(DbConst.COL_VEN_MOBILE_NO, multiVendors.get(i).getMobileNo());
            contentValues.put(DbConst.COL_VEN_AUTO_ID, multiVendors.get(i).getStrAutoID());
            contentValues.put(DbConst.COL_VEN_LGR_ID, multiVendors.get(i).getLgrId());
            contentValues.put(DbConst.COL_VEN_COMPANY, multiVendors.get(i).getCompanyName());
            database.insert(DbConst.TABLE_VENDORS, null, contentValues);
        }

        database.close();
    }

    /**
     * Counts the notification rows whose LgrId equals lgrId, returning 0 when there are none.
     */
    public int getNotificationBellCount(String lgrId) {
        int count;
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from " + DbConst.TABLE_NOTI + " where "
                + DbConst.COL_LGR_ID + " = ?", new String[]{String.valueOf(lgrId)});
        count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    public String getVendorNameFromLgr(String lgrId) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select " + DbConst.COL_VEN_USER_NAME + " from " + DbConst.TABLE_VENDORS
                + " where " + DbConst.COL_VEN_LGR_ID + " = ?", new String[]{String.valueOf(lgrId)});
        String vendorName = "";
        // If several vendor rows share this LgrID, the loop keeps overwriting, so it returns the
        // name from the last row in cursor order. With no match, it returns the initial empty
        // string.
        while (cursor.moveToNext()) {
            vendorName = cursor.getString(cursor.getColumnIndex(DbConst.COL_VEN_USER_NAME));
        }
        cursor.close();
        database.close();
        return vendorName;
    }

    /**
     * Follows the same last-match and empty-string rules as getVendorNameFromLgr, but returns the
     * AutoId column.
     */
    public String getAutoIdFromLgr(String lgrId) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select " + DbConst.COL_VEN_AUTO_ID + " from " + DbConst.TABLE_VENDORS
                + " where " + DbConst.COL_VEN_LGR_ID + " = ?", new String[]{String.valueOf(lgrId)});
        String autoId = "";
        while (cursor.moveToNext()) {
            autoId = cursor.getString(cursor.getColumnIndex(DbConst.COL_VEN_AUTO_ID));
        }
        cursor.close();
        database.close();
        return autoId;
    }

    /**
     * Reverse lookup by AutoId: the last matching row wins, and the result is an empty string when
     * nothing matches.
     */
    public String getVendorNameFromAutoId(String autoId) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select " + DbConst.COL_VEN_USER_NAME + " from " + DbConst.TABLE_VENDORS
                + " where " + DbConst.COL_VEN_AUTO_ID + " = ?", new String[]{String.valueOf(autoId)});
        String vendorName = "";
        while (cursor.moveToNext()) {
            vendorName = cursor.getString(cursor.getColumnIndex(DbConst.COL_VEN_USER_NAME));
        }
        cursor.close();
        database.close();
        return vendorName;
    }

    /**
     * Returns the LgrID stored with this AutoId, using the same last-match and empty-string rules.
     */
    public String getLgrFromAutoId(String autoId) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select " + DbConst.COL_VEN_LGR_ID + " from " + DbConst.TABLE_VENDORS
                + " where " + DbConst.COL_VEN_AUTO_ID + " = ?", new String[]{String.valueOf(autoId)});
        String lgrId = "";
        while (cursor.moveToNext()) {
            lgrId = cursor.getString(cursor.getColumnIndex(DbConst.COL_VEN_LGR_ID));
        }
        cursor.close();
        database.close();
        return lgrId;
    }

    /**
     * tableName selects the dispatch-entry or cart table, which share these eight columns. Nothing
     * here checks item_position, so inserting a position twice leaves two rows that updateRecord
     * and deleteRow will both match.
     */
    public void insertData(String itemPosition, String itemName, String po, String poPending, String rate, String editPO, String itemId, String vendorLgrId,
                           String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbConst.COL_POSITION, itemPosition);
        contentValues.put(DbConst.COL_ITEM_NAME, itemName);
        contentValues.put(DbConst.COL_PO, po);
        contentValues.put(DbConst.COL_PENDING_PO, poPending);
        contentValues.put(DbConst.COL_RATE, rate);
        contentValues.put(DbConst.COL_EDIT_PO, editPO);
        contentValues.put(DbConst.COL_ITEM_ID, itemId);
        contentValues.put(DbConst.COL_VENDOR_LGR_ID, vendorLgrId);

        db.insert(tableName, null, contentValues);
        db.close();
    }

    /**
     * Appends one notification row; nothing here prevents duplicates.
     */
    public void insertNotification(String sentToAllId, String notes, String lgrId, String lgrName, String insertedOn,
                                   String insertedByUserId, String insertedByUserName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbConst.COL_SEND_TO_ALL_ID, sentToAllId);
        contentValues.put(DbConst.COL_NOTES, notes);
        contentValues.put(DbConst.COL_LGR_ID, lgrId);
        contentValues.put(DbConst.COL_LGR_NAME, lgrName);
        contentValues.put(DbConst.COL_INSERTED_ON, insertedOn);
        contentValues.put(DbConst.COL_INSERTED_BY_USER_ID, insertedByUserId);
        contentValues.put(DbConst.COL_INSERTED_BY_USER_NAME, insertedByUserName);
        db.insert(DbConst.TABLE_NOTI, null, contentValues);
        db.close();
    }

    /**
     * tableName becomes part of the SQL text, so it must name a table with the eight dispatch
     * columns, such as TABLE_NAME or TABLE_CART. Rows come back in cursor order as
     * DispatchEntries.
     */
    public List<DispatchEntries> getDispatchEntries(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        List<DispatchEntries> entriesList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + tableName, null);
        while (cursor.moveToNext()) {
            // getColumnIndex finds each column by name, so reading keeps working if the column
            // order in the CREATE statement changes.
            String itemPosition = cursor.getString(cursor.getColumnIndex(DbConst.COL_POSITION));
            String itemName = cursor.getString(cursor.getColumnIndex(DbConst.COL_ITEM_NAME));
            String po = cursor.getString(cursor.getColumnIndex(DbConst.COL_PO));
            String poPending = cursor.getString(cursor.getColumnIndex(DbConst.COL_PENDING_PO));
            String rate = cursor.getString(cursor.getColumnIndex(DbConst.COL_RATE));
            String editPO = cursor.getString(cursor.getColumnIndex(DbConst.COL_EDIT_PO));
            String itemId = cursor.getString(cursor.getColumnIndex(DbConst.COL_ITEM_ID));
            String vendorLgrId = cursor.getString(cursor.getColumnIndex(DbConst.COL_VENDOR_LGR_ID));

            entriesList.add(new DispatchEntries(itemPosition, itemName, po, poPending, rate, editPO, itemId, vendorLgrId));
        }
        db.close();
        return entriesList;
    }

    /**
     * Rewrites every column of each row whose item_position equals itemPosition, including
     * item_position with its own value. If no row matches, nothing is written and no row is added.
     */
    public void updateRecord(String itemPosition, String itemName, String po, String poPending, String rate, String editPO, String itemId, String vendorLgrId,
                             String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbConst.COL_POSITION, itemPosition);
        contentValues.put(DbConst.COL_ITEM_NAME, itemName);
        contentValues.put(DbConst.COL_PO, po);
        contentValues.put(DbConst.COL_PENDING_PO, poPending);
        contentValues.put(DbConst.COL_RATE, rate);
        contentValues.put(DbConst.COL_EDIT_PO, editPO);
        contentValues.put(DbConst.COL_ITEM_ID, itemId);
        contentValues.put(DbConst.COL_VENDOR_LGR_ID, vendorLgrId);
        db.update(tableName, contentValues, "item_position" + "=?", new String[]{String.valueOf(itemPosition)});
        db.close();
    }

    /**
     * Deletes all rows with this item_position in the given table.
     */
    public void deleteRow(String itemPosition, String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(tableName, "item_position" + "=?",
                new String[]{String.valueOf(itemPosition)});
        db.close();
    }

    /**
     * Returns true when at least one row in tableName has this item_position and false when none
     * has. For example, a cart holding positions "0" and "2" gives true for "2" and false for "1".
     */
    public boolean checkIsDataAlreadyInDBorNot(String itemPosition, String tableName) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor mycursor = sqLiteDatabase.rawQuery("Select * from " + tableName + " where item_position = ?",
                new String[]{String.valueOf(itemPosition)});
        if (mycursor.getCount() <= 0) {
            mycursor.close();
            return false;
        } else {
            mycursor.close();
            sqLiteDatabase.close();
            return true;
        }
    }

    /**
     * Empties the given table but keeps its structure.
     */
    public void deleteAllData(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + tableName);
        db.close();
    }

}
