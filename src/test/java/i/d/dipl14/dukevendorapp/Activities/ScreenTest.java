package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.R;

/** Screens as the user reaches them: from their dashboard tile, with their rows laid out. */
abstract class ScreenTest extends AppTest {

    protected ActivityController<DashboardActivity> dashboard;

    /** Taps the dashboard tile and opens the screen it starts, once its first answers are in. */
    protected <T extends Activity> T fromDashboard(int tileId, Class<T> screen) {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        View tile = dashboard.get().findViewById(tileId);
        waitUntil(tile::isShown);
        tile.performClick();
        animationsEnd();
        T activity = Robolectric.buildActivity(screen, nextStartedActivity()).setup().get();
        answered();
        return activity;
    }

    /** Waits until every request the screen made is answered (each shows a progress dialog until then). */
    protected static void answered() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The screen shows its connection error view in place of the list with this id. */
    protected static void assertConnectionError(Activity screen, int listId) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearErrorConnection).getVisibility());
        assertEquals(View.GONE, screen.findViewById(listId).getVisibility());
    }

    /** Taps the view and waits for the answers it asks for. */
    protected static void tap(View view) {
        view.performClick();
        answered();
    }

    /** The rows the list shows, laid out as on a phone screen. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with this id in each laid-out row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The date so many days from today, as the backend writes it. */
    protected static String date(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    /** Taps the date field and sets the date so many days from today in its picker. */
    protected static void pickDate(View field, int days) {
        field.performClick();
        pickDate(days);
    }

    /** Sets the date picker that is showing to the date so many days from today and confirms it. */
    protected static void pickDate(int days) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().plusDays(days);
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the field and picks the item of this title in the search dialog it opens. */
    protected static void pick(View field, String title) {
        field.performClick();
        pick(title);
    }

    /** Picks the item of this title in the search dialog that is showing. */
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

    /** Waits for the screen that the app starts, checks it is the PDF viewer, and gives its intent. */
    protected Intent openedPdf() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected String pdfLink(String kind, String id) {
        return backend.url() + "/pdf/" + kind + "/" + id + ".pdf";
    }

    /** Lets the screen's snackbars come and go until the newest one reads this text (answers may be awaited). */
    protected static void assertSnackbar(Activity activity, String expected) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<TextView> found = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
            shown = found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
        }
        assertEquals(expected, shown);
    }

    private static void collect(View view, int id, List<TextView> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Whether some shown view under root reads this text (snackbars, labels). */
    protected static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
