/*
 * Checks the in-process rejection screen. The list is filtered by a date range, an item and a ref
 * vendor, then the filter is removed, which brings back both rejections. The test also expands a
 * row's details and opens its PDF with toolbar name and download name. A separate test shows that
 * an error status gives the error layout.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class InProcessRejectionActivityTest extends ScreenTest {

    /**
     * The default order is newest first; the expected dates are 2 and 8 days ago.
     */
    private static final List<String> ALL_REJECTIONS = Arrays.asList("IPR/26/0007", "IPR/26/0004");

    @Test
    public void filterByDatesItemAndRefVendorRemoveTheFilterExpandARowAndOpenItsPdf() {
        loggedInForVendor();
        InProcessRejectionActivity activity = fromDashboard(R.id.linearInProcessRejDash, InProcessRejectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerIPR);
        assertEquals(ALL_REJECTIONS, column(list, R.id.lblInProRejNo));
        assertEquals(Arrays.asList(date(-2), date(-8)), column(list, R.id.lblDate));

        // The filter fields are set only after linearTop is tapped.
        activity.findViewById(R.id.linearTop).performClick();
        // The range runs from ten days ago to today. Together with the item and the ref vendor, it
        // leaves only IPR/26/0004.
        pickDate(activity.findViewById(R.id.linearDateFromIPR), -10);
        pickDate(activity.findViewById(R.id.linearDateToIPR), 0);
        pick(activity.findViewById(R.id.txtSupplierNameIPR), "Hex Bolt M8 x 40");
        pick(activity.findViewById(R.id.refvendorEt), "Shree Ganesh Engineering");
        tap(activity.findViewById(R.id.btnSaveFilterIPR));
        assertEquals(Collections.singletonList("IPR/26/0004"), column(list, R.id.lblInProRejNo));

        tap(activity.findViewById(R.id.btnRemoveFilter));
        assertEquals(ALL_REJECTIONS, column(list, R.id.lblInProRejNo));
        View row = list.getChildAt(0);
        // The down button makes the row's hidden section visible, and the three detail labels of
        // the first row are read from there.
        row.findViewById(R.id.linearBtnDown).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearHideShow).getVisibility());
        assertEquals(Arrays.asList("Om Surface Coatings", "2", "5"), Arrays.asList(column(list, R.id.lblItemName).get(0),
                column(list, R.id.lblLineNo).get(0), column(list, R.id.lblTotalQty).get(0)));

        // The first row, IPR/26/0007, opens the IPR-2 link; its download name is the rejection
        // number with its slashes kept.
        row.findViewById(R.id.linearButtonView).performClick();
        Intent pdf = openedPdf();
        assertEquals(pdfLink("inprocess", "IPR-2"), pdf.getStringExtra("MainUrl"));
        assertEquals("In Process Rejection PDF", pdf.getStringExtra("Tool bar name"));
        assertEquals("IPR/26/0007", pdf.getStringExtra("DownloadPDFName"));
    }

    @Test
    public void anErrorStatusForTheListShowsTheErrorLayoutInsteadOfCrashing() {
        loggedInForVendor();
        backend.failWith("API_InProcessRejection.aspx", 500);
        InProcessRejectionActivity activity = fromDashboard(R.id.linearInProcessRejDash, InProcessRejectionActivity.class);
        assertConnectionError(activity, R.id.recyclerIPR);
    }
}
