/*
 * Checks the rate contract screen's two tabs, the effective list shown first and the ineffective
 * list behind cardInEffective, and the PDF a contract row opens. The tests wait for the list to
 * get an adapter before reading rows, and call column so that rows are laid out. Tapping a row's
 * download view leads to a request to API_RateContractList.aspx. The last test answers that
 * request with status 209 and then with HTTP 500, and expects no viewer to start either time.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import i.d.dipl14.dukevendorapp.R;

public class RateContractActivityTest extends ScreenTest {

    private static String daysFromToday(int days) {
        // Formats the date so many days from today as dd-MMM-yyyy with English month names; for
        // example, -190 gives the date 190 days back.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    @Test
    public void tabsListTheContractsInForceOrNotAndAContractOpensItsPdf() {
        loggedInForVendor();
        RateContractActivity activity = fromDashboard(R.id.linearRateContractDash, RateContractActivity.class);
        RecyclerView list = activity.findViewById(R.id.RecycelerRC);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Collections.singletonList("RC/25/0007"), column(list, R.id.lblOrderNoRc));
        // The effective tab titles its date "Eff. Date". The ineffective tab below uses "Ineff.
        // Date" and also fills toDate.
        assertEquals(Arrays.asList("Eff. Date", daysFromToday(-190)),
                Arrays.asList(column(list, R.id.lblDateTitle).get(0), column(list, R.id.lblDateRc).get(0)));

        activity.findViewById(R.id.cardInEffective).performClick();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(Collections.singletonList("RC/24/0031"), column(list, R.id.lblOrderNoRc));
        assertEquals(Arrays.asList("Ineff. Date", daysFromToday(-226), daysFromToday(-600)),
                Arrays.asList(column(list, R.id.lblDateTitle).get(0), column(list, R.id.lblDateRc).get(0),
                        column(list, R.id.toDate).get(0)));

        list.getChildAt(0).findViewById(R.id.linearDownload).performClick();
        // The one-element array lets the lambda keep the intent it polls for.
        Intent[] pdf = new Intent[1];
        waitUntil(() -> (pdf[0] = nextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), pdf[0].getComponent().getClassName());
        // The link is built the same way pdfLink builds it, with kind "ratecontract".
        assertEquals(backend.url() + "/pdf/ratecontract/RC-2.pdf", pdf[0].getStringExtra("MainUrl"));
        assertEquals("RC/24/0031", pdf[0].getStringExtra("DownloadPDFName"));
        // The viewer is started with the captured intent to check that it shows the expected title
        // in its toolbar label.
        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, pdf[0]).setup().get();
        assertEquals("RateContract PDF", ((TextView) viewer.findViewById(R.id.tv_LoginUser)).getText().toString());
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorView() {
        loggedInForVendor();
        backend.failWith("API_RateContractList.aspx", 500);
        RateContractActivity activity = fromDashboard(R.id.linearRateContractDash, RateContractActivity.class);
        assertConnectionError(activity, R.id.RecycelerRC);
    }

    @Test
    public void aContractWhosePdfTheServerDoesNotGiveOpensNoneAndNotTheLastOne() throws InterruptedException {
        loggedInForVendor();
        RateContractActivity activity = fromDashboard(R.id.linearRateContractDash, RateContractActivity.class);
        RecyclerView list = activity.findViewById(R.id.RecycelerRC);
        waitUntil(() -> list.getAdapter() != null);
        // Called only so that the list is laid out and getChildAt(0) returns a row.
        column(list, R.id.lblOrderNoRc);
        tap(list.getChildAt(0).findViewById(R.id.linearDownload));
        // RC-1 opening first sets a baseline, so the null results below show that no earlier link
        // is reused.
        assertEquals(backend.url() + "/pdf/ratecontract/RC-1.pdf", nextStartedActivity().getStringExtra("MainUrl"));
        activity.findViewById(R.id.cardInEffective).performClick();
        waitUntil(() -> list.getAdapter() != null);
        column(list, R.id.lblOrderNoRc);

        // Status 209 comes with an empty result inside an HTTP 200 body. The screen is expected to
        // start nothing and show a snackbar instead.
        backend.answerWith("API_RateContractList.aspx", 200,
                "{\"status\":\"209\",\"message\":\"Rate contract RC-2 not found\",\"result\":[]}");
        tap(list.getChildAt(0).findViewById(R.id.linearDownload));
        assertNull(nextStartedActivity());
        assertSnackbar(activity, "No Data Found !");

        // A plain HTTP 500 for the same request must also start no viewer.
        backend.failWith("API_RateContractList.aspx", 500);
        tap(list.getChildAt(0).findViewById(R.id.linearDownload));
        assertNull(nextStartedActivity());
    }
}
