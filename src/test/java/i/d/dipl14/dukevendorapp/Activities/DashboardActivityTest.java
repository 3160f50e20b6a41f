package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.R;

public class DashboardActivityTest extends AppTest {

    @Test
    public void dashboardShowsTheVendorsCounts() {
        loggedInForVendor();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView todaysDispatch = activity.findViewById(R.id.dCount);
        TextView cart = activity.findViewById(R.id.lblCartItemToolBar);
        TextView redStock = activity.findViewById(R.id.dsCount);

        waitUntil(() -> todaysDispatch.getVisibility() == View.VISIBLE && cart.getVisibility() == View.VISIBLE
                && redStock.getVisibility() == View.VISIBLE && activity.findViewById(R.id.lineardoc).getVisibility() == View.VISIBLE);

        assertEquals("Shree Ganesh Engineering", ((TextView) activity.findViewById(R.id.lblUserName)).getText().toString());
        assertEquals("2", todaysDispatch.getText().toString());
        assertEquals("1", cart.getText().toString());
        assertEquals("2", redStock.getText().toString());
    }
}
