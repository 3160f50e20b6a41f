/*
 * Shows a month-range report for the signed-in vendor in a list. On create, a month-list request
 * runs first, and only its success chains into the report request. The last month it returns
 * becomes the default From, To and title. The month pickers read veMonthArrayList, which that
 * first response fills. listenerSearch reloads the report for the chosen labels, and
 * listenerRemoveFilter reloads it for currentMonth. Every report load clears veObjectList and
 * detaches the adapter before its request, so the list is empty until a "200" response attaches a
 * new VEAdapter.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.VEAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.VEMain;
import i.d.dipl14.dukevendorapp.Pojo.VEMonth;
import i.d.dipl14.dukevendorapp.Pojo.VEObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.IOException;
import java.util.ArrayList;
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
import retrofit2.Retrofit;

public class VendorEvolutionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    DatabaseHelper databaseHelper;
    VEAdapter veAdapter;
    PrefsManager prefManager;

    TextView lblMonthFrom, lblMonthTo, lblVendorName;
    private ImageView imageView, cart;
    Toolbar toolbar;
    private TextView lblTitle;
    private LinearLayout btnFilter;
    LinearLayout linearMonth, linearMonthFrom, linearMonthTo ,linearSearch, linearErrorConnection;
    /**
     * Tracks whether the linearMonth filter panel is showing; listenerMonth flips it, and
     * listenerSearch sets it back to false when it hides the panel after a valid search.
     */
    public boolean isVisible = false;
    /**
     * Filled in server order by the month-list response; until then it is empty and the month
     * dialogs offer no choices. Its last entry becomes currentMonth.
     */
    ArrayList<VEMonth> veMonthArrayList = new ArrayList<>();
    /**
     * Cleared at the start of every report load; on status "200" it is pointed at the result list
     * and handed to the new adapter.
     */
    List<VEObject> veObjectList = new ArrayList<>();

    /**
     * Months picked in the dialogs, with "" meaning not yet picked; the title changes from a pick
     * only when both are non-empty. The startup load sets both to currentMonth, and remove-filter
     * resets both to "".
     */
    String strFrom = "", strTo = "";
    /**
     * Stays "" until the month list loads; remove-filter reuses it as both ends of the range.
     */
    String currentMonth = "";
    private TextView lblRemoveFilter, lblFromToTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and sent to Crashlytics instead of crashing,
        // leaving whatever views were already set up.
        try {
            setContentView(R.layout.activity_vendor_evolution);
            databaseHelper = new DatabaseHelper(VendorEvolutionActivity.this);
            prefManager = new PrefsManager(VendorEvolutionActivity.this);
            // Created before init() because init() attaches it to the RecyclerView.
            layoutManager = new LinearLayoutManager(this);

            // Views must be bound before the month request starts, since its callback writes to
            // the labels and the list.
            init();

            // Without a connection nothing is requested, so the month list, labels and report stay
            // empty until the activity is recreated.
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                initWSForMonthList();
            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        lblTitle.setText("Vendor Evolution");

        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        linearMonthFrom = findViewById(R.id.linearMonthFrom);
        linearMonthTo = findViewById(R.id.linearMonthTo);

        lblMonthFrom = findViewById(R.id.lblMonthFromVE);
        lblMonthTo = findViewById(R.id.lblMonthToVE);
        lblVendorName = findViewById(R.id.lblVendorNameVE);


        linearMonth = findViewById(R.id.linearMonth);
        btnFilter = findViewById(R.id.btnFilterVE);

        recyclerView = findViewById(R.id.recyclerVE);
        linearSearch = findViewById(R.id.linearSearch);
        lblRemoveFilter = findViewById(R.id.btnRemoveFilter);
        linearErrorConnection = findViewById(R.id.linearErrorConnection);
        lblFromToTitle = findViewById(R.id.lblFromToTitle);

        recyclerView.setLayoutManager(layoutManager);
        // The vendor name shown comes from the stored registration user name in PrefsManager.
        lblVendorName.setText(prefManager.getRegUserName());

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                this, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);

        // Wires each view to its listener; the listeners share the month list and the strFrom,
        // strTo and currentMonth fields.
        imageView.setOnClickListener(listenerBack);
        linearMonthFrom.setOnClickListener(listenerMonthFrom);
        linearMonthTo.setOnClickListener(listenerMonthTo);
        btnFilter.setOnClickListener(listenerMonth);
        linearSearch.setOnClickListener(listenerSearch);
        lblRemoveFilter.setOnClickListener(listenerRemoveFilter);

    }


    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    private View.OnClickListener listenerMonthFrom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new SimpleSearchDialogCompat<VEMonth>(VendorEvolutionActivity.this, "Select Month", "Search Month",
                    null, veMonthArrayList, new SearchResultListener<VEMonth>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, VEMonth item, int position) {
                    lblMonthFrom.setText(item.getMonth());
                    // strFrom is read back from the label, so it always matches what the From
                    // label shows.
                    strFrom = lblMonthFrom.getText().toString();
                    dialog.dismiss();
                    // Example: picking From "X" while strTo is still "" leaves the previous title;
                    // picking To "Y" afterwards shows "From X to Y".
                    if (!strFrom.equals("") && !strTo.equals("")){
                        lblFromToTitle.setText("Vendor Evolution Report From "+strFrom+" to "+strTo);
                    }
                }
            }).show();
        }
    };

    private View.OnClickListener listenerMonthTo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new SimpleSearchDialogCompat<VEMonth>(VendorEvolutionActivity.this, "Select Month", "Search Month",
                    null, veMonthArrayList, new SearchResultListener<VEMonth>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, VEMonth item, int position) {
                    lblMonthTo.setText(item.getMonth());
                    // strTo mirrors the To label the same way strFrom mirrors the From label.
                    strTo = lblMonthTo.getText().toString();
                    dialog.dismiss();
                    if (!strFrom.equals("") && !strTo.equals("")){
                        lblFromToTitle.setText("Vendor Evolution Report From "+strFrom+" to "+strTo);
                    }
                }
            }).show();
        }
    };

    private View.OnClickListener listenerMonth = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // First tap shows the filter panel and the next tap hides it, with isVisible holding
            // the current state between taps.
            if (!isVisible) {
                linearMonth.setVisibility(View.VISIBLE);
                isVisible = true;
            } else if (isVisible) {
                linearMonth.setVisibility(View.GONE);
                isVisible = false;
            }
        }
    };

    private View.OnClickListener listenerSearch = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String f = lblMonthFrom.getText().toString();
            String t = lblMonthTo.getText().toString();

            // Both branches give the label text, so strMonthFrom and strMonthTo are just the
            // current label texts.
            String strMonthFrom = f.isEmpty() ? "" : lblMonthFrom.getText().toString();
            String strMonthTo = t.isEmpty() ? "" : lblMonthTo.getText().toString();

            // The From check comes first, so when both labels are empty only the From message
            // shows.
            if (strMonthFrom.equals("")) {
                Snackbar.make(recyclerView, "Select Month [From]", Snackbar.LENGTH_SHORT).show();
            } else if (strMonthTo.equals("")) {
                Snackbar.make(recyclerView, "Select Month [Till]", Snackbar.LENGTH_SHORT).show();
            } else {
                // On a valid range, the remove-filter button appears, the panel closes, and the
                // list is emptied before the new load.
                lblRemoveFilter.setVisibility(View.VISIBLE);
                linearMonth.setVisibility(View.GONE);
                isVisible = false;
                recyclerView.setAdapter(null);

                // The label texts are sent, not strFrom or strTo, so the request matches what the
                // user sees.
                initWebSearviceForVE(strMonthFrom, strMonthTo);
            }
        }
    };

    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // After onResume() runs, the list is shown again and the error panel that a failed
            // load may have shown is hidden.
            onResume();
            recyclerView.setVisibility(View.VISIBLE);
            linearErrorConnection.setVisibility(View.GONE);

            lblRemoveFilter.setVisibility(View.GONE);
            strFrom = "";
            strTo = "";
            // The labels go back to currentMonth while strFrom and strTo become "", so a later
            // dialog pick changes the title only after both ends are picked again.
            lblMonthFrom.setText(currentMonth);
            lblMonthTo.setText(currentMonth);

            lblFromToTitle.setText("Vendor Evolution Report From "+currentMonth+" to "+currentMonth);

            // If the month list never loaded, currentMonth is "" and the report is requested with
            // empty months.
            initWebSearviceForVE(currentMonth, currentMonth);
        }
    };

    /**
     * The back arrow and the toolbar home item both end up here. The "Vendor Evaluation" row is
     * deleted through DatabaseHelper after the default back handling, then the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.deleteRow("Vendor Evaluation");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish(); // close this activity and return to previous activity (if there is any)
        }

        return true;
    }

    private void initWSForMonthList() {
        try {
            // The dialog is dismissed at the end of onResponse and in onFailure, so it closes for
            // both outcomes.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            final Retrofit retrofit = APIClient.getClient("https://api.example/DealerAPP/");
            final ApiInterface apiService = retrofit.create(ApiInterface.class);

            // The month list comes back as a raw ResponseBody and is parsed by hand with org.json.
            Call<ResponseBody> call = apiService.getVendorEveMonth();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    String TAG = "TAG";
                    Log.d(TAG, "onResponse: Month List ResCode-->" + String.valueOf(response.code()));
                    Log.d(TAG, "onResponse: Month List ResCode-->" + String.valueOf(response.body()));
                    // Parsing happens only on HTTP 200. Inside, the JSON "status" string decides
                    // the result: "200" with months gives the data, "209" gives a server message in
                    // a toast, and anything else (also "200" without months) does nothing.
                    if (response.code() == 200) {
                        try {
                            // string() consumes the body, so it is read once and parsed from
                            // jsonData.
                            String jsonData = response.body().string();
                            JSONObject Jobject = new JSONObject(jsonData);
                            JSONArray Jarray;

                            // A missing "status" or "result" throws JSONException, which is caught
                            // below; the dialog is still dismissed because that call sits after
                            // the try.
                            if (Jobject.getString("status").equals("200") && Jobject.getJSONArray("result").length() > 0) {
                                Jarray = Jobject.getJSONArray("result");

                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject object = Jarray.getJSONObject(i);
                                    // Each entry must carry a "Months" string, or parsing stops at
                                    // that entry with a JSONException and nothing after it is
                                    // added.
                                    String getMonth = object.getString("Months");

                                    VEMonth veMonth = new VEMonth(getMonth);
                                    veMonthArrayList.add(veMonth);
                                }

                                // The length check above ensures the list has an entry here.
                                // Example: with months [A, B, C], C becomes From, To, the title
                                // and the query range.
                                currentMonth = veMonthArrayList.get(veMonthArrayList.size()-1).getMonth();
                                lblFromToTitle.setText("Vendor Evolution Report From "+currentMonth+" to "+currentMonth);
                                lblMonthFrom.setText(currentMonth);
                                lblMonthTo.setText(currentMonth);
                                strFrom = currentMonth;
                                strTo = currentMonth;

                                // This is the only place the first report load starts, so it
                                // always waits for a month list with status "200".
                                initWebSearviceForVE(currentMonth, currentMonth);


                            } else if (Jobject.getString("status").equals("209")) {
                                // For status "209", the server's "message" text is shown in a
                                // toast and no report is loaded.
                                Toast.makeText(VendorEvolutionActivity.this, Jobject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Read and parse errors are only printed; the user sees no message and
                            // the labels stay empty.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure is only logged, so no report request follows and the
                    // labels stay empty.
                    Log.e("Error", "onFailure: Month List ErrCode-->" + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Loads the report for fromMonth..toMonth (the From and To labels) for the stored user id.
     */
    private void initWebSearviceForVE(String fromMonth, String toMonth) {

        try {
            // Clearing first makes the old rows vanish while loading. A failure or a non-"200"
            // status leaves the list without an adapter.
            veObjectList.clear();
            recyclerView.setAdapter(null);

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            Retrofit retrofit = APIClient.getClient("https://api.example/DealerAPP/");
            ApiInterface apiService = retrofit.create(ApiInterface.class);

            // The id sent as USERID is the stored auto id from PrefsManager, not the displayed
            // user name.
            String vendorID = prefManager.getAutoID();

            // Each value becomes a multipart text part through NetworkUtils.createPartFromString,
            // keyed USERID, FromMonth and ToMonth.
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("USERID", NetworkUtils.createPartFromString(vendorID));
            params.put("FromMonth", NetworkUtils.createPartFromString(fromMonth));
            params.put("ToMonth", NetworkUtils.createPartFromString(toMonth));

            // Unlike the month list, this reply is converted to a VEMain by Retrofit.
            Call<VEMain> call = apiService.getVendorEve(params);
            call.enqueue(new Callback<VEMain>() {
                @Override
                public void onResponse(@NonNull Call<VEMain> call, @NonNull Response<VEMain> response) {

                    // Any server response, including a non-200 code, brings the list back and
                    // hides the error panel left by an earlier failure.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearErrorConnection.setVisibility(View.GONE);

                    if (response.code() == 200) {
                        Log.d("TAG", "onResponse: VE ResCode-->" + String.valueOf(response.code()));
                        Log.d("TAG", "onResponse: VE ResCode-->" + String.valueOf(response.body()));
                        VEMain veMain;
                        veMain = response.body();

                        // Only status "200" attaches a new adapter. "209" and any other status
                        // leave the list empty because the adapter was cleared before the request.
                        if (veMain.getStatus().equals("200")) {
                            veObjectList = veMain.getResult();

                            veAdapter = new VEAdapter(VendorEvolutionActivity.this, veObjectList);

                            recyclerView.setAdapter(veAdapter);

                        } else if (veMain.getStatus().equals("209")) {
                            progressDialog.dismiss();
                        }
                    }
                    // This dismissal runs for every response, whatever the HTTP code or status.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<VEMain> call, @NonNull Throwable t) {
                    Log.e("Error", "onFailure: VE ErrCode-->" + t.getLocalizedMessage());
                    // On failure the list is swapped for the error panel, which stays until a
                    // later response or remove-filter restores the list.
                    recyclerView.setVisibility(View.GONE);
                    linearErrorConnection.setVisibility(View.VISIBLE);

                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks From, then To, then vendor name. The first empty value gets a snackbar and a false
     * result; true means all three are non-empty.
     */
    private boolean validate(String mFrom, String mTo, String vendorName) {
        if (mFrom.isEmpty()) {
            Snackbar.make(recyclerView, "Select Month From", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mTo.isEmpty()) {
            Snackbar.make(recyclerView, "Select Month To", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (vendorName.isEmpty()) {
            Snackbar.make(recyclerView, "Error", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
