/*
 * Robolectric tests of the cart screen against the test backend: loading the cart lines, editing
 * dispatch quantities in the edit dialog, removing lines, and dispatching with an invoice number
 * and date. Helpers read each line as "item pending qty" and drive the dialogs. A dispatch is
 * checked by opening the dispatch entry screen afterwards and reading that item's pending figure.
 * Items added through the API and quantities dispatched are seen by screens opened later in the
 * same test.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;
import okhttp3.RequestBody;

public class AddToCartActivityTest extends ScreenTest {

    private static RecyclerView lines(AddToCartActivity cart) {
        return cart.findViewById(R.id.RecycelerATC);
    }

    /** Each cart line as "item pending qty". */
    private static List<String> shown(AddToCartActivity cart) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(lines(cart))) {
            shown.add(text(row, R.id.lblItemATC) + " " + text(row, R.id.lblPendingPOATC) + " " + text(row, R.id.lblDispatchQtyATC));
        }
        return shown;
    }

    /**
     * Clicking the line's edit label opens an AlertDialog; the quantity goes into its txtD field
     * and the positive button confirms it. Idling the main looper lets the posted list refresh run
     * before the caller reads the lines.
     */
    private static void edit(AddToCartActivity cart, int line, String qty) {
        rows(lines(cart)).get(line).findViewById(R.id.lbleditItemATC).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtD)).setText(qty);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Invoice number and date are both filled in before dispatch is pressed; the date is chosen in
     * the picker that lblSelectDate opens.
     */
    private static void dispatch(AddToCartActivity cart) {
        ((EditText) cart.findViewById(R.id.txtInvoiceNo)).setText("SGE/25-26/131");
        cart.findViewById(R.id.lblSelectDate).performClick();
        pickDate(0);
        cart.findViewById(R.id.btnDispatch).performClick();
    }

    /** The pending quantity that the dispatch entry screen shows for the item now. */
    private String pendingInDispatchEntry(String item) {
        // A new screen instance is built on each call, so its list is loaded after any earlier
        // dispatch; null means no row names the item.
        DispatchEntryActivity entry = Robolectric.buildActivity(DispatchEntryActivity.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.recyclerDispatchEntry);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (View row : rows(list)) {
            if (text(row, R.id.lblItemNameDE).equals(item)) {
                return text(row, R.id.lblPendingDE);
            }
        }
        return null;
    }

    @Test
    public void dispatchTheCartFromTheDashboard() throws InterruptedException {
        loggedInForVendor();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        View count = dashboard.get().findViewById(R.id.lblCartItemToolBar);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        dashboard.get().findViewById(R.id.ic_cart).performClick();
        animationsEnd();
        Intent intent = nextStartedActivity();
        assertEquals(AddToCartActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the dashboard started is used to build the cart, so the screen runs with
        // whatever extras the dashboard gave it.
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class, intent).setup().get();
        waitUntil(() -> lines(cart).getAdapter() != null && !text(cart.getWindow().getDecorView(), R.id.txtVendorName).isEmpty());
        assertEquals("[MS Sheet 2mm 250 100]", shown(cart).toString());
        assertEquals("Shree Ganesh Engineering", text(cart.getWindow().getDecorView(), R.id.txtVendorName));

        // The seed line shows 250 pending and 100 to dispatch; raising it to 120 and dispatching
        // should leave 250 - 120 = 130 pending.
        edit(cart, 0, "120");
        assertEquals("[MS Sheet 2mm 250 120]", shown(cart).toString());
        dispatch(cart);
        waitUntil(cart::isFinishing);
        assertSnackbar(cart, "Data Saved !");

        // Pausing and resuming makes the dashboard count again, and the badge should hide now that
        // the cart has been dispatched.
        dashboard.pause().resume();
        waitUntil(() -> count.getVisibility() == View.GONE);
        assertEquals("130", pendingInDispatchEntry("MS Sheet 2mm"));
    }

    /** The cart with 500 spring washers added to its seed line, as dispatch entry adds them. */
    private AddToCartActivity cartWithSpringWashers() throws IOException {
        loggedInForVendor();
        HashMap<String, RequestBody> added = new HashMap<>();
        added.put("USERID", NetworkUtils.createPartFromString(VENDOR));
        // ItemArray is a JSON array of "Key:Value" strings sent as a plain-text multipart part,
        // with VendorLgrId left empty.
        added.put("ItemArray", NetworkUtils.createPartFromString(
                "[\"ItemName:Spring Washer 8mm\",\"Rate:0.6\",\"EditedPO:500\",\"ItemID:503\",\"VendorLgrId:\"]"));
        assertEquals(200, APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class)
                .getResultOfATC(added).execute().code());
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        // Two lines means the seed line plus the washers just added.
        waitUntil(() -> lines(cart).getAdapter() != null && lines(cart).getAdapter().getItemCount() == 2);
        return cart;
    }

    private static void remove(AddToCartActivity cart, int line) throws InterruptedException {
        rows(lines(cart)).get(line).findViewById(R.id.lblRemoveItemATC).performClick();
        // The remove label only opens a confirm dialog; the item leaves the cart once btnRemove is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemove).performClick();
        assertSnackbar(cart, "Item Removed From Cart");
    }

    @Test
    public void aLineRemovedFromTheCartLeavesTheOthersAsEdited() throws IOException, InterruptedException {
        AddToCartActivity cart = cartWithSpringWashers();
        remove(cart, 0);
        assertEquals("[Spring Washer 8mm 1000 500]", shown(cart).toString());

        edit(cart, 0, "1200");
        // 1200 is more than the 1000 pending, so the edit is refused and the toast prints the
        // limit as a double; an edit to 300 then leaves 1000 - 300 = 700 after dispatch.
        assertTrue(ShadowToast.showedToast("Value Can Not Greater Than 1000.0"));
        edit(cart, 0, "300");
        assertEquals("[Spring Washer 8mm 1000 300]", shown(cart).toString());
        dispatch(cart);
        waitUntil(cart::isFinishing);
        assertEquals("700", pendingInDispatchEntry("Spring Washer 8mm"));
    }

    @Test
    public void anEditedLineKeepsItsQuantityWhenAnotherIsRemoved() throws IOException, InterruptedException {
        AddToCartActivity cart = cartWithSpringWashers();
        edit(cart, 1, "62.5");
        remove(cart, 0);
        assertEquals("[Spring Washer 8mm 1000 62.5]", shown(cart).toString());
    }

    @Test
    public void anEmptyQuantityIsRefused() {
        loggedInForVendor();
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        waitUntil(() -> lines(cart).getAdapter() != null && lines(cart).getAdapter().getItemCount() == 1);
        // Confirming an empty field shows a toast and leaves the line's 100 as it was.
        edit(cart, 0, "");
        assertTrue(ShadowToast.showedToast("Please Enter Dispatch Qty"));
        assertEquals("[MS Sheet 2mm 250 100]", shown(cart).toString());
    }

    @Test
    public void errorStatusesShowTheFailureInsteadOfCrashing() throws InterruptedException {
        loggedInForVendor();
        AddToCartActivity cart = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        waitUntil(() -> lines(cart).getAdapter() != null && !text(cart.getWindow().getDecorView(), R.id.txtVendorName).isEmpty());
        // A 500 from the save call must go to the failure path: the snackbar reports the failure
        // and the screen stays open so the user can try again.
        backend.failWith("API_InsertDispatchEntry.aspx", 500);
        dispatch(cart);
        assertSnackbar(cart, "Failed To Save Data.Please Try Again Latter.");
        answered();
        assertFalse(cart.isFinishing());

        // A 500 while a new screen loads its list must also be handled as a failure, checked with
        // the dispatch button's id.
        backend.failWith("API_AddToCartList.aspx", 500);
        AddToCartActivity again = Robolectric.buildActivity(AddToCartActivity.class).setup().get();
        answered();
        assertConnectionError(again, R.id.btnDispatch);
    }
}
