/*
 * Checks the stock screen. It lists each item with its store level and minimum level, and colours
 * the store figure. A ref-vendor pick narrows the list and shows the pending quantity, and the
 * clear control brings back all four items with an empty ref-vendor field. A separate test checks
 * that a failed stock request shows the connection-error view.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class DukeStockActivityTest extends ScreenTest {

    /**
     * Reads the text colour of the store label in each row that is currently a child of the list.
     * The alpha byte is masked off and six upper-case hex digits are formatted, so an opaque red
     * 0xFFFF0000 becomes "#FF0000". Rows that are not laid out are not covered.
     */
    private static List<String> storeColours(RecyclerView list) {
        column(list, R.id.lblStore);
        List<String> colours = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int colour = ((TextView) list.getChildAt(i).findViewById(R.id.lblStore)).getCurrentTextColor();
            colours.add(String.format("#%06X", colour & 0xFFFFFF));
        }
        return colours;
    }

    @Test
    public void listsTheItemsWithTheirLevelsInColourAndFiltersByRefVendor() {
        loggedInForVendor();
        DukeStockActivity activity = fromDashboard(R.id.linearDukeStockDash, DukeStockActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDukeStock);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Hex Bolt M8 x 40", "Hex Nut M8", "Spring Washer 8mm", "Bracket Plate 3mm"),
                column(list, R.id.lblItemNameDS));
        assertEquals(Arrays.asList("398", "900", "580", "255"), column(list, R.id.lblStore));
        assertEquals(Arrays.asList("500", "300", "1000", "50"), column(list, R.id.lblMin));
        // The expected colours are per row: the items with store 398 against minimum 500 and store
        // 580 against 1000 are red, the 900/300 item is green, and the 255/50 item is blue.
        assertEquals(Arrays.asList("#FF0000", "#008000", "#FF0000", "#0000FF"), storeColours(list));

        TextView refVendor = activity.findViewById(R.id.txtrefVendorName);
        pick(refVendor, "Om Surface Coatings");
        // Filtering answers asynchronously, so the wait is for exactly one item, not just for an
        // adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Om Surface Coatings", refVendor.getText().toString());
        assertEquals(Collections.singletonList("Bracket Plate 3mm"), column(list, R.id.lblItemNameDS));
        assertEquals(Collections.singletonList("200"), column(list, R.id.lblPenQty));

        // After clearing, the test waits for four items again, and the ref-vendor field must be
        // empty.
        activity.findViewById(R.id.clearDReportFilter).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("", refVendor.getText().toString());
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorView() {
        loggedInForVendor();
        backend.failWith("API_DukeStock.aspx", 500);
        DukeStockActivity activity = fromDashboard(R.id.linearDukeStockDash, DukeStockActivity.class);
        // The error view only appears after the failing request has been answered, so the test
        // waits for it to become visible before checking.
        waitUntil(() -> activity.findViewById(R.id.linearErrorConnection).getVisibility() == View.VISIBLE);
        assertConnectionError(activity, R.id.recyclerDukeStock);
    }
}
