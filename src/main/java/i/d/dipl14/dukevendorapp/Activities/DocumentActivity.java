/*
 * Shows the user's documents in a list fetched from a web API and opens a tapped document's PDF in
 * a web view screen. onCreate creates the database, preferences and layout manager helpers, then
 * init binds the views and starts Documentlist when a connection is detected. Documentlist posts
 * the ledger id from preferences, replaces documentObjectList with the response and builds an
 * adapter whose tap callback passes the row position to DocumentPdf. DocumentPdf looks that
 * position up in the same list, fetches the file path, checks three permissions, then starts
 * Webview2Activity or asks for the permissions.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DocumentAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DocumentListener;
import i.d.dipl14.dukevendorapp.Pojo.DocumentMain;
import i.d.dipl14.dukevendorapp.Pojo.DocumentObject;
import i.d.dipl14.dukevendorapp.Pojo.SampleSearchModel;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.CustomEditText;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class DocumentActivity extends AppCompatActivity {

    /**
     * Holds the READ_PHONE_STATE result from the last checkPermission call; the two storage checks
     * stay local to that method.
     */
    private int result;
    Toolbar toolbar;
    DatabaseHelper databaseHelper;
    PrefsManager prefsManager;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    private ImageView imageView, cart;
    private TextView lblTitle;

    TextView lblDateFrom, lblDateTo;
    LinearLayout linearDateFrom, linearDateTo,linearError, linearTop;
    RelativeLayout relativeFilter;
    Button btnSaveFilter;
    EditText txtDebitNoteNo;
    CustomEditText txtRefVendorName, txtItemName;
    private int mYear, mMonth, mDay;
    TextView lblRemoveFilter;
    private DocumentAdapter documentAdapter;
    private String strFromDate = "", strToDate = "";
    private ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    /**
     * Replaced, not refilled, by each document list response; DocumentPdf reads it by adapter
     * position, so positions must match the list the adapter was built on.
     */
    List<DocumentObject> documentObjectList = new ArrayList<>();
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    /**
     * Request code sent with the three permissions asked for in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 222;

    /**
     * Last DrgPath read in DocumentPdf, kept on the activity and passed to the web view as
     * MainUrl.
     */
    private String pdfLink = "";

    String refranceId = "";

    private String TAG = DocumentActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // The layout is already set, so init can find its views; any failure in helper setup or
        // init is printed and reported to Crashlytics instead of closing the activity.
        try {
            databaseHelper = new DatabaseHelper(this);
            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(this);
            // Runs after layoutManager is created, because init attaches it to the RecyclerView.
            init();
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds the toolbar and list views, hides the cart icon and sets the title, then loads
     * documents only when ConnectionDetector reports a connection; offline it shows a toast and
     * the list stays empty.
     */
    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Document");
            cart = findViewById(R.id.ic_cart);
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);

            linearTop = findViewById(R.id.linearTop);
            lblDateFrom = findViewById(R.id.lblDateFromPendingDN);
            lblDateTo = findViewById(R.id.lblDateToPendingDN);
            linearDateFrom = findViewById(R.id.linearDateFromDN);
            linearDateTo = findViewById(R.id.linearDateToDN);
            relativeFilter = findViewById(R.id.relativeFilterRejDN);
            txtDebitNoteNo = findViewById(R.id.txtDebitNoteNoDN);
            txtRefVendorName = findViewById(R.id.txtRefVendorNameDN);
            txtItemName = findViewById(R.id.txtItemNameDN);
            btnSaveFilter = findViewById(R.id.btnSaveFilterDN);
            recyclerView = findViewById(R.id.recyclerDocument);
            lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
            linearError = findViewById(R.id.linearErrorConnection);
            // Without a layout manager the RecyclerView would lay out no rows.
            recyclerView.setLayoutManager(layoutManager);

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            imageView.setOnClickListener(listenerBack);

            if (new ConnectionDetector(DocumentActivity.this).isConnectingToInternet()) {
                Documentlist();
            }

            else {
                Toast.makeText(this, "No Internet Connection.\n" + "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Back arrow handler; the activity closes through onBackPressed, which also deletes the stored
     * Document row.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            onBackPressed();
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    /**
     * Leaving the screen by the system back button, the back arrow or the home item all come
     * through here, so each deletes the row named Document through DatabaseHelper.deleteRow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("Document");
        finish();
    }

    /**
     * Returns true for any item, so only the home item does anything and no item is passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    /**
     * Loads the document list for the ledger id in preferences. A new adapter is built on each
     * response, and the first entry's DrgDocEntryId is stored in preferences.
     */
    private void Documentlist() {
        try {
            // Shown before the request and dismissed in onResponse or onFailure; it is final so
            // both callbacks can reach it.
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.show();

            // Empties the current list object, which after an earlier response is also the list
            // the attached adapter holds.
            documentObjectList.clear();
            String BASE_URL = "https://erp.example/DrgDocBank/API/";
            ApiInterface apiInterface = APIClient.getClient(BASE_URL).create(ApiInterface.class);
            HashMap<String, RequestBody> requestBody = new HashMap<>();
            // Sent as a multipart text part holding the auto id saved in preferences.
            requestBody.put("LgrId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

            Call<DocumentMain> call = apiInterface.getDocument(requestBody);
            call.enqueue(new Callback<DocumentMain>() {
                @Override
                public void onResponse(Call<DocumentMain> call, retrofit2.Response<DocumentMain> response) {
                    // Visibility is switched before the response check, so it changes even when
                    // failedWithoutBody then stops the handler.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: Document List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Document List ResBody --> " + response.body());
                    // When failedWithoutBody returns true the handler ends here, before the
                    // adapter is built and before the dismiss call further down.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    DocumentMain documentMain = response.body();
                    // Reassigns the field, so the adapter and DocumentPdf share the response's
                    // list object.
                    documentObjectList = documentMain.getResult();
                    documentAdapter = new DocumentAdapter(DocumentActivity.this, documentObjectList, new DocumentListener() {
                        @Override
                        public void documentListener(int pos, String docPath) {
                            DocumentPdf(pos);
                        }
                    });

                    // With an empty result nothing is written, and the id saved earlier stays in
                    // preferences.
                    if (!documentObjectList.isEmpty()) {
                        String DrgDocEntryId = documentObjectList.get(0).getDrgDocEntryId();

                        prefsManager.setDrgDocCreationId(DrgDocEntryId);
                    }

                    recyclerView.setAdapter(documentAdapter);
                    documentAdapter.notifyDataSetChanged();

                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<DocumentMain> call, Throwable t) {
                    Log.e(TAG, "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    // On a network or conversion failure the list is hidden and the connection
                    // error view shown.
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                    progress.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the PDF path for the tapped entry's DrgDocEntryId, and passes its DocPath on as the
     * DownloadPDFName.
     */
    public void DocumentPdf(int position) {
        try {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.show();
            String BASE_URL = "https://erp.example/DrgDocBank/API/";
            ApiInterface apiInterface = APIClient.getClient(BASE_URL).create(ApiInterface.class);
            HashMap<String, RequestBody> requestBody = new HashMap<>();
            requestBody.put("LgrId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // position must be a valid index into documentObjectList; an out-of-range value throws
            // here, is caught by the outer handler, and no request is sent.
            requestBody.put("DrgDocEntryId", NetworkUtils.createPartFromString(documentObjectList.get(position).getDrgDocEntryId()));

            Call<ResponseBody> call = apiInterface.getDocumentPDF(requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Document Pdf ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Document Pdf ResBody --> " + response.body());
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    try {
                        // The body is read whole as text and parsed by hand, because this call
                        // returns a raw ResponseBody rather than a mapped object.
                        String str = response.body().string();
                        JSONObject mainObject = new JSONObject(str);
                        JSONArray jsonArray = mainObject.getJSONArray("result");
                        if (jsonArray.length() == 0) {
                            // An empty result array is sent to onFailure, which logs and dismisses
                            // the dialog; no web view opens.
                            onFailure(call, new IOException("No document path"));
                            return;
                        }
                        // Each element overwrites pdfLink, so the last DrgPath in the array wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            pdfLink = object.getString("DrgPath");
                            // Turns the literal text u0026 into an ampersand, so a?x=1u0026y=2
                            // becomes a?x=1&y=2.
                            pdfLink = pdfLink.replace("u0026", "&");
                        }

                        // All three permissions must be granted to open the PDF; otherwise the
                        // permission request is shown, and nothing in this class reopens the PDF
                        // after a grant, so the entry has to be tapped again.
                        if (checkPermission()) {

                            try {
                                Bundle args = new Bundle();
                                args.putString("MainUrl", pdfLink);
                                args.putString("Tool bar name", "Document PDF");
                                args.putString("DownloadPDFName",documentObjectList.get(position).getDocPath());
                                Intent intent = new Intent(DocumentActivity.this, Webview2Activity.class);
                                intent.putExtras(args);
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                            }
                        } else {
                            requestPermission();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after the web view starts, after the permission request or after a
                    // caught read or parse error; the empty-array path has already dismissed
                    // through onFailure and returned.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    progress.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
     * are all granted.
     */
    public boolean checkPermission() {

        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        int result1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for the same three permissions that checkPermission tests, under
     * PERMISSION_REQUEST_CODE; if the call throws, a toast asks the user to grant them.
     */
    private void requestPermission() {

        try {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            CommonUses.showToast(DocumentActivity.this, "Please Grant Permission");
        }
    }
}
