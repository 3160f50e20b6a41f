/*
 * Checks the invoice (GRN) list. A date range, partial GRN and invoice numbers, and a ref vendor
 * narrow three GRNs down to one, whose dates and amounts are checked. The test then opens that
 * row's PDF and removes the filter, which lists all three again and restores the date label.
 * Another test shows that an error status gives the error layout.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class InvoiceListActivityTest extends ScreenTest {

    /**
     * The default order is newest GRN first.
     */
    private static final List<String> ALL_GRNS = Arrays.asList("GRN/26/0061", "GRN/26/0050", "GRN/26/0045");

    @Test
    public void filterByGrnDatesGrnAndInvoiceNoAndRefVendorARowOpensItsPdfAndRemovingTheFilterListsAllAgain() {
        loggedInForVendor();
        InvoiceListActivity activity = fromDashboard(R.id.linearInVoiceListDash, InvoiceListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerIL);
        assertEquals(ALL_GRNS, column(list, R.id.lblGRNNo));
        assertEquals(Arrays.asList("Shree Ganesh Engineering", "Om Surface Coatings", "Shree Ganesh Engineering"),
                column(list, R.id.lblRefVendorIL));

        activity.findViewById(R.id.linearTop).performClick();
        // The range runs from 30 days ago to yesterday. "0045" and "097" are only parts of the
        // numbers, yet they match GRN/26/0045 and SGE/25-26/097, so the search matches fragments.
        pickDate(activity.findViewById(R.id.linearDateFromGRN), -30);
        pickDate(activity.findViewById(R.id.linearDateToGRN), -1);
        ((EditText) activity.findViewById(R.id.txtGRNNoIL)).setText("0045");
        ((EditText) activity.findViewById(R.id.txtInVoiceNoIL)).setText("097");
        pick(activity.findViewById(R.id.refvendorEt), "Shree Ganesh Engineering");
        tap(activity.findViewById(R.id.btnSaveFilterIL));
        assertEquals(Collections.singletonList("GRN/26/0045"), column(list, R.id.lblGRNNo));
        // The single row shows the GRN date 24 days ago, the invoice date 26 days ago, a basic
        // amount of 1995 and a total of 2354.1.
        assertEquals(Arrays.asList(date(-24), "SGE/25-26/097", date(-26), "1995", "2354.1"),
                Arrays.asList(column(list, R.id.lblGRNDateIL).get(0), column(list, R.id.lblInvoiceNoIL).get(0),
                        column(list, R.id.invoiceDT).get(0), column(list, R.id.lblBasicAmtIL).get(0),
                        column(list, R.id.lblTotalAmtIL).get(0)));

        // The remaining row opens the GRN-1 link and uses the GRN number as its download name.
        list.getChildAt(0).findViewById(R.id.linearView).performClick();
        Intent pdf = openedPdf();
        assertEquals(pdfLink("grn", "GRN-1"), pdf.getStringExtra("MainUrl"));
        assertEquals("Invoice List PDF", pdf.getStringExtra("Tool bar name"));
        assertEquals("GRN/26/0045", pdf.getStringExtra("DownloadPDFName"));

        // Removing the filter restores all three GRNs and resets the From label to its default
        // text, including its line break.
        tap(activity.findViewById(R.id.lblRemoveFilter));
        assertEquals(ALL_GRNS, column(list, R.id.lblGRNNo));
        assertEquals("GRN Date \n(From)", ((TextView) activity.findViewById(R.id.lblDateFromPendingGRN)).getText().toString());
    }

    @Test
    public void anErrorStatusForTheListShowsTheErrorLayoutInsteadOfCrashing() {
        loggedInForVendor();
        backend.failWith("API_InvoiceList.aspx", 500);
        InvoiceListActivity activity = fromDashboard(R.id.linearInVoiceListDash, InvoiceListActivity.class);
        assertConnectionError(activity, R.id.recyclerIL);
    }
}
