/*
 * Lists stock entries fetched from a web API for the logged-in user, with an optional filter by a
 * reference vendor chosen from a search dialog. onCreate binds views through init and, when a
 * connection is detected, starts both the stock request and the vendor name request, which run
 * independently of each other. Picking a vendor stores its ledger id in refrancevendorID and
 * reloads stock, and the clear button empties that id and reloads. Each stock response builds a
 * new adapter over the returned list and adds the color code of every red entry to redColorList.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DukeStockAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.DukeStockMain;
import i.d.dipl14.dukevendorapp.Pojo.DukeStockObject;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class DukeStockActivity extends AppCompatActivity {

    private ImageView imageView, cart;
    private TextView lblTitle;
    Toolbar toolbar;
    private TextView lblVendorName, lblDukeStockCount, clearDReportFilter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    PrefsManager prefsManager;
    List<DukeStockObject> dukeStockObjectList = new ArrayList<>();
    /**
     * Only ever added to in this class, so red entries from every stock response build up in it
     * across reloads.
     */
    List<String> redColorList = new ArrayList<>();
    DukeStockAdapter dukeStockAdapter;
    private String TAG = DukeStockActivity.class.getSimpleName();
    EditText txtrefVendorName;
    /**
     * Filled by getrefVendorName and given to the search dialog as its items; until that request
     * finishes, the dialog has nothing to offer.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    LinearLayout linearError;
    /**
     * An empty string means no vendor filter; it is sent as RefLgrId on every stock request.
     */
    private String refrancevendorID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout is set inside the try, so a failure here is recorded to Crashlytics
            // instead of crashing.
            setContentView(R.layout.activity_duke_stock);
            layoutManager = new LinearLayoutManager(this);

            prefsManager = new PrefsManager(this);
            init();
            // Offline, neither list loads, but the two click listeners below are still attached.
            if (new ConnectionDetector(DukeStockActivity.this).isConnectingToInternet()) {
                initWebServiceForDukeStock();
                getrefVendorName();
            } else {
                Toast.makeText(this, "No Internet Connection.\n" + "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

            // Tapping the vendor field opens a searchable dialog over vendorNameObjectList with no
            // prefilled query.
            txtrefVendorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SimpleSearchDialogCompat<>(DukeStockActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList,
                            new SearchResultListener<VendorNameObject>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, VendorNameObject dataObjects, int position) {
                                    txtrefVendorName.setText(dataObjects.getName());
                                    // Keeps the chosen vendor's ledger id so the reload below
                                    // sends it as RefLgrId.
                                    refrancevendorID = dataObjects.getLgrId();
                                    baseSearchDialogCompat.dismiss();
                                    initWebServiceForDukeStock();
                                }
                            }).show();
                }
            });

            clearDReportFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both the text and the id makes the next request run with no vendor
                    // filter.
                    txtrefVendorName.setText("");
                    refrancevendorID = "";
                    initWebServiceForDukeStock();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("Main Stock");
        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        lblVendorName = findViewById(R.id.lblVendorNameDukeStock);
        recyclerView = findViewById(R.id.recyclerDukeStock);
        linearError = findViewById(R.id.linearErrorConnection);
        lblDukeStockCount = findViewById(R.id.lblDukeStockCount);
        txtrefVendorName = findViewById(R.id.txtrefVendorName);
        clearDReportFilter = findViewById(R.id.clearDReportFilter);

        // Lollipop and later use the vector down arrow; older versions use its PNG variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds( 0,0, R.drawable.ic_down, 0);
        }
        else {
            txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds( 0,0, R.drawable.ic_down_png_eighteen, 0);
        }

        lblDukeStockCount.setVisibility(View.GONE);
        recyclerView.setLayoutManager(layoutManager);

        // Shows the registered user name saved in preferences.
        lblVendorName.setText(prefsManager.getRegUserName());
        imageView.setOnClickListener(listenerBack);
    }

    /**
     * Back arrow handler; the screen closes through onBackPressed.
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
     * Posts USERID and RefLgrId with no progress dialog; each response replaces the list and the
     * adapter.
     */
    private void initWebServiceForDukeStock() {
        try {
            String BASE_URl = "https://vendorapi.example/DealerAPP/";
            ApiInterface apiInterface = APIClient.getClient(BASE_URl).create(ApiInterface.class);
            HashMap<String, RequestBody> requestBody = new HashMap<>();
            requestBody.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            requestBody.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));

            Call<DukeStockMain> call = apiInterface.getDukeStockList(requestBody);
            call.enqueue(new Callback<DukeStockMain>() {
                @Override
                public void onResponse(Call<DukeStockMain> call, retrofit2.Response<DukeStockMain> response) {
                    // The failure check comes before any visibility change, so a failed response
                    // leaves the views as they were.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: Main Stock ResCode--->" + response.code());
                    Log.d(TAG, "onResponse: Main Stock ResBody--->" + response.body());
                    DukeStockMain dukeStockMain = response.body();
                    // Reassigns the field to the response's list, which the new adapter also
                    // receives.
                    dukeStockObjectList = dukeStockMain.getResult();
                    dukeStockAdapter = new DukeStockAdapter(DukeStockActivity.this, dukeStockObjectList);

                    for (int i = 0; i < dukeStockObjectList.size(); i++) {
                        // The match ignores case, so #ff0000 and #FF0000 both count as red.
                        if (dukeStockObjectList.get(i).getColorCode().equalsIgnoreCase("#FF0000")) {
                            redColorList.add(dukeStockObjectList.get(i).getColorCode());
                        }
                    }

                    // Both branches hide the label, and only the text differs: with three red
                    // entries the text becomes 3.
                    if (redColorList.size() > 0) {
                        lblDukeStockCount.setVisibility(View.GONE);
                        lblDukeStockCount.setText(String.valueOf(redColorList.size()));
                    } else {
                        lblDukeStockCount.setVisibility(View.GONE);
                    }

                    recyclerView.setAdapter(dukeStockAdapter);
                }

                @Override
                public void onFailure(Call<DukeStockMain> call, Throwable t) {
                    // On failure the error view replaces the list, and the previous adapter stays
                    // attached.
                    linearError.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dukeStockObjectList.size();
                    Log.d(TAG, "onResponse: Main Stock Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only finishes; unlike the document screen, no stored row is deleted.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, so only the home item has an effect.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }


    /**
     * Loads vendor names for the DispatchEntry form type into vendorNameObjectList; the dialog
     * cannot be cancelled, so it blocks the screen until a response or a failure arrives.
     */
    private void getrefVendorName() {
        try {
            // Cleared before the request so repeated calls do not duplicate names.
            vendorNameObjectList.clear();
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();

            String BASE_URL = "https://vendorapi.example/DealerAPP/";

            ApiInterface apiInterface = APIClient.getClient(BASE_URL).create(ApiInterface.class);
            HashMap<String, RequestBody> requestBody = new HashMap<>();
            requestBody.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            requestBody.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));

            Call<ResponseBody> call = apiInterface.getVendorName(requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());
                    try {
                        // A null body throws here and is caught below, so the dialog is still
                        // dismissed.
                        String str = response.body().string();
                        JSONObject object = new JSONObject(str);
                        // result is read as text and parsed again; a missing key gives an empty
                        // string, whose parse throws a JSONException that is caught below.
                        JSONArray jsonArray = new JSONArray(object.optString("result"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each row becomes a VendorNameObject built from GRNLgrId and Name,
                            // with empty strings where a key is missing.
                            vendorNameObjectList.add(new VendorNameObject(jsonObject.optString("GRNLgrId"), jsonObject.optString("Name")));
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

}
