/*
 * Shows a user's debit notes in a list, lets the user narrow them by date range, note number, item
 * and reference vendor, and opens a note's PDF. On start, if the device is online, three requests
 * run. Item names and reference vendor names fill the lists behind the two search dialogs, and an
 * unfiltered debit note request fills the RecyclerView. The filter state lives in fields
 * (strFromDate, strToDate, refranceId, and the item id kept in PrefsManager), which the apply and
 * remove actions read or reset before requesting the note list again. Tapping a row starts the PDF
 * request, which checks phone-state and storage permissions before passing the link to
 * WebViewActivity.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DebitAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DebitNoteListener;
import i.d.dipl14.dukevendorapp.Pojo.DebitMain;
import i.d.dipl14.dukevendorapp.Pojo.DebitObject;
import i.d.dipl14.dukevendorapp.Pojo.SampleSearchModel;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.CustomEditText;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding both the filter panel views and the state they feed into the debit note
 * request; every network call here is an asynchronous Retrofit callback that updates views when it
 * returns.
 */
public class DebitNoteActivity extends AppCompatActivity {
    TextView lblDateFrom, lblDateTo;
    LinearLayout linearDateFrom, linearDateTo;
    RelativeLayout relativeFilter;
    TextView lblRemoveFilter;
    EditText txtDebitNoteNo;
    /**
     * True while the filter panel is shown; listenerTop flips it, and applying a filter resets it
     * to false so the next tap on the top bar opens the panel again.
     */
    private boolean isVisible = false;
    private ImageView imageView, cart;
    private TextView lblTitle;
    /**
     * Dates picked for the filter, in the form sent to the server; empty means no date bound,
     * which is also what remove-filter restores.
     */
    private String strFromDate = "", strToDate = "";
    CustomEditText txtRefVendorName, txtItemName;
    /**
     * Backing list for the item search dialog, filled by initWebServiceForItemList; each entry
     * pairs an item name with its id.
     */
    private ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    LinearLayout linearTop;
    Button btnSaveFilter;
    /**
     * Request code passed with the permission request in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 222;
    /**
     * Holds the READ_PHONE_STATE result from the latest checkPermission call.
     */
    private int result;
    Toolbar toolbar;
    DatabaseHelper databaseHelper;
    /**
     * Today's date, captured once in init and used as the initial selection of both date pickers;
     * it is not updated after a pick.
     */
    private int mYear, mMonth, mDay;
    /**
     * Rows currently shown; each debit note response replaces it, and the PDF step indexes it by
     * adapter position.
     */
    List<DebitObject> debitObjectList = new ArrayList<>();
    /**
     * Backing list for the reference vendor search dialog, filled by initWebServiceForVendorName.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    PrefsManager prefsManager;
    private DebitAdapter debitAdapter;
    /**
     * Report link from the last PDF response; when several results come back, the last one is
     * kept.
     */
    private String pdfLink = "";
    /**
     * Ledger id of the chosen reference vendor, sent as RefVendorId; an empty value sends no
     * vendor filter.
     */
    String refranceId = "";
    LinearLayout linearError;
    private String TAG = DebitNoteActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debit_note);
        // The helpers are built before init because init's network calls read prefsManager and the
        // list binds layoutManager; any exception is recorded in Crashlytics instead of crashing
        // the screen.
        try {
            databaseHelper = new DatabaseHelper(DebitNoteActivity.this);
            prefsManager = new PrefsManager(DebitNoteActivity.this);
            layoutManager = new LinearLayoutManager(DebitNoteActivity.this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds views and wires listeners. If the device is online, it starts the three initial
     * requests; offline, it only shows a toast and the list stays empty.
     */
    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Debit Note");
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
            recyclerView = findViewById(R.id.recyclerDebit);
            lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
            linearError = findViewById(R.id.linearErrorConnection);

            // Lollipop and later use the vector arrow drawable; older versions get the PNG
            // drawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                txtRefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_down, 0);
                txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_down, 0);
            } else {
                txtRefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_down_png_eighteen, 0);
                txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_down_png_eighteen, 0);
            }
            recyclerView.setLayoutManager(layoutManager);


            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            imageView.setOnClickListener(listenerBack);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearDateTo.setOnClickListener(listenerDateTo);
            txtItemName.setOnClickListener(listenerItemName);
            txtRefVendorName.setOnClickListener(listenerRefVendorName);
            btnSaveFilter.setOnClickListener(listenerBtnFilter);
            linearTop.setOnClickListener(listenerTop);
            lblRemoveFilter.setOnClickListener(listenerRemoveFilter);
            // This runs after the earlier listener on the same field, so it is the one that
            // handles taps and opens the vendor search dialog.
            txtRefVendorName.setOnClickListener(listenerVendorName);
            // One connection check gates all three requests; with no network none of the lists are
            // filled, so both search dialogs open empty.
            ConnectionDetector cd = new ConnectionDetector(DebitNoteActivity.this);
            boolean isConnect = cd.isConnectingToInternet();
            if (isConnect) {
                initWebServiceForItemList();
                initWebServiceForVendorName();
                // Empty strings for every filter ask for the full list for this user id.
                initWebServiceForDebitNote(prefsManager.getAutoID(),
                        "", "", "",
                        "", "");
            } else {
                Toast.makeText(DebitNoteActivity.this, "No Internet Connection.\n" +
                        "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Leaving by back calls databaseHelper.deleteRow with this screen's title and then finishes;
     * the toolbar back arrow and the home menu item also go through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("Debit Note");
        finish();
    }

    /**
     * The back arrow reuses onBackPressed, so the same database row removal happens on this path
     * too.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DebitNoteActivity.this.onBackPressed();
            Intent mainIntent = new Intent();
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };
    /**
     * The date pickers open on today's date. The chosen date is kept twice: as a numeric label for
     * display and as a month-name form in strFromDate for the request.
     */
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new DatePickerDialog(DebitNoteActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so picking the third month (index 2) on day 5
                        // makes the label read 5-3 followed by the year.
                        lblDateFrom.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        String Month = CommonUses.getMonthName(String.valueOf((monthOfYear + 1)));
                        // The request form uses the value from CommonUses.getMonthName in place of
                        // the month number.
                        strFromDate = String.valueOf(dayOfMonth) + "-" + Month + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay).show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };


    /**
     * Same pattern as the from-date picker, but it writes strToDate and the Till label.
     */
    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new DatePickerDialog(DebitNoteActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        lblDateTo.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        String month = CommonUses.getMonthName(String.valueOf((monthOfYear + 1)));
                        strToDate = String.valueOf(dayOfMonth) + "-" + month + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay).show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };


    /**
     * Choosing an item stores its id in PrefsManager while the field shows only the name;
     * listenerBtnFilter reads the id back from there.
     */
    private View.OnClickListener listenerItemName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SimpleSearchDialogCompat<>(DebitNoteActivity.this, "Item Name",
                    "Search Item Name", null, itemNameList,
                    new SearchResultListener<SampleSearchModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                               SampleSearchModel Item, int position) {

                            prefsManager.setItemIdDebit(Item.getId());
                            txtItemName.setText(Item.getItemName());
                            baseSearchDialogCompat.dismiss();
                        }
                    }).show();
        }
    };

    private View.OnClickListener listenerRefVendorName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };
    /**
     * Applies the filter: it closes the panel, shows the remove-filter label, normalises each
     * value and then requests the list again.
     */
    private View.OnClickListener listenerBtnFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                relativeFilter.setVisibility(View.GONE);
                lblRemoveFilter.setVisibility(View.VISIBLE);
                isVisible = false;
                // CommonUses.getNAStringNull normalises each raw value before it is compared or
                // sent.
                String fromDate = CommonUses.getNAStringNull(strFromDate);
                String toDate = CommonUses.getNAStringNull(strToDate);
                String debitNoteNo = CommonUses.getNAStringNull(txtDebitNoteNo.getText().toString());
                // The stored item id is used only while the item field has text, so clearing the
                // field drops the item filter even though the id stays in preferences.
                String itemId = txtItemName.getText().toString().isEmpty() ? "" : CommonUses.getNAStringNull(prefsManager.getItemIdDebit());

                // Clearing the vendor text also clears the vendor id; otherwise the id would
                // survive from an earlier selection.
                if (txtRefVendorName.getText().toString().isEmpty()) {
                    refranceId = "";
                }

                // The label placeholder texts are mapped back to empty so that no bound is sent.
                if (fromDate.equals("Date (From)")) {
                    fromDate = "";
                }
                if (toDate.equals("Date (Till)")) {
                    toDate = "";
                }
                initWebServiceForDebitNote(prefsManager.getAutoID(), fromDate,
                        toDate, debitNoteNo, itemId, refranceId);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    };


    /**
     * Tapping the top bar toggles the filter panel and keeps isVisible in step with its
     * visibility.
     */
    private View.OnClickListener listenerTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isVisible == false) {
                relativeFilter.setVisibility(View.VISIBLE);
                isVisible = true;
            } else if (isVisible == true) {
                relativeFilter.setVisibility(View.GONE);
                isVisible = false;
            }
        }
    };
    /**
     * Resets every filter field and label to its empty or placeholder state and reloads the full
     * list. The item id in PrefsManager stays, but it is ignored once the item field is empty.
     */
    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lblRemoveFilter.setVisibility(View.GONE);
            lblDateFrom.setText("Date (From)");
            lblDateTo.setText("Date (Till)");
            strFromDate = "";
            strToDate = "";
            refranceId = "";
            txtDebitNoteNo.setText("");
            txtItemName.setText("");
            txtRefVendorName.setText("");

            initWebServiceForDebitNote(prefsManager.getAutoID(), "", "",
                    "", "", "");

        }
    };
    /**
     * Choosing a vendor shows its name and keeps its ledger id in refranceId for the next filter
     * request.
     */
    private View.OnClickListener listenerVendorName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new SimpleSearchDialogCompat<>(DebitNoteActivity.this, " Ref. Vendor Name",
                        "Search Ref. Vendor Name", null, vendorNameObjectList,
                        new SearchResultListener<VendorNameObject>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                                   VendorNameObject vendorNameObject, int i) {

                                txtRefVendorName.setText(vendorNameObject.getName());
                                refranceId = vendorNameObject.getLgrId();
                                baseSearchDialogCompat.dismiss();
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    /**
     * Returns true for every item, marking it handled; the home item goes through onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
        }
        return true;
    }

    /**
     * Fills itemNameList for the item search dialog. The list is not cleared first, so each call
     * appends its results after any entries already present.
     */
    private void initWebServiceForItemList() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DebitNoteActivity.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            ApiInterface apiService =
                    APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);


            Map<String, RequestBody> body = new HashMap<>();
            body.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // Form type sent to the item list endpoint.
            body.put("FormType", NetworkUtils.createPartFromString("INPROCESSREJECTION"));

            Call<ResponseBody> call = apiService.getItemList(body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: IN-Pro-Rej --> Item List Code--->" + response.code());
                    Log.d(TAG, "onResponse: IN-Pro-Rej --> Item List Body--->" + String.valueOf(response.body()));
                    try {
                        // Any parse failure, including a missing body, is only logged, so the
                        // dialog simply has fewer or no items; the progress dialog is dismissed
                        // either way.
                        String jsonBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonBody);
                        // The result value is read as a string and then parsed as an array, which
                        // works whether the server sends the array itself or a string holding it.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            itemNameList.add(new SampleSearchModel(object.optString("ItmName"),
                                    object.optString("ItmId")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "onResponse: IN-Pro-Rej --> Item List Error--->" + t.getLocalizedMessage());
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Requests the debit note list for the user with the given filters, where an empty string
     * means no filter for that field. Results replace debitObjectList, and a new adapter is set on
     * each call.
     */
    private void initWebServiceForDebitNote(String userId,
                                            String fDate, String tDate,
                                            String debitNoteNo,
                                            String itemId,
                                            String vendorId) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DebitNoteActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // The list is cleared before the call, so old rows are gone even if the request fails.
            debitObjectList.clear();

            ApiInterface apiService =
                    APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);

            Map<String, RequestBody> body = new HashMap<>();
            body.put("USERID", NetworkUtils.createPartFromString(userId));
            body.put("FromDt", NetworkUtils.createPartFromString(fDate));
            body.put("ToDt", NetworkUtils.createPartFromString(tDate));
            body.put("No", NetworkUtils.createPartFromString(debitNoteNo));
            body.put("ItemId", NetworkUtils.createPartFromString(itemId));
            // The vendor filter is read from the refranceId field, which the filter and
            // remove-filter listeners keep current.
            body.put("RefVendorId", NetworkUtils.createPartFromString(refranceId));

            Call<DebitMain> call = apiService.getDebitNote(body);

            //--------Success or Failure-----------//
            call.enqueue(new Callback<DebitMain>() {
                @Override
                public void onResponse(Call<DebitMain> call, Response<DebitMain> response) {
                    // NetworkUtils.failedWithoutBody decides whether to stop here; when it returns
                    // true, the rest of this callback is skipped.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: Debit Note List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Debit Note List ResBody --> " + String.valueOf(response.body()));
                    DebitMain debitMain = response.body();
                    // The response's list becomes the new backing list, so
                    // debitObjectList.get(pos) in the PDF step refers to the row the adapter
                    // showed.
                    debitObjectList = debitMain.getResult();
                    // A row tap passes its position and id; the id goes to the PDF request and the
                    // position is later used to name the download.
                    debitAdapter = new DebitAdapter(DebitNoteActivity.this, debitObjectList, new DebitNoteListener() {
                        @Override
                        public void debitNoteListener(int pos, String id) {
                            initWebServiceForViewPdf(pos, id);
                        }
                    });
                    recyclerView.setAdapter(debitAdapter);
                    debitAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                }

                // On a network failure the list is hidden and the connection error layout is
                // shown; a later success swaps them back.
                @Override
                public void onFailure(Call<DebitMain> call, Throwable t) {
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
     * Fetches the report link for debit note id roId and opens it in WebViewActivity if the three
     * permissions from checkPermission are granted. Otherwise it asks for them and opens nothing
     * on this call.
     */
    public void initWebServiceForViewPdf(int pos, String roId) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DebitNoteActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            ApiInterface apiService =
                    APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);

            Map<String, RequestBody> body = new HashMap<>();
            body.put("ROId", NetworkUtils.createPartFromString(roId));

            Call<ResponseBody> call = apiService.getDebitNotePDF(body);

            //--------Success or Failure-----------//
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    Log.d(TAG, "onResponse: Rejection List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Rejection List ResBody --> " + String.valueOf(response.body()));
                    try {
                        String jsonBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonBody);
                        // Unlike the list calls, a missing result key throws JSONException here,
                        // which is caught below.
                        final JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject menuObject = jsonArray.getJSONObject(i);
                            pdfLink = menuObject.getString("RptLink");
                            // Turns the text u0026, an escaped ampersand left in the link, back
                            // into a literal &.
                            pdfLink = pdfLink.replace("u0026", "&");
                        }
                        if (checkPermission()) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("MainUrl", pdfLink);
                                bundle.putString("Tool bar name", "Debit Note PDF");
                                // The note number of the tapped row names the downloaded PDF, so
                                // pos must still index the current list.
                                bundle.putString("DownloadPDFName", debitObjectList.get(pos).getDebitNoteNo());
                                Intent intent = new Intent(DebitNoteActivity.this, WebViewActivity.class);
                                intent.putExtras(bundle);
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
                    // Dismissed after both parse paths; a JSON or IO error only prints its stack
                    // trace.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns true only when phone state, write storage and read storage are all granted.
     */
    public boolean checkPermission() {
        result = ContextCompat.checkSelfPermission(DebitNoteActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        int result1 = ContextCompat.checkSelfPermission(DebitNoteActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(DebitNoteActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same three permissions that checkPermission tests; if the request call throws,
     * a toast asks the user to grant them.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            CommonUses.showToast(DebitNoteActivity.this, "Please Grant Permission");
        }
    }
    /**
     * Fills vendorNameObjectList for the vendor search dialog. The list is cleared first, so
     * repeated calls replace entries rather than add to them, and the user cannot cancel the
     * progress dialog.
     */
    private void initWebServiceForVendorName() {
        try {
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(DebitNoteActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();

            ApiInterface apiService =
                    APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);

            Map<String, RequestBody> body = new HashMap<>();
            body.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            body.put("FormType", NetworkUtils.createPartFromString("DebitNote"));

            Call<ResponseBody> call = apiService.getVendorName(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Vendor Name Code--->" + response.code());
                    Log.d(TAG, "onResponse: Vendor Name Body--->" + String.valueOf(response.body()));
                    try {
                        String jsonBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonBody);
                        // Same string-then-array parsing as the item list; each entry pairs a
                        // ledger id with the vendor name.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            vendorNameObjectList.add(new VendorNameObject(object.optString("LgrId"),
                                    object.optString("RefVendorName")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure leaves the vendor list empty and tells the user through a
                    // snackbar anchored on the recycler view.
                    progress.dismiss();
                    Snackbar.make(recyclerView,
                            "No Data Available of Reference Vendor.", Snackbar.LENGTH_SHORT).show();
                    Log.e(TAG, "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

}
