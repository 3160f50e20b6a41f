/*
 * Drives the document screen against the test backend. The first test checks that each row shows a
 * document number, name and revision, and that tapping a row's view-PDF control starts
 * Webview2Activity with the PDF address and a download name. The other two tests check failures:
 * an error status from API_DrgDocViewer.aspx brings up the connection-error view, and an empty or
 * failed answer from API_DrgDoc.aspx starts no activity. Each test logs in for a vendor first,
 * then reaches the screen from the dashboard or builds it directly.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import i.d.dipl14.dukevendorapp.R;

public class DocumentActivityTest extends ScreenTest {

    @Test
    public void listsTheDocumentsAndOpensTheTappedOnesPdf() {
        loggedInForVendor();
        DocumentActivity activity = fromDashboard(R.id.lineardoc, DocumentActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDocument);
        // The adapter is only set once the listing has arrived, so the rows are read after this
        // wait.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("DRG-501", "QAP-07"), column(list, R.id.linearDocNo));
        assertEquals(Arrays.asList("Hex Bolt M8 x 40 drawing", "Quality assurance plan - fasteners"),
                column(list, R.id.lblDocumentName));
        assertEquals(Arrays.asList("R2", "R1"), column(list, R.id.lblRevNo));

        // The second row is tapped. Its PDF is DDE-2, and its download name joins the number and
        // the revision with a hyphen: "QAP-07" and "R1" give "QAP-07-R1.pdf".
        list.getChildAt(1).findViewById(R.id.linearViewPdf).performClick();
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals but must still hand back the intent it found.
        Intent[] pdf = new Intent[1];
        waitUntil(() -> (pdf[0] = nextStartedActivity()) != null);
        assertEquals(Webview2Activity.class.getName(), pdf[0].getComponent().getClassName());
        assertEquals(backend.url() + "/pdf/document/DDE-2.pdf", pdf[0].getStringExtra("MainUrl"));
        assertEquals("QAP-07-R1.pdf", pdf[0].getStringExtra("DownloadPDFName"));
        // The viewer is built from the same intent, so its title text is checked as it appears
        // when started from this list.
        Webview2Activity viewer = Robolectric.buildActivity(Webview2Activity.class, pdf[0]).setup().get();
        assertEquals("Document PDF", ((TextView) viewer.findViewById(R.id.tv_LoginUser)).getText().toString());
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorView() {
        loggedInForVendor();
        backend.failWith("API_DrgDocViewer.aspx", 500);
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        answered();
        assertConnectionError(activity, R.id.recyclerDocument);
    }

    @Test
    public void aDocumentWhosePdfTheServerDoesNotGiveOpensNoneAndNotTheLastOne() {
        loggedInForVendor();
        DocumentActivity activity = fromDashboard(R.id.lineardoc, DocumentActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerDocument);
        waitUntil(() -> list.getAdapter() != null);
        // The result is discarded; the call is made only for its effect on the list, before its
        // children are read.
        column(list, R.id.linearDocNo);
        tap(list.getChildAt(1).findViewById(R.id.linearViewPdf));
        assertEquals(backend.url() + "/pdf/document/DDE-2.pdf", nextStartedActivity().getStringExtra("MainUrl"));

        // After a good tap on the second row, an empty result for the first row must start
        // nothing, so the earlier row's PDF address is not reopened.
        backend.answerWith("API_DrgDoc.aspx", 200, "{\"status\":\"200\",\"message\":\"\",\"result\":[]}");
        tap(list.getChildAt(0).findViewById(R.id.linearViewPdf));
        assertNull(nextStartedActivity());

        // A 500 status for the same row must likewise start nothing.
        backend.failWith("API_DrgDoc.aspx", 500);
        tap(list.getChildAt(0).findViewById(R.id.linearViewPdf));
        assertNull(nextStartedActivity());
    }
}
