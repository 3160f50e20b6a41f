/*
 * Drives the purchase order screen as reached from its dashboard tile and checks what its rows and
 * its line popup show. Each test opens the screen through fromDashboard, which starts the
 * dashboard, clicks the tile and waits until no progress dialog is showing, so rows are read only
 * after the answers have arrived. Most checks read rows through column, which lays the list out
 * 1080 pixels wide and up to 20000 tall so every row is attached. The scroll test instead scrolls
 * step by step so that rows get reused. Dates come from date, so the expectations hold on any run
 * day.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.R;

public class PurchaseOrderActivityTest extends ScreenTest {

    @Test
    public void ordersShowTheirStateAndTheAnnouncedOneAsNewACardOpensItsLinesAndLeavingClearsTheBadge() {
        loggedInForVendor();
        // A notification for order PO/26/0102 is stored before the dashboard starts. The test then
        // expects the tile badge to read 1 and only the second row, PO/26/0102, to carry the new
        // mark.
        new DatabaseHelper(app).insertNotificationData("Purchase Order", "PO-102", "PO/26/0102", "", "", VENDOR);
        PurchaseOrderActivity activity = fromDashboard(R.id.linearPurchaseOrderDash, PurchaseOrderActivity.class);
        // The badge is read from the dashboard controller that fromDashboard keeps, so the same
        // view can be checked again after the dashboard is paused and resumed.
        TextView badge = dashboard.get().findViewById(R.id.pocount);
        assertEquals("1", badge.getText().toString());

        RecyclerView list = activity.findViewById(R.id.purchaseOrderrecycler);
        // The expected order is newest order number first, and each date column runs the same way,
        // from 5 days back to 120 days back.
        assertEquals(Arrays.asList("PO/26/0103", "PO/26/0102", "PO/26/0101", "PO/25/0088"), column(list, R.id.orderNo));
        assertEquals(Arrays.asList(date(-5), date(-20), date(-60), date(-120)), column(list, R.id.poDispaytch));
        assertEquals(Arrays.asList("200", "1050", "4000", "500"), column(list, R.id.poTotal));
        // The bar colours expected below follow these dispatched totals: red where 0 of 200 went
        // out, orange for 100 of 1050 and 2250 of 4000, and green where 500 of 500 did.
        assertEquals(Arrays.asList("0", "100", "2250", "500"), column(list, R.id.dQTotal));
        List<Integer> bars = new ArrayList<>();
        List<Integer> newMarks = new ArrayList<>();
        List<Integer> shortClose = new ArrayList<>();
        // getChildAt works here only because the column calls above have already laid the list
        // out; without that layout the list could have no children to read.
        for (int i = 0; i < list.getChildCount(); i++) {
            bars.add(((ColorDrawable) list.getChildAt(i).findViewById(R.id.lineView).getBackground()).getColor());
            newMarks.add(list.getChildAt(i).findViewById(R.id.poNew).getVisibility());
            shortClose.add(list.getChildAt(i).findViewById(R.id.scLinear).getVisibility());
        }
        assertEquals(Arrays.asList(Color.parseColor("#F44336"), Color.parseColor("#FF9800"),
                Color.parseColor("#FF9800"), Color.parseColor("#4CAF50")), bars);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.GONE), newMarks);
        // Short close is expected to be INVISIBLE rather than GONE where it does not apply, unlike
        // the new mark, so the two hide in different ways.
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE), shortClose);
        assertEquals("500.00000", column(list, R.id.posc).get(2));

        // tap waits for the progress dialogs to close, so the latest dialog is the popup holding
        // the lines of the second row's order, PO/26/0102.
        tap(list.getChildAt(1));
        Dialog popup = ShadowDialog.getLatestDialog();
        // Each child of this container is one order line. Its seven fields are read in the fixed
        // order of the id array, so shown holds seven strings per line.
        ViewGroup lines = popup.findViewById(R.id.asd);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            View line = lines.getChildAt(i);
            for (int id : new int[]{R.id.lblItemName, R.id.lblDate, R.id.ordQty, R.id.disPatchQty,
                    R.id.lblRatePurchaseOrder, R.id.lblAmountPurchaseOrder, R.id.lblLastDispatchDt}) {
                shown.add(((TextView) line.findViewById(id)).getText().toString());
            }
        }
        // Each amount is quantity times rate: 500 × 4.25 = 2125.0, 300 × 38.5 = 11550.0 and 250 ×
        // 72.0 = 18000.0. A line with no last dispatch reads " - ", spaces included.
        assertEquals(Arrays.asList(
                "Hex Bolt M8 x 40", date(1), "500", "0", "4.25", "2125.0", " - ",
                "Bracket Plate 3mm", date(0), "300", "100", "38.5", "11550.0", " - ",
                "MS Sheet 2mm", date(12), "250", "0", "72.0", "18000.0", " - "), shown);

        // The popup is dismissed first, then back is pressed, and the dashboard is paused and
        // resumed. The badge is expected to be hidden (INVISIBLE) after the resume, not to show 0.
        popup.dismiss();
        activity.findViewById(R.id.img_back).performClick();
        dashboard.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void aLaterOrderShowsItsShortCloseAfterScrollingPastOrdersWithNone() {
        // Logs in under auto id 1002, whose list the test expects to end with PO/26/0209 after
        // scrolling.
        loggedInForVendor().setAutoID("1002");
        PurchaseOrderActivity activity = fromDashboard(R.id.linearPurchaseOrderDash, PurchaseOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.purchaseOrderrecycler);
        // Without a column call the list is never forced through a layout, so the test waits for
        // the first rows to attach on their own.
        waitUntil(() -> list.getChildCount() > 0);
        // scrolled as by a finger, so that rows leaving the top are reused below
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            // The list scrolls in 40-pixel steps, at most 100 of them (4000 pixels), and stops
            // early once it can scroll down no further.
            list.scrollBy(0, 40);
        }

        // The last attached child is the bottom row. A view reused from an order without a short
        // close must show short close again here, with 5.00000.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("PO/26/0209", text(last, R.id.orderNo));
        assertEquals(View.VISIBLE, last.findViewById(R.id.scLinear).getVisibility());
        assertEquals("5.00000", text(last, R.id.posc));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePoDateStaysOnOneLineOnA360dpWidePhone() {
        // The 360dp qualifier and native graphics give the date text real glyph widths, so
        // getLineCount reflects true wrapping.
        loggedInForVendor();
        PurchaseOrderActivity activity = fromDashboard(R.id.linearPurchaseOrderDash, PurchaseOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.purchaseOrderrecycler);
        waitUntil(() -> list.getChildCount() > 0);
        TextView date = list.getChildAt(0).findViewById(R.id.poDispaytch);
        assertEquals(1, date.getLineCount());
    }

    @Test
    public void anErrorStatusShowsTheErrorLayoutInsteadOfAnEmptyList() {
        loggedInForVendor();
        // The purchase order request is made to fail with HTTP 500 before the screen opens, so the
        // screen's first answer is the failure.
        backend.failWith("API_PurchaseOrder.aspx", 500);
        PurchaseOrderActivity activity = fromDashboard(R.id.linearPurchaseOrderDash, PurchaseOrderActivity.class);
        assertConnectionError(activity, R.id.purchaseOrderrecycler);
    }
}
