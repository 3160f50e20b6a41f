/*
 * Drives a dispatch entry screen that loads its data from a remote API with asynchronous Retrofit
 * calls: a vendor list, order numbers, an item list, the next DR number and the pending dispatch
 * records that fill the RecyclerView through DEntryAdapter. Picking a reference vendor stores its
 * ledger id in refrancevendorID and in PrefsManager, then reloads order numbers, items and records
 * for that vendor. The filter panel sends order number, item id and rate to the records request,
 * while the three search views filter the loaded rows locally through the adapter. Add to cart and
 * dispatch now both read rows staged in the local table tbl_dispatch_entry through DbHelper,
 * flatten each row into "Key:value" strings inside a JSON array and post that array with the
 * header fields. Each successful records reload wipes that table, so staged rows never outlive the
 * list they were picked from.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DEntryAdapter;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DentryListener;
import i.d.dipl14.dukevendorapp.Pojo.DEntryMain;
import i.d.dipl14.dukevendorapp.Pojo.DEntryObject;
import i.d.dipl14.dukevendorapp.Pojo.DRNoMain;
import i.d.dipl14.dukevendorapp.Pojo.DRNoObject;
import i.d.dipl14.dukevendorapp.Pojo.DispatchEntries;
import i.d.dipl14.dukevendorapp.Pojo.EditQty;
import i.d.dipl14.dukevendorapp.Pojo.SampleSearchModel;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.CustomEditText;
import i.d.dipl14.dukevendorapp.Utils.KeyboardUtils;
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

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DispatchEntryActivity extends AppCompatActivity {

    /**
     * Replaced by the result of each DR number response; only the number of its last element ends
     * up shown in lblDrNo.
     */
    List<DRNoObject> drNoObjectList = new ArrayList<>();
    /**
     * Replaced wholesale by each records response and handed to a freshly built adapter, so its
     * indices always match editQtyList.
     */
    List<DEntryObject> dEntryObjectList = new ArrayList<>();
    /**
     * Filled by the vendor request and shown by the vendor search dialog; each entry keeps
     * GRNLgrId as its ledger id and Name as its display text.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    /**
     * Order numbers offered by the order number search dialog, cleared and refilled each time
     * getOrderNumber runs.
     */
    ArrayList<SampleSearchModel> ordernoObjectList = new ArrayList<>();
    /**
     * One EditQty per record at the same index as dEntryObjectList, seeded with that record's
     * pending quantity and shared with the adapter so edits land here.
     */
    List<EditQty> editQtyList = new ArrayList<>();
    /**
     * Holds the last item array built by add to cart or dispatch now; each of those builds it
     * again before use.
     */
    private JSONArray jsonArray;
    Toolbar toolbar;
    private DispatchEntryActivity dispatchEntryActivity;
    private TextView lblTitle;
    private ImageView cart;
    private ImageView imageView;
    RecyclerView recyclerView;
    LinearLayout linearLayout, linearError;
    RecyclerView.LayoutManager layoutManager;
    private DEntryAdapter dAdapter;
    EditText txtInVoiceNo, txtSearch;
    private TextView lblDrNo;
    private TextView lblDate;
    private TextView lblInvoiceDate;
    CustomEditText txtVendorName;
    Button btnAddToCart, btnDisapatchNow;
    private LinearLayout btnFilter;
    /**
     * Invoice date that gets sent; it is set to empty while the label still shows its placeholder
     * text "Invoice Date".
     */
    private String iDate = "";
    /**
     * Today's year, zero-based month and day, captured once in init and used as the date picker's
     * starting date.
     */
    int mYear, mMonth, mDay;
    PrefsManager prefsManager;
    /**
     * Item id sent with a saved filter; empty when the item name field was left blank.
     */
    private String passedItemId = "";
    DbHelper dbHelper;
    /**
     * Flattened "Key:value" strings built by add to cart; cleared both there and at the start of
     * every records reload.
     */
    ArrayList<String> itemDeailsArrayList = new ArrayList<>();
    LinearLayout linearFilter;
    LinearLayout linearAddToCart;
    LinearLayout linearDispatchNow;
    LinearLayout linearBottom;
    CustomEditText txtItemName;
    EditText txtOrderNo;
    EditText txtRate;
    Button btnSaveFilter;
    LinearLayout linearRemoveFilter;
    /**
     * Tracks whether the filter panel was opened by the filter button; saving a filter resets it
     * to false so the next tap opens the panel again.
     */
    boolean isOpened = false;
    /**
     * Item names and ids for the item search dialog, replaced on every item list request.
     */
    private ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    private String vendorRef = "";
    private String TAG = DispatchEntryActivity.class.getSimpleName();

    /**
     * Ledger id of the chosen reference vendor; stays empty until a vendor is picked and is sent
     * as RefLgrId by the order number, item list and records requests.
     */
    private String refrancevendorID="";
    /**
     * Title of the order number picked in the order search dialog.
     */
    private String ordernumber="";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_dispatch_entry);
            dispatchEntryActivity = new DispatchEntryActivity();
            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(DispatchEntryActivity.this);
            dbHelper = new DbHelper(DispatchEntryActivity.this);

            // init binds every view and starts the order number, vendor, DR number and unfiltered
            // records requests; only the item list request below depends on the connectivity
            // check.
            init();
            if (new ConnectionDetector(DispatchEntryActivity.this).isConnectingToInternet()) {
                initWebServiceForItemList();
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Dispatch Entry");
            cart = findViewById(R.id.ic_cart);
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            // Today's date is read once here, so the date picker always opens on the day the
            // screen was created.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            lblDrNo = findViewById(R.id.lblDrNo);
            lblDate = findViewById(R.id.lbldate);
            txtInVoiceNo = findViewById(R.id.txtInvoiceNo);
            txtSearch = findViewById(R.id.txtSearch);
            recyclerView = findViewById(R.id.recyclerDispatchEntry);
            linearLayout = findViewById(R.id.linearBottom);
            lblInvoiceDate = findViewById(R.id.lblSelectDate);
            txtVendorName = findViewById(R.id.txtVendorName);
            btnAddToCart = findViewById(R.id.btnAddToCart);
            btnDisapatchNow = findViewById(R.id.btnDisapatchNow);
            btnFilter = findViewById(R.id.btnFilter);
            linearFilter = findViewById(R.id.linear5);
            svItemName = findViewById(R.id.svItemName);
            svOrderNo = findViewById(R.id.svOrderNo);
            svRate = findViewById(R.id.svRate);
            linearAddToCart = findViewById(R.id.linearAddToCart);
            linearDispatchNow = findViewById(R.id.linearDispatchNow);
            linearBottom = findViewById(R.id.linearBottom);
            txtItemName = findViewById(R.id.txtItemNameDispatchEntry);
            txtOrderNo = findViewById(R.id.txtOrderNoDispatchEntry);
            txtRate = findViewById(R.id.txtRateDispatchEntry);
            btnSaveFilter = findViewById(R.id.btnFilterDispatchEntry);
            linearRemoveFilter = findViewById(R.id.linearRemoveFilter);
            linearError = findViewById(R.id.linearErrorConnection);
            // From Lollipop on the three dropdown-style fields get ic_down as their right-hand
            // drawable; older releases get ic_down_png_eighteen instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                txtOrderNo.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down,0);
                txtVendorName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down,0);
                txtItemName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down,0);
            }else{
                txtOrderNo.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down_png_eighteen,0);
                txtVendorName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down_png_eighteen,0);
                txtItemName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_down_png_eighteen,0);
            }
            // The DR date label shows today's date; its text is read back later as the DR date
            // sent on dispatch and in validation.
            lblDate.setText(CommonUses.getCurrentDate());
            //region set search view properties
            svItemName.setIconified(false);
            // Keeping each search view expanded shows its input field at once instead of only an
            // icon.
            svItemName.setIconifiedByDefault(false);
            svItemName.setOnQueryTextListener(listenerSvItemName);
            // Finds the platform's search_mag_icon view inside the SearchView by resource name and
            // collapses it to zero size; the same steps repeat for the order number and rate
            // search views.
            int id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imgSearch = svItemName.findViewById(id);
            imgSearch.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            imgSearch.setVisibility(View.GONE);
            svOrderNo.setIconified(false);
            svOrderNo.setIconifiedByDefault(false);
            svOrderNo.setOnQueryTextListener(listenerOrderNo);
            int idd = getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imgSearchh = svOrderNo.findViewById(idd);
            imgSearchh.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            imgSearchh.setVisibility(View.GONE);
            svRate.setIconified(false);
            svRate.setIconifiedByDefault(false);
            svRate.setOnQueryTextListener(listenerSvRate);
            int iddd = getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imgSearchhh = svRate.findViewById(iddd);
            imgSearchhh.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            imgSearchhh.setVisibility(View.GONE);
            //endregion
            recyclerView.setLayoutManager(layoutManager);
            //to disable opening key board on load time
            txtInVoiceNo.setFocusableInTouchMode(false);
            // The same focus toggle runs again in listenerRemoveFilter after the list is reset.
            txtInVoiceNo.setFocusable(false);
            txtInVoiceNo.setFocusableInTouchMode(true);
            txtInVoiceNo.setFocusable(true);
            txtSearch.setFocusableInTouchMode(false);
            txtSearch.setFocusable(false);
            txtSearch.setFocusableInTouchMode(true);
            txtSearch.setFocusable(true);
            // These four requests run in parallel, each with its own non-cancelable progress
            // dialog; refrancevendorID is still empty here, so none of them is limited to a vendor
            // yet.
            getOrderNumber();
            initWebServiceForVendorName();
            initWebServiceForDRNo();
            // Empty order number, item id and rate are what every caller passes for the full list.
            initWebServiceForDEntryRecords("", "", "");
            imageView.setOnClickListener(listenerBack);
            lblInvoiceDate.setOnClickListener(listenerDateSelect);
            txtVendorName.setOnClickListener(listenerVendorName);
            // The add to cart button and its surrounding layout share one listener, so a tap on
            // either runs the same request.
            btnAddToCart.setOnClickListener(listenerAddToCart);
            btnFilter.setOnClickListener(listenerBtnFilter);
            cart.setOnClickListener(listenerCart);
            linearAddToCart.setOnClickListener(listenerAddToCart);
            btnSaveFilter.setOnClickListener(listenerSaveFilter);
            linearRemoveFilter.setOnClickListener(listenerRemoveFilter);
            txtItemName.setOnClickListener(listenerItemName);
            linearDispatchNow.setOnClickListener(listenerDiapatchNow);
            // Opens a searchable dialog over ordernoObjectList; the chosen title goes into
            // txtOrderNo, where listenerSaveFilter reads it back as the order number filter.
            txtOrderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleSearchDialogCompat<SampleSearchModel>(DispatchEntryActivity.this, "Order number",
                            "Search Order number", null, ordernoObjectList,
                            new SearchResultListener<SampleSearchModel>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat dialog,
                                                       SampleSearchModel item, int position) {

                                    ordernumber = item.getTitle();
                                    txtOrderNo.setText(ordernumber);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //region vendor name spinner
    private void initWebServiceForVendorName() {
        try {
            // Clearing before the request keeps repeated calls from appending duplicates; until
            // the response arrives the vendor dialog shows an empty list.
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(DispatchEntryActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // USERID comes from the auto id kept by PrefsManager; every field is sent as a
            // multipart text part built by NetworkUtils.createPartFromString.
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));
            Call<ResponseBody> responseBodyCall = apiInterface.getVendorName(map);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());
                    try {
                        // A missing body or malformed JSON throws here and is only logged, leaving
                        // the list empty; the dialog is still dismissed because dismiss sits after
                        // the catch.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // "result" is read as text and parsed again, which accepts both a JSON
                        // array and a string holding one.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject subobj = jsonArray.getJSONObject(i);
                            // GRNLgrId becomes the ledger id that listenerVendorName later stores
                            // as the vendor reference.
                            vendorNameObjectList.add(new VendorNameObject(subobj.optString("GRNLgrId"),
                                    subobj.optString("Name")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion


    //get order nunber
    private void getOrderNumber() {
        try {
            ordernoObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(DispatchEntryActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // RefLgrId is empty on the first load and holds the chosen vendor's ledger id after a
            // vendor selection.
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));
            Call<ResponseBody> responseBodyCall = apiInterface.getOrderno(map);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // status is read with optString, so a numeric or string 200 both pass; any
                        // other status shows the server's message and leaves the order list empty.
                        if (jsonObject.optString("status").equals("200")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject subobj = jsonArray.getJSONObject(i);
                                // The "No" field becomes the model's title, which the order number
                                // dialog writes into txtOrderNo.
                                ordernoObjectList.add(new SampleSearchModel(subobj.optString("No"),
                                        subobj.optString("")));
                            }

                        } else {
                            Toast.makeText(DispatchEntryActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The dialog is dismissed only while it is still showing.
                    if (progress != null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //region DR No Webservice
    private void initWebServiceForDRNo() {
        try {
            drNoObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(DispatchEntryActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            progress.show();
            ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // The request carries today's date and a fixed voucher type id; Retrofit converts the
            // reply into DRNoMain.
            map.put("Dt", NetworkUtils.createPartFromString(CommonUses.getCurrentDate()));
            map.put("voucherTypeId", NetworkUtils.createPartFromString("A870CBF1-5A8D-4BC5-9145-A43F5448A0D0"));
            Call<DRNoMain> responseBodyCall = apiInterface.getDRNo(map);
            responseBodyCall.enqueue(new Callback<DRNoMain>() {
                @Override
                public void onResponse(Call<DRNoMain> call, Response<DRNoMain> response) {
                    Log.d("TAG", "onResponse: DR NO Code--->" + response.code());
                    Log.d("TAG", "onResponse: DR NO Body--->" + response.body());
                    try {
                        DRNoMain drNoMain = response.body();
                        // A null body or result throws inside the try, so the error is logged and
                        // the dialog still closes.
                        drNoObjectList = drNoMain.getResult();
                        // The label is overwritten once per element, so with two results the
                        // second one's number remains; an empty result leaves the label unchanged.
                        for (int i = 0; i < drNoObjectList.size(); i++) {
                            lblDrNo.setText(drNoObjectList.get(i).getNo());
                        }
                        progress.dismiss();
                    } catch (Exception e) {
                        progress.dismiss();
                        Log.e("Error", "onResponse: DR NO-->" + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DRNoMain> call, Throwable t) {
                    progress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region Initialize web service for d-entry
    private void initWebServiceForDEntryRecords(String poNo, String itemId, String rate) {
        try {
            // All three per-list collections are reset before the request so nothing from the
            // previous list survives into the new one.
            dEntryObjectList.clear();
            editQtyList.clear();
            itemDeailsArrayList.clear();
            final ProgressDialog progress = new ProgressDialog(DispatchEntryActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
            ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // Empty strings for order number, item id and rate are what the unfiltered callers
            // send; listenerSaveFilter fills them from the filter panel.
            map.put("PONo", NetworkUtils.createPartFromString(poNo));
            map.put("ItemId", NetworkUtils.createPartFromString(itemId));
            map.put("Rate", NetworkUtils.createPartFromString(rate));
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));
            Log.d(TAG, "initWebServiceForDEntryRecords: USERID --> "+prefsManager.getAutoID());
            Log.d(TAG, "initWebServiceForDEntryRecords: PONo --> "+poNo);
            Log.d(TAG, "initWebServiceForDEntryRecords: ItemId --> "+itemId);
            Log.d(TAG, "initWebServiceForDEntryRecords: Rate --> "+rate);
            Log.d(TAG, "initWebServiceForDEntryRecords: RefLgrId --> "+refrancevendorID);
            Call<DEntryMain> responseBodyCall = apiInterface.getDEntry(map);
            responseBodyCall.enqueue(new Callback<DEntryMain>() {
                @Override
                public void onResponse(Call<DEntryMain> call, Response<DEntryMain> response) {
                    // When NetworkUtils.failedWithoutBody returns true the callback stops here and
                    // builds no new adapter.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    Log.d("TAG", "onResponse: DEntryMain Code--->" + response.code());
                    Log.d("TAG", "onResponse: DEntryMain Body--->" + response.body());
                    try {
                        // A successful response hides the connection error panel that onFailure
                        // may have shown earlier.
                        linearError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        DEntryMain dEntryMain = response.body();
                        dEntryObjectList = dEntryMain.getResult();
                        // A fresh quantity list is built in step with the records: entry i starts
                        // at record i's pending quantity, for example a record pending 12 gives an
                        // EditQty of 12.
                        editQtyList = new ArrayList<>();
                        for (int i = 0; i < dEntryObjectList.size(); i++) {
                            EditQty editQty = new EditQty(dEntryObjectList.get(i).getPendingQty());
                            editQtyList.add(editQty);
                        }
                        // A new adapter is built on every load; of its three callbacks only
                        // checkedListener acts, and it shows the bottom bar whether a row was
                        // checked or unchecked.
                        dAdapter = new DEntryAdapter(DispatchEntryActivity.this, dEntryObjectList, editQtyList, new DentryListener() {
                            @Override
                            public void dEntryListener(String voucherId, String voucherNo, String voucherDate, String ledgerName, String pendingPo, String itemName, String rate) {
                            }

                            @Override
                            public void checkedListener(boolean checked) {
                                if (checked) {
                                    linearBottom.setVisibility(View.VISIBLE);
                                }
                                if (checked==false){
                                    linearBottom.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void checkBoxHideShowListener(int position,String visibleCheck) {

                            }
                        });
                        recyclerView.setAdapter(dAdapter);
                        dAdapter.notifyDataSetChanged();
                        // Rows staged in the local table belong to the previous list, so they are
                        // wiped once the new list is in place and add to cart or dispatch starts
                        // from an empty table.
                        dbHelper.deleteAllData("tbl_dispatch_entry");
                        progress.dismiss();
                    } catch (Exception e) {
                        progress.dismiss();
                        Log.e("Error", "onResponse: DEntryMain-->" + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DEntryMain> call, Throwable t) {
                    if (progress != null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                    // On a network failure the error panel replaces the list.
                    linearError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region item SearchSpinner List web service---
    private void initWebServiceForItemList() {
        try {
            itemNameList.clear();
            // Unlike the other loaders this dialog is left cancelable, since setCancelable(false)
            // is never called on it.
            final ProgressDialog progressDialog = new ProgressDialog(DispatchEntryActivity.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            final ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // FormType "DISPATCH" plus the vendor's RefLgrId select which items come back; the
            // list is empty until a response arrives.
            map.put("FormType", NetworkUtils.createPartFromString("DISPATCH"));
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));

            Call<ResponseBody> itemListCall = apiInterface.getItemList(map);
            itemListCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: IN-Pro-Rej --> Item List Code--->" + response.code());
                    Log.d("TAG", "onResponse: IN-Pro-Rej --> Item List Body--->" + response.body());
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            // Each item keeps ItmName as its display text and ItmId as its id,
                            // which the item dialog saves to preferences for the filter.
                            itemNameList.add(new SampleSearchModel(js.optString("ItmName"),
                                    js.optString("ItmId")));
                        }
                    } catch (Exception e) {
                        Log.e("Error", "onResponse: " + e.getLocalizedMessage());
                        // Any parse failure is shown to the user as a retry hint in addition to
                        // the log entry.
                        Snackbar.make(recyclerView, "Please Try Again !", Snackbar.LENGTH_SHORT).show();

                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("Error", "onResponse: IN-Pro-Rej --> Item List Error--->" + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    private void initWebServiceForDispatchNow() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DispatchEntryActivity.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            final ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);

            // Dispatch reads every row staged in the local table rather than the adapter's checked
            // state.
            List<DispatchEntries> dispatchEntries = dbHelper.getDispatchEntries("tbl_dispatch_entry");
            List<String> arrayList = new ArrayList<>();
            // Each row becomes seven consecutive strings in a flat list, so two rows give fourteen
            // entries; VendorLgrId is filled from the vendor reference saved in preferences.
            for (int i = 0; i < dispatchEntries.size(); i++) {
                arrayList.add("ItemName:" + dispatchEntries.get(i).getItemName());
                arrayList.add("PO:" + dispatchEntries.get(i).getPo());
                arrayList.add("PendingPO:" + dispatchEntries.get(i).getPendingPO());
                arrayList.add("Rate:" + dispatchEntries.get(i).getRate());
                arrayList.add("EditedPO:" + dispatchEntries.get(i).getEditPo());
                arrayList.add("ItemID:" + dispatchEntries.get(i).getItemId());
                arrayList.add("VendorLgrId:" + prefsManager.getVendorRefNo());
            }

            // A JSONArray built from a string list holds plain string values, for example
            // ["ItemName:Bolt","PO:10",...]; with no staged rows it is just [].
            jsonArray = new JSONArray(arrayList);
            Log.d("tag", "Json Array -> " + jsonArray);
            String strJsonData = String.valueOf(jsonArray);

            String drNo = CommonUses.getNAStringNull(lblDrNo.getText().toString());
            String userId = CommonUses.getNAStringNull(prefsManager.getAutoID());
            String drDate = CommonUses.getNAStringNull(lblDate.getText().toString());

            // The placeholder text means no date was picked, so it is turned into an empty string
            // and caught by the first check below.
            String invoiceDate = lblInvoiceDate.getText().toString();
            if (invoiceDate.equals("Invoice Date")) {
                iDate = invoiceDate.replace("Invoice Date", "");
            } else {
                iDate = invoiceDate;
            }

            String invoiceNO = CommonUses.getNAStringNull(txtInVoiceNo.getText().toString());
            vendorRef = prefsManager.getVendorRefNo();

            // Checks run in order invoice date, invoice number, vendor name; the first failure
            // closes the dialog, shows a snackbar and sends nothing.
            if (iDate.equals("")) {
                progressDialog.dismiss();
                Snackbar.make(recyclerView, "Select Invoice Date", Snackbar.LENGTH_SHORT).show();
            } else if (invoiceNO.isEmpty()) {
                progressDialog.dismiss();
                Snackbar.make(recyclerView, "Enter Invoice Number", Snackbar.LENGTH_SHORT).show();
            } else if (txtVendorName.getText().toString().isEmpty()) {
                progressDialog.dismiss();
                Snackbar.make(recyclerView, "Select Ref. Vendor", Snackbar.LENGTH_SHORT).show();
            } else {
                HashMap<String, RequestBody> body = new HashMap<>();
                // The whole item array travels as one text part next to the header fields.
                body.put("ItemArray", NetworkUtils.createPartFromString(strJsonData));
                body.put("UserId", NetworkUtils.createPartFromString(userId));
                body.put("DRNo", NetworkUtils.createPartFromString(drNo));
                body.put("DRDt", NetworkUtils.createPartFromString(drDate));
                body.put("VendorRef", NetworkUtils.createPartFromString(vendorRef));
                body.put("InvoiceNo", NetworkUtils.createPartFromString(invoiceNO));
                body.put("InvoiceDt", NetworkUtils.createPartFromString(iDate));
                body.put("FormType", NetworkUtils.createPartFromString("Dispatch"));

                Log.d(TAG, "------------------------------------------------------------------------");
                Log.d(TAG, "initWebServiceForDispatchNow: ItemArray --> "+strJsonData);
                Log.d(TAG, "initWebServiceForDispatchNow: UserId --> "+userId);
                Log.d(TAG, "initWebServiceForDispatchNow: DRNo --> "+drNo);
                Log.d(TAG, "initWebServiceForDispatchNow: DRDt --> "+drDate);
                Log.d(TAG, "initWebServiceForDispatchNow: VendorRef --> "+vendorRef);
                Log.d(TAG, "initWebServiceForDispatchNow: InvoiceNo --> "+invoiceNO);
                Log.d(TAG, "initWebServiceForDispatchNow: InvoiceDt --> "+iDate);
                Log.d(TAG, "------------------------------------------------------------------------");

                Call<ResponseBody> responseBodyCall = apiInterface.getDispatchNow(body);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("TAG", "onResponse: Dispatch Now --> Item List Code--->" + response.code());
                        Log.d("TAG", "onResponse: Disaptch Now --> Item List Body--->" + response.body());
                        try {
                            String jsonResponse = response.body().string();
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // getString throws when "status" is absent, which lands in the catch
                            // below and shows the retry snackbar.
                            String status = jsonObject.getString("status");
                            // Status 200 triggers DR number and records reloads, shows a toast and
                            // finishes the activity; 209 shows the server message, and any other
                            // status only closes the dialog.
                            if (status.equals("200")) {
                                initWebServiceForDRNo();
                                initWebServiceForDEntryRecords("", "", "");
                                Toast.makeText(DispatchEntryActivity.this, "Data Saved !", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (status.equals("209")){
                                Toast.makeText(DispatchEntryActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("Error", "onResponse: " + e.getLocalizedMessage());
                            Snackbar.make(recyclerView, "Please Try Again !", Snackbar.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("Error", "onResponse: IN-Pro-Rej --> Item List Error--->" + t.getLocalizedMessage());
                        progressDialog.dismiss();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //region on back press
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finish is called as well.
        super.onBackPressed();
        finish();
    }
    //endregion

    //region onOptionMenu click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back path; true is returned for every menu
        // item.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return true;
    }
    //endregion

    //region OnClickListener For Back button
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // The back arrow in the toolbar takes the same path as the system back button.
            onBackPressed();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };
    //endregion

    //region date picker dialog
    private View.OnClickListener listenerDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The picker opens on the date captured in init each time, not on a date picked
            // earlier.
            DatePickerDialog datePickerDialog = new DatePickerDialog(DispatchEntryActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String mothName;
                            // DatePicker months are zero-based, so monthOfYear 2 becomes "3"
                            // before CommonUses.getMonthName, giving a label of the form
                            // day-name-year such as "5-<name>-<year>".
                            int month = monthOfYear + 1;
                            mothName = CommonUses.getMonthName(String.valueOf(month));
                            String strDate = dayOfMonth + "-" + mothName + "-" + year;
                            lblInvoiceDate.setText(strDate);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    };
    //endregion

    //region onclick listener for add to cart
    private View.OnClickListener listenerAddToCart = new View.OnClickListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onClick(View v) {
            final ProgressDialog progressDialog = new ProgressDialog(DispatchEntryActivity.this);
            progressDialog.setMessage("Saving Data !!\nPlease Wait");
            progressDialog.show();
            // Cleared first so that repeated taps do not append rows from an earlier attempt.
            itemDeailsArrayList.clear();
            List<DispatchEntries> dispatchEntries = dbHelper.getDispatchEntries("tbl_dispatch_entry");
            List<List<String>> myList = new ArrayList<>();
            // Same seven-key layout as dispatch now, except that VendorLgrId is left without a
            // value.
            for (int i = 0; i < dispatchEntries.size(); i++) {
                itemDeailsArrayList.add("ItemName:" + dispatchEntries.get(i).getItemName());
                itemDeailsArrayList.add("PO:" + dispatchEntries.get(i).getPo());
                itemDeailsArrayList.add("PendingPO:" + dispatchEntries.get(i).getPendingPO());
                itemDeailsArrayList.add("Rate:" + dispatchEntries.get(i).getRate());
                itemDeailsArrayList.add("EditedPO:" + dispatchEntries.get(i).getEditPo());
                itemDeailsArrayList.add("ItemID:" + dispatchEntries.get(i).getItemId());
                itemDeailsArrayList.add("VendorLgrId:");
            }
            Log.d("TAG", "Json List -> " + itemDeailsArrayList.toString());
            jsonArray = new JSONArray(itemDeailsArrayList);
            Log.d("tag", "Json Array -> " + jsonArray);
            String drNo = lblDrNo.getText().toString();
            String userId = prefsManager.getAutoID();
            String date = lblDate.getText().toString();
            String strInvoice = lblInvoiceDate.getText().toString();
            if (strInvoice.equals("Invoice Date")) {
                iDate = strInvoice.replace("Invoice Date", "");
            } else {
                iDate = strInvoice;
            }
            String vendorRef = prefsManager.getVendorRefNo();
            String invoiceNo = txtInVoiceNo.getText().toString();
            String strJsonData = String.valueOf(jsonArray);
            String vendorName = txtVendorName.getText().toString();
            hidekeyboardmethod();

            // With no staged rows strJsonData is "[]", which is not empty, so the json check
            // passes and the request is still sent.
            if (validate(drNo, date, vendorRef, userId, strJsonData, vendorName)) {
                ApiInterface apiInterface = APIClient.getClient("https://vendor-api.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String, RequestBody> body = new HashMap<>();
                body.put("USERID", NetworkUtils.createPartFromString(userId));
                body.put("ItemArray", NetworkUtils.createPartFromString(strJsonData));
                // Only the user id and the item array are sent to the cart request.
                Call<ResponseBody> call = apiInterface.getResultOfATC(body);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (NetworkUtils.failedWithoutBody(call, response, this)) {
                            return;
                        }
                        try {
                            String jsonData = response.body().string();
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // get returns the raw JSON value, so this matches only when status
                            // arrives as a JSON string; a numeric 200 comes back as an Integer and
                            // takes the failure branch.
                            if (jsonObject.get("status").equals("200")) {
                                // A successful save reloads the unfiltered records, and that
                                // reload also wipes the local staging table.
                                initWebServiceForDEntryRecords("", "", "");
                                Toast.makeText(DispatchEntryActivity.this, "Data Save In Cart.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DispatchEntryActivity.this, "Data save Failed.Please Try Again Latter.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Snackbar.make(recyclerView, "Failed To Adding Item In Cart", Snackbar.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // A failed validation has already shown its snackbar; here the keyboard is hidden
                // and the dialog closed.
                hidekeyboardmethod();
                progressDialog.dismiss();
            }
        }
    };
    //endregion

    //region onclick listener for btn listener
    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The final visibility depends only on the remove-filter bar: when that bar is visible
            // the panel ends hidden, otherwise it ends visible.
            if (v.getId() == R.id.btnFilter) {
                linearFilter.setVisibility(View.VISIBLE);
                if (linearRemoveFilter.getVisibility() == View.VISIBLE) {
                    linearFilter.setVisibility(View.GONE);
                } else {
                    linearFilter.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    //endregion

    //region OnClickListener For cart
    private View.OnClickListener listenerCart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the cart screen; the cart icon that carries this listener is hidden in init.
            startActivity(new Intent(DispatchEntryActivity.this, AddToCartActivity.class));
        }
    };
    //endregion

    //region Search view event to search item name
    SearchView svItemName;
    private SearchView.OnQueryTextListener listenerSvItemName = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            // The adapter is null until the first records response, so typing before then does
            // nothing.
            if (dAdapter != null) {
                // The three search views feed the same adapter filter with different prefixes: "?"
                // here, "/" for rate and none for order number.
                dAdapter.getFilter().filter("?" + s);
            }
            // Returning true consumes every text change; submit returns false and leaves the
            // default handling.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };
    //endregion

    //region Search view for po no and item name dialog
    SearchView svOrderNo;
    private View.OnClickListener listenerItemName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SimpleSearchDialogCompat<SampleSearchModel>(DispatchEntryActivity.this,
                    "Item Name", "Search Item Name",
                    null, itemNameList, new SearchResultListener<SampleSearchModel>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                    // The chosen item id is kept in preferences, where listenerSaveFilter reads it
                    // back as the item filter.
                    prefsManager.setItemIdDispatchEntry(item.getId());
                    txtItemName.setText(item.getItemName());
                    dialog.dismiss();
                }
            }).show();
        }
    };
    //endregion

    //region Search view event to search rate
    SearchView svRate;
    private SearchView.OnQueryTextListener listenerSvRate = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            if (dAdapter != null) {
                // The "/" prefix sets rate queries apart from item name ("?") and order number (no
                // prefix) queries in the adapter filter.
                dAdapter.getFilter().filter("/" + s);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };
    //endregion

    //region Search view event to search order number
    private SearchView.OnQueryTextListener listenerOrderNo = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            if (dAdapter != null) {
                // Order number queries reach the adapter filter unprefixed.
                dAdapter.getFilter().filter(s);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };
    //endregion

    private View.OnClickListener listenerSaveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saving shows the remove-filter bar, closes the panel and resets isOpened so the
            // filter button opens the panel on its next tap.
            linearRemoveFilter.setVisibility(View.VISIBLE);
            linearFilter.setVisibility(View.GONE);
            isOpened = false;
            String poNo = CommonUses.getNAStringNull(txtOrderNo.getText().toString());
            String rate = CommonUses.getNAStringNull(txtRate.getText().toString());
            String itemName = txtItemName.getText().toString();
            String itemId = CommonUses.getNAStringNull(prefsManager.getItemIdDispatchEntry());
            // When the item name field is blank, the stored item id text is removed from itemId so
            // a previously picked item does not narrow the list; otherwise the stored id is sent.
            if (itemName.isEmpty()) {
                passedItemId = itemId.replace(prefsManager.getItemIdDispatchEntry(), "");
            } else {
                passedItemId = itemId;
            }
            // The filtered reload replaces the list and, on success, wipes the staged rows as
            // well.
            initWebServiceForDEntryRecords(poNo, passedItemId, rate);
        }
    };

    private View.OnClickListener listenerDiapatchNow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation and the request both happen inside initWebServiceForDispatchNow.
            initWebServiceForDispatchNow();
        }
    };

    private View.OnClickListener listenerBtnFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the filter panel; opening it also hides the remove-filter bar, while closing
            // leaves that bar as it was.
            if (isOpened == false) {
                linearFilter.setVisibility(View.VISIBLE);
                linearRemoveFilter.setVisibility(View.GONE);
                isOpened = true;
            } else if (isOpened) {
                linearFilter.setVisibility(View.GONE);
                isOpened = false;
            }
        }
    };

    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets the three filter fields and reloads the unfiltered list; the item id in
            // preferences stays, but a blank item name strips it on the next save.
            txtInVoiceNo.clearFocus();
            KeyboardUtils.hideKeyboard(DispatchEntryActivity.this);
            linearRemoveFilter.setVisibility(View.GONE);
            txtItemName.setText("");
            txtOrderNo.setText("");
            txtRate.setText("");
            initWebServiceForDEntryRecords("", "", "");
            // The same focusable toggle as in init, so the invoice field does not grab focus after
            // the reset.
            txtInVoiceNo.setFocusableInTouchMode(false);
            txtInVoiceNo.setFocusable(false);
            txtInVoiceNo.setFocusableInTouchMode(true);
            txtInVoiceNo.setFocusable(true);

//           FOR HIDE KEYBOARD
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly; nothing
                // happens when no view has focus.
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    //region Vendor Name
    private View.OnClickListener listenerVendorName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SimpleSearchDialogCompat<VendorNameObject>(DispatchEntryActivity.this, " Ref. Vendor Name",
                    "Search Ref. Vendor Name",
                    null, vendorNameObjectList, new SearchResultListener<VendorNameObject>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSelected(BaseSearchDialogCompat dialog,
                                       VendorNameObject item, int position) {

                    // The vendor's ledger id is saved both in preferences, where dispatch reads it
                    // as VendorRef and VendorLgrId, and in refrancevendorID for the requests
                    // below.
                    txtVendorName.setText(item.getName());
                    prefsManager.setVendorRefNo(item.getLgrId());

                    refrancevendorID =item.getLgrId();
                    // The three reloads run in parallel and now carry the chosen vendor's id; the
                    // order number and item loaders clear their lists first, so old entries are
                    // replaced.
                    getOrderNumber();
                    initWebServiceForItemList();
                    initWebServiceForDEntryRecords("", "", "");
                    dialog.dismiss();
                }
            }).show();
        }
    };
    //endregion

    //to Hide key board
    private void hidekeyboardmethod() {
        // The keyboard is hidden only when some view currently has focus; otherwise nothing
        // happens.
        View view = DispatchEntryActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) DispatchEntryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean validate(String drNo, String date, String vendorRef, String userId, String json, String vendorName) {
        // Any empty DR number, DR date, user id or item array shows one generic retry message; a
        // missing vendor name is checked only after those pass.
        if (drNo.isEmpty() || date.isEmpty() || userId.isEmpty() || json.isEmpty()) {
            Snackbar.make(recyclerView, "Try Again, Please !", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (vendorName.isEmpty()) {
            hidekeyboardmethod();
            txtVendorName.clearFocus();
            Snackbar.make(recyclerView, "Select Ref. Vendor Name", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
