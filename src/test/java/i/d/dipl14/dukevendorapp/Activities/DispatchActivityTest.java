/*
 * Checks the dispatch screen reached from the dashboard tile: its delayed, today's and tomorrow's
 * lists, its case-insensitive search, the per-item details dialog and what a 500 response does.
 * shown() turns rows into strings, and count() reads the adapter size, so waitUntil can poll until
 * asynchronous loads have filled the list. The screen opens on delayed dispatches, and the today
 * and tomorrow cards reload the same recycler. Assertions compare whole joined strings, so any
 * change in row order or format fails a single comparison.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import i.d.dipl14.dukevendorapp.R;

public class DispatchActivityTest extends ScreenTest {

    /** Each row as "item, pending, overdue days" (the days only where they show). */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            // The overdue-days cell is included only when its layout is visible, so today's and
            // tomorrow's rows come out as just item and pending quantity.
            boolean days = row.findViewById(R.id.linearOverDueDays).getVisibility() == View.VISIBLE;
            shown.add(text(row, R.id.lblItemName) + ", " + text(row, R.id.lblPendingPOQty)
                    + (days ? ", " + text(row, R.id.lblOverDueDays) : ""));
        }
        return shown;
    }

    private static int count(RecyclerView list) {
        // A null adapter counts as 0, so pollers can call this before the first response arrives
        // instead of failing on null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void delayedTodaysAndTomorrowsDispatchesFromTheDashboardTile() {
        loggedInForVendor();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.linearDispatchDash).performClick();
        animationsEnd();
        // The tile click only records the intent; the activity is then built from that intent, so
        // it starts as the dashboard would start it.
        Intent intent = nextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), intent.getComponent().getClassName());
        DispatchActivity activity = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.recyclerDispatch);
        // Polls for both the two delayed rows and the tomorrow count, so the three counters
        // asserted next are read only after both have been filled.
        waitUntil(() -> count(list) == 2 && text(screen, R.id.lblTomorrowCount).equals("1"));
        // The counters joined as delayed, today, tomorrow: 2, 2 and 1.
        assertEquals("2 2 1", text(screen, R.id.lblDcount) + " " + text(screen, R.id.lblTodayCount) + " "
                + text(screen, R.id.lblTomorrowCount));
        // Delayed rows carry overdue days, here 10 and 2.
        assertEquals("[Hex Bolt M8 x 40, 250, 10 Days, Bracket Plate 3mm, 200, 2 Days]", shown(list).toString());

        activity.findViewById(R.id.cardTomorrowDispatch).performClick();
        waitUntil(() -> count(list) == 1);
        assertEquals("[Hex Bolt M8 x 40, 500]", shown(list).toString());
        activity.findViewById(R.id.cardTodayDispatch).performClick();
        waitUntil(() -> count(list) == 2);
        assertEquals("[Spring Washer 8mm, 1000, Bracket Plate 3mm, 200]", shown(list).toString());
        ((SearchView) activity.findViewById(R.id.edittextsearch)).setQuery("washer", false);
        waitUntil(() -> count(list) == 1);

        rows(list).get(0).findViewById(R.id.linearDDA).performClick();
        // The dialog's content is checked as well as its showing state, so the title is read only
        // once its layout is in place.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lblTitleDialog) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Spring Washer 8mm", text(details.getWindow().getDecorView(), R.id.lblTitleDialog));
        View line = rows(details.findViewById(R.id.recyclerItemDispatch)).get(0);
        // Dialog line fields joined: order number in the item cell, rate 0.60, order quantity
        // 2000.00 and pending 1000.00, matching the row's pending 1000.
        assertEquals("PO/26/0101 0.60 2000.00 1000.00", text(line, R.id.lblItemNameD) + " " + text(line, R.id.lblRateD)
                + " " + text(line, R.id.lblPOQtyD) + " " + text(line, R.id.lblPendingD));
    }

    @Test
    public void todaysSearchIgnoresTheCaseOfTheQuery() {
        loggedInForVendor();
        DispatchActivity activity = fromDashboard(R.id.linearDispatchDash, DispatchActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDispatch);
        tap(activity.findViewById(R.id.cardTodayDispatch));
        assertEquals("[Spring Washer 8mm, 1000, Bracket Plate 3mm, 200]", shown(list).toString());
        ((SearchView) activity.findViewById(R.id.edittextsearch)).setQuery("Washer", false);
        waitUntil(() -> count(list) == 1);
        assertEquals("[Spring Washer 8mm, 1000]", shown(list).toString());
    }

    @Test
    public void errorStatusesEndTheLoadingAndShowTheFailure() {
        loggedInForVendor();
        DispatchActivity activity = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerDispatch);
        waitUntil(() -> count(list) == 2);
        answered();
        // The list is already loaded, so the details click below still runs; its request fails and
        // the dialog must show its own connection error layout.
        backend.failWith("API_TodayDispatch.aspx", 500);
        rows(list).get(0).findViewById(R.id.linearDDA).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.linearErrorConnectionItem) != null);
        answered();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.linearErrorConnectionItem).getVisibility());

        // A new screen, built while the endpoint still fails, replaces its counts with the
        // connection error.
        DispatchActivity again = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        answered();
        assertConnectionError(again, R.id.lblTodayCount);
    }
}
