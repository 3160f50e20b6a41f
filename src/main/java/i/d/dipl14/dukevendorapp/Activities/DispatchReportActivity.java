/*
 * Shows the logged-in user's dispatch reports, fetched from a remote service and listed in a
 * RecyclerView. They can be filtered by invoice number, a from-date and a reference vendor picked
 * from a searchable list. On start the unfiltered list and the vendor list are requested. The
 * filter and clear buttons resend the list request with the current criteria or with emptied ones.
 * Each successful load binds the rows to an adapter together with a callback stored in
 * dispatchReportInterface, and all row actions go through it: deleting a whole report or one item
 * line, editing a line's quantity in a bottom sheet, and opening a popup of a report's lines. Item
 * deletions and quantity updates rebuild that popup through the same field, using the shared
 * fields dialog, builder, view1 and DreportPoprecycler that hold the popup currently being built.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DispatchReportAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DispatchReportInterface;
import i.d.dipl14.dukevendorapp.Pojo.DRMain;
import i.d.dipl14.dukevendorapp.Pojo.DRObject;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;
import i.d.dipl14.dukevendorapp.fragment.ChangeQtyBottomSheet;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself a DispatchReportInterface, but only its updateQty does work here. The row
 * actions the adapter triggers go through the separate callback object built in each list
 * response.
 */
public class DispatchReportActivity extends AppCompatActivity implements DispatchReportInterface {

    /**
     * Replaced as a whole by the result list of each successful response and handed to a new
     * adapter, so rows are never merged across loads.
     */
    private List<DRObject> drObjectList = new ArrayList<>();
    /**
     * Filled by getrefVendorName and passed to the search dialog each time the vendor field is
     * tapped. If tapped before that response arrives, the dialog gets whatever the list holds at
     * that moment.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private DispatchReportAdapter disaptchReportAdapter;
    /**
     * Stays null until the first successful list response and is then replaced on every later one.
     * The delete, update and popup-refresh paths call through this field rather than through the
     * callback they were given.
     */
    private DispatchReportInterface dispatchReportInterface;
    Toolbar toolbar;
    private ImageView cart, imageView;
    private TextView lblTitle, dispatchReportFilter, clearDReportFilter;
    private TextView lblVendorName, lblInvoiceNo, lblDateFrom;
    private LinearLayout linearDateFrom, refvendorLN;
    private LinearLayout linearInvoice;
    PrefsManager prefsManager;
    /**
     * Today's date, captured once in init and used as the date picker's starting selection.
     * Picking a date does not update these, so the picker always reopens on today.
     */
    private int mYear, mMonth, mDay;
    LinearLayout linearError;
    /**
     * Root LinearLayout of the current popup; each line card for the popup is added to it as a
     * child view.
     */
    LinearLayout DreportPoprecycler;
    AlertDialog.Builder builder;
    /**
     * The popup most recently built by openDialogDetails. UpdateQty and delteDispatchReportItem
     * dismiss it on success before a fresh one is built.
     */
    AlertDialog dialog;
    /**
     * Sent as FromDt on filter and reload requests. It is empty until a date is picked and again
     * after clear; once set it is the day, the name from CommonUses.getMonthName, and the year,
     * joined by hyphens.
     */
    private String strFromDate = "";
    private EditText txtrefVendorName;
    /**
     * Ledger id of the chosen reference vendor. initWebServiceForDR reads it straight from this
     * field as RefLgrId, so it applies to every list request, including deletion reloads, until
     * clear empties it.
     */
    private String refrancevendorID = "";
    CardView refvendorcard;
    private String TAG = DispatchReportActivity.class.getSimpleName();
    /**
     * v1 is the last popup line card inflated; view1 is the root view of the current popup.
     */
    public View v1, view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_dispatch_report);
            setTitle("Dispatch Report");

            // Must exist before init(), which reads the registered user name from it into the
            // vendor-name label, and before any request, which reads the user id from it.
            prefsManager = new PrefsManager(this);
            // Created before init() because init attaches it to the RecyclerView.
            layoutManager = new LinearLayoutManager(this);
            init();
            ConnectionDetector cd = new ConnectionDetector(this);
            // Both requests are skipped when offline. Only a toast appears, the list stays empty,
            // and the vendor picker has no entries until the activity is recreated.
            if (cd.isConnectingToInternet()) {
                // First load with empty invoice, from-date and to-date; refrancevendorID is still
                // empty at this point, so RefLgrId goes out empty too.
                initWebServiceForDR("", "", "");
                getrefVendorName();

            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
            hidekeyboardmethod();

            // Choosing a vendor only stores its name and ledger id; the list is not reloaded until
            // the filter button is tapped.
            txtrefVendorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog searches vendorNameObjectList; the selected entry's name is shown
                    // in the field and its getLgrId value becomes the RefLgrId for later requests.
                    new SimpleSearchDialogCompat(DispatchReportActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList,
                            new SearchResultListener<VendorNameObject>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat dialog,
                                                       VendorNameObject item, int position) {
                                    txtrefVendorName.setText(item.getName());
                                    refrancevendorID = item.getLgrId();
                                    dialog.dismiss();
                                }
                            }).show();


                }
            });


        } catch (Exception e) {
            // Any setup failure is printed and reported to Crashlytics, and the screen stays open
            // with whatever views were already bound.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);


        }


    }


    /**
     * Binds the toolbar and filter views, sets the starting date for the picker, and wires the
     * back, date, filter and clear actions. It relies on prefsManager and layoutManager having
     * been created first.
     */
    private void init() {

        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Dispatch Report");
            cart = findViewById(R.id.ic_cart);
            // The cart icon in the shared toolbar layout has no use on this screen and is hidden.
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            recyclerView = findViewById(R.id.recyclerViewDispatchreport);

            lblVendorName = findViewById(R.id.lblVendorNameDR);
            lblInvoiceNo = findViewById(R.id.lblInvoiceNoDR);
            lblVendorName.setText(prefsManager.getRegUserName());
            linearDateFrom = findViewById(R.id.linearDateFrom);
            lblDateFrom = findViewById(R.id.lblDateFromDR);
            dispatchReportFilter = findViewById(R.id.dispatchReportFilter);
            clearDReportFilter = findViewById(R.id.clearDReportFilter);
            linearInvoice = findViewById(R.id.linearInvoice);
            linearError = findViewById(R.id.linearErrorConnection);

            refvendorcard = findViewById(R.id.refvendorcard);
            txtrefVendorName = findViewById(R.id.txtrefVendorName);
            refvendorLN = findViewById(R.id.refvendorLN);
            // Uses the vector down-arrow drawable from Lollipop on and a PNG version on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            } else {
                txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);
            }

            // Read once here; later picks do not move the picker's default date.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            recyclerView.setLayoutManager(layoutManager);


            imageView.setOnClickListener(listenerBack);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Sends the invoice label text and the stored from-date; the to-date is always empty
            // from this screen, and the vendor filter comes from refrancevendorID inside the
            // request method.
            dispatchReportFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidekeyboardmethod();
                    initWebServiceForDR(lblInvoiceNo.getText().toString(), strFromDate, "");

                }
            });
            // All three criteria are cleared before the reload because initWebServiceForDR reads
            // refrancevendorID from the field. Reloading first would still send the old vendor id.
            clearDReportFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lblInvoiceNo.setText("");
                    strFromDate = "";
                    lblDateFrom.setText("");
                    refrancevendorID="";
                    txtrefVendorName.setText("");

                    initWebServiceForDR("", "", "");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Back arrow in the custom toolbar; it closes the screen through the same onBackPressed path
     * as the system back key.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    /**
     * The label shows day-month-year with a numeric month, while strFromDate uses the month name.
     * For day 5 and monthOfYear 2 (the picker counts months from 0), the label starts "5-3-" and
     * strFromDate starts "5-" followed by CommonUses.getMonthName("3").
     */
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(DispatchReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    lblDateFrom.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    String month = CommonUses.getMonthName(String.valueOf((monthOfYear + 1)));
                    strFromDate = String.valueOf(dayOfMonth) + "-" + month + "-" + String.valueOf(year);
                }
            }, mYear, mMonth, mDay);

            datePickerDialog.show();
        }
    };

    /**
     * Besides the default back handling, it finishes the activity explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The home/up item behaves like back. The method returns true for every item, so every menu
     * selection is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return true;
    }

    /**
     * Loads the dispatch report list for the current criteria and, on success, builds the callback
     * that row actions use. It then binds a new adapter. invoiceNo, dt and toDT are sent as No,
     * FromDt and ToDt; the user id comes from preferences and RefLgrId from the stored vendor id.
     */
    private void initWebServiceForDR(String invoiceNo, String dt, String toDT) {
        try {
            // Detaching the old adapter empties the list right away, so stale rows are not shown
            // while the new request is pending.
            recyclerView.setAdapter(null);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            String baseURL = "https://api.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);
            // Each value becomes a multipart part through NetworkUtils.createPartFromString; the
            // map keys are the field names the service receives.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("UserId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("No", NetworkUtils.createPartFromString(invoiceNo));
            map.put("FromDt", NetworkUtils.createPartFromString(dt));
            map.put("ToDt", NetworkUtils.createPartFromString(toDT));
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));
            Call<DRMain> listOfDRItems = apiInterface.getDispatchReport(map);
            listOfDRItems.enqueue(new Callback<DRMain>() {
                @Override
                public void onResponse(Call<DRMain> call, Response<DRMain> response) {
                    // When NetworkUtils.failedWithoutBody reports the response unusable, the
                    // handler returns before reading the body or rebinding the list.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    // Undoes what onFailure sets, so a later successful load brings the list back
                    // from the error view.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);

                    Log.d(TAG, "onResponse: DR --> Item List Code--->" + response.code());
                    Log.d(TAG, "onResponse: DR --> Item List Body--->" + response.body());

                    DRMain drMain = response.body();

                    // Taken straight from the body's result list, which becomes the adapter's data
                    // below.
                    drObjectList = drMain.getResult();


                    // A new callback is built on every successful load and stored in the field, so
                    // the popup, delete and update flows reach the callback made with the latest
                    // list.
                    dispatchReportInterface = new DispatchReportInterface() {
                        @Override
                        public void deleteDispatchReport(String dispatchreportId, String type, DispatchReportInterface dispatchReportInterface, String LnId,String ItemID,int position) {
                            // The type string picks the confirmation: "Item" uses the item dialog
                            // layout and deletes one line, "Report" uses the other layout and
                            // deletes the whole report. Matching ignores case, and any other value
                            // does nothing.
                            if (type.equalsIgnoreCase("Item")) {
                                try {
                                    View promptView = LayoutInflater.from(DispatchReportActivity.this).inflate(R.layout.new_version_dialog_for_item, null, false);
                                    new AlertDialog.Builder(DispatchReportActivity.this)
                                            .setView(promptView)
                                            .setCancelable(false)
                                            .setNegativeButton(Html.fromHtml("<font color='#00716c'>Cancel</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Toast.makeText(DispatchReportActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .setPositiveButton(Html.fromHtml("<font color='#00716c'>Ok</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ConnectionDetector cd = new ConnectionDetector(DispatchReportActivity.this);
                                                    if (cd.isConnectingToInternet()) {
                                                        // Passes the stored field rather than the
                                                        // dispatchReportInterface argument. After the line
                                                        // is deleted, the popup refresh therefore goes
                                                        // through the current list's callback.
                                                        delteDispatchReportItem(dispatchreportId, DispatchReportActivity.this.dispatchReportInterface, LnId,ItemID,position);
                                                    } else {
                                                        Toast.makeText(DispatchReportActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equalsIgnoreCase("Report")) {
                                try {
                                    View promptView = LayoutInflater.from(DispatchReportActivity.this).inflate(R.layout.new_version_dialog, null, false);
                                    new AlertDialog.Builder(DispatchReportActivity.this)
                                            .setView(promptView)
                                            .setCancelable(false)
                                            .setNegativeButton(Html.fromHtml("<font color='#00716c'>Cancel</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Toast.makeText(DispatchReportActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .setPositiveButton(Html.fromHtml("<font color='#00716c'>Ok</font>"), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ConnectionDetector cd = new ConnectionDetector(DispatchReportActivity.this);
                                                    if (cd.isConnectingToInternet()) {
                                                        // The request runs in the background, so the "ok"
                                                        // toast appears at once. The server's own message
                                                        // follows when the reply arrives.
                                                        delteDispatchReport(dispatchreportId);
                                                        Toast.makeText(DispatchReportActivity.this, "ok", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(DispatchReportActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Opens the quantity bottom sheet with the report id, item id, line id,
                        // position and tolerance. The qty argument is not passed on; the sheet
                        // calls back with the new quantity through the listener built just below.
                        @Override
                        public void updateQty(String grnID, String itemID, String qty, DispatchReportInterface dispatchReportInterface, String lnId, int position,String tolerance) {
                            // The sheet's listener sends the new quantity only after a
                            // connectivity check. Its openDialogDetails rebuilds the popup the
                            // same way as the outer callback, and its deleteDispatchReport does
                            // nothing.
                            ChangeQtyBottomSheet bottomSheet = new ChangeQtyBottomSheet(grnID, itemID, lnId, position,tolerance,new DispatchReportInterface() {
                                @Override
                                public void updateQty(String grnID, String itemID, String qty, DispatchReportInterface dispatchReportInterface, String lnId, int position,String tolerance) {
                                    ConnectionDetector cd = new ConnectionDetector(DispatchReportActivity.this);
                                    if (cd.isConnectingToInternet()) {
                                        UpdateQty(grnID, itemID, qty, dispatchReportInterface, lnId, position);
                                    } else {
                                        Toast.makeText(DispatchReportActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void openDialogDetails(String grnID, String lnId, String itemId, int position1, DispatchReportInterface dispatchReportInterface) {
                                    view1 = LayoutInflater.from(DispatchReportActivity.this).inflate(R.layout.show_dialough_details, null, false);
                                    DreportPoprecycler = view1.findViewById(R.id.asd);
                                    builder = new AlertDialog.Builder(DispatchReportActivity.this);
                                    builder.setView(view1);
                                    dialog = builder.create();
                                    getDRListForPopUp(grnID, lnId, itemId, position1, dispatchReportInterface);
                                }

                                @Override
                                public void deleteDispatchReport(String dispatchreportId, String type, DispatchReportInterface dispatchReportInterface, String lnId,String ItemID,int position) {

                                }
                            });
                            // Shown with the fragment tag "Edit" on the activity's fragment
                            // manager.
                            bottomSheet.show(getSupportFragmentManager(), "Edit");
                        }

                        // A fresh popup root, builder and dialog are stored in the shared fields
                        // before the fetch. getDRListForPopUp's response adds cards to
                        // DreportPoprecycler and shows dialog, so both must already be set when it
                        // runs.
                        @Override
                        public void openDialogDetails(String grnID, String lnId, String itemId, int position1, DispatchReportInterface dispatchReportInterface) {
                            view1 = LayoutInflater.from(DispatchReportActivity.this).inflate(R.layout.show_dialough_details, null, false);
                            DreportPoprecycler = view1.findViewById(R.id.asd);
                            builder = new AlertDialog.Builder(DispatchReportActivity.this);
                            builder.setView(view1);
                            dialog = builder.create();
                            getDRListForPopUp(grnID, lnId, itemId, position1, dispatchReportInterface);
                        }
                    };

                    // The adapter receives the new list and the callback just stored, and it uses
                    // that callback for the row actions.
                    disaptchReportAdapter = new DispatchReportAdapter(DispatchReportActivity.this, drObjectList, dispatchReportInterface);
                    recyclerView.setAdapter(disaptchReportAdapter);
                    // The loading dialog is dismissed only after the adapter is attached, so the
                    // list is ready when it closes.
                    progressDialog.dismiss();
                }

                // A transport failure hides the list and shows the connection error layout in its
                // place; the previous rows were already detached at the start of the request.
                @Override
                public void onFailure(Call<DRMain> call, Throwable t) {
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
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
     * Hides the soft keyboard using the focused view's window token. When nothing has focus there
     * is no token to use, and the call is skipped.
     */
    private void hidekeyboardmethod() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Fetches the reference vendors for the "DispatchEntry" form type and fills
     * vendorNameObjectList from the raw JSON body. A progress dialog that cannot be cancelled
     * stays up until the reply or the failure.
     */
    private void getrefVendorName() {
        try {
            // Clearing first keeps repeated calls from adding the same vendors twice.
            vendorNameObjectList.clear();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);  // disable dismiss by tapping outside of the dialog
            progress.show();
            String baseURL = "https://api.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));
            Call<ResponseBody> listOfItems = apiInterface.getVendorName(map);
            listOfItems.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());
                    try {
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        // The "result" value is read as a string and reparsed as an array. If the
                        // key is missing, optString gives an empty string, new JSONArray throws,
                        // and the catch below leaves the list empty.
                        JSONArray jsonArray = new JSONArray(object.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString gives an empty string for a missing GRNLgrId or Name, so
                            // such entries are still added with blank fields.
                            vendorNameObjectList.add(new VendorNameObject(jsonObject.optString("GRNLgrId"),
                                    jsonObject.optString("Name")));


                        }

                    } catch (Exception e) {
                        // A parse error partway through keeps the vendors added before it; the
                        // progress dialog is still dismissed below.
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


    /**
     * Deletes a whole report by sending its id as GRNID. The reply's status is compared as a
     * string, so a numeric 200 in the JSON also matches, since optString turns it into "200".
     */
    private void delteDispatchReport(String GRNID) {

        // Declared outside the try so the catch can reach the same dialog that was shown.
        ProgressDialog progress = null;
        try {
            final ProgressDialog finalProgress = new ProgressDialog(this);
            progress = finalProgress;
            finalProgress.setMessage("Please wait...");
            finalProgress.setCancelable(false);  // disable dismiss by tapping outside of the dialog
            finalProgress.show();
            String baseURL = "https://api.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("GRNID", NetworkUtils.createPartFromString(GRNID));

            Call<ResponseBody> listOfItems = apiInterface.deleteDispatchReport(map);
            listOfItems.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());

                    try {
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        String status = object.optString("status");
                        // On success the list is reloaded with the current invoice text and
                        // from-date, and the stored vendor id still applies, so the deleted report
                        // disappears under the same filter.
                        if (status.equalsIgnoreCase("200")) {
                            initWebServiceForDR(lblInvoiceNo.getText().toString(), strFromDate, "");
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        } else if (object.optString("status").equalsIgnoreCase("209")) {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    // The isShowing check keeps dismiss from running on a dialog already closed.
                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Deletes one report line; only lnId is sent. GRNID, itemID, position and the callback are
     * kept for the success path, which reopens the popup so it lists the remaining lines.
     */
    private void delteDispatchReportItem(String GRNID, DispatchReportInterface dispatchReportInterface, String lnId,String itemID,int position) {

        ProgressDialog progress = null;
        try {
            final ProgressDialog finalProgress = new ProgressDialog(this);
            progress = finalProgress;
            finalProgress.setMessage("Please wait...");
            finalProgress.setCancelable(false);  // disable dismiss by tapping outside of the dialog
            finalProgress.show();
            String baseURL = "https://api.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("LnId", NetworkUtils.createPartFromString(lnId));


            Call<ResponseBody> listOfItems = apiInterface.deleteDispatchReportItemwise(map);
            listOfItems.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());

                    try {
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        String status = object.optString("status");
                        if (status.equalsIgnoreCase("200")) {
                            // The current popup is closed before openDialogDetails replaces the
                            // dialog field with a new one. Without this the old popup would stay
                            // on screen with no field left pointing to it.
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();

                            // Goes through the stored list callback, which inflates a new popup
                            // and fetches the report's lines again.
                            DispatchReportActivity.this.dispatchReportInterface.openDialogDetails(GRNID, lnId, itemID, position, dispatchReportInterface);
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        } else if (object.optString("status").equalsIgnoreCase("209")) {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            if (progress.isShowing())
                progress.dismiss();
        }
    }

    // The quantity sheet's listener when the system has recreated the sheet
    @Override
    public void updateQty(String grnID, String itemID, String qty, DispatchReportInterface dispatchReportInterface, String lnId, int position, String tolerance) {
        // Calls UpdateQty directly, with no connectivity check, unlike the listener built in the
        // list callback.
        UpdateQty(grnID, itemID, qty, dispatchReportInterface, lnId, position);
    }

    /**
     * The activity-level version does nothing; popups are opened through the callback stored in
     * dispatchReportInterface.
     */
    @Override
    public void openDialogDetails(String grnID, String lnId, String itemId, int position1, DispatchReportInterface dispatchReportInterface) {
    }

    /**
     * The activity-level version does nothing; delete confirmations come from the callback stored
     * in dispatchReportInterface.
     */
    @Override
    public void deleteDispatchReport(String dispatchreportId, String type, DispatchReportInterface dispatchReportInterface, String lnId, String ItemID, int position) {
    }

    /**
     * Sends a new quantity as GRNId, ItemID and Qty. lnId and position are not sent; they are used
     * only to reopen the popup after a successful reply.
     */
    private void UpdateQty(String GRNID, String itemID, String qty, DispatchReportInterface dispatchReportInterface, String lnId, int position) {

        ProgressDialog progress = null;
        try {
            final ProgressDialog finalProgress = new ProgressDialog(this);
            progress = finalProgress;
            finalProgress.setMessage("Please wait...");
            finalProgress.setCancelable(false);  // disable dismiss by tapping outside of the dialog
            finalProgress.show();
            String baseURL = "https://api.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("GRNId", NetworkUtils.createPartFromString(GRNID));
            map.put("ItemID", NetworkUtils.createPartFromString(itemID));
            map.put("Qty", NetworkUtils.createPartFromString(qty));


            Call<ResponseBody> listOfItems = apiInterface.updateDispatchReport(map);
            listOfItems.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());

                    try {
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        String status = object.optString("status");
                        // On status "200" the open popup is closed and the server message shown.
                        // The popup is then rebuilt through the stored callback so the updated
                        // quantity is fetched again.
                        if (status.equalsIgnoreCase("200")) {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                            DispatchReportActivity.this.dispatchReportInterface.openDialogDetails(GRNID, lnId, itemID, position, DispatchReportActivity.this.dispatchReportInterface);
                        } else if (object.optString("status").equalsIgnoreCase("209")) {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DispatchReportActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    if (finalProgress.isShowing())
                        finalProgress.dismiss();
                    Log.e("Error", "onFailure: Error--->" + t.getLocalizedMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // Reached only if building or queuing the request throws; the dialog shown above is
            // closed here.
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Fetches the lines of one report by sending only GRNId to the list endpoint. It adds one card
     * per line to DreportPoprecycler and then shows the dialog prepared by openDialogDetails. The
     * position argument is not used for layout; it is only handed on to the edit action.
     */
    private void getDRListForPopUp(String grnID, String lnId, String itemId, int position, DispatchReportInterface dispatchReportInterface) {

        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {


                final ProgressDialog finalProgress = new ProgressDialog(this);
                finalProgress.setMessage("Getting Details");
                finalProgress.setCancelable(false);  // disable dismiss by tapping outside of the dialog
                finalProgress.show();
                final String baseURL = "https://api.example/DealerAPP/";
                ApiInterface apiInterface = APIClient.getClient(baseURL).create(ApiInterface.class);

                Map<String, RequestBody> map = new HashMap<>();
                map.put("GRNId", NetworkUtils.createPartFromString(grnID));

                Call<DRMain> listOfDRItems = apiInterface.getDispatchReport(map);
                listOfDRItems.enqueue(new Callback<DRMain>() {
                    public void onResponse(Call<DRMain> call, Response<DRMain> response) {
                        // Cards are built only for HTTP 200; any other code skips straight to
                        // dismissing the progress dialog.
                        if (response.code() == 200) {


                            try {
                                // An empty or null body lands in the catch below, which shows "No
                                // Data Found !".
                                List<DRObject> finalParchaseObjectList = response.body().getResult();


                                for (int i = 0; i < finalParchaseObjectList.size(); i++) {
                                    v1 = LayoutInflater.from(DispatchReportActivity.this).inflate(R.layout.dr_popup_cardview, null, false);
                                    LinearLayout colorLinear = v1.findViewById(R.id.colorLinear);
                                    // The index parity sets the card background: rows 0, 2 and 4
                                    // get the second colour and rows 1 and 3 the first.
                                    if (i % 2 == 1) {
                                        colorLinear.setBackgroundColor(Color.parseColor("#14c719"));
                                    } else {
                                        colorLinear.setBackgroundColor(Color.parseColor("#00BCD4"));
                                    }
                                    TextView itemName = v1.findViewById(R.id.itemName);
                                    TextView refrancQty = v1.findViewById(R.id.refrancQty);
                                    TextView inVoiceQty = v1.findViewById(R.id.inVoiceQty);
                                    TextView rate = v1.findViewById(R.id.rate);
                                    TextView amount = v1.findViewById(R.id.amount);
                                    TextView deleteitem = v1.findViewById(R.id.deleteitem);
                                    TextView editQty = v1.findViewById(R.id.editQty);

                                    // The delete and edit actions appear only when
                                    // getDeletedShoworNot is "1", ignoring case; any other value
                                    // hides both.
                                    if (finalParchaseObjectList.get(i).getDeletedShoworNot().equalsIgnoreCase("1")) {
                                        deleteitem.setVisibility(View.VISIBLE);
                                        editQty.setVisibility(View.VISIBLE);
                                    } else {
                                        deleteitem.setVisibility(View.GONE);
                                        editQty.setVisibility(View.GONE);

                                    }
                                    // An effectively final copy of the loop index, so the click
                                    // listeners below can capture it.
                                    int finalI = i;
                                    deleteitem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {


                                            // Deleting passes the report id, the "Item" type, this
                                            // row's line id, an empty item id and the row index.
                                            // The stored callback then asks for confirmation
                                            // before delteDispatchReportItem runs.
                                            DispatchReportActivity.this.dispatchReportInterface.deleteDispatchReport(grnID, "Item", DispatchReportActivity.this.dispatchReportInterface, finalParchaseObjectList.get(finalI).getLnId(),"",finalI);


                                        }
                                    });

                                    itemName.setText(finalParchaseObjectList.get(i).getItmName());
                                    editQty.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Editing passes this row's item id, line id and
                                            // tolerance with an empty quantity. It forwards the
                                            // position this method received, not the row index.
                                            DispatchReportActivity.this.dispatchReportInterface.updateQty(grnID, finalParchaseObjectList.get(finalI).getItmId(), "", DispatchReportActivity.this.dispatchReportInterface, finalParchaseObjectList.get(finalI).getLnId(), position, finalParchaseObjectList.get(finalI).getTolerance());

                                        }
                                    });
                                    // Each numeric field shows "-" when the value is an empty
                                    // string; otherwise the text goes through
                                    // CommonUses.removeZeroUpTo2 before display.
                                    if (finalParchaseObjectList.get(i).getQtyPriUMRef().equalsIgnoreCase("")) {
                                        refrancQty.setText("-");
                                    } else {
                                        refrancQty.setText(CommonUses.removeZeroUpTo2(finalParchaseObjectList.get(i).getQtyPriUMRef()));
                                    }
                                    if (finalParchaseObjectList.get(i).getQtyPriUMInvoice().equalsIgnoreCase("")) {
                                        inVoiceQty.setText("-");
                                    } else {
                                        inVoiceQty.setText(CommonUses.removeZeroUpTo2(finalParchaseObjectList.get(i).getQtyPriUMInvoice()));
                                    }
                                    if (finalParchaseObjectList.get(i).getAmt().equalsIgnoreCase("")) {
                                        amount.setText("-");
                                    } else {
                                        amount.setText(CommonUses.removeZeroUpTo2(finalParchaseObjectList.get(i).getAmt()));
                                    }
                                    if (finalParchaseObjectList.get(i).getRatePerPriUM().equalsIgnoreCase("")) {

                                        rate.setText("-");
                                    } else {
                                        rate.setText(CommonUses.removeZeroUpTo2(finalParchaseObjectList.get(i).getRatePerPriUM()));
                                    }
                                    // Cards are added to the popup root in the order the service
                                    // returned the lines.
                                    DreportPoprecycler.addView(v1);

                                }
                                // An empty result still shows the dialog, just with no cards,
                                // after the "No Data Found !" toast.
                                if (finalParchaseObjectList.size() == 0) {
                                    Toast.makeText(DispatchReportActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                                }
                                // The window animation is set before show so it applies when the
                                // popup appears.
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationMY;
                                // If the same dialog is already on screen it is closed and shown
                                // again, so the show call always displays it afresh.
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                dialog.show();
                                finalProgress.dismiss();
                            } catch (Exception e) {
                                // Any error while building the cards or showing the dialog ends
                                // here. The progress dialog is still closed by the call below.
                                Toast.makeText(DispatchReportActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                                Log.d("tag", "Holiday Error -> " + e.getMessage());
                            }
                        }

                        // Runs for every response, so the non-200 and exception paths also close
                        // the progress dialog.
                        finalProgress.dismiss();
                    }

                    // A transport failure closes the progress dialog and shows "No Data Found !";
                    // the popup is not shown.
                    public void onFailure(Call<DRMain> call, Throwable t) {
                        finalProgress.dismiss();
                        Toast.makeText(DispatchReportActivity.this, "No Data Found !", Toast.LENGTH_SHORT).show();
                        Log.d("tag", "exeption Error -> " + t.getMessage());
                    }
                });


            } else {
                // Offline, only a long toast appears; no request is made and the prepared dialog
                // is never shown.
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_LONG).show();


            }


        } catch (Exception e) {
            e.getMessage();
            // Errors while preparing or queuing the request are reported to Crashlytics and
            // logged; no popup is shown.
            FirebaseCrashlytics.getInstance().recordException(e);

            Log.d("tag", "exeption is " + e.getMessage());
        }


    }


}
