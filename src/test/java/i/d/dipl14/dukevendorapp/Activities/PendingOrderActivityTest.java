/*
 * Checks the pending purchase order list. The list can be filtered by date, order number and item,
 * and tapping a card opens a dialog with the item's totals and its pending order lines. Removing
 * or resetting the filter restores all four items, and after a reset an item's lines are no longer
 * limited by the dropped date. An error status shows the error layout in the card dialog and then
 * in the list.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class PendingOrderActivityTest extends ScreenTest {

    /**
     * The default order of items, used whenever no filter applies.
     */
    private static final List<String> ALL_ITEMS =
            Arrays.asList("Hex Bolt M8 x 40", "Spring Washer 8mm", "Bracket Plate 3mm", "MS Sheet 2mm");

    /**
     * Reads the text of a TextView in the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void filterByDateOrderAndItemACardShowsTheItemsPendingLinesAndRemovingTheFilterListsAllAgain() {
        loggedInForVendor();
        PendingOrderActivity activity = fromDashboard(R.id.linearPendingOrderDash, PendingOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerPO);
        assertEquals(ALL_ITEMS, column(list, R.id.lblItemNamePO));
        // Each item shows its ordered quantity and its pending quantity, with two decimals: the
        // first item has 1500.00 ordered and 750.00 pending.
        assertEquals(Arrays.asList("1500.00", "2000.00", "500.00", "250.00"), column(list, R.id.lblPOQtyPO));
        assertEquals(Arrays.asList("750.00", "1000.00", "400.00", "250.00"), column(list, R.id.lblPendingPOQtyPO));

        // The filter fields are set after this button is tapped.
        activity.findViewById(R.id.btnSearchPending).performClick();
        pickDate(activity.findViewById(R.id.linearDateFrom), -30);
        ((EditText) activity.findViewById(R.id.txtOrderNo)).setText("po/26/0102");
        pick(activity.findViewById(R.id.txtItemName), "Bracket Plate 3mm");
        tap(activity.findViewById(R.id.btnSaveFilterPending));
        assertEquals(Collections.singletonList("Bracket Plate 3mm"), column(list, R.id.lblItemNamePO));
        assertEquals(Collections.singletonList("300.00"), column(list, R.id.lblPOQtyPO));

        // The dialog title is the item name, followed by total ordered 300, total pending 200 and
        // a record count of 2. Its two lines are PO/26/0102 and PO/26/0103, dated 20 and 5 days
        // ago, each with 200.00 pending.
        tap(list.getChildAt(0).findViewById(R.id.cardPO));
        Dialog lines = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Bracket Plate 3mm", "300", "200", "2"), Arrays.asList(text(lines, R.id.lblTitleDialogPO),
                text(lines, R.id.lblTotalPOQty), text(lines, R.id.lblTotalPendingQty), text(lines, R.id.lblTotalNoOfRecord)));
        RecyclerView pendingLines = lines.findViewById(R.id.recyclerItemDispatchPO);
        assertEquals(Arrays.asList("PO/26/0102", "PO/26/0103"), column(pendingLines, R.id.lblItemNameDPO));
        assertEquals(Arrays.asList(date(-20), date(-5)), column(pendingLines, R.id.lblDispatchDateDPO));
        assertEquals(Arrays.asList("200.00", "200.00"), column(pendingLines, R.id.lblPendingDPO));
        lines.dismiss();

        // Removing the filter brings back all four items in their default order.
        tap(activity.findViewById(R.id.btnRemoveFilter));
        assertEquals(ALL_ITEMS, column(list, R.id.lblItemNamePO));
    }

    @Test
    public void resetDropsTheFiltersDatesFromTheListAndFromAnItemsLines() {
        loggedInForVendor();
        PendingOrderActivity activity = fromDashboard(R.id.linearPendingOrderDash, PendingOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerPO);
        activity.findViewById(R.id.btnSearchPending).performClick();
        // A start date ten days ago alone leaves only the bracket plate.
        pickDate(activity.findViewById(R.id.linearDateFrom), -10);
        tap(activity.findViewById(R.id.btnSaveFilterPending));
        assertEquals(Collections.singletonList("Bracket Plate 3mm"), column(list, R.id.lblItemNamePO));

        activity.findViewById(R.id.linearTop).performClick();
        // After reset, the first item's lines are PO/26/0101 and PO/26/0102, still two records, so
        // the dropped date no longer limits them.
        tap(activity.findViewById(R.id.btnResetFilterPending));
        assertEquals(ALL_ITEMS, column(list, R.id.lblItemNamePO));
        tap(list.getChildAt(0).findViewById(R.id.cardPO));
        Dialog lines = ShadowDialog.getLatestDialog();
        assertEquals("2", text(lines, R.id.lblTotalNoOfRecord));
        assertEquals(Arrays.asList("PO/26/0101", "PO/26/0102"),
                column(lines.findViewById(R.id.recyclerItemDispatchPO), R.id.lblItemNameDPO));
    }

    @Test
    public void anErrorStatusShowsTheErrorLayoutInACardsLinesAndInTheListInsteadOfCrashing() {
        loggedInForVendor();
        PendingOrderActivity activity = fromDashboard(R.id.linearPendingOrderDash, PendingOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerPO);
        // The backend fails only after the list has loaded. The card dialog then shows the error
        // view and hides its lines, and removing the filter reloads the list into the
        // connection-error state.
        backend.failWith("API_PendingPurchaseOrder.aspx", 500);
        tap(list.getChildAt(0).findViewById(R.id.cardPO));
        Dialog lines = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, lines.findViewById(R.id.linearErrorConnection).getVisibility());
        assertEquals(View.GONE, lines.findViewById(R.id.recyclerItemDispatchPO).getVisibility());
        lines.dismiss();

        tap(activity.findViewById(R.id.btnRemoveFilter));
        assertConnectionError(activity, R.id.recyclerPO);
    }
}
