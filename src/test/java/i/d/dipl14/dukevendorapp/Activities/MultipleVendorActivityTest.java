/*
 * Checks the vendor picker shown after login. The two vendors are listed by name and company and
 * are also saved to the local vendors table, where a vendor key maps to its auto id. Tapping the
 * second card finishes the picker, opens a dashboard showing that vendor, and stores its auto id
 * in the preferences.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

public class MultipleVendorActivityTest extends AppTest {

    /**
     * Returns the text of a TextView found by id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void vendorsAreListedAndStoredAndATapOpensThatVendorsDashboard() {
        loggedInForVendor();
        MultipleVendorActivity activity = Robolectric.buildActivity(MultipleVendorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerMultiVendor);
        waitUntil(() -> list.getAdapter() != null);
        // The list is measured 1080 wide and at most 5000 tall, then laid out, so that it has
        // child rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);

        assertEquals(2, list.getChildCount());
        assertEquals("Shree Ganesh Engineering", text(list.getChildAt(0), R.id.lblVendorNameMultipleVendor));
        View second = list.getChildAt(1);
        assertEquals("Precision Rubber Products", text(second, R.id.lblVendorNameMultipleVendor));
        assertEquals("Precision Rubber Products Pvt Ltd", text(second, R.id.lblCompanyNameMultipleVendor));
        DbHelper db = new DbHelper(app);
        // Both vendors are stored, and the second vendor's key resolves to auto id "1002".
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DbConst.TABLE_VENDORS));
        assertEquals("1002", db.getAutoIdFromLgr("7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C02"));

        // The dashboard built from the started intent must name the tapped vendor, and the
        // preferences must hold its auto id.
        second.findViewById(R.id.cardMultiVendor).performClick();

        assertTrue(activity.isFinishing());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStartedActivity()).setup().get();
        assertEquals("Precision Rubber Products", ((TextView) dashboard.findViewById(R.id.lblUserName)).getText().toString());
        assertEquals("1002", new PrefsManager(app).getAutoID());
    }
}
