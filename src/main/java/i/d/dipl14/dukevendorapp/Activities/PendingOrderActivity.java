/*
 * Lists a user's pending orders from a remote API. The user can narrow them by date range, order
 * number and an item picked from a searchable list, and can open a dialog with the item lines of a
 * tapped order. On creation, init binds the views and, when online, starts two requests: the item
 * names that feed the item search dialog, and the unfiltered order list. The filter panel's date
 * pickers write strFromDate and strToDate, and the item search stores the chosen id in
 * PrefsManager; the save button reads these back to reissue the order request. The same date
 * fields also scope the item-detail request, and the shared progressDialog is shown by the order
 * request and by row taps and dismissed in either request's callback.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.PendingOrderAdapter;
import i.d.dipl14.dukevendorapp.Adapters.PendingOrderItemAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.PendingOrderListener;
import i.d.dipl14.dukevendorapp.Pojo.ItemListObject;
import i.d.dipl14.dukevendorapp.Pojo.POItemMain;
import i.d.dipl14.dukevendorapp.Pojo.POItemObject;
import i.d.dipl14.dukevendorapp.Pojo.PendingOrderMain;
import i.d.dipl14.dukevendorapp.Pojo.PendingOrderObject;
import i.d.dipl14.dukevendorapp.Pojo.SampleSearchModel;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.CustomEditText;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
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

public class PendingOrderActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayout linearDateFrom,linearDateTo,linearButtonPending, linearError;
    private TextView lblTotalPOQty, lblTotalPendingQty, lblTotalNoOfRecord;
    TextView lblDateFrom, lblDateTo;
    private TextView lblFilter;
    EditText txtOrderNo;
    CustomEditText txtItemName;
    Spinner spinnerStatus;
    Button btnFilter,btnSaveFilter,btnClearFilter;
    Toolbar toolbar;
    private TextView lblTitle;
    private ImageView imageView, cart;
    RelativeLayout relativeFilter;
    /**
     * Filter start date in day-MonthAbbrev-year form, set only by the from-date picker; empty
     * means no lower bound is sent.
     */
    String strFromDate = "";
    /**
     * Item id last sent as the item filter by the save button; empty when no item name was chosen.
     */
    private String passedId = "";
    /**
     * Filter end date in the same form as strFromDate; it is cleared by both reset listeners.
     */
    String strToDate = "";
    /**
     * Calendar fields captured once in init; both date pickers open on these values every time,
     * whatever was picked before.
     */
    int mYear,mMonth,mDay;
    LinearLayout linearClearFilter, linearTopFilter;
    private LinearLayout linearErrorItem, linearTotal;
    TextView lblRemoveFilter;
    RecyclerView recyclerViewItem;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.LayoutManager layoutManagerItem;

    List<PendingOrderObject> pendingOrderObjectList = new ArrayList<>();
    List<ItemListObject> itemListObjectList = new ArrayList<>();

    /**
     * Choices for the item search dialog, appended to by the item list response; the dialog shows
     * this same list object, so it is empty if opened before that response arrives.
     */
    ArrayList<SampleSearchModel> itemNameList = new ArrayList<>();
    PendingOrderAdapter pendingOrderAdapter;
    PendingOrderItemAdapter pendingOrderItemAdapter;
    List<POItemObject> poItemObjectList = new ArrayList<>();
    private SimpleDateFormat format;


    /**
     * Tracks whether the filter panel is open for the top-bar toggle; the save button resets it so
     * the next tap opens the panel again.
     */
    boolean isVisible = false;
    LayoutInflater layoutInflater;
    PrefsManager prefsManager;
    /**
     * Shared between the order request and the item-detail flow: row taps show it and the item
     * response dismisses it.
     */
    ProgressDialog progressDialog;

    private String TAG = PendingOrderActivity.class.getSimpleName();

    /**
     * Choices for the order-number search dialog; nothing in this class adds entries to it.
     */
    ArrayList<SampleSearchModel> listOrderNo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during layout or setup is recorded to Crashlytics instead of crashing, which
        // can leave the screen partly bound.
        try {
            setContentView(R.layout.activity_pending_order);

            prefsManager = new PrefsManager(this);

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            progressDialog = new ProgressDialog(this);

            // init must run after the content view is set and after prefsManager and
            // progressDialog exist, because it reads the preferences and starts requests that use
            // the dialog.
            init();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView =  findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            // The toolbar title view is reused for this screen's heading, and the cart icon is
            // hidden because it does not apply here.
            lblTitle.setText("Pending Order");
            cart = findViewById(R.id.ic_cart);
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            recyclerView = findViewById(R.id.recyclerPO);
            btnFilter = findViewById(R.id.btnSearchPending);
            btnSaveFilter = findViewById(R.id.btnSaveFilterPending);
            linearDateFrom = findViewById(R.id.linearDateFrom);
            linearButtonPending = findViewById(R.id.linearButtonPending);
            linearDateTo = findViewById(R.id.linearDateTo);
            lblDateFrom = findViewById(R.id.lblDateFromPending);
            lblDateTo = findViewById(R.id.lblDateToPending);
            txtOrderNo = findViewById(R.id.txtOrderNo);
            txtItemName = findViewById(R.id.txtItemName);
            spinnerStatus = findViewById(R.id.spinnerStatusPending);
            relativeFilter = findViewById(R.id.relativeFilter);
            btnClearFilter = findViewById(R.id.btnResetFilterPending);
            linearClearFilter = findViewById(R.id.linearClearFilter);
            linearTopFilter = findViewById(R.id.linearTop);
            lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
            linearError = findViewById(R.id.linearErrorConnection);
            lblFilter = findViewById(R.id.lblFilterPendingOrder);

            int sdkVersion = Build.VERSION.SDK_INT;
            txtOrderNo.setFocusableInTouchMode(false);
            txtOrderNo.setFocusable(false);
            txtOrderNo.setFocusableInTouchMode(true);
            txtOrderNo.setFocusable(true);
            // AllCaps upper-cases typed letters, so the order number sent as PONo is always in
            // capitals.
            txtOrderNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The fall-down layout animation plays on the rows each time a new adapter is set
            // after a load.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);

            // Date pickers default to the current day taken from this calendar.
            final Calendar calander = Calendar.getInstance();
            mYear = calander.get(Calendar.YEAR);
            mMonth = calander.get(Calendar.MONTH);
            mDay = calander.get(Calendar.DAY_OF_MONTH);

            imageView.setOnClickListener(listenerBack);
            btnFilter.setOnClickListener(listenerBtnFilter);
            btnSaveFilter.setOnClickListener(listenerBtnSaveFilter);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearDateTo.setOnClickListener(listenerDateTo);
            txtItemName.setOnClickListener(listenerTxtItemName);
            btnClearFilter.setOnClickListener(listenerBtnClearFilter);
            linearTopFilter.setOnClickListener(listenerFilter);
            lblRemoveFilter.setOnClickListener(listenerRemoveFilter);

            // Both loads start only when online; offline, a toast is shown and neither list nor
            // search items are fetched until a later filter action.
            if (new ConnectionDetector(this).isConnectingToInternet()){
                initWebServiceForItemList();
                // Empty strings for dates, order number and item request every pending order of
                // the user.
                initWebServiceForPendingOrder(prefsManager.getAutoID(), "", "", "", "");
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Fetches the selectable item names for the user and fills itemNameList, with a loader of its
     * own so it does not clash with the shared order loader.
     */
    private void initWebServiceForItemList() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            ApiInterface apiService = APIClient.getClient("https://orders.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> params = new HashMap<>();

            params.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // FormType PO scopes the item list to this order screen.
            params.put("FormType", NetworkUtils.createPartFromString("PO"));

            Call<ResponseBody> call = apiService.getItemList(params);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Item List Code--->" + response.code());
                    Log.d(TAG, "onResponse: Item List Body--->" + response.body());

                    try {
                        // The body is read as raw text; a missing body or malformed JSON throws
                        // here and is only logged, which leaves itemNameList unchanged.
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);

                        // The result key holds the array as a string, so it is read with optString
                        // and parsed again; a missing key yields an empty string and a parse
                        // error.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            // Each entry becomes a search model with ItmName as the shown title
                            // and ItmId as the id saved on selection.
                            itemNameList.add(new SampleSearchModel(
                                    item.optString("ItmName"),
                                    item.optString("ItmId")));
                        }

                    } catch (Exception e){
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    // Dismissed after the try block so the loader closes whether parsing succeeded
                    // or failed.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "onResponse: Item List Error--->" + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // onBackPressed already finishes the activity, so the later finish call has no further
            // visible effect.
            onBackPressed();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
            finish();
        }
    };

    /**
     * Opens the filter panel and hides the filter and clear buttons while it is open.
     */
    private View.OnClickListener listenerBtnFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            relativeFilter.setVisibility(View.VISIBLE);
            linearButtonPending.setVisibility(View.GONE);
            linearClearFilter.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener listenerBtnSaveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            relativeFilter.setVisibility(View.GONE);
            linearButtonPending.setVisibility(View.GONE);
            linearClearFilter.setVisibility(View.GONE);
            lblRemoveFilter.setVisibility(View.VISIBLE);
            isVisible = false;

            // The item name text is read again below as itemName; only the order number and dates
            // are normalised through CommonUses.getNAStringNull.
            String passedItemName = txtItemName.getText().toString();
            String passedOrderNo = CommonUses.getNAStringNull(txtOrderNo.getText().toString());
            String passedFromDate = CommonUses.getNAStringNull(strFromDate);
            String passedToDate = CommonUses.getNAStringNull(strToDate);

            String passedAutoId = CommonUses.getNAStringNull(prefsManager.getAutoID());
            String itemName = txtItemName.getText().toString();
            // The item id comes from preferences, where the item search dialog stored the last
            // selection.
            String itemId = prefsManager.getItemId();

            // With an empty item field, removing the stored id from itself leaves an empty string,
            // so no item filter is sent even if an id was saved earlier.
            if (itemName.isEmpty()){
                passedId = itemId.replace(prefsManager.getItemId(), "");
            } else {
                passedId = itemId;
            }

            // Reissues the order request with the current filters; unlike the initial load, there
            // is no connectivity check here.
            initWebServiceForPendingOrder(passedAutoId,passedFromDate,passedToDate,passedOrderNo, passedId);
        }
    };

    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(PendingOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The label shows the numeric month while the request value uses the
                        // abbreviation. For example, day 5 with picker month index 2 shows
                        // 5-3-year and stores 5-Mar-year.
                        lblDateFrom.setText(day + "-" + (month + 1) + "-" + year);
                        // DatePicker months are zero-based, so one is added before mapping to a
                        // name.
                        String monthName = getMonthName(String.valueOf((month + 1)));
                        strFromDate = String.valueOf(day) + "-" + monthName + "-" + String.valueOf(year);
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
     * Maps the strings 1 to 12 to three-letter English month abbreviations; any other input,
     * including zero-padded values such as 03, is returned unchanged.
     */
    private String getMonthName(String monthNumber) {
        try {
            switch (monthNumber){
                case "1":
                    monthNumber = "Jan";
                    break;
                case "2":
                    monthNumber = "Feb";
                    break;
                case "3":
                    monthNumber = "Mar";
                    break;
                case "4":
                    monthNumber = "Apr";
                    break;
                case "5":
                    monthNumber = "May";
                    break;
                case "6":
                    monthNumber = "Jun";
                    break;
                case "7":
                    monthNumber = "Jul";
                    break;
                case "8":
                    monthNumber = "Aug";
                    break;
                case "9":
                    monthNumber = "Sep";
                    break;
                case "10":
                    monthNumber = "Oct";
                    break;
                case "11":
                    monthNumber = "Nov";
                    break;
                case "12":
                    monthNumber = "Dec";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return monthNumber;
    }

    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            DatePickerDialog datePickerDialog = new DatePickerDialog(PendingOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Same formatting as the from-date picker: the label gets the numeric month
                    // and strToDate gets the abbreviated month.
                    lblDateTo.setText(day + "-" + (month+1)  + "-" + year);
                    String monthName = getMonthName(String.valueOf((month + 1)));
                    strToDate = String.valueOf(day) + "-" + monthName + "-" + String.valueOf(year);
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();

        }
    };

    private View.OnClickListener listenerTxtItemName = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Tapping the item field opens the search dialog instead of typing a free-text name.
            openSimpleSearchDialog();
        }
    };

    private View.OnClickListener listenerBtnClearFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes the panel, shows the filter buttons again, and resets every filter field and
            // stored date before reloading.
            relativeFilter.setVisibility(View.GONE);
            linearButtonPending.setVisibility(View.VISIBLE);
            linearClearFilter.setVisibility(View.GONE);

            lblDateFrom.setText("From Date");
            lblDateTo.setText("To Date");
            txtOrderNo.setText("");
            txtItemName.setText("");
            strFromDate = "";
            strToDate = "";

            if (new ConnectionDetector(PendingOrderActivity.this).isConnectingToInternet()){
                // The order number is read after its field was cleared, so an empty PONo is sent
                // and the reload is unfiltered.
                initWebServiceForPendingOrder(prefsManager.getAutoID(), "", "", txtOrderNo.getText().toString().trim(), "");
            } else {
                Toast.makeText(PendingOrderActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

            relativeFilter.setVisibility(View.GONE);
            linearButtonPending.setVisibility(View.VISIBLE);

        }
    };

    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Toggles the filter panel on each tap of the top bar, using isVisible rather than the
            // view's own visibility.
            if (!isVisible) {
                relativeFilter.setVisibility(View.VISIBLE);
                isVisible = true;
            } else if (isVisible) {
                relativeFilter.setVisibility(View.GONE);
                isVisible = false;
            }
        }
    };

    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the remove-filter label that the save button showed, clears all filter inputs,
            // and reloads unfiltered without a connectivity check.
            lblRemoveFilter.setVisibility(View.GONE);
            lblDateFrom.setText("From Date");
            lblDateTo.setText("To Date");
            txtItemName.setText("");
            txtOrderNo.setText("");
            strFromDate = "";
            strToDate = "";
            initWebServiceForPendingOrder(prefsManager.getAutoID(), "", "", "", "");
        }
    };

    private View.OnClickListener listenerOrderNo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Searches listOrderNo; choosing an entry only closes the dialog and writes nothing
            // back to the form.
            new SimpleSearchDialogCompat<>(PendingOrderActivity.this, "Order No.", "Search Order No", null, listOrderNo,
                    new SearchResultListener<SampleSearchModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the screen, but true is returned for every item, so all
        // menu selections count as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    /**
     * Loads pending orders for the given user and filters and rebuilds the list adapter on
     * success. On failure it swaps the list for the connection error view.
     */
    public void initWebServiceForPendingOrder(final String passedAutoId, String passedFromDate, String passedToDate,
                                              String passedPONo, String passedItemId) {
        try {
            // The old list is cleared before the request, but the on-screen adapter keeps its
            // reference until a successful response replaces it.
            pendingOrderObjectList.clear();

            progressDialog.setMessage("Loading Orders...");
            progressDialog.show();

            // Each call builds its own client and multipart parameter map; every filter is sent as
            // a text part.
            ApiInterface apiService = APIClient.getClient("https://orders.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> params = new HashMap<>();

            params.put("USERID", NetworkUtils.createPartFromString(passedAutoId));
            params.put("FromDt", NetworkUtils.createPartFromString(getNAString(passedFromDate)));
            params.put("ToDt", NetworkUtils.createPartFromString(getNAString(passedToDate)));
            params.put("PONo", NetworkUtils.createPartFromString(getNAString(passedPONo)));
            params.put("ItmId", NetworkUtils.createPartFromString(getNAString(passedItemId)));

            Call<PendingOrderMain> call = apiService.getPendingOrderList(params);
            call.enqueue(new Callback<PendingOrderMain>() {
                @Override
                public void onResponse(Call<PendingOrderMain> call, Response<PendingOrderMain> response) {
                    // When NetworkUtils.failedWithoutBody reports true, the handler returns before
                    // touching the views.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    // A successful response restores the list view in case an earlier failure had
                    // replaced it with the error layout.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);

                    Log.d(TAG, "onResponse: Pending Order Code ---> " + response.code());
                    Log.d(TAG, "onResponse: Pending Order Body ---> " + response.body());

                    PendingOrderMain pendingOrderMain = response.body();
                    // The field is rebound to the response's list instead of filling the cleared
                    // one, so each load hands the new adapter a fresh list.
                    pendingOrderObjectList = pendingOrderMain.getResult();

                    pendingOrderAdapter = new PendingOrderAdapter(PendingOrderActivity.this, pendingOrderObjectList, new PendingOrderListener() {
                        @Override
                        public void pendingOrderListener(int pos, String poItemCode, String title, String poQty, String pendingQty, String poNo) {
                            // The shared loader is shown for the row tap only when it is not
                            // already visible; the item response later dismisses it.
                            if (!progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.setMessage("Loading Items..");
                                progressDialog.show();
                            }
                            openItemDetailsDialog(poItemCode, title, poQty, pendingQty, poNo);
                        }
                    });
                    recyclerView.setAdapter(pendingOrderAdapter);

                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<PendingOrderMain> call, Throwable t) {
                    progressDialog.dismiss();
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);

                    Log.d(TAG, "onResponse: Pending Order Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a dialog for one order row: it shows the title and formatted totals at once and fills
     * the line list asynchronously through initWebServiceForPendingOrderItem.
     */
    private void openItemDetailsDialog(String poItemCode, String title, String poQty, String pendingQty, String poNo) {
        try {
            View inflate = layoutInflater.inflate(R.layout.dialog_item_detail_po, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(inflate);
            builder.setCancelable(true);

            // The dialog views' context is used for the item list's layout manager and adapter.
            final Context context = inflate.getContext();

            final AlertDialog alertDialog = builder.create();

            layoutManagerItem = new LinearLayoutManager(context);

            TextView lblTitle = inflate.findViewById(R.id.lblTitleDialogPO);
            // These views are kept in fields because the item request callback updates them after
            // this method returns.
            lblTotalNoOfRecord = inflate.findViewById(R.id.lblTotalNoOfRecord);
            lblTotalPendingQty = inflate.findViewById(R.id.lblTotalPendingQty);
            lblTotalPOQty = inflate.findViewById(R.id.lblTotalPOQty);
            recyclerViewItem = inflate.findViewById(R.id.recyclerItemDispatchPO);
            linearErrorItem = inflate.findViewById(R.id.linearErrorConnection);
            linearTotal = inflate.findViewById(R.id.linearTotal);


            recyclerViewItem.setLayoutManager(layoutManagerItem);

            lblTitle.setText(title);

            // Quantities arrive as strings and are formatted with CommonUses.removeZeroUpTo2
            // before display.
            lblTotalPendingQty.setText(CommonUses.removeZeroUpTo2(pendingQty));

            lblTotalPOQty.setText(CommonUses.removeZeroUpTo2(poQty));

            // The item lines use the date range currently set in the filter panel, so a saved date
            // filter also narrows the dialog's lines.
            initWebServiceForPendingOrderItem(poItemCode, strFromDate, strToDate, context, lblTotalNoOfRecord, poNo);

            // The custom window animation is set on the created dialog before it is shown.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationMY;
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Get all pending order items
     */
    private void initWebServiceForPendingOrderItem(String passedPOItemCode, String passedFromDate, String passedToDate,
                                                   final Context context, final TextView lblTotalNoOfRecord, String poNo) {
        try {

            ApiInterface apiService = APIClient.getClient("https://orders.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> params = new HashMap<>();

            params.put("POLnsItmId", NetworkUtils.createPartFromString(passedPOItemCode));
            params.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            // Dates are sent exactly as stored, so an empty string means no bound, as with the
            // order request.
            params.put("FromDt", NetworkUtils.createPartFromString(passedFromDate));
            params.put("ToDt", NetworkUtils.createPartFromString(passedToDate));

            Call<POItemMain> call = apiService.getPendingOrderItem(params);
            call.enqueue(new Callback<POItemMain>() {
                @Override
                public void onResponse(Call<POItemMain> call, Response<POItemMain> response) {
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    // A successful response shows the totals and list and hides the dialog's error
                    // view, even if a previous dialog had failed.
                    linearTotal.setVisibility(View.VISIBLE);
                    recyclerViewItem.setVisibility(View.VISIBLE);
                    linearErrorItem.setVisibility(View.GONE);

                    Log.d(TAG, "onResponse: POItemMain ResCode--->" + response.code());
                    Log.d(TAG, "onResponse: POItemMain ResBody--->" + response.body());

                    POItemMain poItemMain = response.body();
                    poItemObjectList = poItemMain.getResult();

                    PendingOrderItemAdapter pendingOrderItemAdapter = new PendingOrderItemAdapter(context, poItemObjectList);
                    recyclerViewItem.setAdapter(pendingOrderItemAdapter);

                    // The line count is also stored in preferences through
                    // PrefsManager.setTotalItemCount.
                    prefsManager.setTotalItemCount(pendingOrderItemAdapter.getItemCount());

                    lblTotalNoOfRecord.setText(String.valueOf(poItemObjectList.size()));
                    // This dismisses the shared loader that the row tap showed.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<POItemMain> call, Throwable t) {
                    progressDialog.dismiss();

                    // On failure the totals and list are hidden in favour of the dialog's error
                    // layout, and the shared loader is closed.
                    linearTotal.setVisibility(View.GONE);
                    recyclerViewItem.setVisibility(View.GONE);
                    linearErrorItem.setVisibility(View.VISIBLE);

                    Log.e(TAG, "onFailure: POItemMain Error--->" +t.getLocalizedMessage() );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns its input unchanged in both branches, so an empty string stays empty; a null
     * argument throws from isEmpty.
     */
    public String getNAString(String temp) {
        return temp.isEmpty() ? ""  : temp;
    }

    /**
     * Shows the searchable list of item names. Choosing one stores its id in preferences and its
     * name in the item field, and the save button reads both.
     */
    public void openSimpleSearchDialog() {

        new SimpleSearchDialogCompat<>(PendingOrderActivity.this, "Item Name", "Search Item Name", null, itemNameList,
                new SearchResultListener<SampleSearchModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {

                        // The id is saved before the name is set, so a later save finds both the
                        // id and a non-empty item name.
                        prefsManager.setItemId(item.getId());
                        txtItemName.setText(item.getTitle());

                        dialog.dismiss();
                    }
                }).show();
    }
}
