/*
 * Tests the mail composer that opens from the dispatch report. A shared helper taps the mail
 * button of the first report row, checks that the report finishes, and builds the composer from
 * the started intent. The tests then check the prefilled subject, a successful send, and the
 * refusal of an empty recipient or a blank description.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import i.d.dipl14.dukevendorapp.R;

public class EmailSendActivityTest extends ScreenTest {

    /** Opens the dispatch report and taps the mail button of its first report. */
    private EmailSendActivity composeFromTheReport() {
        DispatchReportActivity report = Robolectric.buildActivity(DispatchReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.recyclerViewDispatchreport);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        rows(list).get(0).findViewById(R.id.mailreport).performClick();
        // The report closes itself when the composer is requested; the send test later expects the
        // report to be started again.
        assertTrue(report.isFinishing());
        Intent intent = nextStartedActivity();
        assertEquals(EmailSendActivity.class.getName(), intent.getComponent().getClassName());
        // The composer is built from the report's intent, so its subject comes from that row's
        // invoice number and vendor.
        return Robolectric.buildActivity(EmailSendActivity.class, intent).setup().get();
    }

    @Test
    public void mailTheDispatchSlipFromTheReport() {
        loggedInForVendor();
        EmailSendActivity compose = composeFromTheReport();
        assertEquals("Dispatch slip of Invoice No - SGE/25-26/118 & Generate VendorName - Shree Ganesh Engineering",
                ((EditText) compose.findViewById(R.id.edtSubject)).getText().toString());

        ((EditText) compose.findViewById(R.id.edtTo)).setText("stores@customer.example");
        // A send finishes the composer, shows a toast naming the recipient, and starts the
        // dispatch report again.
        compose.findViewById(R.id.btnSendMail).performClick();
        waitUntil(compose::isFinishing);
        assertEquals("Mail sent to stores@customer.example", ShadowToast.getTextOfLatestToast());
        assertEquals(DispatchReportActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyRecipientOrDescriptionIsRefused() {
        loggedInForVendor();
        EmailSendActivity compose = composeFromTheReport();
        // With nothing entered, the recipient is checked first.
        compose.findViewById(R.id.btnSendMail).performClick();
        assertEquals("Please enter send person mail id.", ShadowToast.getTextOfLatestToast());

        ((EditText) compose.findViewById(R.id.edtTo)).setText("stores@customer.example");
        ((EditText) compose.findViewById(R.id.edtDescription)).setText(" ");
        compose.findViewById(R.id.btnSendMail).performClick();
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another activity.
        assertNull(nextStartedActivity());
    }
}
