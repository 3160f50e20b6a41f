/*
 * Drives the debit note screen, opened from its dashboard tile, through the filter panel, a row's
 * PDF link and the handling of a failing server. Each test logs in as the vendor first. It then
 * reads the list column by column, so each assertion compares a whole ordered list of note numbers
 * or names. A filter is applied by opening the top panel, filling dates, number, item and
 * reference vendor, then saving. Removing it must bring back the unfiltered list in its original
 * order.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class DebitNoteActivityTest extends ScreenTest {

    /**
     * The two notes the unfiltered list shows, in display order; reused to prove that removing a
     * filter restores exactly this list.
     */
    private static final List<String> ALL_NOTES = Arrays.asList("DN/26/0015", "DN/26/0012");

    @Test
    public void filterByDatesNumberItemAndRefVendorARowOpensItsPdfAndRemovingTheFilterListsAllAgain() {
        loggedInForVendor();
        DebitNoteActivity activity = fromDashboard(R.id.linearDebitNoteDash, DebitNoteActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDebit);
        assertEquals(ALL_NOTES, column(list, R.id.lblDebitNoteNoDN));
        assertEquals(Arrays.asList("Om Surface Coatings", "Shree Ganesh Engineering"), column(list, R.id.linearItemName));

        // Tapping the top bar opens the filter panel; the pickers and fields used below are
        // reached only after this.
        activity.findViewById(R.id.linearTop).performClick();
        // The range runs from 30 days back to today, so the note dated 22 days back, asserted
        // below, falls inside it.
        pickDate(activity.findViewById(R.id.linearDateFromDN), -30);
        pickDate(activity.findViewById(R.id.linearDateToDN), 0);
        ((EditText) activity.findViewById(R.id.txtDebitNoteNoDN)).setText("DN/26");
        pick(activity.findViewById(R.id.txtItemNameDN), "Hex Nut M8");
        pick(activity.findViewById(R.id.txtRefVendorNameDN), "Shree Ganesh Engineering");
        tap(activity.findViewById(R.id.btnSaveFilterDN));
        // Only one note matches all five filter fields at once.
        assertEquals(Collections.singletonList("DN/26/0012"), column(list, R.id.lblDebitNoteNoDN));
        // Four cells of the single remaining row are joined into one list, so one comparison
        // covers type, date, total quantity and grand total.
        assertEquals(Arrays.asList("Rejection", date(-22), "18", "21.24"),
                Arrays.asList(column(list, R.id.lblTypeDN).get(0), column(list, R.id.lblDateDN).get(0),
                        column(list, R.id.lblTotalQtyDN).get(0), column(list, R.id.lblGrandTotal).get(0)));

        // After filtering, child 0 is the only row, so this opens the PDF of the filtered note.
        list.getChildAt(0).findViewById(R.id.linearViewDownloadDN).performClick();
        Intent pdf = openedPdf();
        // These extras are what the PDF viewer reads: its URL, its toolbar title and the download
        // file name, which is the note number.
        assertEquals(pdfLink("debitnote", "RO-1"), pdf.getStringExtra("MainUrl"));
        assertEquals("Debit Note PDF", pdf.getStringExtra("Tool bar name"));
        assertEquals("DN/26/0012", pdf.getStringExtra("DownloadPDFName"));

        tap(activity.findViewById(R.id.btnRemoveFilter));
        assertEquals(ALL_NOTES, column(list, R.id.lblDebitNoteNoDN));
    }

    @Test
    public void afterRemovingTheFilterAnEmptyItemBoxNoLongerFiltersByTheItemPickedBefore() {
        loggedInForVendor();
        DebitNoteActivity activity = fromDashboard(R.id.linearDebitNoteDash, DebitNoteActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDebit);
        activity.findViewById(R.id.linearTop).performClick();
        pick(activity.findViewById(R.id.txtItemNameDN), "Hex Nut M8");
        tap(activity.findViewById(R.id.btnSaveFilterDN));
        assertEquals(Collections.singletonList("DN/26/0012"), column(list, R.id.lblDebitNoteNoDN));

        // Removing the filter here must also clear the picked item, so the number-only filter
        // below matches both notes.
        tap(activity.findViewById(R.id.btnRemoveFilter));
        activity.findViewById(R.id.linearTop).performClick();
        ((EditText) activity.findViewById(R.id.txtDebitNoteNoDN)).setText("DN/26");
        tap(activity.findViewById(R.id.btnSaveFilterDN));
        assertEquals(ALL_NOTES, column(list, R.id.lblDebitNoteNoDN));
    }

    @Test
    public void anErrorStatusForTheListOrAPdfLinkShowsTheErrorLayoutOrOpensNothingInsteadOfCrashing() {
        loggedInForVendor();
        DebitNoteActivity activity = fromDashboard(R.id.linearDebitNoteDash, DebitNoteActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDebit);
        // The list has already loaded, so its rows stay clickable; with this endpoint failing, the
        // download click below must start no activity.
        backend.failWith("API_DebitNoteAgainstGRNList.aspx", 500);
        list.getChildAt(0).findViewById(R.id.linearViewDownloadDN).performClick();
        // The failed response must be handled before the null check, or the check could pass only
        // because nothing had answered yet.
        answered();
        assertNull(nextStartedActivity());

        activity.findViewById(R.id.linearTop).performClick();
        // Saving an empty filter reloads from the failing endpoint, so the connection error takes
        // the recycler's place.
        tap(activity.findViewById(R.id.btnSaveFilterDN));
        assertConnectionError(activity, R.id.recyclerDebit);
    }
}
