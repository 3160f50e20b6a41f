/*
 * Shows a vendor's quality-check report as a list with summed totals, plus a filter panel that
 * narrows it by invoice date range, invoice number, item and reference vendor. On creation, if the
 * connection check passes, it loads the reference-vendor and item lists that feed two search
 * dialogs, then fetches QC rows from the first of the current month to today. Saving the filter,
 * removing it and View All each call initWSForQC with different arguments. initWSForQC rebuilds
 * the adapter and the totals from the response. The chosen item id travels through PrefsManager
 * and the chosen vendor id through the refrancevendorID field, which every QC request reads.
 * Tapping a row's link opens WebViewActivity only after phone-state and both storage permissions
 * are granted.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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

import i.d.dipl14.dukevendorapp.Adapters.QCAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.QcListener;
import i.d.dipl14.dukevendorapp.Pojo.QCMain;
import i.d.dipl14.dukevendorapp.Pojo.QCObject;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Activity that owns the report screen; all network results are applied on the callbacks Retrofit
 * delivers, and the fields below carry state between those callbacks and the click listeners.
 */
public class QCReportActivity extends AppCompatActivity
{


    TextView lblDateTo, lblDateFrom, lblTop30, totalIQ, totalAQ, totalRQ, totalNo;
    LinearLayout linearFilter, linearDateTo, linearDateFrom, linearError;
    RelativeLayout relativeFilter;
    Button btnSaveFilter, btnViewAll;
    CustomEditText txtItemName;
    EditText txtInvoiceNo;
    RecyclerView recyclerView;
    DatabaseHelper databaseHelper;
    private PrefsManager prefManager;
    /**
     * itemId is the last id read back from preferences; paasesItemId is what is actually sent as
     * ItmId, and it is forced to empty whenever the item field has no text.
     */
    private String itemId = "", paasesItemId = "";
    List<QCObject> qcObjectList = new ArrayList<>();
    QCAdapter qcAdapter;
    /**
     * Set by the two date pickers; the save listener declares locals with the same names and reads
     * the date labels instead, so these fields only record the last pick.
     */
    private String strFromDate = "", strToDate = "";
    /**
     * Default year, month and day for both date pickers, captured once in init, so the pickers
     * open on the day the activity was built rather than the last chosen date.
     */
    private int mYear, mMonth, mDay;
    /**
     * True while the filter panel is shown; the header tap flips it and saving the filter resets
     * it to false.
     */
    public boolean isVisible = false;
    private ImageView imageView, cart;
    private TextView lblTitle;
    Toolbar toolbar;
    /**
     * Items for the item search dialog, appended by initWebServiceForItemList from the ItmName and
     * ItmId of each result entry.
     */
    ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private String currentDate = "";
    /**
     * Pieces of currentDate split on "-"; only indexes 1 and 2 are read, to build the
     * first-of-month string.
     */
    private String[] currentDateArray = new String[0];
    private String firsDateOfMonth = "";
    TextView lblRemoveFilter;

    /**
     * Ledger id of the reference vendor picked in the vendor dialog, sent as RefLgrId on every QC
     * request; empty means no vendor filter, and Remove Filter resets it to empty.
     */
    private String refrancevendorID = "";
    private EditText refvendorEt;
    /**
     * Source list for the reference vendor search dialog, cleared and refilled by
     * getrefVendorName.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    private String TAG = QCReportActivity.class.getSimpleName();
    /**
     * Running totals for the summary row, zeroed at the start of every initWSForQC so repeated
     * requests do not add onto earlier results.
     */
    double totalIV = 0.0, acceptedQTY = 0.0, rejectedQTY = 0.0, totalCount = 0.0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_qcreport);
            databaseHelper = new DatabaseHelper(this);
            prefManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(this);
            // The current date must be derived before init, because init writes both it and the
            // first-of-month string into the date labels and the range caption.
            currentDate = CommonUses.getCurrentDate();
            currentDateArray = currentDate.split("-");
            // For a current date split into parts A-B-C this yields "1-B-C", keeping the second
            // and third parts and putting 1 in the first, which matches the day-month-year order
            // the date pickers produce.
            firsDateOfMonth = "1" + "-" + currentDateArray[1] + "-"
                    + currentDateArray[2];

            // init finds refvendorEt, so it has to run before the click listener below is attached
            // to it.
            init();

            refvendorEt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens a searchable dialog over vendorNameObjectList; choosing an entry shows
                    // its name in the field and keeps its ledger id for the next QC request.
                    new SimpleSearchDialogCompat(QCReportActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList,
                            new SearchResultListener<VendorNameObject>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat,
                                                       VendorNameObject venName, int i) {
                                    refvendorEt.setText(venName.getName());
                                    // Picking a vendor does not start a request by itself; the id
                                    // takes effect on the next save, Remove Filter or View All.
                                    refrancevendorID = venName.getLgrId();
                                    baseSearchDialogCompat.dismiss();
                                }
                            }).show();
                }
            });

            // The three requests start only when the connection check passes; otherwise a toast is
            // shown, and the lists and report stay empty until a filter action runs.
            if (new ConnectionDetector(this).isConnectingToInternet())
            {
                getrefVendorName();
                initWebServiceForItemList();
                // The first load uses the current month up to today, with no invoice or item
                // filter and with refrancevendorID still empty.
                initWSForQC(firsDateOfMonth, currentDate, "", "");
            }
            else
            {
                Toast.makeText(QCReportActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e)
        {
            // Any setup failure is printed and recorded in Crashlytics instead of crashing the
            // activity, which stays open with whatever was built before the exception.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void init()
    {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("QC Report");
        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        linearFilter = findViewById(R.id.linearTop);
        relativeFilter = findViewById(R.id.relativeFilterQC);
        btnSaveFilter = findViewById(R.id.btnSaveFilterQC);
        linearDateFrom = findViewById(R.id.linearDateFromQC);
        linearDateTo = findViewById(R.id.linearDateToQC);
        lblDateFrom = findViewById(R.id.lblDateFromPendingQC);
        lblDateTo = findViewById(R.id.lblDateToPendingQC);
        txtInvoiceNo = findViewById(R.id.txtOrderNoQC);
        txtItemName = findViewById(R.id.txtItemNameQC);
        recyclerView = findViewById(R.id.recyclerQC);
        lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
        linearError = findViewById(R.id.linearErrorConnection);
        lblTop30 = findViewById(R.id.lblTop30);
        btnViewAll = findViewById(R.id.btnViewAllQC);
        refvendorEt=findViewById(R.id.refvendorEt);
        totalIQ = findViewById(R.id.totalIQ);
        totalAQ = findViewById(R.id.totalAQ);
        totalRQ = findViewById(R.id.totalRQ);
        totalNo = findViewById(R.id.totalNo);

        // From Lollipop onward the vector down-arrow is used; older versions get the PNG variant
        // of the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_down, 0);
            txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_down, 0);
        } else {
            refvendorEt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_down_png_eighteen, 0);
            txtItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_down_png_eighteen, 0);
        }

        // Focusability is switched off and then on, so both flags end as true and the invoice
        // field can take typed input.
        txtInvoiceNo.setFocusableInTouchMode(false);
        txtInvoiceNo.setFocusable(false);
        txtInvoiceNo.setFocusableInTouchMode(true);
        txtInvoiceNo.setFocusable(true);

        lblTop30.setVisibility(View.VISIBLE);
        btnViewAll.setVisibility(View.VISIBLE);

        // The labels and the caption show the same default range that onCreate requests.
        lblDateFrom.setText(firsDateOfMonth);
        lblDateTo.setText(currentDate);

        lblTop30.setText("Record From " + firsDateOfMonth + " To " + currentDate);

        // Replaces the layout manager created in onCreate; the recycler uses this instance.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Calendar month is zero-based, and DatePickerDialog expects it that way, so mMonth is
        // passed on unchanged.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The fall-down animation plays when the recycler lays out newly set data, which happens
        // each time a new adapter is attached.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);

        imageView.setOnClickListener(listenerBack);
        linearFilter.setOnClickListener(listenerFilter);
        btnSaveFilter.setOnClickListener(listenerSaveFilter);
        linearDateFrom.setOnClickListener(listenerDateFrom);
        linearDateTo.setOnClickListener(listenerDateTo);
        txtItemName.setOnClickListener(listenerItemName);
        lblRemoveFilter.setOnClickListener(listenerRemoveFilter);
        btnViewAll.setOnClickListener(listenerBtnViewALl);
    }

    private View.OnClickListener listenerBack = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // onBackPressed calls deleteRow on the database helper and then finishes this
            // activity.
            onBackPressed();
            Intent i = new Intent()
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };
    private View.OnClickListener listenerFilter = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Opening the panel hides the range caption and closing it shows the caption again, so
            // only one of the two is visible at a time.
            if (isVisible == false)
            {
                relativeFilter.setVisibility(View.VISIBLE);
                lblTop30.setVisibility(View.GONE);
                isVisible = true;
            }
            else if (isVisible == true)
            {
                relativeFilter.setVisibility(View.GONE);
                lblTop30.setVisibility(View.VISIBLE);
                isVisible = false;
            }
        }
    };
    private View.OnClickListener listenerSaveFilter = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Saving closes the panel and shows the Remove Filter label, which is the only way
            // back to an unfiltered state besides View All.
            relativeFilter.setVisibility(View.GONE);
            lblRemoveFilter.setVisibility(View.VISIBLE);
            isVisible = false;
            // The dates come from the label text, not from the strFromDate and strToDate fields;
            // the placeholder captions set by Remove Filter and View All are turned into empty
            // strings so no date bound is sent.
            String strFromDate = CommonUses
                    .getNAStringNull(lblDateFrom.getText().toString().trim());
            String strToDate = CommonUses
                    .getNAStringNull(lblDateTo.getText().toString().trim());

            if (strFromDate.equals("Invoice Date (From)"))
            {
                strFromDate = "";
            }
            if (strToDate.equals("Invoice Date (Till)"))
            {
                strToDate = "";
            }

            String invoiceNo = CommonUses.getNAStringNull(txtInvoiceNo
                    .getText().toString());

            // The item id is taken from preferences only when the item field has text, so clearing
            // the field stops a stored id from being sent even though preferences still hold it.
            if (txtItemName.getText().toString().isEmpty())
            {
                paasesItemId = "";
            }
            else
            {
                itemId = CommonUses.getNAStringNull(prefManager
                        .getItemIdQC());
                paasesItemId = itemId;

            }

            // The reference vendor filter is not passed here; initWSForQC reads refrancevendorID
            // directly.
            initWSForQC(strFromDate, strToDate, invoiceNo,
                    paasesItemId);
        }
    };

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Calls deleteRow on the helper with the screen title before finishing the activity.
        databaseHelper.deleteRow("QC Report");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home item behaves like Back; every menu item is reported as handled because
        // true is returned unconditionally.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                finish();
        }
        return true;
    }

    private View.OnClickListener listenerDateFrom = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        QCReportActivity.this,
                        new DatePickerDialog.OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth)
                            {
                                // monthOfYear is zero-based, so 1 is added before getMonthName;
                                // picking the 5th in the third month gives monthOfYear 2,
                                // getMonthName("3"), and a label of 5, the returned month text,
                                // then the year, joined by dashes.
                                String month = CommonUses
                                        .getMonthName(String.valueOf(monthOfYear + 1));
                                strFromDate = String.valueOf(dayOfMonth) + "-"
                                        + month + "-" + String.valueOf(year);

                                // The label is what the save listener later sends as
                                // InvoiceFromDt.
                                lblDateFrom.setText(dayOfMonth + "-" + month + "-"
                                        + year);
                            }




                        }, mYear, mMonth, mDay);


                datePickerDialog.show();
            }
            catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    private View.OnClickListener listenerDateTo = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        QCReportActivity.this,
                        new DatePickerDialog.OnDateSetListener()
                        {



                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth)
                            {

                                // Same conversion as the from-date picker; nothing here compares
                                // this date with the from-date.
                                String month = CommonUses
                                        .getMonthName(String.valueOf(monthOfYear + 1));

                                    lblDateTo.setText(dayOfMonth + "-" + month + "-"
                                            + year);
                                    strToDate = String.valueOf(dayOfMonth) + "-"
                                            + month + "-" + String.valueOf(year);




                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
            catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    private View.OnClickListener listenerItemName = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The chosen item id is stored in preferences rather than in a field; the save
            // listener reads it back only if the item text is non-empty.
            new SimpleSearchDialogCompat(QCReportActivity.this, "Item Name",
                    "Search Item Name",
                    null, itemNameList,
                    new SearchResultListener<SampleSearchModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog,
                                               SampleSearchModel item, int position) {

                            prefManager.setItemIdQC(item.getId());
                            txtItemName.setText(item.getItemName());


                            dialog.dismiss();
                        }
                    }).show();
        }
    };

    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // Every filter input and the vendor id are cleared, and the date labels go back to
            // their placeholder captions, which the save listener treats as empty.
            lblRemoveFilter.setVisibility(View.GONE);
            txtInvoiceNo.setText("");
            txtItemName.setText("");
            refvendorEt.setText("");
            refrancevendorID = "";
            lblDateFrom.setText("Invoice Date (From)");
            lblDateTo.setText("Invoice Date (Till)");

            if (new ConnectionDetector(QCReportActivity.this).isConnectingToInternet())
            {
                // Requests the report with no date, invoice or item bound; refrancevendorID was
                // just reset, so the vendor filter is empty too.
                initWSForQC("", "", "", "");
            } else
            {
                Toast.makeText(QCReportActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener listenerBtnViewALl = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // View All hides the panel, the caption and itself, and resets the date labels, but it
            // leaves the invoice, item and vendor inputs as they are.
            relativeFilter.setVisibility(View.GONE);
            lblTop30.setVisibility(View.GONE);
            lblDateFrom.setText("Invoice Date (From)");
            lblDateTo.setText("Invoice Date (Till)");
            btnViewAll.setVisibility(View.GONE);
            // Sends empty date, invoice and item filters, but initWSForQC still adds any reference
            // vendor chosen earlier.
            initWSForQC("", "", "", "");

        }
    };

    private void initWSForQC(String fromDate, String toDate, String invoiceNo, String itmId)
    {
        try
        {
            // The dialog is dismissed at the end of the response handler, whatever status came
            // back, and in onFailure.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            totalIV=0;
            acceptedQTY=0;
            rejectedQTY=0;
            totalCount=0;

            // The old rows are dropped before the request; on success the field is replaced by the
            // response list, so the adapter and openPdfLink index the same list.
            qcObjectList.clear();
            ApiInterface apiService = APIClient.getClient("https://reports.example/DealerAPP/").create(ApiInterface.class);
            // All six parts are always sent as multipart strings; an empty string is how the
            // request expresses no filter on that key.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefManager.getAutoID()));
            map.put("InvoiceFromDt", NetworkUtils.createPartFromString(fromDate));
            map.put("InvoiceToDt", NetworkUtils.createPartFromString(toDate));
            map.put("InvoiceNo", NetworkUtils.createPartFromString(invoiceNo));
            map.put("ItmId", NetworkUtils.createPartFromString(itmId));
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));
            Call<QCMain> call = apiService.getQCReport(map);
            call.enqueue(new Callback<QCMain>()
            {
                @Override
                public void onResponse(Call<QCMain> call, Response<QCMain> response)
                {
                    // When NetworkUtils.failedWithoutBody reports true, the handler returns at
                    // once and none of the steps below run.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: QC List Response Code-->" + response.code());
                    Log.d(TAG, "onResponse: QC List Response Body-->" + response.body());
                    QCMain qcMain = response.body();
                    // Status is compared as a string; "200" carries rows and "209" means no data,
                    // and any other status leaves the adapter and the total labels as they were.
                    if (qcMain.getStatus().equals("200"))
                    {
                        qcObjectList = qcMain.getResult();
                        // Each row's link is routed through the listener to openPdfLink with the
                        // row position, which is later used to look up the GRN number.
                        qcAdapter = new QCAdapter(QCReportActivity.this, qcObjectList, new QcListener()
                        {
                            @Override
                            public void qcListener(int position, String Url)
                            {
                                openPdfLink(position, Url);
                            }
                        });
                        recyclerView.setAdapter(qcAdapter);




                        // invoice quantity is added only when the GRN line changes from the previous row
                        String lastGrnLnId = "";
                        // Rows with GRN line ids A, A, B add invoice qty from the first and third
                        // rows only, while accepted and rejected qty are summed over all three and
                        // the count becomes 3; because only the previous row is compared, A, B, A
                        // would add invoice qty three times.
                        for(int i = 0; i < qcObjectList.size();i++)
                        {
                            if(!(qcObjectList.get(i).getGRNLnId()).equalsIgnoreCase(lastGrnLnId))
                            {
                                totalIV = totalIV + Double.parseDouble(qcObjectList.get(i).getInvoiceQty());
                                lastGrnLnId = qcObjectList.get(i).getGRNLnId();
                            }

                            acceptedQTY = acceptedQTY + Double.parseDouble(qcObjectList.get(i).getAcceptedQty());
                            rejectedQTY = rejectedQTY + Double.parseDouble(qcObjectList.get(i).getRejectedQty());
                            totalCount = totalCount + 1;
                        }





                        // "%.0f" rounds to a whole number, so accepted quantities 2.4 and 3.7
                        // total 6.1 and display as 6.
                        totalIQ.setText(String.valueOf(String.format("%.0f",totalIV)));
                        totalAQ.setText(String.valueOf(String.format("%.0f",acceptedQTY)));
                        totalRQ.setText(String.valueOf(String.format("%.0f",rejectedQTY)));
                        totalNo.setText(String.valueOf(String.format("%.0f",totalCount)));
                    }


                    else if(qcMain.getStatus().equals("209"))
                    {
                        // With no data, the totals show zero and the adapter is removed so the
                        // previous rows are not left on screen.
                        totalIQ.setText("0");
                        totalAQ.setText("0");
                        totalRQ.setText("0");
                        totalNo.setText("0");
                        recyclerView.setAdapter(null);

                        Snackbar.make(recyclerView,"No Data Found",Snackbar.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<QCMain> call, Throwable t)
                {
                    // A transport failure zeros the totals and swaps the list for the error
                    // layout; the success path reverses that swap.
                    totalIQ.setText("0");
                    totalAQ.setText("0");
                    totalRQ.setText("0");
                    totalNo.setText("0");
                    progressDialog.dismiss();
                    Log.e(TAG, "onFailure: QC List Error ->" + t.getLocalizedMessage());
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                }
            });
        }
        catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void openPdfLink(int position, String link)
    {
        // Without all three permissions the link is not opened; the permissions are requested
        // instead, and the link opens on a later tap once they are granted.
        if (checkPermission())
        {
            try
            {
                Bundle bundle = new Bundle();
                bundle.putString("MainUrl", link);
                bundle.putString("Tool bar name", "QC Report PDF");
                // The download name is the tapped row's GRN number passed through getNAStringDash,
                // looked up by position in qcObjectList.
                bundle.putString("DownloadPDFName", CommonUses.getNAStringDash(qcObjectList.get(position).getGRNNo()));
                Intent i = new Intent(QCReportActivity.this, WebViewActivity.class);
                i.putExtras(bundle);
                startActivity(i);
            }
            catch (Exception e)
            {
                // Any exception while building or starting the viewer intent shows this toast
                // instead of propagating.
                Toast.makeText(QCReportActivity.this, "File Path Is Invalid", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            requestPermission();
        }
    }

    /**
     * Returns true only when phone-state, write-storage and read-storage are all granted; one
     * denial is enough to make openPdfLink request permissions again.
     */
    public boolean checkPermission() {
        int readPhone = ContextCompat.checkSelfPermission(this, READ_PHONE_STATE);
        int storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int storageRead = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

        return readPhone == PackageManager.PERMISSION_GRANTED && storage == PackageManager.PERMISSION_GRANTED
                && storageRead == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code passed with the permission request so the result can be matched to it.
     */
    private static final int PERMISSION_REQUEST_CODE = 9889;

    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            READ_PHONE_STATE,
                            WRITE_EXTERNAL_STORAGE,
                            READ_EXTERNAL_STORAGE,
                    },
                    PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            // A failure to even raise the permission request is reported with a toast.
            CommonUses.showToast(QCReportActivity.this, "Please Grant Permission");
        }
    }

    /**
     * Loads the item list for the item search dialog, asking the same service for entries of form
     * type QC.
     */
    private void initWebServiceForItemList() {
        try
        {
            final ProgressDialog progressDialog = new ProgressDialog(QCReportActivity.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            ApiInterface apiService = APIClient.getClient("https://reports.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefManager.getAutoID()));
            // FormType selects which entries the service returns; this screen asks for QC items.
            map.put("FormType", NetworkUtils.createPartFromString( "QC"));
            Call<ResponseBody> call = apiService.getItemList(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Item List Code--->" + response.code());
                    Log.d(TAG, "onResponse: Item List Body--->" + response.body());

                    try {
                        // The raw body is parsed by hand: its "result" value is read as text and
                        // parsed again as a JSON array, and each entry's ItmName and ItmId become
                        // one search model.
                        String listString = response.body().string();
                        JSONObject json = new JSONObject(listString);
                        JSONArray jsonArray = new JSONArray(json.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            itemNameList.add(new SampleSearchModel(object.optString("ItmName"),
                                    object.optString("ItmId")));
                        }
                    } catch (Exception e) {
                        // A malformed body or a null body lands here and is shown to the user as a
                        // toast; the dialog is still dismissed below.
                        Toast.makeText(QCReportActivity.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    Log.d(TAG, "onResponse: Item List Error--->" + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Loads the reference vendor list for the vendor search dialog, requested with form type
     * DispatchEntry.
     */
    private void getrefVendorName() {
        try {
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            // This progress dialog cannot be cancelled by the user, so it stays up until the
            // response or the failure callback dismisses it.
            progress.setCancelable(false);
            progress.show();

            ApiInterface apiService = APIClient.getClient("https://reports.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefManager.getAutoID()));
            map.put("FormType", NetworkUtils.createPartFromString( "DispatchEntry"));
            Call<ResponseBody> call = apiService.getVendorName(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());

                    try {
                        String listString = response.body().string();
                        JSONObject json = new JSONObject(listString);
                        JSONArray jsonArray = new JSONArray(json.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each entry's GRNLgrId becomes the ledger id sent as RefLgrId, and
                            // its Name is what the dialog shows and searches.
                            vendorNameObjectList.add(new VendorNameObject(object.optString("GRNLgrId"),
                                    object.optString("Name")));
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the vendor dialog then shows whatever
                        // entries were added before the error.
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
}
