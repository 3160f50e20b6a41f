package i.d.dipl14.dukevendorapp.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import i.d.dipl14.dukevendorapp.AppTest;

/** Report screens as the user reaches them: from their dashboard tile, with their rows laid out. */
abstract class ReportScreens extends AppTest {

    protected ActivityController<DashboardActivity> dashboard;

    /** Taps the dashboard tile (once the view is shown) and opens the screen it starts. */
    protected <T extends Activity> T fromDashboard(int tileId, Class<T> screen) {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        View tile = dashboard.get().findViewById(tileId);
        waitUntil(() -> tile.isShown());
        tile.performClick();
        animationsEnd();
        Intent intent = nextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the view with this id in each laid-out row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Whether some shown view under root reads this text (snackbars, labels). */
    protected static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the item of this title in the search dialog on screen. */
    protected static void pick(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItemAtPosition(i))) {
                items.performItemClick(items, i, i);
                return;
            }
        }
        throw new AssertionError(title + " is not offered");
    }

    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
