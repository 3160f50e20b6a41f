/*
 * Reads and writes the app's login, device and selection values in one private SharedPreferences
 * file. String values go through putString and getString, so each write is applied in the
 * background and a key that was never set reads as "" rather than null. The login flag and the
 * counts are stored as a boolean and ints. clearAll empties the whole file, login flag included.
 */
package i.d.dipl14.dukevendorapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    /**
     * Every PrefsManager opens this same file name, so a value written through one instance is
     * read by any other, as the tests do with an instance separate from the activity's.
     */
    private static final String PREFS_NAME = "VendorAppPrefs";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_DEVICE_ID = "DeviceID";
    private static final String KEY_USER_ID_FROM_LOGIN = "UserIdFromLogin";
    private static final String KEY_IMEI = "IMEI";
    private static final String KEY_FCM = "FCM";
    private static final String KEY_AUTO_ID = "AutoID";
    private static final String KEY_REG_USER_NAME = "RegUserName";
    private static final String KEY_LGR_ID = "LgrId";
    private static final String KEY_ITEM_ID = "ItemId";
    private static final String KEY_ITEM_ID_DEBIT = "ItemIdDebit";
    private static final String KEY_ITEM_ID_DISPATCH_ENTRY = "ItemIdDispatchEntry";
    private static final String KEY_ITEM_ID_QC = "ItemIdQC";
    private static final String KEY_ITEM_ID_REJ = "ItemIdRej";
    private static final String KEY_VENDOR_REF_NO = "VendorRefNo";
    private static final String KEY_VENDOR_REF_NO_ATC = "VendorRefNoATC";
    private static final String KEY_DRG_DOC_CREATION_ID = "DrgDocCreationId";
    private static final String KEY_PDF_URL_RC = "PdfUrlRC";
    private static final String KEY_IS_LOGIN = "IsLogin";
    private static final String KEY_NOTI_COUNT = "NotiCount";
    private static final String KEY_TOTAL_ITEM_COUNT = "TotalItemCount";

    private final SharedPreferences preferences;

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply changes the in-memory values at once and writes to disk later, so a getter called
     * right after a setter sees the new value; each setter applies its own separate edit.
     */
    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The default "" and the null check together mean that no getter here ever returns null.
     */
    private String getString(String key) {
        String value = preferences.getString(key, "");
        return value == null ? "" : value;
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public void setDeviceID(String deviceID) {
        putString(KEY_DEVICE_ID, deviceID);
    }

    public String getDeviceID() {
        return getString(KEY_DEVICE_ID);
    }

    public void setUserIdFromLogin(String userIdFromLogin) {
        putString(KEY_USER_ID_FROM_LOGIN, userIdFromLogin);
    }

    public String getUserIdFromLogin() {
        return getString(KEY_USER_ID_FROM_LOGIN);
    }

    public void setIMEI(String imei) {
        putString(KEY_IMEI, imei);
    }

    public String getIMEI() {
        return getString(KEY_IMEI);
    }

    public void setFCM(String fcm) {
        putString(KEY_FCM, fcm);
    }

    public String getFCM() {
        return getString(KEY_FCM);
    }

    public void setAutoID(String autoID) {
        putString(KEY_AUTO_ID, autoID);
    }

    public String getAutoID() {
        return getString(KEY_AUTO_ID);
    }

    public void setRegUserName(String regUserName) {
        putString(KEY_REG_USER_NAME, regUserName);
    }

    public String getRegUserName() {
        return getString(KEY_REG_USER_NAME);
    }

    public void setLgrId(String lgrId) {
        putString(KEY_LGR_ID, lgrId);
    }

    /**
     * Reads what setLgrId stored under "LgrId"; the getter's name is shorter than the setter's.
     */
    public String getLgr() {
        return getString(KEY_LGR_ID);
    }

    public void setItemId(String itemId) {
        putString(KEY_ITEM_ID, itemId);
    }

    public String getItemId() {
        return getString(KEY_ITEM_ID);
    }

    public void setItemIdDebit(String itemIdDebit) {
        putString(KEY_ITEM_ID_DEBIT, itemIdDebit);
    }

    public String getItemIdDebit() {
        return getString(KEY_ITEM_ID_DEBIT);
    }

    public void setItemIdDispatchEntry(String itemIdDispatchEntry) {
        putString(KEY_ITEM_ID_DISPATCH_ENTRY, itemIdDispatchEntry);
    }

    public String getItemIdDispatchEntry() {
        return getString(KEY_ITEM_ID_DISPATCH_ENTRY);
    }

    public void setItemIdQC(String itemIdQC) {
        putString(KEY_ITEM_ID_QC, itemIdQC);
    }

    public String getItemIdQC() {
        return getString(KEY_ITEM_ID_QC);
    }

    public void setItemIdRej(String itemIdRej) {
        putString(KEY_ITEM_ID_REJ, itemIdRej);
    }

    public String getItemIdRej() {
        return getString(KEY_ITEM_ID_REJ);
    }

    public void setVendorRefNo(String vendorRefNo) {
        putString(KEY_VENDOR_REF_NO, vendorRefNo);
    }

    public String getVendorRefNo() {
        return getString(KEY_VENDOR_REF_NO);
    }

    public void setVendorRefNoATC(String vendorRefNoATC) {
        putString(KEY_VENDOR_REF_NO_ATC, vendorRefNoATC);
    }

    public String getVendorRefNoATC() {
        return getString(KEY_VENDOR_REF_NO_ATC);
    }

    public void setDrgDocCreationId(String drgDocCreationId) {
        putString(KEY_DRG_DOC_CREATION_ID, drgDocCreationId);
    }

    public String getDrgDocCreationId() {
        return getString(KEY_DRG_DOC_CREATION_ID);
    }

    public void setPdfUrlRC(String pdfUrlRC) {
        putString(KEY_PDF_URL_RC, pdfUrlRC);
    }

    /**
     * Despite its name, this writes the login flag; isLoginUser reads it back and gives false when
     * the flag was never set or has been cleared.
     */
    public void isLogin(boolean isLogin) {
        preferences.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean isLoginUser() {
        return preferences.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setnotiCount(int count) {
        preferences.edit().putInt(KEY_NOTI_COUNT, count).apply();
    }

    /**
     * Removes the notification count key entirely rather than writing 0 to it.
     */
    public void clearNoti() {
        preferences.edit().remove(KEY_NOTI_COUNT).apply();
    }

    public void setTotalItemCount(int count) {
        preferences.edit().putInt(KEY_TOTAL_ITEM_COUNT, count).apply();
    }

    /**
     * Removes every key at once, so afterwards each string getter reads "" and isLoginUser reads
     * false, as the logout test checks for AutoID.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
