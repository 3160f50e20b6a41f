/*
 * Holds the names, version and CREATE TABLE statements for mydb.db, which DbHelper reads to create
 * and drop its four tables. The dispatch-entry table and the cart table are built from the same
 * column constants in the same order. That is why DbHelper's methods that take a table name work
 * on either table.
 */
package i.d.dipl14.dukevendorapp.Database;

public class DbConst {
    /**
     * Changing this makes DbHelper's onUpgrade drop and recreate all four tables on the next open,
     * losing their rows.
     */
    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "mydb.db";
    public static final String TABLE_NAME = "tbl_dispatch_entry";
    public static final String COL_POSITION = "item_position";
    public static final String COL_ITEM_NAME = "item_name";
    public static final String COL_PO = "po";
    public static final String COL_PENDING_PO = "pending_po";
    public static final String COL_RATE = "rate";
    public static final String COL_EDIT_PO = "edit_po";
    public static final String COL_VENDOR_LGR_ID = "vendorlgrid";
    public static final String COL_ITEM_ID = "item_id";
    public static String TABLE_CART = "table_cart";
    /**
     * Uses the same eight columns as CREATE_TBL below, all VARCHAR with no key, so item_position
     * stays unique only if callers keep it so.
     */
    public static final String CREATE_TBL_CART = "CREATE TABLE " + TABLE_CART + "(" +
            COL_POSITION + " VARCHAR," +
            COL_ITEM_NAME + " VARCHAR," +
            COL_PO + " VARCHAR," +
            COL_PENDING_PO + " VARCHAR," +
            COL_RATE + " VARCHAR," +
            COL_EDIT_PO + " VARCHAR," +
            COL_ITEM_ID + " VARCHAR," +
            COL_VENDOR_LGR_ID + " VARCHAR" + ")";

    public static String TABLE_NOTI = "tbl_noti";
    public static String COL_SEND_TO_ALL_ID = "SendToAllId";
    public static String COL_NOTES = "Notes";
    public static String COL_LGR_ID = "LgrId";
    public static String COL_LGR_NAME = "LgrName";
    public static String COL_INSERTED_ON = "InsertedOn";
    public static String COL_INSERTED_BY_USER_ID = "InsertedByUserId";
    public static String COL_INSERTED_BY_USER_NAME = "InsertedByUserName";
    /**
     * DbHelper's getNotificationBellCount counts rows of this table by the LgrId column.
     */
    public static final String CREATE_TBL_NOTI = "CREATE TABLE " + TABLE_NOTI + "(" +
            COL_SEND_TO_ALL_ID + " VARCHAR," +
            COL_NOTES + " VARCHAR," +
            COL_LGR_ID + " VARCHAR," +
            COL_LGR_NAME + " VARCHAR," +
            COL_INSERTED_ON + " VARCHAR," +
            COL_INSERTED_BY_USER_ID + " VARCHAR," +
            COL_INSERTED_BY_USER_NAME + " VARCHAR" + ")";

    public static final String CREATE_TBL = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_POSITION + " VARCHAR," +
            COL_ITEM_NAME + " VARCHAR," +
            COL_PO + " VARCHAR," +
            COL_PENDING_PO + " VARCHAR," +
            COL_RATE + " VARCHAR," +
            COL_EDIT_PO + " VARCHAR," +
            COL_ITEM_ID + " VARCHAR," +
            COL_VENDOR_LGR_ID + " VARCHAR" + ")";

    /**
     * Vendor lookup table, through which DbHelper maps between LgrID, AutoId and UsersName.
     */
    public static String TABLE_VENDORS = "tbl_vendors";

    public static String COL_VEN_USER_NAME = "UsersName";
    public static String COL_VEN_MOBILE_NO = "MobileNo";
    public static String COL_VEN_AUTO_ID = "AutoId";
    public static String COL_VEN_LGR_ID = "LgrID";
    public static String COL_VEN_COMPANY = "CompanyName";

    public static final String CREATE_TBL_VENDORS = "CREATE TABLE " + TABLE_VENDORS + "(" +
            COL_VEN_USER_NAME + " VARCHAR," +
            COL_VEN_MOBILE_NO + " VARCHAR," +
            COL_VEN_AUTO_ID + " VARCHAR," +
            COL_VEN_LGR_ID + " VARCHAR," +
            COL_VEN_COMPANY + " VARCHAR" + ")";

    /**
     * Reads the whole dispatch-entry table with no filter.
     */
    public static String GET_DATA = "SELECT  * FROM " + TABLE_NAME;
}
