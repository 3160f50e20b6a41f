/*
 * Tests the dispatch report screen. It lists reports with their status and, for some, a delete
 * action, and can filter them by invoice number, reference vendor and date. It can open a report's
 * PDF, change a line's invoice quantity in a bottom sheet, delete a line and then a whole report,
 * and keep the sheet working across a rotation. Helpers read each card into a string, open a
 * card's details dialog and collect its line views, and press a confirmation's positive button,
 * then drain the main looper. One test posts a dispatch straight through the API client, so a
 * third report exists before the screen loads.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;
import okhttp3.RequestBody;
import org.robolectric.android.controller.ActivityController;

public class DispatchReportActivityTest extends ScreenTest {

    private static RecyclerView list(DispatchReportActivity activity) {
        return activity.findViewById(R.id.recyclerViewDispatchreport);
    }

    /** Each report card as "DR no, invoice no, total, status, delete shown". */
    private static List<String> shown(DispatchReportActivity activity) {
        List<String> shown = new ArrayList<>();
        for (View card : rows(list(activity))) {
            shown.add(text(card, R.id.lblDrNoDR) + ", " + text(card, R.id.lblInvoiceNoDR) + ", " + text(card, R.id.lblTotalAmountDR)
                    + ", " + text(card, R.id.lblStatus) + (card.findViewById(R.id.deleteLn).getVisibility() == View.VISIBLE ? ", delete" : ""));
        }
        return shown;
    }

    private DispatchReportActivity open(int reports) {
        DispatchReportActivity activity = Robolectric.buildActivity(DispatchReportActivity.class).setup().get();
        // Waits for the exact report count, not just a set adapter, so callers can index rows
        // straight away.
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == reports);
        return activity;
    }

    /** Taps the report's card and returns the lines of the details dialog as "item, ref qty, invoice qty, rate, amount". */
    private static List<View> details(DispatchReportActivity activity, int report) {
        rows(list(activity)).get(report).findViewById(R.id.DreportCard).performClick();
        // Waits for the line container, not just the dialog, because the lines are filled in after
        // the dialog opens.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.asd) != null);
        ViewGroup lines = ShadowDialog.getLatestDialog().findViewById(R.id.asd);
        List<View> views = new ArrayList<>();
        // Copies the container's children as they are now; a refreshed dialog must be read again
        // through the latest dialog.
        for (int i = 0; i < lines.getChildCount(); i++) {
            views.add(lines.getChildAt(i));
        }
        return views;
    }

    private static String line(View line) {
        return text(line, R.id.itemName) + ", " + text(line, R.id.refrancQty) + ", " + text(line, R.id.inVoiceQty)
                + ", " + text(line, R.id.rate) + ", " + text(line, R.id.amount);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the waits that follow see the server reply
        // being handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsFromTheDashboardTileFilteredAndViewed() {
        loggedInForVendor();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.linearDispatchReportDash).performClick();
        animationsEnd();
        Intent intent = nextStartedActivity();
        assertEquals(DispatchReportActivity.class.getName(), intent.getComponent().getClassName());
        DispatchReportActivity activity = Robolectric.buildActivity(DispatchReportActivity.class, intent).setup().get();
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 2);
        // The first report is pending and deletable; the second is received and has no delete.
        assertEquals("[DR/26/0001, SGE/25-26/118, 637.5, Pending, delete, DR/26/0002, SGE/25-26/097, 1995, Received]",
                shown(activity).toString());

        ((EditText) activity.findViewById(R.id.lblInvoiceNoDR)).setText("097");
        activity.findViewById(R.id.dispatchReportFilter).performClick();
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 1);
        assertEquals("[DR/26/0002, SGE/25-26/097, 1995, Received]", shown(activity).toString());
        // Clearing resets the invoice filter before the vendor and date filter is applied.
        activity.findViewById(R.id.clearDReportFilter).performClick();
        activity.findViewById(R.id.txtrefVendorName).performClick();
        pick("Shree Ganesh Engineering");
        activity.findViewById(R.id.linearDateFrom).performClick();
        // With the start 5 days back, only DR/26/0001 remains for that vendor.
        pickDate(-5);
        activity.findViewById(R.id.dispatchReportFilter).performClick();
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 1);
        assertEquals("[DR/26/0001, SGE/25-26/118, 637.5, Pending, delete]", shown(activity).toString());

        activity.findViewById(R.id.clearDReportFilter).performClick();
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 2);
        rows(list(activity)).get(0).findViewById(R.id.reportView).performClick();
        Intent pdf = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF address is the backend's base URL plus the report's PDF path.
        assertEquals(backend.url() + "/pdf/dispatch/DSP-1.pdf", pdf.getStringExtra("MainUrl"));
        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, pdf).setup().get();
        // The viewer shows the title it was given as its toolbar text.
        assertEquals("Dispatch Report PDF", text(viewer.getWindow().getDecorView(), R.id.tv_LoginUser));
    }

    /** In the quantity sheet, 421 is over the line's tolerance and refused; 200 is saved and the refreshed popup shows it. */
    private static void overToleranceIsRefusedAnd200IsSaved(Dialog sheet) {
        EditText qty = sheet.findViewById(R.id.qty);
        // 421 is refused; 200 is then saved, giving an amount of 200 × 4.25 = 850.
        qty.setText("421");
        sheet.findViewById(R.id.lblSubmitUpdateQty).performClick();
        assertEquals("Can not be Greater than PenQty", qty.getError().toString());
        qty.setText("200");
        sheet.findViewById(R.id.lblSubmitUpdateQty).performClick();
        waitUntil(() -> ShadowToast.showedToast("Quantity updated") && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.asd) != null
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.asd)).getChildCount() == 1);
        View changed = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.asd)).getChildAt(0);
        assertEquals("200 850", text(changed, R.id.inVoiceQty) + " " + text(changed, R.id.amount));
    }

    @Test
    public void aLinesQuantityIsChangedWithinItsToleranceInTheBottomSheet() {
        loggedInForVendor();
        DispatchReportActivity activity = open(2);
        // The line's amount is 150 × 4.25 = 637.5, the same as the report's total.
        assertEquals("Hex Bolt M8 x 40, 400, 150, 4.25, 637.5", line(details(activity, 0).get(0)));

        details(activity, 0).get(0).findViewById(R.id.editQty).performClick();
        // Idling lets the fragment transaction commit, so the sheet can be found by its "Edit"
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Edit")).getDialog();
        EditText qty = sheet.findViewById(R.id.qty);
        // Submitting an empty quantity must be refused before any value is sent.
        sheet.findViewById(R.id.lblSubmitUpdateQty).performClick();
        assertEquals("PLease enter quantity.", qty.getError().toString());
        overToleranceIsRefusedAnd200IsSaved(sheet);
    }

    @Test
    public void aLineAndThenTheWholeReportAreDeleted() throws IOException {
        loggedInForVendor();
        String today = CommonUses.getCurrentDate();
        HashMap<String, RequestBody> dispatch = new HashMap<>();
        // Two lines: 100 washers at 0.6 plus 50 brackets at 38.5 give 60 + 1925 = 1985, the total
        // asserted below.
        String[][] parts = {{"ItemArray", "[\"ItemName:Spring Washer 8mm\",\"Rate:0.6\",\"EditedPO:100\",\"ItemID:503\","
                + "\"ItemName:Bracket Plate 3mm\",\"Rate:38.5\",\"EditedPO:50\",\"ItemID:504\"]"}, {"UserId", VENDOR},
                {"DRNo", ""}, {"DRDt", today}, {"VendorRef", VENDOR}, {"InvoiceNo", "SGE/25-26/140"}, {"InvoiceDt", today},
                {"FormType", "Dispatch"}};
        for (String[] part : parts) {
            dispatch.put(part[0], NetworkUtils.createPartFromString(part[1]));
        }
        // The direct call must succeed, its body holding "200", before the screen loads and lists
        // three reports.
        assertTrue(APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class)
                .getDispatchNow(dispatch).execute().body().string().contains("\"200\""));
        DispatchReportActivity activity = open(3);
        assertEquals("DR/26/0004, SGE/25-26/140, 1985, Pending, delete", shown(activity).get(0));

        List<View> lines = details(activity, 0);
        assertEquals(2, lines.size());
        // Deleting the first line leaves a refreshed dialog holding only the bracket line.
        lines.get(0).findViewById(R.id.deleteitem).performClick();
        confirm();
        waitUntil(() -> ShadowToast.showedToast("Item deleted") && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.asd) != null
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.asd)).getChildCount() == 1);
        assertEquals("Bracket Plate 3mm", text(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.asd)).getChildAt(0), R.id.itemName));
        // The dialog is dismissed so the next tap reaches the report list.
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting the new report returns the list to two, with DR/26/0001 first again.
        rows(list(activity)).get(0).findViewById(R.id.deletereport).performClick();
        confirm();
        waitUntil(() -> ShadowToast.showedToast("Dispatch DR/26/0004 deleted") && list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == 2);
        assertEquals("DR/26/0001, SGE/25-26/118, 637.5, Pending, delete", shown(activity).get(0));
    }

    @Test
    public void anErrorStatusShowsTheErrorView() {
        loggedInForVendor();
        // The endpoint fails before the screen is built, so its first load ends on the error view.
        backend.failWith("API_DispatchEntryViewList.aspx", 500);
        DispatchReportActivity activity = Robolectric.buildActivity(DispatchReportActivity.class).setup().get();
        answered();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearErrorConnection).getVisibility());
    }

    @Test
    public void theQuantitySheetStillWorksAfterARotation() {
        loggedInForVendor();
        ActivityController<DispatchReportActivity> controller = Robolectric.buildActivity(DispatchReportActivity.class).setup();
        waitUntil(() -> list(controller.get()).getAdapter() != null && list(controller.get()).getAdapter().getItemCount() == 2);
        details(controller.get(), 0).get(0).findViewById(R.id.editQty).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity mimics a rotation; the sheet is then looked up in the new
        // activity's fragment manager and must still refuse 421 and save 200.
        controller.recreate();
        DispatchReportActivity rotated = controller.get();
        waitUntil(() -> list(rotated).getAdapter() != null && list(rotated).getAdapter().getItemCount() == 2);
        Dialog sheet = ((DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("Edit")).getDialog();
        overToleranceIsRefusedAnd200IsSaved(sheet);
    }
}
