/*
 * Exercises the dispatch entry screen: loading pending order lines and the next DR number,
 * choosing a reference vendor, and ticking rows with quantities. Ticked rows are then either
 * dispatched at once or added to the cart, which is checked afterwards through the cart screen.
 * open() waits for both the rows and the DR number, as the error test shows they come from
 * separate endpoints. tick() types an optional quantity and clicks the row's checkbox, so calling
 * it twice on one row unticks that row. Further tests cover the item and rate searches, the
 * server-side filter and the validation messages, each shown alone.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class DispatchEntryActivityTest extends ScreenTest {

    private DispatchEntryActivity open() {
        DispatchEntryActivity activity = Robolectric.buildActivity(DispatchEntryActivity.class).setup().get();
        // Waits for at least one row and a non-empty DR number, both filled asynchronously, before
        // any test touches the screen.
        waitUntil(() -> count(activity) > 0 && !label(activity, R.id.lblDrNo).isEmpty());
        return activity;
    }

    private static int count(DispatchEntryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerDispatchEntry);
        // A null adapter counts as 0, so polling can begin before the list is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String label(DispatchEntryActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Each shown row as "item | pending | rate | qty". */
    private static List<String> shown(DispatchEntryActivity activity) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.recyclerDispatchEntry))) {
            shown.add(text(row, R.id.lblItemNameDE) + " | " + text(row, R.id.lblPendingDE) + " | "
                    + text(row, R.id.lblRateDE) + " | " + text(row, R.id.txtQtyDE));
        }
        return shown;
    }

    /** Types the quantity into the row and ticks it. */
    private static void tick(DispatchEntryActivity activity, int row, String qty) {
        // The index counts the rows currently laid out, so after a search row 0 is the first
        // matching row.
        View view = rows(activity.findViewById(R.id.recyclerDispatchEntry)).get(row);
        // A null quantity leaves the field as loaded, which is the pending quantity: the washer
        // ticked this way reaches the cart as 1000.
        if (qty != null) {
            ((EditText) view.findViewById(R.id.txtQtyDE)).setText(qty);
        }
        // Each click toggles the box, which is why tick on an already ticked row unticks it.
        view.findViewById(R.id.checkBoxDispatchEntry).performClick();
    }

    private void chooseRefVendor(DispatchEntryActivity activity, String name) {
        activity.findViewById(R.id.txtVendorName).performClick();
        pick(name);
        // Choosing a vendor reloads the list, so callers wait for rows before ticking.
        waitUntil(() -> count(activity) > 0);
    }

    @Test
    public void dispatchNowFromTheDashboardTile() {
        loggedInForVendor();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.linearDispatchEntryDash).performClick();
        animationsEnd();
        Intent intent = nextStartedActivity();
        assertEquals(DispatchEntryActivity.class.getName(), intent.getComponent().getClassName());
        DispatchEntryActivity activity = Robolectric.buildActivity(DispatchEntryActivity.class, intent).setup().get();
        // Across all vendors four lines are pending and the next DR number is DR/26/0004.
        waitUntil(() -> count(activity) == 4 && label(activity, R.id.lblDrNo).equals("DR/26/0004"));
        // The quantity field starts at the pending quantity, 750.
        assertEquals("Hex Bolt M8 x 40 | 750 | 4.25 | 750", shown(activity).get(0));

        chooseRefVendor(activity, "Shree Ganesh Engineering");
        // The chosen reference vendor narrows the list to three lines.
        assertEquals(3, count(activity));
        ((EditText) activity.findViewById(R.id.txtInvoiceNo)).setText("SGE/25-26/130");
        activity.findViewById(R.id.lblSelectDate).performClick();
        pickDate(0);
        tick(activity, 0, "100");
        // The bottom bar holding the dispatch and cart actions is visible once a row is ticked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearBottom).getVisibility());
        activity.findViewById(R.id.linearDispatchNow).performClick();
        // A successful dispatch finishes the activity, so the toast is checked only after
        // finishing.
        waitUntil(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Data Saved !"));

        // Reopening shows the number advanced from 0004 to 0005 and the bolt's pending reduced by
        // the 100 dispatched: 750 − 100 = 650.
        DispatchEntryActivity again = open();
        assertEquals("DR/26/0005", label(again, R.id.lblDrNo));
        assertEquals("Hex Bolt M8 x 40 | 650 | 4.25 | 650", shown(again).get(0));
    }

    @Test
    public void addToCartTakesTheTickedRowsOutOfTheList() {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        chooseRefVendor(activity, "Shree Ganesh Engineering");
        tick(activity, 1, null);
        tick(activity, 2, "150");
        activity.findViewById(R.id.linearAddToCart).performClick();
        // Both ticked rows leave the list, so three become one, and only the bolt remains.
        waitUntil(() -> ShadowToast.showedToast("Data Save In Cart.") && count(activity) == 1);
        assertEquals("Hex Bolt M8 x 40 | 750 | 4.25 | 750", shown(activity).get(0));

        // The cart holds three lines though two were added here; the sheet line comes from the
        // cart's existing contents, not from these clicks.
        assertEquals("[MS Sheet 2mm 100, Spring Washer 8mm 1000, Bracket Plate 3mm 150]", cartLines().toString());
    }

    @Test
    public void aRowFoundByTheSearchKeepsItsOwnQuantity() {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        chooseRefVendor(activity, "Shree Ganesh Engineering");
        tick(activity, 0, "100");
        ((SearchView) activity.findViewById(R.id.svItemName)).setQuery("bracket", false);
        waitUntil(() -> count(activity) == 1);
        assertEquals("[Bracket Plate 3mm | 200 | 38.5 | 200]", shown(activity).toString());
        // the tick box there still shows the tick of the row shown there before: untick, then tick with a quantity
        tick(activity, 0, null);
        tick(activity, 0, "150");
        activity.findViewById(R.id.linearAddToCart).performClick();
        waitUntil(() -> ShadowToast.showedToast("Data Save In Cart."));

        // The bolt ticked before the search, at 100, and the bracket ticked after it, at 150, both
        // reach the cart, so a tick survives its row being filtered out of view.
        assertEquals("[MS Sheet 2mm 100, Hex Bolt M8 x 40 100, Bracket Plate 3mm 150]", cartLines().toString());
    }

    @Test
    public void anUntickedRowIsNotAddedToTheCart() {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        chooseRefVendor(activity, "Shree Ganesh Engineering");
        // Ticking row 0 and then ticking it again leaves it unticked, so the bolt's 100 must not
        // reach the cart.
        tick(activity, 0, "100");
        tick(activity, 0, null);
        tick(activity, 1, null);
        tick(activity, 2, "150");
        activity.findViewById(R.id.linearAddToCart).performClick();
        waitUntil(() -> ShadowToast.showedToast("Data Save In Cart."));

        assertEquals("[MS Sheet 2mm 100, Spring Washer 8mm 1000, Bracket Plate 3mm 150]", cartLines().toString());
    }

    @Test
    public void theItemSearchIgnoresTheCaseOfTheQuery() {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        ((SearchView) activity.findViewById(R.id.svItemName)).setQuery("Hex", false);
        waitUntil(() -> count(activity) == 1);
        assertEquals("[Hex Bolt M8 x 40 | 750 | 4.25 | 750]", shown(activity).toString());
    }

    @Test
    public void filterOnTheServerAndSearchTheList() {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        // The filter button reveals the panel holding the item and order pickers.
        activity.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear5).getVisibility());
        activity.findViewById(R.id.txtItemNameDispatchEntry).performClick();
        pick("Bracket Plate 3mm");
        activity.findViewById(R.id.txtOrderNoDispatchEntry).performClick();
        pick("PO/26/0103");
        activity.findViewById(R.id.btnFilterDispatchEntry).performClick();
        waitUntil(() -> count(activity) == 1);
        // The server filter returns rate 41 for this order, while the bracket line listed under
        // the reference vendor showed 38.5.
        assertEquals("[Bracket Plate 3mm | 200 | 41 | 200]", shown(activity).toString());

        activity.findViewById(R.id.linearRemoveFilter).performClick();
        // Removing the filter reloads all four lines before the rate search runs.
        waitUntil(() -> count(activity) == 4);
        ((SearchView) activity.findViewById(R.id.svRate)).setQuery("0.6", false);
        waitUntil(() -> count(activity) == 1);
        assertEquals("[Spring Washer 8mm | 1000 | 0.6 | 1000]", shown(activity).toString());
    }

    @Test
    public void aQuantityAboveThePendingOneAndMissingInvoiceDetailsAreRefused() throws InterruptedException {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        View bolt = rows(activity.findViewById(R.id.recyclerDispatchEntry)).get(0);
        EditText qty = bolt.findViewById(R.id.txtQtyDE);
        // 800 exceeds the bolt's pending 750, so the field shows an error and its checkbox is
        // disabled.
        qty.setText("800");
        assertEquals("Can not be Greater than PenQty", qty.getError().toString());
        assertFalse(bolt.findViewById(R.id.checkBoxDispatchEntry).isEnabled());
        qty.setText("780");
        tick(activity, 0, null);

        // Each press reports only the first missing field, in order: invoice date, invoice number,
        // then reference vendor.
        activity.findViewById(R.id.linearDispatchNow).performClick();
        assertSnackbar(activity, "Select Invoice Date");
        activity.findViewById(R.id.lblSelectDate).performClick();
        pickDate(0);
        activity.findViewById(R.id.linearDispatchNow).performClick();
        assertSnackbar(activity, "Enter Invoice Number");
        ((EditText) activity.findViewById(R.id.txtInvoiceNo)).setText("SGE/25-26/130");
        activity.findViewById(R.id.linearDispatchNow).performClick();
        assertSnackbar(activity, "Select Ref. Vendor");
        // Adding to the cart checks the reference vendor with its own message.
        activity.findViewById(R.id.linearAddToCart).performClick();
        assertSnackbar(activity, "Select Ref. Vendor Name");
    }

    /** The cart's lines, item and quantity, as the cart screen shows them. */
    private static List<String> cartLines() {
        // The cart screen is built fresh, so it shows whatever the backend now holds.
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.RecycelerATC);
        waitUntil(() -> lines.getAdapter() != null);
        List<String> inCart = new ArrayList<>();
        for (View row : rows(lines)) {
            inCart.add(text(row, R.id.lblItemATC) + " " + text(row, R.id.lblDispatchQtyATC));
        }
        return inCart;
    }

    @Test
    public void errorStatusesEndTheLoadingAndShowTheFailure() throws InterruptedException {
        loggedInForVendor();
        DispatchEntryActivity activity = open();
        chooseRefVendor(activity, "Shree Ganesh Engineering");
        tick(activity, 2, "150");
        // With the cart insert failing, the add must end in a failure snackbar.
        backend.failWith("API_InsertAddToCartDispatchEntry.aspx", 500);
        tap(activity.findViewById(R.id.linearAddToCart));
        assertSnackbar(activity, "Failed To Adding Item In Cart");

        // Both requests that open() waits on fail here, so the new screen shows its connection
        // error layout.
        backend.failWith("API_GetNo.aspx", 500);
        backend.failWith("API_DispachEntryList.aspx", 500);
        DispatchEntryActivity again = Robolectric.buildActivity(DispatchEntryActivity.class).setup().get();
        answered();
        assertEquals(View.VISIBLE, again.findViewById(R.id.linearErrorConnection).getVisibility());
    }
}
