/*
 * Lists a user's rate contracts, switching between effective and ineffective ones, and opens a
 * chosen contract's report in a web view. On create, the activity reads the user id from
 * PrefsManager, wires the views and, if a connection is found, loads the effective list. Each list
 * load sends the user id and type as multipart fields and builds a new RcAdapter whose PDF
 * callback passes the row's position, contract id and date to the report request. That request
 * gets the report link and saves it to preferences. If all three permissions are granted it starts
 * WebViewActivity; otherwise it asks for them. Both requests share rcObjectList, so a row position
 * must still index the list loaded last.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.RcAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.RcPdfListener;
import i.d.dipl14.dukevendorapp.Pojo.PdfMain;
import i.d.dipl14.dukevendorapp.Pojo.PdfObject;
import i.d.dipl14.dukevendorapp.Pojo.RcMain;
import i.d.dipl14.dukevendorapp.Pojo.RcObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RateContractActivity extends AppCompatActivity {

    /**
     * Identifies the permission request made by requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 789;
    public CardView cardEff, cardInEff;

    public String userId = "";
    public PrefsManager prefsManager;
    /**
     * Replaced by every successful list response, then indexed by row position when naming the
     * downloaded report.
     */
    public List<RcObject> rcObjectList = new ArrayList<>();
    List<PdfObject> pdfObjectList = new ArrayList<>();
    public RecyclerView.LayoutManager layoutManager;
    public Toolbar toolbar;
    public TextView lblEffective, lblInEffective;
    LinearLayout linearErrorConnection;
    private ImageView cart;
    private RcAdapter rcAdapter;
    private RecyclerView recyclerView;
    private TextView lblTitle;
    private ImageView imageView;
    /**
     * Keeps the link resolved by the latest report response; it is not reset between requests.
     */
    private String pdfUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_rate_contract);
            prefsManager = new PrefsManager(this);
            // Must exist before init runs, because init attaches it to the RecyclerView.
            layoutManager = new LinearLayoutManager(this);
            // Read before init, since init may start the list request that sends this id.
            userId = prefsManager.getAutoID();
            init();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during layout or setup is reported to Crashlytics instead of crashing,
            // which can leave the screen partly wired.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("Rate Contract");
        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        cardEff = findViewById(R.id.cardEffective);
        cardInEff = findViewById(R.id.cardInEffective);
        recyclerView = findViewById(R.id.RecycelerRC);
        lblEffective = findViewById(R.id.lblEffective);
        lblInEffective = findViewById(R.id.lblInEffective);
        linearErrorConnection = findViewById(R.id.linearErrorConnection);
        // Starting colours mark the effective tab as selected, matching what listenerEff sets,
        // because the first load below asks for the effective list.
        lblEffective.setTextColor(Color.parseColor("#FFFFFF"));
        lblInEffective.setTextColor(Color.parseColor("#000000"));
        recyclerView.setLayoutManager(layoutManager);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        imageView.setOnClickListener(listenerBack);
        cardEff.setOnClickListener(listenerEff);
        cardInEff.setOnClickListener(listenerInEff);

        // Only this first load checks connectivity; tab clicks call initWSForRC directly and
        // depend on onFailure to show the error layout.
        if (new ConnectionDetector(this).isConnectingToInternet())
            initWSForRC("EFFECTIVE");
        else
            Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, handled or not.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    private String TAG = RateContractActivity.class.getSimpleName();
    /**
     * Selecting a tab swaps both label colours and card backgrounds, so the selected card turns
     * #30B5A9 with a white label and the other card turns white with a black label, then reloads
     * that type.
     */
    private View.OnClickListener listenerInEff = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            lblEffective.setTextColor(Color.parseColor("#000000"));
            lblInEffective.setTextColor(Color.parseColor("#FFFFFF"));
            cardEff.setBackgroundColor(Color.parseColor("#FFFFFF"));
            cardInEff.setBackgroundColor(Color.parseColor("#30B5A9"));
            initWSForRC("INEFFECTIVE");
        }
    };

    private View.OnClickListener listenerEff = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lblEffective.setTextColor(Color.parseColor("#FFFFFF"));
            lblInEffective.setTextColor(Color.parseColor("#000000"));
            cardEff.setBackgroundColor(Color.parseColor("#30B5A9"));
            cardInEff.setBackgroundColor(Color.parseColor("#FFFFFF"));
            initWSForRC("EFFECTIVE");
        }
    };

    /**
     * rcType is "EFFECTIVE" or "INEFFECTIVE" from the callers here; the same string is sent to the
     * server and passed to the adapter.
     */
    private void initWSForRC(String rcType) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // Emptying the list and detaching the adapter clears the previous tab's rows while the
            // new request is in flight.
            rcObjectList.clear();
            recyclerView.setAdapter(null);

            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> params = new HashMap<>();
            // Both values go out as multipart string parts keyed by the field names the service
            // reads.
            params.put("USERID", NetworkUtils.createPartFromString(userId));
            params.put("RCType", NetworkUtils.createPartFromString(rcType));
            Call<RcMain> call = apiInterface.getRc(params);
            call.enqueue(new Callback<RcMain>() {
                @Override
                public void onResponse(Call<RcMain> call, Response<RcMain> response) {
                    // When NetworkUtils.failedWithoutBody returns true, this callback returns
                    // before touching the views.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    // A success after an earlier failure must undo the error state, so the list is
                    // shown again and the error layout hidden.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearErrorConnection.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: RC List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: RC List ResBody --> " + response.body());
                    RcMain rcMain = response.body();
                    // The field now points at the server's result list, and the adapter below gets
                    // that same reference, so later position lookups match the rows on screen.
                    rcObjectList = rcMain.getResult();
                    // A new adapter is built per response; its listener forwards the tapped row's
                    // position, contract id and date to the report request.
                    rcAdapter = new RcAdapter(RateContractActivity.this, rcObjectList, rcType, new RcPdfListener() {
                        @Override
                        public void pdfListener(int position, String rcId, String date) {
                            initWSForDownloadPDF(position, rcId, date);
                        }
                    });
                    recyclerView.setAdapter(rcAdapter);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<RcMain> call, Throwable t) {
                    Log.e(TAG, "onFailure: Invoice List Error --> " + t.getLocalizedMessage());
                    // A network failure hides the list and shows the connection error layout until
                    // a later load succeeds.
                    recyclerView.setVisibility(View.GONE);
                    linearErrorConnection.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * postion is an index into rcObjectList, used only to name the downloaded file.
     */
    private void initWSForDownloadPDF(final int postion, String rcId, String date) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            pdfObjectList.clear();

            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> params = new HashMap<>();
            // The report is looked up by contract id and date, not by user.
            params.put("RCId", NetworkUtils.createPartFromString(rcId));
            params.put("Date", NetworkUtils.createPartFromString(date));

            Call<PdfMain> call = apiInterface.getPDF(params);
            call.enqueue(new Callback<PdfMain>() {
                @Override
                public void onResponse(Call<PdfMain> call, Response<PdfMain> response) {
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    Log.d(TAG, "onResponse: RC PDF ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: RC PDF ResBody --> " + response.body());
                    PdfMain pdfMain = response.body();
                    pdfObjectList = pdfMain.getResult();
                    // An empty result goes through onFailure, so the user gets the same "No Data
                    // Found" snackbar and the dialog is dismissed.
                    if (pdfObjectList.isEmpty()) {
                        onFailure(call, new IOException("No report link"));
                        return;
                    }

                    // The report link arrives with its ampersands escaped as "u0026"
                    for (int i = 0; i < pdfObjectList.size(); i++)
                        pdfUrl = pdfObjectList.get(i).getRptLink().replace("u0026", "&");

                    // The web view is opened only when all three permissions are already granted.
                    if (checkPermission()) {
                        try {
                            // The link is also saved to preferences, so code reading it there sees
                            // this report.
                            prefsManager.setPdfUrlRC(pdfUrl);
                            Bundle bundle = new Bundle();
                            bundle.putString("MainUrl", pdfUrl);
                            bundle.putString("Tool bar name", "RateContract PDF");
                            // If the list was reloaded with fewer rows since the tap, this index
                            // throws, and the catch below shows the toast instead of opening the
                            // report.
                            bundle.putString("DownloadPDFName", rcObjectList.get(postion).getRCNO());
                            RateContractActivity.this.startActivity(new Intent(RateContractActivity.this, WebViewActivity.class).putExtras(bundle));
                        } catch (Exception e) {
                            Toast.makeText(RateContractActivity.this, "File Path Is Invalid", Toast.LENGTH_LONG).show();
                        }
                    } else
                        requestPermission();

                    // Runs on both the open and the permission-request paths, but not on the early
                    // returns above.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<PdfMain> call, Throwable t) {
                    Log.e(TAG, "onFailure: RC PDf Error --> " + t.getLocalizedMessage());
                    Snackbar.make(recyclerView, "No Data Found !", Snackbar.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private int result;

    /**
     * Returns true only if phone state, write storage and read storage are all granted; for
     * example, granted storage with denied phone state gives false.
     */
    public boolean checkPermission() {
        // The phone-state result is kept in a field, while the two storage results stay local.
        result = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE);
        int result1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED
                && result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions in one request under PERMISSION_REQUEST_CODE; if the call
     * throws, the user only sees a toast asking them to grant permission.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE,
                            WRITE_EXTERNAL_STORAGE,
                            READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            CommonUses.showToast(RateContractActivity.this, "Please Grant Permission");
        }
    }
}
