/*
 * Keeps received notifications in a single table of notification.db, one row per notification,
 * tagged with a user id in the AutoId column. Callers insert rows, list them for one user, test
 * whether a value is already stored in the number column, and delete by type or wholesale. Each
 * method opens the database itself through the helper, so calls need no set-up order.
 */
package i.d.dipl14.dukevendorapp.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import i.d.dipl14.dukevendorapp.Pojo.NoticationPojo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context) {
        // Version 4: raising it makes Android call onUpgrade on the next open.
        super(context, "notification.db", null, 4);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column is VARCHAR and none is a key, so identical notifications can be stored more
        // than once.
        sqLiteDatabase.execSQL("CREATE TABLE " + "tbl_notification(Types VARCHAR," +
                "Id VARCHAR," +
                "number VARCHAR," +
                "Dt VARCHAR," +
                "AutoId VARCHAR," +
                "Name VARCHAR )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any upgrade discards every stored notification and recreates the table empty rather than
        // migrating rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS tbl_notification");
        onCreate(sqLiteDatabase);
    }

    /**
     * Argument order differs from column order: poSo goes to number, vendorName to Name, and
     * userId to AutoId, the column getNoficationList filters on.
     */
    public void insertNotificationData(String type, String id, String poSo, String dt, String vendorName, String userId) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Types", type);
        contentValues.put("Id", id);
        contentValues.put("number", poSo);
        contentValues.put("Dt", dt);
        contentValues.put("Name", vendorName);
        contentValues.put("AutoId", userId);
        db.insert("tbl_notification", null, contentValues);
        db.close();
    }


    /**
     * Returns the rows whose AutoId equals userId, in cursor order, or an empty list. The pojo
     * receives vendorName before autoId, matching the constructor order used here.
     */
    public List<NoticationPojo> getNoficationList(String userId) {

        SQLiteDatabase db = getWritableDatabase();
        List<NoticationPojo> notificationList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT  * FROM tbl_notification" + " where AutoId = ?",
                new String[]{String.valueOf(userId)});
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("Types"));
            String id = cursor.getString(cursor.getColumnIndex("Id"));
            String poSoNo = cursor.getString(cursor.getColumnIndex("number"));
            String dt = cursor.getString(cursor.getColumnIndex("Dt"));
            String autoId = cursor.getString(cursor.getColumnIndex("AutoId"));
            String vendorName = cursor.getString(cursor.getColumnIndex("Name"));
            notificationList.add(new NoticationPojo(type, id, poSoNo, dt, vendorName, autoId));
        }
        cursor.close();
        db.close();
        return notificationList;
    }

    /**
     * Removes every row with the given Types value, not a single notification.
     */
    public void deleteRow(String type) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("tbl_notification", "Types" + "=?",
                new String[]{String.valueOf(type)});
        db.close();
    }

    /**
     * Matches the number column across all users, so a value stored for any user returns true.
     */
    public boolean checkIsPOAvailable(String pono) {
        SQLiteDatabase mydb = getReadableDatabase();
        Cursor mycursor = mydb.rawQuery("select * from tbl_notification where number=?",
                new String[]{String.valueOf(pono)});
        if (mycursor.getCount() <= 0) {
            mycursor.close();
            return false;
        } else {
            mycursor.close();
            mydb.close();
            return true;
        }
    }

    public void deleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + "tbl_notification");
        db.close();
    }
}
