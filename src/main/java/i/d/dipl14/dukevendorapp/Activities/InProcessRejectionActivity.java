/*
 * Shows a user's in-process rejection records in a list and lets the user narrow them by date
 * range, item and reference vendor. onCreate builds the views through init, which wires the click
 * listeners and requests the unfiltered list. When the connection check passes, onCreate also
 * loads the vendor names and item names that feed the two search dialogs. The filter listeners
 * keep their picks in fields, and the item id in PrefsManager; listenerSaveFilter reads them back
 * and calls initWSForRejection again, whose response replaces the adapter and its row-toggle
 * listener.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.InProRejAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.InProRejListener;
import i.d.dipl14.dukevendorapp.Pojo.InProRejMain;
import i.d.dipl14.dukevendorapp.Pojo.InProRejObject;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class InProcessRejectionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    InProRejAdapter inProRejAdapter;
    DatabaseHelper databaseHelper;
    private ImageView imageView, cart;
    private TextView lblTitle;
    /**
     * Today's date, read once in init and used as the starting selection of both date pickers; it
     * is not updated after a pick, so each picker opens on that same date again.
     */
    private int mYear, mMonth, mDay;
    TextView lblDateFrom, lblDateTo, lblRemoveFilter;
    EditText refvendorEt;
    PrefsManager prefsManager;
    /**
     * Empty until a date is picked, then day, month name and year joined by dashes;
     * listenerRemoveFilter resets both to empty.
     */
    private String strFromDate = "", strToDate = "";
    Button btnSaveFilter;
    RelativeLayout relativeFilter;
    private LinearLayoutManager layoutManager;
    LinearLayout linearDateFrom, linearDateTo, linearFilter, linearError;
    /**
     * Filled by initWebServiceForItemList and only appended to, never cleared; it stays empty when
     * offline or when that request fails, so the item dialog then has nothing to list.
     */
    private ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    /**
     * Cleared at the start of each rejection request, then replaced by the list in the response.
     */
    private List<InProRejObject> inProRejObjectList = new ArrayList<>();
    CustomEditText txtItemName;
    /**
     * Flipped on each row tap; whether a tap expands or collapses is read from the tapped row.
     */
    public boolean isVisible = false;
    /**
     * Tracks whether the filter panel is shown; listenerFilter flips it and listenerSaveFilter
     * sets it back to false when it hides the panel.
     */
    boolean isOpen = false;
    private String TAG = InProcessRejectionActivity.class.getSimpleName();
    /**
     * Sent as RefLgrId with every rejection request, the first one included; it stays empty until
     * a vendor is chosen in the search dialog.
     */
    private String refrancevendorID = "";
    /**
     * Cleared and refilled by getrefVendorName; the vendor search dialog is built over this same
     * list.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the vendor listener is set, because it looks up refvendorEt; it
        // also sends the first rejection request before the connection check below. Any exception
        // in this setup is printed and recorded to Crashlytics, and the activity stays open with
        // whatever was built.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_in_process_rejection);
            databaseHelper = new DatabaseHelper(this);
            layoutManager = new LinearLayoutManager(this);
            prefsManager = new PrefsManager(this);
            init();

            // Choosing a vendor shows its name and keeps its ledger id. The id only takes effect
            // on the next rejection request, which reads refrancevendorID when it is sent.
            refvendorEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SimpleSearchDialogCompat<VendorNameObject>(InProcessRejectionActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList,
                            new SearchResultListener<VendorNameObject>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat dialog, VendorNameObject vendor, int position) {
                                    refvendorEt.setText(vendor.getName());
                                    refrancevendorID = vendor.getLgrId();
                                    dialog.dismiss();
                                }
                            }).

                            show();
                }
            });

            // When offline, only the vendor and item lookups are skipped and a toast is shown; the
            // rejection request from init has already gone out.
            ConnectionDetector cd = new ConnectionDetector(InProcessRejectionActivity.this);
            boolean connected = cd.isConnectingToInternet();
            if (connected == true) {
                getrefVendorName();
                initWebServiceForItemList();
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds the views, sets the toolbar as the action bar, captures today's date for the pickers,
     * attaches every listener and then loads the unfiltered rejection list.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("In Process Rejection");

        cart = findViewById(R.id.ic_cart);

        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        linearFilter = findViewById(R.id.linearTop);
        relativeFilter = findViewById(R.id.relativeFilterRej);
        btnSaveFilter = findViewById(R.id.btnSaveFilterIPR);

        linearDateFrom = findViewById(R.id.linearDateFromIPR);
        linearDateTo = findViewById(R.id.linearDateToIPR);
        lblDateFrom = findViewById(R.id.lblDateFromPendingIPR);
        lblDateTo = findViewById(R.id.lblDateToPendingIPR);

        txtItemName = findViewById(R.id.txtSupplierNameIPR);
        recyclerView = findViewById(R.id.recyclerIPR);
        lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
        linearError = findViewById(R.id.linearErrorConnection);
        refvendorEt = findViewById(R.id.refvendorEt);

        // On API 21 and newer, the ic_down resource is used as the right-side drawable of both
        // search fields; older versions get ic_down_png_eighteen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);
            refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);
        }

        // Replaces the layout manager created in onCreate; this one is the one attached to the
        // RecyclerView.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        //set on click listeners
        imageView.setOnClickListener(listenerBack);
        linearFilter.setOnClickListener(listenerFilter);
        btnSaveFilter.setOnClickListener(listenerSaveFilter);
        linearDateFrom.setOnClickListener(listenerDateFrom);
        linearDateTo.setOnClickListener(listenerDateTo);
        txtItemName.setOnClickListener(listenerItemName);
        lblRemoveFilter.setOnClickListener(listenerRemoveFilter);

        // Initial load with no dates and no item; refrancevendorID is still empty here, so no
        // vendor is sent either.
        initWSForRejection(prefsManager.getAutoID(), "", "", "");
    }

    //on click listeners
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
            Intent backI = new Intent();
            backI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };
    /**
     * Each tap toggles the filter panel between shown and gone.
     */
    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isOpen) {
                relativeFilter.setVisibility(View.VISIBLE);
                isOpen = true;
            } else if (isOpen) {
                relativeFilter.setVisibility(View.GONE);
                isOpen = false;
            }
        }
    };
    /**
     * The item id sent with the last saved filter; empty whenever the item field was blank.
     */
    private String paasesItemId = "";
    /**
     * Hides the panel, shows the remove-filter label and requests the list again with the stored
     * filters. The vendor id is not passed here; initWSForRejection reads it from the field.
     */
    private View.OnClickListener listenerSaveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            relativeFilter.setVisibility(View.GONE);
            lblRemoveFilter.setVisibility(View.VISIBLE);
            isOpen = false;
            String strAutoId = prefsManager.getAutoID();
            String strFrmDate = CommonUses.getNAStringNull(strFromDate);
            String strToDate1 = CommonUses.getNAStringNull(strToDate);
            String strItemId = prefsManager.getItemIdRej();

            // The stored item id is sent only while the field shows a name. listenerRemoveFilter
            // clears the field but not the stored id, and this check keeps that old id from being
            // sent.
            if (txtItemName.getText().toString().isEmpty()) {
                // Replacing the whole string with nothing gives an empty id; for example "42"
                // becomes "".
                paasesItemId = strItemId.replace(strItemId, "");
            } else {
                paasesItemId = CommonUses.getNAStringNull(strItemId);
            }

            // If a normalised date still equals the placeholder label text, it is sent as an empty
            // string instead.
            if(strFrmDate.equals("Date (From)")) {
                strFrmDate = "";
            }
            if (strToDate1.equals("Date (Till)")) {
                strToDate1 = "";
            }
            initWSForRejection(strAutoId, strFrmDate, strToDate1, paasesItemId);
        }
    };
    /**
     * Opens a date picker; a pick fills both the visible label and the value later sent to the
     * server.
     */
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(InProcessRejectionActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so a pick of day 5 with month index 2 shows
                        // as "5-3-" plus the year, while strFromDate gets the name that
                        // getMonthName returns for "3".
                        lblDateFrom.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        String strStartMonth = String.valueOf(monthOfYear + 1);
                        String strMonth = CommonUses.getMonthName(strStartMonth);
                        strFromDate = String.valueOf(dayOfMonth) + "-" + strMonth + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    /**
     * Same as the from-date picker, but it writes lblDateTo and strToDate.
     */
    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(InProcessRejectionActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The label shows the numeric month (index + 1), while strToDate
                                // stores the month name from CommonUses.
                                lblDateTo.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String strStartMonth = String.valueOf(monthOfYear + 1);
                                String strMonth = CommonUses.getMonthName(strStartMonth);
                                strToDate = String.valueOf(dayOfMonth) + "-" + strMonth + "-" + String.valueOf(year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    /**
     * Item search over itemNameList. The chosen id goes into PrefsManager rather than a field, and
     * listenerSaveFilter reads it back from there.
     */
    private View.OnClickListener listenerItemName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SimpleSearchDialogCompat<SampleSearchModel>(InProcessRejectionActivity.this, "Item Name",
                    "Search Item Name", null, itemNameList,
                    new SearchResultListener<SampleSearchModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                            prefsManager.setItemIdRej(item.getId());
                            txtItemName.setText(item.getItemName());
                            dialog.dismiss();
                        }
                    }).show();
        }
    };
    /**
     * Resets every filter input and reloads the unfiltered list. The labels go back to the
     * placeholder texts that listenerSaveFilter checks for.
     */
    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lblRemoveFilter.setVisibility(View.GONE);
            txtItemName.setText("");

            strFromDate = "";
            strToDate = "";
            refvendorEt.setText("");
            // Cleared before the request below, because initWSForRejection reads this field when
            // it builds RefLgrId.
            refrancevendorID = "";

            lblDateFrom.setText("Date (From)");
            lblDateTo.setText("Date (Till)");
            initWSForRejection(prefsManager.getAutoID(), "", "", "");
        }
    };


    /**
     * After the framework back handling, deletes the "In Process Rejection" row through
     * DatabaseHelper and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("In Process Rejection");
        finish();
    }

    /**
     * The toolbar home button goes through onBackPressed. true is returned for every item, so none
     * is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return true;
    }

    //get Item List------------------------------------------------
    private void initWebServiceForItemList() {
        // Sends multipart fields USERID and FormType "INPROCESSREJECTION", then appends each
        // returned ItmName/ItmId pair to itemNameList as a SampleSearchModel.
        try {
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setMessage("Loading..");
            loading.show();

            Retrofit retrofit = APIClient.getClient("https://vendorapi.example/DealerAPP/");
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody userIdBody = NetworkUtils.createPartFromString(prefsManager.getAutoID());
            RequestBody formType = NetworkUtils.createPartFromString("INPROCESSREJECTION");
            map.put("USERID", userIdBody);
            map.put("FormType", formType);

            retrofit2.Call<ResponseBody> call = apiInterface.getItemList(map);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: IN-Pro-Rej --> Item List Code--->" + response.code());
                    Log.d("TAG", "onResponse: IN-Pro-Rej --> Item List Body--->" + String.valueOf(response.body()));

                    try {
                        // A null body throws here; the catch logs it and the loading dialog is
                        // still dismissed below.
                        String result = response.body().string();
                        JSONObject jSONObject = new JSONObject(result);
                        // "result" is read with optString and parsed again, which accepts either a
                        // JSON array or a string that holds one. A parse error ends the loop, but
                        // entries added before it stay in the list.
                        JSONArray jSONArray = new JSONArray(jSONObject.optString("result"));
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject object = jSONArray.getJSONObject(i);
                            itemNameList.add(new SampleSearchModel(object.optString("ItmName"),
                                    object.optString("ItmId")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    loading.dismiss();
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    Log.d("Error", "onResponse: IN-Pro-Rej --> Item List Error--->" + t.getLocalizedMessage());
                    loading.dismiss();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the rejection list for one user with optional date and item filters. The parameter
     * strToDate hides the field of the same name inside this method. Empty strings are sent as
     * they are for filters that are not set.
     */
    public void initWSForRejection(String strAutoId, String strFrmDate, String strToDate, String itemID) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(InProcessRejectionActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();


            inProRejObjectList.clear();
            Retrofit retrofit = APIClient.getClient("https://vendorapi.example/DealerAPP/");
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody autoID = NetworkUtils.createPartFromString(strAutoId);
            RequestBody frmDate = NetworkUtils.createPartFromString(strFrmDate);
            RequestBody toDate = NetworkUtils.createPartFromString(strToDate);
            RequestBody itemId = NetworkUtils.createPartFromString(itemID);
            // The reference vendor comes from the field at call time, not from a parameter, so
            // every caller sends the currently selected vendor.
            RequestBody refLgrId = NetworkUtils.createPartFromString(refrancevendorID);
            map.put("USERID", autoID);
            map.put("FromDt", frmDate);
            map.put("ToDt", toDate);
            map.put("ItemId", itemId);
            map.put("RefLgrId", refLgrId);

            retrofit2.Call<InProRejMain> call = apiInterface.getInProRejection(map);
            call.enqueue(new retrofit2.Callback<InProRejMain>() {
                @Override
                public void onResponse(retrofit2.Call<InProRejMain> call, Response<InProRejMain> response) {
                    // If failedWithoutBody reports true, the callback returns before any of the
                    // view changes below.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d("TAG", "onResponse: In-Pro-Rejection List ResCode --> " + response.code());
                    Log.d("TAG", "onResponse: In-Pro-Rejection List ResBody --> " + String.valueOf(response.body()));

                    InProRejMain inProRejMain = response.body();
                    // A new adapter is built over the response list on each call, and the old
                    // adapter is dropped.
                    inProRejObjectList = inProRejMain.getResult();
                    inProRejAdapter = new InProRejAdapter(InProcessRejectionActivity.this, inProRejObjectList, new InProRejListener() {
                        @Override
                        public void inProRejListener(InProRejAdapter.InProRejViewHolder viewHolder) {
                            // The tapped row's own details tell whether it is expanded, so the
                            // tap toggles that row, whichever row was tapped before.
                            if (viewHolder.linearHideShow.getVisibility() == View.VISIBLE) {
                                viewHolder.imageDown.setVisibility(View.VISIBLE);
                                viewHolder.imageUp.setVisibility(View.GONE);
                                viewHolder.linearHideShow.setVisibility(View.GONE);
                                isVisible = !isVisible;
                            } else {
                                viewHolder.imageDown.setVisibility(View.GONE);
                                viewHolder.imageUp.setVisibility(View.VISIBLE);
                                viewHolder.linearHideShow.setVisibility(View.VISIBLE);
                                isVisible = !isVisible;
                            }
                        }
                    });
                    recyclerView.setAdapter(inProRejAdapter);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(retrofit2.Call<InProRejMain> call, Throwable t) {
                    // On transport failure the list is hidden and the error layout is shown in its
                    // place until a later response makes the list visible again.
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                    Log.e("Error", "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //--------------------------------------------Ref. Vendor Name--------------------------------
    private void getrefVendorName() {
        // Clears the vendor list first so that a repeated call does not duplicate names. The
        // non-cancelable dialog stays up until one of the callbacks dismisses it.
        try {
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            Retrofit retrofit = APIClient.getClient("https://vendorapi.example/DealerAPP/");
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            final HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // The vendor lookup is sent with FormType "DispatchEntry", not the rejection form type
            // used for the item list.
            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));
            retrofit2.Call<ResponseBody> call = apiInterface.getVendorName(map);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + String.valueOf(response.body()));
                    try {
                        String res = response.body().string();
                        JSONObject object = new JSONObject(res);
                        JSONArray resultArray = new JSONArray(object.optString("result"));
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject resultOBJ = resultArray.getJSONObject(i);
                            // Each entry's GRNLgrId becomes the id later sent as RefLgrId, and
                            // Name is the text shown in the search dialog and in refvendorEt.
                            vendorNameObjectList.add(new VendorNameObject(resultOBJ.optString("GRNLgrId"),
                                    resultOBJ.optString("Name")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    progress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
