/*
 * Fetches the rejection rows of the logged-in user and lists them, and turns a tapped row into a
 * PDF link that opens in WebViewActivity. Control runs from onCreate through init and a connection
 * check into initWebServiceForRejection. That request builds a RejectionAdapter whose listener
 * calls initWebServiceForViewPdf with the tapped rejection number. Both requests send the same
 * USERID, read from prefsManager. The viewer starts only once a link is found and the three
 * permissions checked by checkPermission are all granted.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.RejectionAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.RejectionListener;
import i.d.dipl14.dukevendorapp.Pojo.RejectionMain;
import i.d.dipl14.dukevendorapp.Pojo.RejectionObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the QC rejection memos of the logged-in vendor and opens a memo's PDF.
 */
public class RejectionActivity extends AppCompatActivity {

    /**
     * Root that APIClient.getClient uses for both the list request and the PDF request.
     */
    private static final String BASE_URL = "https://reports.example/DealerAPP/";
    /**
     * Request code tagged on the permission request made by requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 321;
    private String TAG = RejectionActivity.class.getSimpleName();

    Toolbar toolbar;
    private ImageView imageView, cart;
    private TextView lblTitle;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout linearError;
    RejectionAdapter rejectionAdapter;
    PrefsManager prefsManager;
    DatabaseHelper databaseHelper;
    /**
     * Cleared before each list request and then replaced by the list the server returns.
     */
    List<RejectionObject> rejectionObjectList = new ArrayList<>();

    /**
     * Sends the toolbar back icon through onBackPressed, so it runs the same cleanup as the system
     * back key.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * The helpers and the layout manager are created before init because init attaches
     * layoutManager to the RecyclerView. init must also run before the request, whose callbacks
     * touch recyclerView and linearError. Any exception here is logged and recorded to
     * Crashlytics, and the screen stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_rejection);
            databaseHelper = new DatabaseHelper(this);
            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(this);

            init();

            // When offline no request is made, so the list stays empty and the error layout keeps
            // whatever visibility the layout file gives it.
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                initWebServiceForRejection();
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds the toolbar views, sets the title and hides the cart icon, which this screen does not
     * use.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("Rejection");
        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.recyclerRejection);
        linearError = findViewById(R.id.linearErrorConnection);
        recyclerView.setLayoutManager(layoutManager);

        imageView.setOnClickListener(listenerBack);
    }

    /**
     * Both back paths, the toolbar icon and the home menu item, end here, so "Rejection" is passed
     * to databaseHelper.deleteRow whenever the screen is left that way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("Rejection");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones other than home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Shows a progress dialog before the asynchronous call and dismisses it in both callbacks, so
     * it closes whether the call succeeds or fails.
     */
    private void initWebServiceForRejection() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(RejectionActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            rejectionObjectList.clear();

            ApiInterface apiService = APIClient.getClient(BASE_URL).create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // USERID is sent as a multipart text part built from the stored auto ID.
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

            Call<RejectionMain> call = apiService.getRejection(map);
            // Retrofit's enqueue runs the call off the main thread, and on Android it delivers the
            // callbacks on the main thread, so they can update views directly.
            call.enqueue(new Callback<RejectionMain>() {
                @Override
                public void onResponse(Call<RejectionMain> call, Response<RejectionMain> response) {
                    Log.d(TAG, "onResponse: Rejection List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Rejection List ResBody --> " + response.body());
                    progressDialog.dismiss();

                    RejectionMain rejectionMain = response.body();
                    // Retrofit gives a null body for a non-2xx response. That case, a missing
                    // "result" and an empty list all show the error layout instead of the list.
                    if (rejectionMain == null || rejectionMain.getResult() == null
                            || rejectionMain.getResult().isEmpty()) {
                        // Detaching the adapter drops rows left over from an earlier load.
                        recyclerView.setAdapter(null);
                        recyclerView.setVisibility(View.GONE);
                        linearError.setVisibility(View.VISIBLE);
                        return;
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    // The field now points at the server's list, not at the cleared one, so each
                    // load swaps the whole list.
                    rejectionObjectList = rejectionMain.getResult();
                    // The listener receives the tapped row's rejection number and checks the
                    // connection again before asking for the PDF.
                    rejectionAdapter = new RejectionAdapter(RejectionActivity.this, rejectionObjectList,
                            new RejectionListener() {
                                @Override
                                public void rejectinListener(String rejectionNo) {
                                    if (new ConnectionDetector(RejectionActivity.this).isConnectingToInternet()) {
                                        initWebServiceForViewPdf(rejectionNo);
                                    } else {
                                        Toast.makeText(RejectionActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    recyclerView.setAdapter(rejectionAdapter);
                }

                @Override
                public void onFailure(Call<RejectionMain> call, Throwable t) {
                    // A transport or parsing failure also hides the list and shows the error
                    // layout.
                    Log.e(TAG, "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends USERID and RejectionNo and parses the raw JSON by hand instead of through a Gson
     * model. The link found decides whether the viewer opens, a permission request is made, or a
     * toast is shown.
     */
    private void initWebServiceForViewPdf(final String rejectionNo) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(RejectionActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            ApiInterface apiService = APIClient.getClient(BASE_URL).create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("RejectionNo", NetworkUtils.createPartFromString(rejectionNo));

            Call<ResponseBody> call = apiService.getRejPDF(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Rejection PDF ResCode --> " + response.code());
                    progressDialog.dismiss();
                    String pdfLink = "";
                    try {
                        // A null body throws here and is caught below, as is a missing "result"
                        // array; in both cases pdfLink stays empty.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each pass overwrites pdfLink, so the last row wins: with two rows the
                        // second row's RptLink is used. An empty array leaves the link empty. The
                        // literal text "u0026" in the link is replaced by "&".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            pdfLink = jsonArray.getJSONObject(i).getString("RptLink").replace("u0026", "&");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: Rejection PDF --> " + e.getLocalizedMessage());
                    }

                    // An empty link covers every failure above: a null body, bad JSON, or an empty
                    // or missing result array.
                    if (pdfLink.isEmpty()) {
                        Toast.makeText(RejectionActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                    } else if (checkPermission()) {
                        Bundle extras = new Bundle();
                        // These keys must match the ones WebViewActivity reads from its extras.
                        extras.putString("MainUrl", pdfLink);
                        extras.putString("Tool bar name", "Rejection PDF");
                        // WebViewActivity falls back to the name "Document" when this value is
                        // empty, "-" or "null".
                        extras.putString("DownloadPDFName", CommonUses.getNAStringDash(rejectionNo));
                        Intent intent = new Intent(RejectionActivity.this, WebViewActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {
                        // This path only asks for the permissions and does not start the viewer,
                        // so the row must be tapped again once they are granted.
                        requestPermission();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onFailure: Rejection PDF Error --> " + t.getLocalizedMessage());
                    Toast.makeText(RejectionActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
     * are all granted; any one missing gives false.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(RejectionActivity.this, Manifest.permission.READ_PHONE_STATE);
        int result1 = ContextCompat.checkSelfPermission(RejectionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(RejectionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(RejectionActivity.this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            // An exception while asking for the permissions only shows a toast and does not retry.
            CommonUses.showToast(RejectionActivity.this, "Please Grant Permission");
        }
    }
}
