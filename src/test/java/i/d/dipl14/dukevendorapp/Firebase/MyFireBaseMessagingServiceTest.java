/*
 * Feeds Firebase data messages straight into MyFireBaseMessagingService and checks the one system
 * notification it posts. The test then fires that notification's content intent and builds the
 * DashboardActivity it started, to see which vendor and which count the dashboard shows. Both
 * tests first store the logged-in state for vendor 1001 and a two-vendor list in the local
 * database. One message names a module and a vendor by AutoId; the other is an all-vendors message
 * carrying SendToAllId and LgrId.
 */
package i.d.dipl14.dukevendorapp.Firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import i.d.dipl14.dukevendorapp.Activities.DashboardActivity;
import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Pojo.MultipleVendor;
import i.d.dipl14.dukevendorapp.R;

public class MyFireBaseMessagingServiceTest extends AppTest {

    /**
     * Same ledger id that loggedInForVendor stores for vendor 1001, used both in the vendor list
     * and in the all-vendors message.
     */
    private static final String LGR_1001 = "7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C01";

    /** Delivers a data message as Firebase does, and returns the one system notification it shows. */
    private Notification deliver(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments pair up as key then value, and an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Calls onMessageReceived on a service built by Robolectric, so delivery skips Firebase
        // itself. The "x" given to the builder is never checked.
        Robolectric.setupService(MyFireBaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification must be posted, so each test can deliver only one message.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** Taps the notification and opens the dashboard it starts. */
    private DashboardActivity tap(Notification notification) throws Exception {
        // Sending the PendingIntent records the started activity on the application's shadow, and
        // nextStartedActivity returns it with the extras the dashboard is built from.
        notification.contentIntent.send();
        return Robolectric.buildActivity(DashboardActivity.class, nextStartedActivity()).setup().get();
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void vendorsListed() {
        loggedInForVendor();
        new DbHelper(app).insertVendors(Arrays.asList(
                new MultipleVendor(VENDOR, "Shree Ganesh Engineering", "Shree Ganesh Engineering Works", LGR_1001, "9876500011"),
                new MultipleVendor("1002", "Precision Rubber Products", "Precision Rubber Products Pvt Ltd",
                        "7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C02", "9876500022")));
    }

    @Test
    public void moduleMessageIsShownCountedOnItsTileAndOpensItsVendor() throws Exception {
        vendorsListed();

        // The message is addressed to vendor 1002 although 1001 is selected. The title joins Name
        // with "New " plus Types, and the text is the No value.
        Notification shown = deliver("Types", "Purchase Order", "Id", "PO-202", "No", "PO/26/0202",
                "Dt", "01-Mar-2026", "Name", "Precision Rubber Products", "AutoId", "1002");

        assertEquals("Precision Rubber Products : New Purchase Order", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("PO/26/0202", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        DashboardActivity dashboard = tap(shown);
        // The dashboard switches to the vendor named by AutoId, and its purchase order tile counts
        // this one message.
        assertEquals("Precision Rubber Products", text(dashboard, R.id.lblUserName));
        assertEquals("1", text(dashboard, R.id.pocount));
    }

    @Test
    public void messageToAllGoesToTheBell() throws Exception {
        vendorsListed();

        // Sent to all vendors, marked by SendToAllId: the title comes from LgrName and the text
        // from Notes.
        Notification shown = deliver("SendToAllId", "N-9", "Notes", "Plant closed on Sunday", "LgrId", LGR_1001,
                "LgrName", "Shree Ganesh Engineering", "InsertedOn", "03/01/2026 10:30:00 AM",
                "InsertedByUserId", "U-02", "InsertedByUserName", "Stores");

        assertEquals("Shree Ganesh Engineering", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Plant closed on Sunday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        DashboardActivity dashboard = tap(shown);
        assertEquals("Shree Ganesh Engineering", text(dashboard, R.id.lblUserName));
        // Counted on the bell, lblNotificationCount, rather than on a module tile.
        assertEquals("1", text(dashboard, R.id.lblNotificationCount));
    }
}
