/*
 * Checks the rejection memo list reached from its dashboard tile: its rows, the PDF a memo opens,
 * and the clearing of the tile's badge on the way back. It also checks, on a 360dp-wide phone with
 * native text measuring, that a row's invoice number stays on one line and keeps a gap before its
 * date. Rows are read through column, which lays the list out first.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.R;

public class RejectionActivityTest extends ScreenTest {

    @Test
    public void memosListedFromTheRejectionTileOpenTheirPdfAndLeavingClearsTheBadge() {
        loggedInForVendor();
        // A notification for memo RJ/26/0012 is stored before the dashboard starts, so the badge
        // is expected to read 1.
        new DatabaseHelper(app).insertNotificationData("Rejection", "RJM-2", "RJ/26/0012", "", "", VENDOR);
        RejectionActivity activity = fromDashboard(R.id.linearRejectionDash, RejectionActivity.class);
        TextView badge = dashboard.get().findViewById(R.id.rCount);
        assertEquals("1", badge.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerRejection);
        assertEquals(Arrays.asList("RJ/26/0009", "RJ/26/0012"), column(list, R.id.lblRejNoRej));
        // First row only: its rejection date is 22 days back, its GRN number and invoice number
        // follow, and its invoice date is 26 days back.
        assertEquals(Arrays.asList(date(-22), "GRN/26/0045", "SGE/25-26/097", date(-26)),
                Arrays.asList(column(list, R.id.lblRejDateRej).get(0), column(list, R.id.lblGRNNoRej).get(0),
                        column(list, R.id.lblInvoiceNoRej).get(0), column(list, R.id.lblInvoiceDateRej).get(0)));

        // The second row, RJ/26/0012, opens the PDF with id RJM-2, the same id the stored
        // notification carries.
        list.getChildAt(1).findViewById(R.id.linearViewItemRej).performClick();
        Intent pdf = openedPdf();
        assertEquals(pdfLink("rejection", "RJM-2"), pdf.getStringExtra("MainUrl"));
        assertEquals("Rejection PDF", pdf.getStringExtra("Tool bar name"));
        assertEquals("RJ/26/0012", pdf.getStringExtra("DownloadPDFName"));

        // Back, then pause and resume of the dashboard, must hide the badge (INVISIBLE).
        activity.findViewById(R.id.img_back).performClick();
        dashboard.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInvoiceNumberStandsWholeAndApartFromItsDateOnA360dpWidePhone() {
        // Account 1002 is expected to have exactly one memo, so the wait ends once one row is
        // attached.
        loggedInForVendor().setAutoID("1002");
        RejectionActivity activity = fromDashboard(R.id.linearRejectionDash, RejectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerRejection);
        waitUntil(() -> list.getChildCount() == 1);
        TextView number = list.getChildAt(0).findViewById(R.id.lblInvoiceNoRej);
        TextView date = list.getChildAt(0).findViewById(R.id.lblInvoiceDateRej);
        assertEquals("PRP/26-27/0112", number.getText().toString());
        int[] numberAt = new int[2];
        int[] dateAt = new int[2];
        number.getLocationInWindow(numberAt);
        date.getLocationInWindow(dateAt);
        assertEquals(1, number.getLineCount());
        // The gap is the date's left edge minus the number's right edge. 4dp is turned into pixels
        // through density, so at density 2.0 the gap must be at least 8 pixels.
        assertTrue(dateAt[0] - numberAt[0] - number.getWidth() >= 4 * date.getResources().getDisplayMetrics().density);
    }
}
