/*
 * Robolectric tests of the vendor dashboard. They cover the badges it fills from the local
 * notification tables and the server, the screen that each tile and icon starts, the exit on a
 * second back press, and the floating menu's vendor change and logout. They also check how it
 * copes with a deactivated account, an empty answer, server errors and a denied phone-state
 * permission. Every test begins with loggedInForVendor, and several wait on a view turning visible
 * or on progress dialogs closing, because the dashboard fills itself through asynchronous calls.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

public class DashboardActivityTest extends AppTest {

    /**
     * A fixed ledger id that two tests pass to DbHelper.insertNotification.
     */
    private static final String LGR_1001 = "7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C01";

    private DashboardActivity openDashboard() {
        // Waiting for the document tile marks the end of loading; that tile stays GONE when the
        // document viewer call fails, as serverErrorsLeaveTheDashboardUsable shows.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.lineardoc).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheVendorsCounts() {
        loggedInForVendor();
        DatabaseHelper notifications = new DatabaseHelper(app);
        // Three rows belong to VENDOR and one to vendor 1002. The purchase order count of 2 rather
        // than 3 shows that counts are kept per vendor, and with no QC rows the QC badge is
        // INVISIBLE, not GONE.
        notifications.insertNotificationData("Purchase Order", "PO-103", "PO/26/0103", "01-Mar-2026", "Shree Ganesh Engineering", VENDOR);
        notifications.insertNotificationData("Purchase Order", "PO-102", "PO/26/0102", "01-Mar-2026", "Shree Ganesh Engineering", VENDOR);
        notifications.insertNotificationData("Debit Note", "RO-2", "DN/26/0015", "01-Mar-2026", "Shree Ganesh Engineering", VENDOR);
        notifications.insertNotificationData("Purchase Order", "PO-202", "PO/26/0202", "01-Mar-2026", "Precision Rubber Products", "1002");
        // The single DbHelper row matches the notification count of 1 asserted below, while the
        // four DatabaseHelper rows drive the per-type tile counts.
        new DbHelper(app).insertNotification("N-9", "Plant closed", LGR_1001, "Shree Ganesh Engineering", "", "U-02", "Stores");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView todaysDispatch = activity.findViewById(R.id.dCount);
        TextView cart = activity.findViewById(R.id.lblCartItemToolBar);
        TextView redStock = activity.findViewById(R.id.dsCount);

        // Each badge is set by its own asynchronous answer, so all four must be visible before any
        // text is read.
        waitUntil(() -> todaysDispatch.getVisibility() == View.VISIBLE && cart.getVisibility() == View.VISIBLE
                && redStock.getVisibility() == View.VISIBLE && activity.findViewById(R.id.lineardoc).getVisibility() == View.VISIBLE);

        assertEquals("Shree Ganesh Engineering", text(activity, R.id.lblUserName));
        assertEquals("2", todaysDispatch.getText().toString());
        assertEquals("1", cart.getText().toString());
        assertEquals("2", redStock.getText().toString());
        assertEquals("2", text(activity, R.id.pocount));
        assertEquals("1", text(activity, R.id.dbCount));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.qcCount).getVisibility());
        assertEquals("1", text(activity, R.id.lblNotificationCount));
        ImageView debitNote = activity.findViewById(R.id.imgDebitNoteDash);
        // Checks which drawable resource the debit note icon was created from.
        assertEquals(R.drawable.ic_debit_note, shadowOf(debitNote.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyTileOpensItsScreen() {
        loggedInForVendor();
        DashboardActivity activity = openDashboard();
        // tiles and screens are parallel arrays: a click on tiles[i] must start screens[i], so a
        // new tile needs an entry at the same index in both.
        int[] tiles = {R.id.linearDispatchDash, R.id.linearPurchaseOrderDash, R.id.linearPendingOrderDash,
                R.id.linearDispatchEntryDash, R.id.linearDispatchReportDash, R.id.linearDukeStockDash,
                R.id.linearQCReportDash, R.id.linearRejectionDash, R.id.linearInProcessRejDash,
                R.id.linearInVoiceListDash, R.id.linearDebitNoteDash, R.id.linearRateContractDash,
                R.id.linearTrackerDash, R.id.linearVendorEvolutionDash, R.id.lineardoc, R.id.imgNotification, R.id.ic_cart};
        Class<?>[] screens = {DispatchActivity.class, PurchaseOrderActivity.class, PendingOrderActivity.class,
                DispatchEntryActivity.class, DispatchReportActivity.class, DukeStockActivity.class,
                QCReportActivity.class, RejectionActivity.class, InProcessRejectionActivity.class,
                InvoiceListActivity.class, DebitNoteActivity.class, RateContractActivity.class,
                TrackerActivity.class, VendorEvolutionActivity.class, DocumentActivity.class,
                NotificationActivity.class, AddToCartActivity.class};

        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            animationsEnd();
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }

        // imageView2 opens the vendor site through ACTION_VIEW instead of starting a screen of the
        // app.
        activity.findViewById(R.id.imageView2).performClick();
        Intent site = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://vendor-site.example/", site.getDataString());
    }

    @Test
    public void deactivatedUserIsLoggedOut() {
        PrefsManager prefs = loggedInForVendor();
        // With these stored credentials and AutoID, the user validation reports a deactivated
        // account, and the dashboard then logs out by itself: both toasts appear, the login screen
        // starts and the login flag is cleared.
        prefs.setUserName("sunil.m");
        prefs.setPassword("Vendor@456");
        prefs.setAutoID("1003");

        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        waitUntil(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Your account has been deactivated. Please contact your admin"));
        assertTrue(ShadowToast.showedToast("Logout Success."));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.isLoginUser());
    }

    @Test
    public void backTwiceLeaves() {
        loggedInForVendor();
        DashboardActivity activity = openDashboard();

        // The first back press only warns and keeps the screen open; the second starts the home
        // screen and finishes the dashboard.
        activity.onBackPressed();
        assertEquals("Press Back Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();

        assertTrue(nextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    private View floatingMenuItem(DashboardActivity activity, int id) {
        // The floating button opens a menu dialog, and the item is found inside that dialog, so
        // the dialog must be showing first.
        activity.findViewById(R.id.btnFloating).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu.findViewById(id);
    }

    @Test
    public void floatingMenuChangesTheVendor() {
        loggedInForVendor();
        DashboardActivity activity = openDashboard();

        // Changing vendor starts the vendor picker and finishes the dashboard.
        floatingMenuItem(activity, R.id.linearChangeVendor).performClick();

        assertEquals(MultipleVendorActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingMenuLogsOutAndClearsTheLocalData() {
        PrefsManager prefs = loggedInForVendor();
        DbHelper db = new DbHelper(app);
        // One row goes into each local store: DbHelper's notification and cart tables and
        // DatabaseHelper's notification list. Logout must empty all three as well as the
        // preferences.
        db.insertNotification("N-9", "Plant closed", LGR_1001, "Shree Ganesh Engineering", "", "U-02", "Stores");
        db.insertData("0", "Hex Bolt M8 x 40", "PO/26/0101", "400", "4.25", "100", "501", VENDOR, DbConst.TABLE_CART);
        new DatabaseHelper(app).insertNotificationData("Debit Note", "RO-2", "DN/26/0015", "", "", VENDOR);
        DashboardActivity activity = openDashboard();

        floatingMenuItem(activity, R.id.linearLogout).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("Logout Success.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLoginUser());
        assertEquals("", prefs.getAutoID());
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DbConst.TABLE_NOTI));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DbConst.TABLE_CART));
        assertTrue(new DatabaseHelper(app).getNoficationList(VENDOR).isEmpty());
        // The login screen built from the logout intent must stay open with its login button
        // shown, so it no longer treats the user as logged in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStartedActivity()).setup().get();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
    }

    private static boolean noProgressShowing() {
        // True when none of the ProgressDialogs shown so far is still showing, which these tests
        // take as the sign that loading has ended.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).noneMatch(Dialog::isShowing);
    }

    @Test
    public void emptyDispatchCountHidesTheBadge() {
        loggedInForVendor();
        // A 200 answer whose result list is empty must hide the dispatch badge.
        backend.answerWith("API_TodayDispatchCount.aspx", 200, "{\"status\":\"200\",\"message\":\"\",\"result\":[]}");

        DashboardActivity activity = openDashboard();

        waitUntil(DashboardActivityTest::noProgressShowing);
        assertEquals(View.GONE, activity.findViewById(R.id.dCount).getVisibility());
    }

    @Test
    public void serverErrorsLeaveTheDashboardUsable() {
        PrefsManager prefs = loggedInForVendor();
        // With three calls failing with 500, the toast "HTTP 500" has the same form as the message
        // that NetworkUtils.failedWithoutBody builds. The failed logout call then keeps the user
        // logged in on the dashboard, with the document tile hidden.
        backend.failWith("API_DrgDocViewer.aspx", 500);
        backend.failWith("API_UserValidate.aspx", 500);
        backend.failWith("API_LogoutWithFCMId.aspx", 500);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast("HTTP 500"));

        floatingMenuItem(activity, R.id.linearLogout).performClick();

        waitUntil(DashboardActivityTest::noProgressShowing);
        assertFalse(activity.isFinishing());
        assertTrue(prefs.isLoginUser());
        assertEquals(View.GONE, activity.findViewById(R.id.lineardoc).getVisibility());
    }

    @Test
    public void logoutWithoutThePhoneStatePermissionLogsOut() {
        PrefsManager prefs = loggedInForVendor();
        // With READ_PHONE_STATE denied, logout still completes, so it must not require reading
        // phone state.
        shadowOf(app).denyPermissions(READ_PHONE_STATE);
        DashboardActivity activity = openDashboard();

        floatingMenuItem(activity, R.id.linearLogout).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("Logout Success.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLoginUser());
    }
}
