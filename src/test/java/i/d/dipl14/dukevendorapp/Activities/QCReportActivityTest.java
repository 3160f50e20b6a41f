/*
 * Checks the QC report screen: its default view of the current month with summed totals, its
 * filter dialog, the view-all and remove-filter buttons, and the PDF a report opens. Totals are
 * read through totals, which gathers the four summary labels in a fixed order. They are compared
 * with ALL_TOTALS, the sums over all five reports. The default view covers only the current
 * calendar month, so the first test works out whether a report invoiced 26 days ago falls in it
 * and picks its expectations to match. Rows are read through column, which lays the list out
 * first.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class QCReportActivityTest extends ScreenTest {

    /**
     * Over all five reports, 1300 invoiced splits into 1268 accepted plus 32 rejected.
     */
    private static final List<String> ALL_TOTALS = Arrays.asList("1300", "1268", "32", "5");

    /** Invoice, accepted and rejected quantity and number of reports, as the screen sums them. */
    private static List<String> totals(Activity activity) {
        // The order here must match the expected lists: invoice, accepted, rejected, then report
        // count.
        return Arrays.asList(((TextView) activity.findViewById(R.id.totalIQ)).getText().toString(),
                ((TextView) activity.findViewById(R.id.totalAQ)).getText().toString(),
                ((TextView) activity.findViewById(R.id.totalRQ)).getText().toString(),
                ((TextView) activity.findViewById(R.id.totalNo)).getText().toString());
    }

    @Test
    public void thisMonthsReportsWithTheirTotalsThenFilterViewAllRemoveTheFilterAndOpenAReportsPdf() {
        loggedInForVendor();
        QCReportActivity activity = fromDashboard(R.id.linearQCReportDash, QCReportActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerQC);
        String today = date(0);
        // With the dd-MMM-yyyy format, substring(2) keeps "-MMM-yyyy", so the label starts the
        // range at day 1 of the current month, written without a leading zero.
        assertEquals("Record From 1" + today.substring(2) + " To " + today,
                ((TextView) activity.findViewById(R.id.lblTop30)).getText().toString());
        // GRN/26/0061 was invoiced today; GRN/26/0045, 26 days ago, counts only late in a month.
        boolean olderGrnThisMonth = LocalDate.now().minusDays(26).getMonth() == LocalDate.now().getMonth();
        // When GRN/26/0045 falls in last month, only GRN/26/0061 counts: 600 = 578 + 22 over 3
        // rows. The other two rows belong to GRN/26/0045 and carry the remaining 700.
        assertEquals(olderGrnThisMonth ? ALL_TOTALS : Arrays.asList("600", "578", "22", "3"), totals(activity));
        assertEquals(olderGrnThisMonth ? 5 : 3, column(list, R.id.lblGRNNNo).size());

        // The filter spans the last 30 days, so the test does not depend on month boundaries.
        // Order number "SGE", the item and the vendor together leave one row, 400 = 390 + 10.
        activity.findViewById(R.id.linearTop).performClick();
        pickDate(activity.findViewById(R.id.linearDateFromQC), -30);
        pickDate(activity.findViewById(R.id.linearDateToQC), 0);
        ((EditText) activity.findViewById(R.id.txtOrderNoQC)).setText("SGE");
        pick(activity.findViewById(R.id.txtItemNameQC), "Hex Nut M8");
        pick(activity.findViewById(R.id.refvendorEt), "Shree Ganesh Engineering");
        tap(activity.findViewById(R.id.btnSaveFilterQC));
        assertEquals(Collections.singletonList("GRN/26/0045"), column(list, R.id.lblGRNNNo));
        // The view with id lblInvoiceDateQC is expected to hold the invoice number, and lblRRQC
        // the rejection reason.
        assertEquals(Arrays.asList("Hex Nut M8", "SGE/25-26/097", "Thread damage"),
                Arrays.asList(column(list, R.id.lblItemNameQC).get(0), column(list, R.id.lblInvoiceDateQC).get(0),
                        column(list, R.id.lblRRQC).get(0)));
        assertEquals(Arrays.asList("400", "390", "10", "1"), totals(activity));

        // View all is expected to give all five reports on any day. Removing the filter afterwards
        // keeps them, with the GRN/26/0061 rows first.
        tap(activity.findViewById(R.id.btnViewAllQC));
        assertEquals(ALL_TOTALS, totals(activity));
        tap(activity.findViewById(R.id.btnRemoveFilter));
        assertEquals(ALL_TOTALS, totals(activity));
        assertEquals(Arrays.asList("GRN/26/0061", "GRN/26/0061", "GRN/26/0061", "GRN/26/0045", "GRN/26/0045"),
                column(list, R.id.lblGRNNNo));

        // The first row belongs to GRN/26/0061. Its PDF link uses kind "qc" and id QC-3, and the
        // download name is the GRN number.
        list.getChildAt(0).findViewById(R.id.linearViewDownload).performClick();
        Intent pdf = openedPdf();
        assertEquals(pdfLink("qc", "QC-3"), pdf.getStringExtra("MainUrl"));
        assertEquals("QC Report PDF", pdf.getStringExtra("Tool bar name"));
        assertEquals("GRN/26/0061", pdf.getStringExtra("DownloadPDFName"));
    }

    @Test
    public void aFilterThatMatchesNothingSaysSoZeroesTheTotalsAndLeavesNoRows() {
        loggedInForVendor();
        QCReportActivity activity = fromDashboard(R.id.linearQCReportDash, QCReportActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerQC);
        // View all is tapped first so there are five rows to lose whatever the day of the month.
        tap(activity.findViewById(R.id.btnViewAllQC));
        assertEquals(5, column(list, R.id.lblGRNNNo).size());

        activity.findViewById(R.id.linearTop).performClick();
        ((EditText) activity.findViewById(R.id.txtOrderNoQC)).setText("NO-SUCH-INVOICE");
        tap(activity.findViewById(R.id.btnSaveFilterQC));
        // showsText matches only shown TextViews, so a message that is hidden does not pass.
        assertTrue(showsText(activity.getWindow().getDecorView(), "No Data Found"));
        assertEquals(Arrays.asList("0", "0", "0", "0"), totals(activity));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void thisMonthsRowsAreGoneAfterAFilterThatMatchesNothing() {
        loggedInForVendor();
        QCReportActivity activity = fromDashboard(R.id.linearQCReportDash, QCReportActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerQC);
        // This test relies on the current month holding the rows of GRN/26/0061, invoiced today.
        // The filter that matches nothing must then clear those rows rather than leave them
        // attached.
        waitUntil(() -> list.getChildCount() > 0);

        activity.findViewById(R.id.linearTop).performClick();
        ((EditText) activity.findViewById(R.id.txtOrderNoQC)).setText("NO-SUCH-INVOICE");
        tap(activity.findViewById(R.id.btnSaveFilterQC));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void afterRemovingTheFilterAnEmptyItemBoxNoLongerFiltersByTheItemSavedBefore() {
        loggedInForVendor();
        QCReportActivity activity = fromDashboard(R.id.linearQCReportDash, QCReportActivity.class);
        activity.findViewById(R.id.linearTop).performClick();
        pick(activity.findViewById(R.id.txtItemNameQC), "Hex Nut M8");
        tap(activity.findViewById(R.id.btnSaveFilterQC));
        // The second pick is never saved, because remove filter is tapped instead. The save after
        // it must apply neither that pick nor the item saved before.
        activity.findViewById(R.id.linearTop).performClick();
        pick(activity.findViewById(R.id.txtItemNameQC), "Hex Bolt M8 x 40");
        tap(activity.findViewById(R.id.btnRemoveFilter));

        tap(activity.findViewById(R.id.btnSaveFilterQC));
        // ALL_TOTALS is expected here on any day, unlike the month-bound default view.
        assertEquals(ALL_TOTALS, totals(activity));
    }

    @Test
    public void anErrorStatusShowsTheErrorLayoutAndZeroTotalsInsteadOfCrashing() {
        loggedInForVendor();
        // A 500 from the QC list must leave the totals at 0 rather than at values from an earlier
        // answer or a crash.
        backend.failWith("API_QCReportList.aspx", 500);
        QCReportActivity activity = fromDashboard(R.id.linearQCReportDash, QCReportActivity.class);
        assertConnectionError(activity, R.id.recyclerQC);
        assertEquals(Arrays.asList("0", "0", "0", "0"), totals(activity));
    }
}
