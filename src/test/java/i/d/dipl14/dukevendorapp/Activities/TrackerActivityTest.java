/*
 * Checks the tracker screen: its three rows with daily quantities and name-cell colours, the
 * search box and ref-vendor filter, and a colour chosen in the name cell's dialog surviving a
 * refresh. It also checks that rows clear when a ref vendor has none, the supplier stock dialog's
 * empty check, and the connection error view. openTracker logs in, opens the screen and waits for
 * three items, so each test starts from the full list. Before getChildAt is used, column is called
 * to lay the rows out; several calls exist only for that.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class TrackerActivityTest extends ScreenTest {

    /**
     * linearDaysTracker holds one cell per day, with day 1 at index 0, so day 3 reads child 2. The
     * quantity is the cell's second child.
     */
    private static String day(View row, int day) {
        ViewGroup cell = (ViewGroup) ((ViewGroup) row.findViewById(R.id.linearDaysTracker)).getChildAt(day - 1);
        return ((TextView) cell.getChildAt(1)).getText().toString();
    }

    /** The fill colour of each row's name cell, "" where it has none. */
    private static List<String> nameColours(RecyclerView list) {
        // Called only for its layout, so each row is attached before its background is read.
        column(list, R.id.lblNameTracker);
        List<String> colours = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable bg = list.getChildAt(i).findViewById(R.id.lblNameTracker).getBackground();
            colours.add(bg instanceof GradientDrawable
                    ? String.format("#%06x", ((GradientDrawable) bg).getColor().getDefaultColor() & 0xFFFFFF) : "");
        }
        return colours;
    }

    private TrackerActivity openTracker() {
        loggedInForVendor();
        TrackerActivity activity = fromDashboard(R.id.linearTrackerDash, TrackerActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerTracker);
        // Three items mark the full list, which the filter tests later return to.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void showsTheRowsFiltersThemAndKeepsAColourSetFromTheDialog() {
        TrackerActivity activity = openTracker();
        RecyclerView list = activity.findViewById(R.id.recyclerTracker);
        assertEquals(Arrays.asList("Hex Bolt M8 x 40", "Spring Washer 8mm", "Bracket Plate 3mm"),
                column(list, R.id.lblNameTracker));
        assertEquals(Arrays.asList("500", "1000", "80"), column(list, R.id.lblTotalReqTracker));
        // Day 4 reads "", meaning no quantity is shown that day.
        assertEquals(Arrays.asList("100", "", "150"), Arrays.asList(day(list.getChildAt(0), 3),
                day(list.getChildAt(0), 4), day(list.getChildAt(0), 10)));
        assertEquals(Arrays.asList("", "#ffff00", "#248f24"), nameColours(list));

        SearchView search = activity.findViewById(R.id.txtSearchTracker);
        // The lowercase query must match "Spring Washer 8mm". Clearing the query must bring all
        // three rows back.
        search.setQuery("washer", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Spring Washer 8mm"), column(list, R.id.lblNameTracker));
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        pick(activity.findViewById(R.id.txtrefVendorName), "Om Surface Coatings");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Bracket Plate 3mm"), column(list, R.id.lblNameTracker));
        // performClick does not wait for answers the way tap does, so the item count is polled
        // instead.
        activity.findViewById(R.id.btnRemoveFilter).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        column(list, R.id.lblNameTracker);
        // The name cell opens the colour dialog. Choosing red must close it.
        list.getChildAt(0).findViewById(R.id.lblNameTracker).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        colours.findViewById(R.id.cardRed).performClick();
        waitUntil(() -> !colours.isShowing());

        // The old adapter is kept so the wait can tell when the refresh has set a new one. Red
        // must still be on the first row after that.
        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.imgRefresh).performClick();
        animationsEnd();
        waitUntil(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("#ff0000", "#ffff00", "#248f24"), nameColours(list));
    }

    @Test
    public void aRefVendorWithNoRowsLeavesNoneOfTheLastOnesShown() {
        TrackerActivity activity = openTracker();
        RecyclerView list = activity.findViewById(R.id.recyclerTracker);
        pick(activity.findViewById(R.id.txtrefVendorName), "Om Surface Coatings");
        // Both counts are awaited so that the single earlier row is attached before the next pick;
        // that row must then go.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        pick(activity.findViewById(R.id.txtrefVendorName), "Sai Heat Treaters");
        answered();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void supplierStockDialogRefusesAnEmptyValue() {
        TrackerActivity activity = openTracker();
        RecyclerView list = activity.findViewById(R.id.recyclerTracker);
        column(list, R.id.lblSupplierStockTracker);
        list.getChildAt(0).findViewById(R.id.lblSupplierStockTracker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Submit is tapped with the field left empty. The dialog must stay open and show the error
        // on the field.
        dialog.findViewById(R.id.lblSubmitSupplierStockTracker).performClick();

        EditText supplierStock = dialog.findViewById(R.id.txtSupplierStockTracker);
        assertEquals("Please Enter Supplier Stock", String.valueOf(supplierStock.getError()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorView() {
        loggedInForVendor();
        // The tracker request is made to fail with HTTP 500 before the screen opens.
        backend.failWith("API_TrackerReportList.aspx", 500);
        TrackerActivity activity = fromDashboard(R.id.linearTrackerDash, TrackerActivity.class);
        assertConnectionError(activity, R.id.recyclerTracker);
    }
}
