/*
 * Drives VendorEvolutionActivity for vendor 1001 through three checks. The report first shows the
 * current month, then a range chosen with the filter, then the current month again after the
 * filter is removed, and leaving it clears the dashboard badge. The second test opens the screen
 * with no active network and searches without picking a month. The third makes the month endpoint
 * answer an empty result, which leaves the list without an adapter. Expected month labels are
 * computed from today's date, so they follow the calendar rather than fixed strings.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.R;

public class VendorEvolutionActivityTest extends ScreenTest {

    /**
     * Takes the current YearMonth and steps back the given count, so 0 gives this month and 1 the
     * previous one, with YearMonth handling the roll back over a year boundary. The fixed English
     * locale keeps labels such as three-letter month names the same on any machine.
     */
    private static String monthsAgo(int months) {
        return YearMonth.now().minusMonths(months).format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH));
    }

    @Test
    public void showsThisMonthThenAChosenRangeThenThisMonthAgainAndLeavingClearsTheBadge() {
        loggedInForVendor();
        // Stores one local "Vendor Evaluation" notification for vendor 1001, so the veCount badge
        // on the dashboard starts as visible "1". The last assertion shows that opening the report
        // clears it.
        new DatabaseHelper(app).insertNotificationData("Vendor Evaluation", "1", "", "", "", VENDOR);
        VendorEvolutionActivity activity = fromDashboard(R.id.linearVendorEvolutionDash, VendorEvolutionActivity.class);
        TextView badge = dashboard.get().findViewById(R.id.veCount);
        assertEquals(Arrays.asList(View.VISIBLE, "1"), Arrays.asList(badge.getVisibility(), badge.getText().toString()));
        RecyclerView list = activity.findViewById(R.id.recyclerVE);
        TextView title = activity.findViewById(R.id.lblFromToTitle);
        // The adapter is set only after the backend reply arrives on another thread, so the test
        // polls the main looper instead of asserting at once.
        waitUntil(() -> list.getAdapter() != null);
        String now = monthsAgo(0);
        assertEquals("Vendor Evolution Report From " + now + " to " + now, title.getText().toString());
        assertEquals(Arrays.asList("Quality", "Delivery", "Service"), column(list, R.id.lblDetails));
        // Achieved marks per criterion for the current month, in the same order as the criteria
        // above.
        assertEquals(Arrays.asList("36", "27.5", "25"), column(list, R.id.lblArchievedMarks));

        activity.findViewById(R.id.btnFilterVE).performClick();
        // The filter picks From as three months back and To as one month back, and the search runs
        // only after both are chosen.
        pick(activity.findViewById(R.id.linearMonthFrom), monthsAgo(3));
        pick(activity.findViewById(R.id.linearMonthTo), monthsAgo(1));
        activity.findViewById(R.id.linearSearch).performClick();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("Vendor Evolution Report From " + monthsAgo(3) + " to " + monthsAgo(1), title.getText().toString());
        // Four rows for three months: the last month has two rows, Quality then Delivery, so rows
        // follow month order and a month may repeat.
        assertEquals(Arrays.asList(monthsAgo(3), monthsAgo(2), monthsAgo(1), monthsAgo(1)), column(list, R.id.lblMonth));
        assertEquals(Arrays.asList("Quality", "Quality", "Quality", "Delivery"), column(list, R.id.lblDetails));

        TextView removeFilter = activity.findViewById(R.id.btnRemoveFilter);
        // Removing the filter reloads the current month, hides the remove button and brings back
        // the three current-month rows.
        removeFilter.performClick();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, removeFilter.getVisibility());
        assertEquals(Arrays.asList(now, now, now), column(list, R.id.lblMonth));

        activity.onBackPressed();
        // The badge is read again only after the dashboard passes through pause and resume, and it
        // ends INVISIBLE rather than GONE.
        dashboard.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void searchWithoutAMonthAsksForTheFromMonth() {
        loggedInForVendor();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the activity shows the no-connection toast as soon as it is
        // set up, yet the filter button still works.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VendorEvolutionActivity activity = Robolectric.buildActivity(VendorEvolutionActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("No Internet Connection.\nPlease Check Your Internet Connection !"));

        activity.findViewById(R.id.btnFilterVE).performClick();
        activity.findViewById(R.id.linearSearch).performClick();
        // Idling lets the click's result reach the window, where the text "Select Month [From]"
        // must appear somewhere in the decor view.
        ShadowLooper.idleMainLooper();

        assertTrue(showsText(activity.getWindow().getDecorView(), "Select Month [From]"));
    }

    @Test
    public void aServerWithNoEvaluatedMonthsLeavesTheReportEmpty() {
        loggedInForVendor();
        // From here on this endpoint answers status 200 with an empty result list, in place of the
        // seeded months.
        backend.answerWith("API_GetFromToMonth.aspx", 200, "{\"status\":\"200\",\"message\":\"No Data Found\",\"result\":[]}");
        VendorEvolutionActivity activity = fromDashboard(R.id.linearVendorEvolutionDash, VendorEvolutionActivity.class);
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerVE)).getAdapter());
    }
}
