/*
 * Shows the signed-in user's cart as fetched from the server, mirrors it into the local cart
 * table, and submits the cart as a dispatch entry with a DR number, invoice date, invoice number
 * and reference vendor. onCreate calls init, which wires the listeners and starts the cart fetch.
 * When a connection is detected, onCreate also starts the DR number and vendor list fetches. These
 * calls run in parallel and fill shared fields: drNo, vendorNameObjectList and the vendor
 * reference held in PrefsManager. Submitting reads those fields and builds its item payload from
 * the local cart table rather than from the adapter's list, so it depends on the cart fetch having
 * written the table first.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.ATCAdapter;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ATCListener;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.DRNoMain;
import i.d.dipl14.dukevendorapp.Pojo.DRNoObject;
import i.d.dipl14.dukevendorapp.Pojo.DispatchEntries;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCMain;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCObject;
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

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToCartActivity extends AppCompatActivity {
    Toolbar toolbar;
    private ImageView imageView ;
    private TextView lblTitle;
    private ImageView cart;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout linearError;
    DbHelper dbHelper;
    ATCAdapter atcAdapter;
    /**
     * Replaced by the server's result list on a successful cart fetch. The adapter is given this
     * same instance, and removals mutate it.
     */
    List<ShowATCObject> showATCObjectList= new ArrayList<>();
    /**
     * Flat list of "Key:value" strings rebuilt on each submit, seven strings per cart row, which
     * is then turned into the ItemArray JSON.
     */
    ArrayList<String> itemDeailsArrayList= new ArrayList<>();
    private List<DRNoObject> drNoObjectList = new ArrayList<>();
    /**
     * Holds the last number from the DR response. It stays empty until that call succeeds and is
     * sent as it stands on submit.
     */
    private String drNo = "";
    TextView lblDrNo;
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    /**
     * Invoice date text sent on submit. It is empty while the date label still shows its
     * placeholder, which blocks submission.
     */
    private String iDate="";
    CustomEditText txtVendorName;
    EditText txtInvoiceNo;
    private JSONArray jsonArray;
    private String TAG = AddToCartActivity.class.getSimpleName();
    Button btnDispatchNow;
    TextView lbldate;
    TextView lblSelectDate;
    PrefsManager prefsManager;
    /**
     * Today's date captured once in init and used only as the date the picker opens on. A pick
     * does not update it, so the picker reopens on today.
     */
    int mYear,mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefsManager, layoutManager and dbHelper must exist before init, because init attaches
        // the layout manager and starts the cart fetch, which reads the user id and writes through
        // dbHelper.
        try {
            setContentView(R.layout.activity_add_to_cart);
            prefsManager=new PrefsManager(this);
            layoutManager=new LinearLayoutManager(this);
            dbHelper = new DbHelper(this);
            init();

            // The connectivity check gates only the DR number and vendor calls. The cart fetch has
            // already been started inside init regardless, and its failure callback shows the
            // error panel instead.
            ConnectionDetector cd=new ConnectionDetector(AddToCartActivity.this);
            if (cd.isConnectingToInternet()){
                initWebServiceForDRNo();
                initWebServiceForVendorName();
            }else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any setup exception is printed and reported to Crashlytics, and the activity stays
            // open with whatever views were bound.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void init(){
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("My Cart");
        cart = findViewById(R.id.ic_cart);
        // The toolbar's cart icon is hidden on the cart screen itself.
        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, e.g. 0 for January, which is the form DatePickerDialog
        // expects for its initial month.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        recyclerView = findViewById(R.id.RecycelerATC);
        btnDispatchNow=findViewById(R.id.btnDispatch);
        linearError=findViewById(R.id.linearErrorConnection);
        lblDrNo = findViewById(R.id.lblDrNo);
        lbldate=findViewById(R.id.lbldate);
        lblSelectDate=findViewById(R.id.lblSelectDate);

        txtInvoiceNo=findViewById(R.id.txtInvoiceNo);
        txtVendorName=findViewById(R.id.txtVendorName);
        // API 21 and above gets the vector drop-down arrow; older versions use the PNG drawable
        // instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            txtVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        }else{
            txtVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);
        }

        //assigning current date from Common Class
        lbldate.setText(CommonUses.getCurrentDate());

        txtInvoiceNo.setFocusableInTouchMode(false);
        txtInvoiceNo.setFocusable(false);

        // The later pair overrides the earlier pair, so the invoice field ends up focusable and
        // editable by touch.
        txtInvoiceNo.setFocusableInTouchMode(true);
        txtInvoiceNo.setFocusable(true);

        recyclerView.setLayoutManager(layoutManager);
        imageView.setOnClickListener(listenerBack);
        btnDispatchNow.setOnClickListener(listenerDispatchNow);
        txtVendorName.setOnClickListener(listenerVendorName);
        lblSelectDate.setOnClickListener(listenerDateSelect);
        // Starting the cart fetch here means it runs on every creation, before the connectivity
        // check in onCreate.
        initWebServiceForGettingATCList();
    }

    private void initWebServiceForDRNo(){
        drNoObjectList.clear();
        // The dialog is non-cancelable and is dismissed in each branch of the callback, including
        // the parse-failure catch.
        ProgressDialog progressDialog = new ProgressDialog(AddToCartActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiInterface = APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class);
        HashMap<String,RequestBody> map = new HashMap<>();
        map.put("Dt", NetworkUtils.createPartFromString(CommonUses.getCurrentDate()));
        // Fixed voucher type identifier, sent verbatim alongside today's date.
        map.put("voucherTypeId",NetworkUtils.createPartFromString("A870CBF1-5A8D-4BC5-9145-A43F5448A0D0"));
        apiInterface.getDRNo(map).enqueue(new Callback<DRNoMain>() {
            @Override
            public void onResponse(Call<DRNoMain> call, Response<DRNoMain> response) {
                Log.d(TAG, "onResponse: DR NO Code--->"+response.code());
                Log.d(TAG, "onResponse: DR NO Body--->"+response.body());
                try{
                    DRNoMain drNoMain = response.body();
                    drNoObjectList = drNoMain.getResult();

                    // Each pass overwrites drNo, so only the last entry's number is kept. For
                    // results A, B, C, drNo ends as C. An empty result leaves drNo unchanged,
                    // initially "".
                    for (int i=0;i<drNoObjectList.size();i++){
                        drNo = drNoObjectList.get(i).getNo();
                    }

                    lblDrNo.setText(drNo);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Log.e(TAG, "onResponse: DR NO-->"+e.getLocalizedMessage() );
                }

            }

            @Override
            public void onFailure(Call<DRNoMain> call, Throwable t) {
                progressDialog.dismiss();
                if (drNoObjectList.size()==0){
                }
                Log.e(TAG, "onFailure: Error--->"+t.getLocalizedMessage() );
            }
        });
    }

    /**
     * Clears both lists before the request so a reload never appends to stale rows. The dialog
     * here is cancelable, unlike the DR and vendor dialogs.
     */
    private void initWebServiceForGettingATCList() {
        ProgressDialog progressDialog = new ProgressDialog(AddToCartActivity.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        showATCObjectList.clear();
        itemDeailsArrayList.clear();
        ApiInterface apiInterface = APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

        apiInterface.getATCList(map).enqueue(new Callback<ShowATCMain>() {
            @Override
            public void onResponse(Call<ShowATCMain> call, Response<ShowATCMain> response) {
                // The helper is handed this callback too; when it reports true, nothing below
                // runs.
                if (NetworkUtils.failedWithoutBody(call, response, this)) {
                    return;
                }
                // These visibility changes happen for any response with a body, even when the
                // status check below fails.
                btnDispatchNow.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                linearError.setVisibility(View.GONE);

                Log.d(TAG, "onResponse: ATC List Response Code-->"+response.code());
                Log.d(TAG, "onResponse: ATC List Response Body-->"+response.body());
                ShowATCMain showATCMain = response.body();
                // Status is compared as the string "200". Any other value leaves the previous
                // adapter in place and only dismisses the dialog.
                if (showATCMain.getStatus().equals("200")){
                    showATCObjectList = showATCMain.getResult();
                    // The table is wiped before the loop, so the existence check can only find
                    // rows inserted earlier in this same loop. If two entries share an add-to-cart
                    // id, the first is inserted and the second updates it, leaving one row.
                    dbHelper.deleteAllData(DbConst.TABLE_CART);
                    for (int i=0;i<showATCObjectList.size();i++){
                        if (!dbHelper.checkIsDataAlreadyInDBorNot(showATCObjectList.get(i).getDispatchEntryAddToCartId(), DbConst.TABLE_CART)){
                            // Each row stores the add-to-cart id, item name, PO qty, pending PO
                            // qty, rate, dispatch qty, item id and the user's auto id in the cart
                            // table.
                            dbHelper.insertData(showATCObjectList.get(i).getDispatchEntryAddToCartId(),showATCObjectList.get(i).getItmName(),showATCObjectList.get(i).getPOQty(),
                                    showATCObjectList.get(i).getPendingPOQty(),showATCObjectList.get(i).getPORate(),showATCObjectList.get(i).getDispatchQty(),showATCObjectList.get(i).getItmId(),prefsManager.getAutoID(),DbConst.TABLE_CART);

                        }else {
                            dbHelper.updateRecord(showATCObjectList.get(i).getDispatchEntryAddToCartId(),showATCObjectList.get(i).getItmName(),showATCObjectList.get(i).getPOQty(),
                                    showATCObjectList.get(i).getPendingPOQty(),showATCObjectList.get(i).getPORate(),showATCObjectList.get(i).getDispatchQty(),showATCObjectList.get(i).getItmId(),prefsManager.getAutoID(),DbConst.TABLE_CART);
                        }

                    }
                    atcAdapter = new ATCAdapter(AddToCartActivity.this, showATCObjectList, new ATCListener() {
                        @Override
                        public void removeItemListener(int pos, String atcID, List<ShowATCObject> atcObjectList) {
                            // Removal order is list entry, local table row, adapter notifications,
                            // then the server request. The screen and the table change before the
                            // server answers.
                            atcObjectList.remove(pos);
                            dbHelper.deleteRow(atcID,DbConst.TABLE_CART);
                            atcAdapter.notifyItemRemoved(pos);
                            // Rebinding from pos to the end lets the rows after the removed one
                            // pick up their shifted positions. For example, removing row 1 of 4
                            // rebinds rows 1 to 3.
                            atcAdapter.notifyItemRangeChanged(pos, atcObjectList.size());
                            initWebServiceForRemoveItemFromCart(pos,atcID);
                        }

                        @Override
                        public void cartListener(String itemId, String vendorID, String dNo, String dQty, String dDate, String aType, String dateTime) {

                        }
                    });
                    recyclerView.setAdapter(atcAdapter);

                }
                // Reached after both the success and non-200 status paths, so the dialog closes
                // either way.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ShowATCMain> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, "onFailure: ATC List Error ->"+t.getLocalizedMessage() );
                // A transport failure hides the list and the dispatch button and shows the
                // connection error panel, so nothing can be submitted until a later fetch
                // succeeds.
                recyclerView.setVisibility(View.GONE);
                linearError.setVisibility(View.VISIBLE);
                btnDispatchNow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends only the add-to-cart id; the local row was already deleted by the caller.
     */
    private void initWebServiceForRemoveItemFromCart(int pos,String atcID) {
        ProgressDialog progressDialog = new ProgressDialog(AddToCartActivity.this);
        progressDialog.setMessage("Removing Item...");
        progressDialog.show();

        ApiInterface apiInterface = APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("AddToCartID", NetworkUtils.createPartFromString(atcID));

        apiInterface.deleteItemFromCart(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The success snackbar needs both HTTP 200 and a body whose "status" field is the
                // string "200". Other codes only dismiss the dialog.
                if (response.code()==200){
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject =new JSONObject(responseBody);
                        String statusCode = jsonObject.getString("status");
                        if (statusCode.equals("200")){
                            progressDialog.dismiss();
                            Snackbar.make(recyclerView,"Item Removed From Cart",Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // A transport failure shows this message, but the item stays removed from the list
                // and the local table.
                Snackbar.make(recyclerView,"No Item Available",Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    //BACK IMAGE BUTTON CLICK LISTENER
    private View.OnClickListener listenerBack=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back arrow in the toolbar: leaves the screen through the same back handling as the
            // system back key.
            onBackPressed();
            new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();

        }
    };

    //HOME MENU OPTION ITEM CLICK
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every menu item is reported as handled by returning true, but only the home item closes
        // the screen.
        int id=item.getItemId();

        if (id == android.R.id.home){
            onBackPressed();
            finish();
        }
        return true;
    }

    //DISPATCH NOW BUTTON CLICK LISTENER
    private View.OnClickListener listenerDispatchNow = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            initWSForDisaptchNow();

        }
    };

    /**
     * Validates the form, then posts the cart as one dispatch request. The payload items come from
     * the local cart table, so they reflect rows written by the cart fetch minus any removed ones.
     */
    private void initWSForDisaptchNow() {
        try{
            final ProgressDialog progressDialog = new ProgressDialog(AddToCartActivity.this);
            progressDialog.setMessage("Saving Data !!\nPlease Wait");
            progressDialog.show();

            // Reads the cart table rows, including the edited PO quantity and vendor ledger id,
            // which the adapter list does not supply here.
            List<DispatchEntries> dispatchEntriesList= dbHelper.getDispatchEntries(DbConst.TABLE_CART);

            //STORE ITEM DETAILS IN ARRAY LIST TO PARSE IT TO JSON ARRAY
            itemDeailsArrayList.clear();
            // Seven strings are added per row in a fixed order, so 2 rows give 14 strings, e.g.
            // "ItemName:…", "PO:…", … "VendorLgrId:…".
            for (int i=0;i<dispatchEntriesList.size();i++){
                itemDeailsArrayList.add("ItemName:"+dispatchEntriesList.get(i).getItemName());
                itemDeailsArrayList.add("PO:"+dispatchEntriesList.get(i).getPo());
                itemDeailsArrayList.add("PendingPO:"+dispatchEntriesList.get(i).getPendingPO());
                itemDeailsArrayList.add("Rate:"+dispatchEntriesList.get(i).getRate());
                itemDeailsArrayList.add("EditedPO:"+dispatchEntriesList.get(i).getEditPo());
                itemDeailsArrayList.add("ItemID:"+dispatchEntriesList.get(i).getItemId());
                itemDeailsArrayList.add("VendorLgrId:"+dispatchEntriesList.get(i).getVendorLgrId());
            }
            Log.d(TAG, "Json List -> "+itemDeailsArrayList.toString());
            // A JSONArray built from a string collection becomes an array of those strings. An
            // empty cart gives "[]", which the last check below rejects.
            jsonArray = new JSONArray(itemDeailsArrayList);//PARSE LIST TO JSON ARRAY
            Log.d(TAG, "Json Array -> "+jsonArray);

            //GETTING ALL ENTERED DATA TO ADD IN SERVER
            String drNum=drNo;
            String autoID=prefsManager.getAutoID();
            String cDate=CommonUses.getCurrentDate();
            String sDate=lblSelectDate.getText().toString();
            // The label still reads the placeholder when no date was picked. Replacing it yields
            // "", so the first validation fires. Otherwise it holds the day-month-year text set by
            // the picker.
            if (sDate.equals("Invoice Date")){
                iDate=sDate.replace("Invoice Date","");
            }else {
                iDate=sDate;
            }
            String invoicec=txtInvoiceNo.getText().toString();
            // Vendor reference set either by picking in the search dialog or by the automatic
            // match in the vendor fetch.
            String vendorID=prefsManager.getVendorRefNoATC();
            String jsonA=String.valueOf(jsonArray);
            // Checks run in order: invoice date, invoice number, vendor name, cart items. The
            // first failure dismisses the dialog and shows its message without sending anything.
            if (iDate.equals("")){
                progressDialog.dismiss();
                Snackbar.make(recyclerView,"Select Invoice Date",Snackbar.LENGTH_SHORT).show();
            }else if (invoicec.isEmpty()){
                progressDialog.dismiss();
                Snackbar.make(recyclerView,"Enter Invoice Number",Snackbar.LENGTH_SHORT).show();
            }else if (txtVendorName.getText().toString().isEmpty()){
                progressDialog.dismiss();
                Snackbar.make(recyclerView,"Select Ref. Vendor",Snackbar.LENGTH_SHORT).show();
            }else if (jsonA.equals("") || jsonA.equals("[]")){
                progressDialog.dismiss();
                Snackbar.make(recyclerView,"No Item In Cart",Snackbar.LENGTH_SHORT).show();
            }else{
                ApiInterface apiInterface= APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String,RequestBody> map = new HashMap<>();
                map.put("ItemArray", NetworkUtils.createPartFromString(jsonA));
                map.put("UserId",NetworkUtils.createPartFromString(autoID));
                // Sent as "" if the DR call had not finished or had failed by the time of submit.
                map.put("DRNo",NetworkUtils.createPartFromString(drNum));
                // DRDt is always today's date; the user's picked date goes only into InvoiceDt.
                map.put("DRDt",NetworkUtils.createPartFromString(cDate));
                map.put("VendorRef",NetworkUtils.createPartFromString(vendorID));
                map.put("InvoiceNo",NetworkUtils.createPartFromString(invoicec));
                map.put("InvoiceDt",NetworkUtils.createPartFromString(iDate));
                map.put("FormType",NetworkUtils.createPartFromString("AddToCart"));

                apiInterface.getDispatchNow(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // As in the cart fetch, a true result from the helper skips everything
                        // below.
                        if (NetworkUtils.failedWithoutBody(call, response, this)) {
                            return;
                        }
                        try {
                            String responseBody= response.body().string();
                            JSONObject jsonObject=new JSONObject(responseBody);

                            String status=jsonObject.getString("status");
                            // "200" shows a confirmation and finishes the activity. "209" shows
                            // the server's message and keeps the form open. Any other status shows
                            // nothing.
                            if (status.equals("200")){
                                Snackbar.make(recyclerView,"Data Saved !",Snackbar.LENGTH_SHORT).show();
                                finish();
                            }else if (status.equals("209")){
                                Snackbar.make(recyclerView,jsonObject.getString("message"),Snackbar.LENGTH_SHORT).show();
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
                        // On transport failure the form stays filled, so the user can press the
                        // button again.
                        Snackbar.make(recyclerView,"Failed To Save Data.Please Try Again Latter.",Snackbar.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }catch (Exception e){
            // Covers failures while building the request, such as reading the table or creating
            // the JSON array, and reports them to Crashlytics.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }



    }

    //VENDOR NAME LISTENER
    private View.OnClickListener listenerVendorName = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //VENDOR REF. SEARCH DIALOG
            new SimpleSearchDialogCompat<>(AddToCartActivity.this, " Ref. Vendor Name",
                    "Search Ref. Vendor Name", null, vendorNameObjectList,
                    new SearchResultListener<VendorNameObject>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                               VendorNameObject vendorNameObject, int i) {
                            // The picked vendor sets both the visible name, which validation
                            // checks, and the stored reference, which is sent on submit.
                            txtVendorName.setText(vendorNameObject.getName());
                            prefsManager.setVendorRefNoATC(vendorNameObject.getLgrId());
                            baseSearchDialogCompat.dismiss();

                        }
                    }).show();
        }
    };

    //INVOICE DATE LISTENER
    private View.OnClickListener listenerDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(AddToCartActivity.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {


                            // monthOfYear is zero-based, so it is shifted by one before
                            // getMonthName. The picker's 0 becomes "1".
                            String Month= CommonUses.getMonthName(String.valueOf((monthOfYear+1)));
                            // Builds day-month-year joined by hyphens with no zero padding, e.g.
                            // day 5 gives "5-" followed by the month name and year.
                            String Date= String.valueOf((dayOfMonth))+"-"+String.valueOf(Month)+"-"+String.valueOf(year);
                            lblSelectDate.setText(Date);
                            // Black text marks that a real date replaced the placeholder.
                            lblSelectDate.setTextColor(Color.BLACK);

                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    };

    /**
     * Fetches the vendor list for the dispatch-entry form type. It appends to vendorNameObjectList
     * after clearing it, so the search dialog sees the fresh entries.
     */
    private void initWebServiceForVendorName() {
        try{
            vendorNameObjectList.clear();
            ProgressDialog progressDialog = new ProgressDialog(AddToCartActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("https://dealer-api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String,RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));
            apiInterface.getVendorName(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Vendor Name Code--->"+response.code());
                    Log.d(TAG, "onResponse: Vendor Name Body--->"+response.body());
                    try{
                        String responsebody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responsebody);
                        // If "result" is missing, optString gives "" and the JSONArray constructor
                        // throws, which the catch below logs; the list then stays empty.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));

                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Missing "GRNLgrId" or "Name" fields become empty strings via
                            // optString rather than throwing.
                            vendorNameObjectList.add(new VendorNameObject(jsonObject1.optString("GRNLgrId"),
                                    jsonObject1.optString("Name")));

                            // A vendor whose ledger id equals the user's auto id is preselected,
                            // filling both the name field and the stored reference. If several
                            // match, the last one wins.
                            if (jsonObject1.optString("GRNLgrId").equals(prefsManager.getAutoID())){
                                txtVendorName.setText(jsonObject1.optString("Name"));
                                prefsManager.setVendorRefNoATC(jsonObject1.optString("GRNLgrId"));
                            }
                        }
                    }catch (Exception e){
                        // A failure partway through keeps the vendors added before it, and the
                        // dialog is still dismissed below.
                        Log.e(TAG, "onResponse: "+e.getLocalizedMessage() );
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e(TAG, "onFailure: Error--->"+t.getLocalizedMessage() );
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity in the normal case; finish is also
        // called here.
        super.onBackPressed();
        finish();
    }
}
