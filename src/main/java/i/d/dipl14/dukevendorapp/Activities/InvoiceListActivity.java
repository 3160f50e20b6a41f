/*
 * Shows the logged-in user's invoices in a list fetched from the dealer web service, with a
 * collapsible filter panel for GRN date range, GRN number, invoice number and reference vendor.
 * onCreate inflates the layout and calls init, which binds the views and listeners and, when
 * online, requests the unfiltered list. onCreate then loads the reference vendor names that feed a
 * search dialog. The initial load, applying a filter and clearing it all go through
 * initWebServiceForInvoiceList, which clears the list, posts multipart fields and builds a new
 * adapter from the reply. Tapping a row opens its PDF in WebViewActivity once three runtime
 * permissions are held.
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.ILAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.ILListener;
import i.d.dipl14.dukevendorapp.Pojo.ILMain;
import i.d.dipl14.dukevendorapp.Pojo.ILObject;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceListActivity extends AppCompatActivity {

    Button btnSaveFilter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Today's date, read once in init; mMonth is zero-based as Calendar.MONTH returns it, and both
     * date pickers always open on this date rather than on the last date chosen.
     */
    private int mDay, mMonth, mYear;
    private ILAdapter ilAdapter;
    private static final int PERMISSION_REQUEST_CODE = 654;
    /**
     * Result of the READ_PHONE_STATE check, written on each checkPermission call.
     */
    private int result;

    PrefsManager prefsManager;
    DatabaseHelper databaseHelper;
    /**
     * Tracks whether the filter panel is shown; the header tap flips it and applying a filter sets
     * it back to false.
     */
    boolean isVisible = false;
    /**
     * Filter values kept between listeners: both dates stay empty until a picker sets them and are
     * emptied again by the clear action, and refrancevendorID holds the ledger id of the vendor
     * chosen in the search dialog.
     */
    private String strFromDate = "", strToDate = "", refrancevendorID = "";

    LinearLayout linearDateFrom, linearDateTo, linearTop, linearDownload, linearError;
    TextView lblDateFrom, lblDateTo;
    RelativeLayout relativeFilter;
    /**
     * Backing list for the vendor search dialog, filled asynchronously by getrefVendorName; the
     * dialog is given this same list object, so vendors that arrive after creation appear the next
     * time it opens.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();

    CustomEditText txtRefVendorName;
    EditText txtGRNNo, txtInVoiceNo;

    public int totalItemsInView = 0;

    ///Defining Static Controls
    private ImageView imageView, cart;
    Toolbar toolbar;
    private TextView lblTitle;
    TextView lblRemoveFilter;

    ///defining Dynamic Controls
    List<ILObject> ilObjectList = new ArrayList<>();
    RecyclerView recyclerView;

    EditText refvendorEt;


    /**
     * Runs this activity's onBackPressed, which also deletes the saved "Invoice List" row, and
     * then finishes.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // DatePicker months are zero-based, so the label adds one: day 5 with month index
                // 2 shows 5-3-year, and strFromDate becomes 5, the name CommonUses.getMonthName
                // returns for 3, then the year, all joined by dashes.
                DatePickerDialog pickerDialog = new DatePickerDialog(InvoiceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        lblDateFrom.setText(day + "-" + (month + 1) + "-" + year);
                        month = month + 1;
                        String MonthName = CommonUses.getMonthName(String.valueOf(month));
                        strFromDate = String.valueOf(day) + "-" + MonthName + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay);
                pickerDialog.show();
            }catch (Exception e){
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    };
    /**
     * Works like the From picker but writes lblDateTo and strToDate, the upper bound of the GRN
     * date range.
     */
    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                DatePickerDialog pickerDialog = new DatePickerDialog(InvoiceListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        lblDateTo.setText(day + "-" + (month + 1) + "-" + year);
                        month = month + 1;
                        String MonthName = CommonUses.getMonthName(String.valueOf(month));
                        strToDate = String.valueOf(day) + "-" + MonthName + "-" + String.valueOf(year);


                    }
                }, mYear, mMonth, mDay);
                pickerDialog.show();
            }catch (Exception e){
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    /**
     * Tapping txtRefVendorName does nothing; the vendor is chosen through refvendorEt and the
     * search dialog set up in onCreate.
     */
    private View.OnClickListener listenerRefVendorName = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    /**
     * Hides the panel and reruns the query with both dates and the typed GRN and invoice numbers,
     * each passed through CommonUses.getNAStringNull. The vendor id sent comes from the
     * refrancevendorID field inside the request, not from the empty last argument, so a vendor
     * picked in the dialog still filters the list.
     */
    private View.OnClickListener listenerBtnFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            relativeFilter.setVisibility(View.GONE);
            isVisible = false;

            String strLoginID = prefsManager.getAutoID();
            String strFDt = CommonUses.getNAStringNull(strFromDate);
            String strTODt = CommonUses.getNAStringNull(strToDate);
            String strGrnNo = CommonUses.getNAStringNull(txtGRNNo.getText().toString());
            String strInvoiceNo = CommonUses.getNAStringNull(txtInVoiceNo.getText().toString());
            initWebServiceForInvoiceList(strLoginID, strFDt, strTODt, strGrnNo, strInvoiceNo, "");
            lblRemoveFilter.setVisibility(View.VISIBLE);

        }
    };
    /**
     * Toggles the filter panel on each tap of the top bar, keeping isVisible in step with its
     * visibility.
     */
    private View.OnClickListener listenerTop = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!isVisible) {
                relativeFilter.setVisibility(View.VISIBLE);
                isVisible = true;
            } else if (isVisible) {
                relativeFilter.setVisibility(View.GONE);
                isVisible = false;
            }

        }
    };
    /**
     * Restores every filter label and input to its starting text and empties the stored dates and
     * vendor id, then reloads the unfiltered list. refrancevendorID must be cleared before the
     * call because the request reads that field rather than its parameter.
     */
    private View.OnClickListener listenerRemoveFliter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            lblRemoveFilter.setVisibility(View.GONE);
            lblDateFrom.setText("GRN Date " + "\n(From)");
            lblDateTo.setText("GRN Date " + "\n(Till)");
            strFromDate = "";
            strToDate = "";
            refvendorEt.setText("");
            refrancevendorID = "";

            txtGRNNo.setText("");
            txtInVoiceNo.setText("");
            txtRefVendorName.setText("");


            String strLoginID = prefsManager.getAutoID();
            String strFDt = "";
            String strTODt = "";
            String strGrnNo = "";
            String strInvoiceNo = "";
            String strRefVendorId = "";
            initWebServiceForInvoiceList(strLoginID, strFDt, strTODt, strGrnNo, strInvoiceNo,strRefVendorId);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run before the click handler below is attached, because it looks up
        // refvendorEt; it also starts the first invoice request.
        try {
            setContentView(R.layout.activity_invoice_list);

            databaseHelper = new DatabaseHelper(this);
            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(InvoiceListActivity.this);
            init();

            // Opens a searchable picker over vendorNameObjectList; choosing an entry shows its
            // name in refvendorEt and stores its ledger id for the next filter request.
            refvendorEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleSearchDialogCompat<>(InvoiceListActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList,
                            new SearchResultListener<VendorNameObject>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat dialog,
                                                       VendorNameObject item, int position) {
                                    refvendorEt.setText(item.getName());
                                    refrancevendorID = item.getLgrId();
                                    dialog.dismiss();
                                }
                            }).show();

                }
            });


            // Vendor names load only when online; without a connection the search dialog has
            // nothing to list.
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {
                getrefVendorName();
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Invoice List");
            cart = findViewById(R.id.ic_cart);
            cart.setVisibility(View.GONE);

            setSupportActionBar(toolbar);

            linearTop = findViewById(R.id.linearTop);
            lblDateFrom = findViewById(R.id.lblDateFromPendingGRN);
            lblDateTo = findViewById(R.id.lblDateToPendingGRN);
            linearDateFrom = findViewById(R.id.linearDateFromGRN);
            linearDateTo = findViewById(R.id.linearDateToGRN);

            relativeFilter = findViewById(R.id.relativeFilterGRN);

            txtInVoiceNo = findViewById(R.id.txtInVoiceNoIL);
            txtRefVendorName = findViewById(R.id.txtSupplierNameIL);
            txtGRNNo = findViewById(R.id.txtGRNNoIL);
            btnSaveFilter = findViewById(R.id.btnSaveFilterIL);

            recyclerView = findViewById(R.id.recyclerIL);
            lblRemoveFilter = findViewById(R.id.lblRemoveFilter);
            linearError = findViewById(R.id.linearErrorConnection);

            refvendorEt = findViewById(R.id.refvendorEt);

            // Uses the vector down arrow on Lollipop and later and a PNG version on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            else
                refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);

            recyclerView.setLayoutManager(layoutManager);

            // Seeds the initial selection of both date pickers; it is not updated later.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            imageView.setOnClickListener(listenerBack);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearDateTo.setOnClickListener(listenerDateTo);
            txtRefVendorName.setOnClickListener(listenerRefVendorName);
            btnSaveFilter.setOnClickListener(listenerBtnFilter);
            linearTop.setOnClickListener(listenerTop);
            lblRemoveFilter.setOnClickListener(listenerRemoveFliter);


            // The initial load sends an empty string for every filter, so the service is asked for
            // the full list of the user id stored in PrefsManager.
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {


                String strLoginID = prefsManager.getAutoID();
                String strFDt = "";
                String strTODt = "";
                String strGrnNo = "";
                String strInvoiceNo = "";
                String strRefVendorId = "";
                initWebServiceForInvoiceList(strLoginID, strFDt, strTODt, strGrnNo, strInvoiceNo, strRefVendorId);


            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * After the default back handling, removes the "Invoice List" row through DatabaseHelper
     * before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("Invoice List");
        finish();
    }

    /**
     * The toolbar home button is handled as back; every item, home or not, is reported as handled
     * by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    /**
     * Clears the current list, shows a progress dialog and posts six multipart fields to
     * getInvoiceList. On a reply with a body, the list is replaced by the server's result and a
     * new ILAdapter is attached; on network failure the list is hidden and the connection-error
     * view is shown instead.
     */
    private void initWebServiceForInvoiceList(String strLoginID, String strFDt, String strTODt, String strGRNNo, String strInvoiceNo, String strRefVendorId) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(InvoiceListActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            ilObjectList.clear();
            ApiInterface apiService = APIClient.getClient("https://api.vendorportal.example/DealerAPP/").create(ApiInterface.class);

            ///passing parameters
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString((strLoginID)));
            map.put("FromDt", NetworkUtils.createPartFromString(strFDt));
            map.put("ToDt", NetworkUtils.createPartFromString(strTODt));
            map.put("GRNNo", NetworkUtils.createPartFromString(strGRNNo));
            map.put("InvoiceNo", NetworkUtils.createPartFromString(strInvoiceNo));
            // Reads the field instead of strRefVendorId, so whatever vendor is currently picked is
            // sent regardless of what the caller passes.
            map.put("RefVendorId", NetworkUtils.createPartFromString(refrancevendorID));

            Call<ILMain> call = apiService.getInvoiceList(map);
            call.enqueue(new Callback<ILMain>() {
                @Override
                public void onResponse(Call<ILMain> call, Response<ILMain> response) {
                    // NetworkUtils.failedWithoutBody decides whether to stop here; when it returns
                    // true, the views and the cleared list are left as they are.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d("TAG", "onResponse: Invoice List ResCode --> " + response.code());
                    Log.d("TAG", "onResponse: Invoice List ResBody --> " + response.body());

                    ILMain ilMain = response.body();
                    // Replaces the field instead of filling it, so the row listener below indexes
                    // the list from this response when it looks up the GRN number.
                    ilObjectList = ilMain.getResult();

                    ilAdapter = new ILAdapter(InvoiceListActivity.this, ilObjectList, new ILListener() {
                        @Override
                        public void ilListener(String pdfUrl, int position) {
                            // Opens the PDF only when all three permissions are already held;
                            // otherwise it asks for them and opens nothing on this tap.
                            if (checkPermission()) {
                                try {
                                    // The URL is also saved through PrefsManager, and the row's
                                    // GRN number, passed through getNAStringDash, becomes the name
                                    // for the downloaded file.
                                    prefsManager.setPdfUrlRC(pdfUrl);
                                    Bundle extras = new Bundle();
                                    extras.putString("MainUrl", pdfUrl);
                                    extras.putString("Tool bar name", "Invoice List PDF");
                                    extras.putString("DownloadPDFName", CommonUses.getNAStringDash(ilObjectList.get(position).getGRNNo()));
                                    Intent intent = new Intent(InvoiceListActivity.this, WebViewActivity.class);
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // Any exception while building or starting the intent is shown
                                    // to the user as an invalid file path.
                                    Toast.makeText(InvoiceListActivity.this, "File Path Is Invalid", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                requestPermission();
                            }
                        }
                    });

                    recyclerView.setAdapter(ilAdapter);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ILMain> call, Throwable t) {
                    Log.e("Error", "onFailure: Invoice List Error --> " + t.getLocalizedMessage());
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
     * Returns true only when READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
     * are all granted; any one denied gives false.
     */
    public boolean checkPermission() {
        result = ContextCompat.checkSelfPermission(InvoiceListActivity.this, Manifest.permission.READ_PHONE_STATE);
        int result1 = ContextCompat.checkSelfPermission(InvoiceListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(InvoiceListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the same three permissions checkPermission tests, tagged with
     * PERMISSION_REQUEST_CODE; if the request throws, a toast asks the user to grant them.
     */
    private void requestPermission() {
        try {

            ActivityCompat.requestPermissions(InvoiceListActivity.this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        } catch (Exception e) {
            CommonUses.showToast(InvoiceListActivity.this, "Please Grant Permission");
        }
    }


    /**
     * Fetches reference vendors for form type DispatchEntry and appends them to
     * vendorNameObjectList behind a non-cancelable progress dialog, which is dismissed on both the
     * success and failure paths.
     */
    private void getrefVendorName() {
        try {
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            ApiInterface apiService = APIClient.getClient("https://api.vendorportal.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));
            Call<ResponseBody> call = apiService.getVendorName(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());
                    try {
                        // The body is read as raw text; the result key is read with optString and
                        // parsed again as an array, so a missing key yields an empty string and
                        // the JSONArray constructor throws, which the catch below handles.
                        String json = response.body().string();


                        JSONObject rootObject = new JSONObject(json);
                        JSONArray jsonArray = new JSONArray(rootObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each array element becomes a VendorNameObject of its GRNLgrId and
                            // Name; optString gives empty strings for absent keys rather than
                            // throwing.
                            vendorNameObjectList.add(new VendorNameObject(
                                    jsonObject.optString("GRNLgrId"),
                                    jsonObject.optString("Name")
                            ));
                        }


                    } catch (Exception e) {
                        // Parse errors are only logged; the dialog still closes on the next line
                        // and the list keeps any vendors added before the error.
                        Log.e("tag", "onResponse: " + e.getLocalizedMessage());
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Dismissed first so the non-cancelable dialog cannot stay on screen after a
                    // network failure; the vendor list stays empty.
                    progress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }
}
