/*
 * Covers notifications. One locally inserted entry makes the dashboard bell show 1. The bell opens
 * a list of active notifications, a tab switches to inactive ones drawn struck through, and
 * refresh brings the active ones back. Leaving the screen and resuming the dashboard hides the
 * bell. A second test binds one view holder twice to check that the strike-through is cleared when
 * the holder is reused.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import i.d.dipl14.dukevendorapp.Adapters.NotificationAdapter;
import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Pojo.NotiEntries;
import i.d.dipl14.dukevendorapp.R;

public class NotificationActivityTest extends AppTest {

    /**
     * Measures and lays out the list again on every call, so the returned row reflects the
     * adapter's current data.
     */
    private static TextView rowText(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(row).findViewById(id);
    }

    /**
     * Waits on the item count rather than on the adapter alone, because switching tabs and
     * refreshing change the data in place.
     */
    private static void waitForRows(RecyclerView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void bellListsActiveAndInactiveNotificationsAndLeavingClearsIt() {
        loggedInForVendor();
        // One local notification row is stored before the dashboard opens, so the bell count shows
        // "1".
        new DbHelper(app).insertNotification("N-9", "Plant closed", "7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C01",
                "Shree Ganesh Engineering", "", "U-02", "Stores");
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        TextView bell = dashboard.get().findViewById(R.id.lblNotificationCount);
        assertEquals("1", bell.getText().toString());

        dashboard.get().findViewById(R.id.imgNotification).performClick();
        // Animations are run to their end before the started intent is read.
        animationsEnd();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, nextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewNotification);

        waitForRows(list, 2);
        assertEquals("Please dispatch the pending bolts of PO/26/0101 by Friday", rowText(list, 0, R.id.lblNotes).getText().toString());
        assertEquals("Purchase Dept", rowText(list, 0, R.id.lblInsertedByUserName).getText().toString());
        // The date of the first row is yesterday, formatted as a two-digit day, an English short
        // month name and a two-digit year.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.ENGLISH)),
                rowText(list, 0, R.id.date).getText().toString());
        assertEquals("Plant closed on Sunday for maintenance; no receipts", rowText(list, 1, R.id.lblNotes).getText().toString());

        // The inactive tab shows a single row whose text carries the strike-through paint flag.
        activity.findViewById(R.id.cardDeactivated).performClick();
        waitForRows(list, 1);
        TextView inactive = rowText(list, 0, R.id.lblNotes);
        assertEquals("Rate contract RC/24/0031 has expired", inactive.getText().toString());
        assertNotEquals(0, inactive.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        activity.findViewById(R.id.imgRefresh).performClick();
        animationsEnd();
        waitForRows(list, 2);

        // After going back, the dashboard is paused and resumed, and the bell must then be gone.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        dashboard.pause().resume();
        assertEquals(View.GONE, bell.getVisibility());
    }

    @Test
    public void aRowReusedFromAnInactiveNoteShowsAnActiveNoteUnstruck() {
        loggedInForVendor();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewNotification);
        // The last field is "False" for the first entry and "True" for the second. Binding the
        // inactive entry first and then the active one into the same holder checks that binding
        // also removes the strike-through, not only sets it.
        NotificationAdapter adapter = new NotificationAdapter(activity, Arrays.asList(
                new NotiEntries("N-1", "Rate contract expired", "", "All Vendors", "03/01/2026 10:15:00 AM", "U-01", "Purchase Dept", "False"),
                new NotiEntries("N-2", "Plant closed on Sunday", "", "All Vendors", "03/02/2026 09:00:00 AM", "U-02", "Stores", "True")));
        NotificationAdapter.NotiViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);

        adapter.bindViewHolder(row, 1);

        TextView notes = row.itemView.findViewById(R.id.lblNotes);
        assertEquals("Plant closed on Sunday", notes.getText().toString());
        assertEquals(0, notes.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
