/*
 * Shows a searchable list of tracker rows fetched from a web service for the logged-in user,
 * optionally narrowed by a reference vendor picked from a search dialog. onCreate wires the views
 * through init and, when connected, starts two asynchronous loads: one for the tracker rows and
 * one for the vendor names. The vendor names fill vendorNameObjectList, which the vendor search
 * dialog reads; picking or clearing a vendor sets refrancevendorID and reloads the trackers. Each
 * tracker load parses the JSON result into NewTrackerMain rows for a TrackerAdapter. The adapter's
 * callbacks open either a colour dialog, which posts the chosen colour through
 * initWebServiceForSetColor, or a supplier stock dialog.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.TrackerAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.TrackerListener;
import i.d.dipl14.dukevendorapp.Pojo.NewTrackerMain;
import i.d.dipl14.dukevendorapp.Pojo.TrackerObject;
import i.d.dipl14.dukevendorapp.Pojo.VendorNameObject;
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

/**
 * Keeps view references, the request filter and parsed rows in fields that the Retrofit callbacks
 * share. Each callback runs after the method that enqueued it has already returned.
 */
public class TrackerActivity extends AppCompatActivity {

    Toolbar toolbar;
    private ImageView imageView;
    private TextView lblTitle;
    ImageView imgRefresh;
    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout linearError;
    TrackerAdapter trackerAdapter;
    LayoutInflater layoutInflater;
    PrefsManager prefsManager;
    /**
     * Filled only by getrefVendorName. The vendor search dialog reads it each time it is built, so
     * it is empty if the vendor call has not finished or failed.
     */
    ArrayList<VendorNameObject> vendorNameObjectList = new ArrayList<>();
    /**
     * refrancevendorID is sent as RefLgrId with every tracker load, and btnRemoveFilter resets it
     * to the empty string. val1 to val31 hold the last value seen for the JSON keys "1" to "31".
     * They are fields and are never reset, so they also carry over from one load to the next.
     */
    String refrancevendorID = "", val1 = "", val2 = "", val3 = "", val4 = "", val5 = "", val6 = "", val7 = "";
    String val8 = "", val9 = "", val10 = "", val11 = "", val12 = "", val13 = "", val14 = "", val15 = "";
    String val16 = "", val17 = "", val18 = "", val19 = "", val20 = "", val21 = "", val22 = "", val23 = "";
    String val24 = "", val25 = "", val26 = "", val27 = "", val28 = "", val29 = "", val30 = "", val31 = "";
    private TextView txtrefVendorName;
    private TextView btnRemoveFilter;
    private ImageView cart;
    private List<TrackerObject> trackerList = new ArrayList<>();
    /**
     * Rows built by the tracker load and handed to every TrackerAdapter created there. It is
     * cleared at the start of each load, so rows are rebuilt from scratch.
     */
    List<NewTrackerMain> newTrackerMainList = new ArrayList<>();
    private String TAG = TrackerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init looks up views by id.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tracker);
            // Created here but attached to the RecyclerView in init.
            layoutManager = new LinearLayoutManager(TrackerActivity.this);
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Must exist before any web call, because all three requests send getAutoID as the
            // user id.
            prefsManager = new PrefsManager(TrackerActivity.this);

            // Runs before the listeners below are set, because txtrefVendorName and
            // btnRemoveFilter are only assigned inside init; setting listeners first would
            // dereference null.
            init();

            // Both loads start only when connected. The refresh button later reloads only the
            // trackers, so a vendor list missed here stays empty for this activity instance.
            if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                // Both calls are asynchronous and each shows its own progress dialog, so two
                // dialogs can be on screen at once.
                initWebServiceFortracker();
                getrefVendorName();
            } else {
                Toast.makeText(TrackerActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

            txtrefVendorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap from the current contents of
                    // vendorNameObjectList.
                    SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat<>(TrackerActivity.this, " Ref. Vendor Name",
                            "Search Ref. Vendor Name", null, vendorNameObjectList, new SearchResultListener<VendorNameObject>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, VendorNameObject vendorNameObject, int i) {
                            txtrefVendorName.setText(vendorNameObject.getName());
                            // The id must be stored before the reload below, because
                            // initWebServiceFortracker reads refrancevendorID when it builds the
                            // request.
                            refrancevendorID = vendorNameObject.getLgrId();
                            baseSearchDialogCompat.dismiss();

                            initWebServiceFortracker();
                        }
                    });
                    simpleSearchDialogCompat.show();
                }
            });

            btnRemoveFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the id and the label, then reloading, sends an empty RefLgrId part
                    // with the next request.
                    refrancevendorID = "";
                    txtrefVendorName.setText("");
                    initWebServiceFortracker();
                }
            });
        } catch (Exception e) {
            // Any setup exception is printed and reported to Crashlytics, and the activity stays
            // open with whatever views were already set.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        imgRefresh = findViewById(R.id.imgRefresh);
        txtrefVendorName = findViewById(R.id.txtrefVendorName);
        btnRemoveFilter = findViewById(R.id.btnRemoveFilter);

        // The refresh icon is shown and the cart icon hidden below; both come from the shared
        // toolbar layout.
        imgRefresh.setVisibility(View.VISIBLE);
        lblTitle.setText("Tracker");

        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);

        // listenerBack, listenerRefresh and listenerSearchView are instance field initializers, so
        // they already exist when init runs inside onCreate.
        imgRefresh.setOnClickListener(listenerRefresh);

        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerTracker);
        linearError = findViewById(R.id.linearErrorConnection);
        searchView = findViewById(R.id.txtSearchTracker);

        // On API 21 and above the vector drawable ic_down is used as the right-hand arrow; older
        // versions get the PNG variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            txtrefVendorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_png_eighteen, 0);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Both calls keep the search box expanded, so the query field is always visible rather
        // than collapsed behind an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);


        // Attaches the fall-down layout animation to the list's item layout.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(TrackerActivity.this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animationController);

        imageView.setOnClickListener(listenerBack);
        searchView.setOnQueryTextListener(listenerSearchView);
    }

    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onBackPressed already calls finish, so the activity is closed by that call.
            onBackPressed();
            new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        // finish after super makes sure this activity ends even if the superclass handling does
        // not close it.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here; only the home
        // item leaves the activity.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    private SearchView.OnQueryTextListener listenerSearchView = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets SearchView handle submit itself; filtering happens per
            // keystroke below.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Until the first successful load creates an adapter, typed text is not applied to
            // anything.
            if (trackerAdapter != null) {
                trackerAdapter.getFilter().filter(newText);
            }
            return true;
        }
    };

    private View.OnClickListener listenerRefresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Plays a 250 ms RotateIn on the refresh icon. The reload starts from the animation's
            // end or cancel callback, not immediately on the tap.
            YoYo.with(Techniques.RotateIn).duration(250).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Turning focusable off clears the search view's focus; turning it back on
                    // lets the user tap the field again later.
                    searchView.setFocusableInTouchMode(false);
                    searchView.setFocusable(false);
                    searchView.setFocusableInTouchMode(true);
                    searchView.setFocusable(true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly.
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

                    if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                        initWebServiceFortracker();
                    } else {
                        Toast.makeText(TrackerActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animation still reloads the list, but skips the focus and
                    // keyboard steps done on normal end.
                    if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                        initWebServiceFortracker();
                    } else {
                        Toast.makeText(TrackerActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(imgRefresh);
        }
    };

    /**
     * Shows a progress dialog, clears the row lists, and posts UserId and RefLgrId as multipart
     * parts. The response callback then rebuilds the adapter or shows the error panel.
     */
    private void initWebServiceFortracker() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(TrackerActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            trackerList.clear();
            newTrackerMainList.clear();

            ApiInterface apiInterface = APIClient.getClient("https://tracker-service.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("UserId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("RefLgrId", NetworkUtils.createPartFromString(refrancevendorID));

            Call<ResponseBody> call = apiInterface.getTracker(map);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // The list is made visible before the status is checked. The 209 branch and
                    // the fallback branch hide it again and show linearError.
                    recyclerView.setVisibility(View.VISIBLE);
                    linearError.setVisibility(View.GONE);
                    Log.d(TAG, "onResponse: Tracker List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Tracker List ResBody --> " + response.body());
                    // When failedWithoutBody returns true, the callback returns here without
                    // parsing the body.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    try {
                        // ResponseBody.string() consumes the stream, so the body is read once into
                        // this string and parsed from there.
                        String responseOfTrackerInfo = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseOfTrackerInfo);

                        // org.json getString turns a numeric status into its text, so both 200 and
                        // "200" in the JSON match here.
                        if (jsonObject.getString("status").equals("200")) {
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // The old adapter is detached before rows are rebuilt into the shared
                            // list.
                            recyclerView.setAdapter(null);

                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.getJSONObject(i);

                                // Day values missing from a row keep the value of the previous row
                                if (resultObj.has("1")) {
                                    val1 = resultObj.getString("1");
                                }
                                if (resultObj.has("2")) {
                                    val2 = resultObj.getString("2");
                                }
                                if (resultObj.has("3")) {
                                    val3 = resultObj.getString("3");
                                }
                                if (resultObj.has("4")) {
                                    val4 = resultObj.getString("4");
                                }
                                if (resultObj.has("5")) {
                                    val5 = resultObj.getString("5");
                                }
                                if (resultObj.has("6")) {
                                    val6 = resultObj.getString("6");
                                }
                                if (resultObj.has("7")) {
                                    val7 = resultObj.getString("7");
                                }
                                if (resultObj.has("8")) {
                                    val8 = resultObj.getString("8");
                                }
                                if (resultObj.has("9")) {
                                    val9 = resultObj.getString("9");
                                }
                                if (resultObj.has("10")) {
                                    val10 = resultObj.getString("10");
                                }
                                if (resultObj.has("11")) {
                                    val11 = resultObj.getString("11");
                                }
                                if (resultObj.has("12")) {
                                    val12 = resultObj.getString("12");
                                }
                                if (resultObj.has("13")) {
                                    val13 = resultObj.getString("13");
                                }
                                if (resultObj.has("14")) {
                                    val14 = resultObj.getString("14");
                                }
                                if (resultObj.has("15")) {
                                    val15 = resultObj.getString("15");
                                }
                                if (resultObj.has("16")) {
                                    val16 = resultObj.getString("16");
                                }
                                if (resultObj.has("17")) {
                                    val17 = resultObj.getString("17");
                                }
                                if (resultObj.has("18")) {
                                    val18 = resultObj.getString("18");
                                }
                                if (resultObj.has("19")) {
                                    val19 = resultObj.getString("19");
                                }
                                if (resultObj.has("20")) {
                                    val20 = resultObj.getString("20");
                                }
                                if (resultObj.has("21")) {
                                    val21 = resultObj.getString("21");
                                }
                                if (resultObj.has("22")) {
                                    val22 = resultObj.getString("22");
                                }
                                if (resultObj.has("23")) {
                                    val23 = resultObj.getString("23");
                                }
                                if (resultObj.has("24")) {
                                    val24 = resultObj.getString("24");
                                }
                                if (resultObj.has("25")) {
                                    val25 = resultObj.getString("25");
                                }
                                if (resultObj.has("26")) {
                                    val26 = resultObj.getString("26");
                                }
                                if (resultObj.has("27")) {
                                    val27 = resultObj.getString("27");
                                }
                                if (resultObj.has("28")) {
                                    val28 = resultObj.getString("28");
                                }
                                if (resultObj.has("29")) {
                                    val29 = resultObj.getString("29");
                                }
                                if (resultObj.has("30")) {
                                    val30 = resultObj.getString("30");
                                }
                                if (resultObj.has("31")) {
                                    val31 = resultObj.getString("31");
                                }

                                // These keys are read with getString, which throws JSONException
                                // when one is missing. That ends the loop at that row; earlier
                                // rows stay in newTrackerMainList and are already shown by the
                                // adapter set in their iteration.
                                String trackerId = resultObj.getString("TrackerId");
                                String name = resultObj.getString("Name");
                                String storeStock = resultObj.getString("StoreStock");
                                String minStock = resultObj.getString("MinStock");
                                String maxStock = resultObj.getString("MaxStock");
                                String totalReq = resultObj.getString("TotalReq");
                                String supplierStock = resultObj.getString("SupplierStock");
                                String newReqStock = resultObj.getString("NewReqStock");
                                String colorCode = resultObj.getString("ColorCode");
                                String delayQty = resultObj.getString("DelayQty");
                                String umSymbolPri = resultObj.getString("UMSymbolPri");

                                // Arguments go in constructor order: the 31 day values first, then
                                // the row fields. For example, if row 0 has "1":"5" and row 1 has
                                // no "1", row 1 is built with val1 still "5".
                                NewTrackerMain newTrackerMain = new NewTrackerMain(val1, val2, val3, val4, val5,
                                        val6, val7, val8, val9, val10, val11, val12, val13, val14, val15, val16,
                                        val17, val18, val19, val20, val21, val22, val23, val24, val25, val26, val27,
                                        val28, val29, val30, val31, trackerId, name, storeStock, minStock, maxStock,
                                        totalReq, supplierStock, newReqStock, colorCode, delayQty, umSymbolPri);
                                newTrackerMainList.add(newTrackerMain);

                                // A new adapter over the same list is created and attached on
                                // every iteration. After the loop, the last one is the adapter
                                // that the search box filters.
                                trackerAdapter = new TrackerAdapter(TrackerActivity.this, newTrackerMainList, new TrackerListener() {
                                    @Override
                                    public void trackerListener(int position, final String trackerId, final TextView lblName) {

                                        final AlertDialog alertDialog = new AlertDialog.Builder(TrackerActivity.this).create();

                                        // Inflated with a null parent because AlertDialog.setView
                                        // attaches it.
                                        final View view = layoutInflater.inflate(R.layout.layout_dilaog_tracker, null);
                                        alertDialog.setView(view);
                                        alertDialog.setCancelable(true);
                                        final Context context = view.getContext();
                                        CardView cardYellow = view.findViewById(R.id.cardYellow);
                                        CardView cardGreen = view.findViewById(R.id.cardGreen);
                                        CardView cardRed = view.findViewById(R.id.cardRed);
                                        CardView cardBlue = view.findViewById(R.id.cardBlue);

                                        cardYellow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only the yellow card drops search focus and hides
                                                // the keyboard. Green and red also set the label
                                                // text white; yellow and blue leave the text colour
                                                // as it was.
                                                searchView.setFocusableInTouchMode(false);
                                                searchView.setFocusable(false);
                                                searchView.setFocusableInTouchMode(true);
                                                searchView.setFocusable(true);

                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

                                                lblName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tracker_border_yellow));

                                                if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                                                    // The hex string is sent as the ColorCode part; the
                                                    // local border drawable was already applied above.
                                                    String colorYellow = "#ffff00";
                                                    initWebServiceForSetColor(colorYellow, trackerId, alertDialog);
                                                } else {
                                                    Toast.makeText(context, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        cardGreen.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lblName.setTextColor(Color.WHITE);
                                                lblName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tracker_border_green));

                                                if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                                                    String colorGreen = "#248f24";
                                                    initWebServiceForSetColor(colorGreen, trackerId, alertDialog);
                                                } else {
                                                    Toast.makeText(context, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        cardRed.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lblName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tracker_border_red));
                                                lblName.setTextColor(Color.WHITE);

                                                if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                                                    String colorRed = "#ff0000";
                                                    initWebServiceForSetColor(colorRed, trackerId, alertDialog);
                                                } else {
                                                    Toast.makeText(context, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        cardBlue.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lblName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tracker_border_blue));

                                                if (new ConnectionDetector(TrackerActivity.this).isConnectingToInternet()) {
                                                    String colorBlue = "#33ffff";
                                                    initWebServiceForSetColor(colorBlue, trackerId, alertDialog);
                                                } else {
                                                    Toast.makeText(context, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        alertDialog.show();
                                    }

                                    @Override
                                    public void trackerSupplierStockListener(String supplierStock) {
                                        // A fresh dialog and view are built on each tap. Cancel
                                        // closes the dialog without any request.
                                        final AlertDialog alertDialog = new AlertDialog.Builder(TrackerActivity.this).create();

                                        final View view = layoutInflater.inflate(R.layout.dialog_tracker_supplier_stock, null);
                                        final EditText txtSupplierStock = view.findViewById(R.id.txtSupplierStockTracker);
                                        TextView submitLabel = view.findViewById(R.id.lblSubmitSupplierStockTracker);
                                        TextView cancelLabel = view.findViewById(R.id.lblCancelSupplierStockTracker);

                                        submitLabel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String supplierStockUpdated = String.valueOf(txtSupplierStock.getText());
                                                // The check compares against the empty string only,
                                                // so input made of spaces passes.
                                                if (supplierStockUpdated.equals("")) {
                                                    txtSupplierStock.setError("Please Enter Supplier Stock");
                                                }
                                            }
                                        });

                                        cancelLabel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.cancel();
                                            }
                                        });

                                        alertDialog.setView(view);
                                        alertDialog.show();
                                    }
                                });
                                recyclerView.setAdapter(trackerAdapter);
                                trackerAdapter.notifyDataSetChanged();
                            }

                        } else if (jsonObject.getString("status").equals("209")) {
                            // The server's message is shown and the list is swapped for the error
                            // panel.
                            Toast.makeText(TrackerActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                            linearError.setVisibility(View.VISIBLE);

                        } else {
                            // Any status other than 200 or 209 shows the connection message and
                            // the error panel.
                            Snackbar.make(recyclerView, "No Internet Connection.\nPlease Check Your Internet Connection !", Snackbar.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                            linearError.setVisibility(View.VISIBLE);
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
                    // A transport failure hides the list and shows the error panel.
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onFailure: Tracker List Error --> " + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueuing the request are reported to Crashlytics, and
            // no callback will run.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts USERID, TrackerId and ColorCode to setTrackerColor. The colour dialog closes on every
     * parsed status. It stays open after a transport failure or a parse error, so the user can
     * pick again.
     */
    public void initWebServiceForSetColor(String color, String trackerId, final AlertDialog alertDialog) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(TrackerActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("https://tracker-service.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // The user key here is upper-case USERID, unlike the UserId part sent by the tracker
            // load.
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            map.put("TrackerId", NetworkUtils.createPartFromString(trackerId));
            map.put("ColorCode", NetworkUtils.createPartFromString(color));

            Call<ResponseBody> call = apiInterface.setTrackerColor(map);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Tracker Color ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Tracker Color ResBody --> " + response.body());
                    // When failedWithoutBody returns true, the callback returns here before
                    // parsing.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    try {
                        String responseOfTrackerColor = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseOfTrackerColor);

                        // Status 200 just closes the dialog. The other branches show a message
                        // first, and all three close it.
                        if (jsonObject.getString("status").equals("200")) {
                            alertDialog.dismiss();

                        } else if (jsonObject.getString("status").equals("209")) {
                            Toast.makeText(TrackerActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();

                        } else {
                            Toast.makeText(TrackerActivity.this, "Unable to Connect Server. \nPlease Try Again.", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, so caught read or parse errors still close the progress
                    // dialog.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onFailure: Tracker Color Error --> " + t.getLocalizedMessage());
                    // The "" prefix makes a null message print as "null" instead of throwing.
                    Toast.makeText(TrackerActivity.this, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Clears the vendor list, shows a non-cancelable progress dialog and posts USERID with
     * FormType "DispatchEntry". The callback fills vendorNameObjectList for the search dialog.
     */
    private void getrefVendorName() {
        try {
            vendorNameObjectList.clear();


            final ProgressDialog progress = new ProgressDialog(TrackerActivity.this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();

            ApiInterface apiInterface = APIClient.getClient("https://tracker-service.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

            map.put("FormType", NetworkUtils.createPartFromString("DispatchEntry"));

            Call<ResponseBody> call = apiInterface.getVendorName(map);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Vendor Name Code--->" + response.code());
                    Log.d("TAG", "onResponse: Vendor Name Body--->" + response.body());

                    // There is no failedWithoutBody check here. A null body throws inside the try,
                    // is logged by the catch, and leaves the list empty.
                    try {
                        String getRes = response.body().string();
                        JSONObject vendorNameObj = new JSONObject(getRes);

                        // optString returns an empty string when "result" is missing, and parsing
                        // that as a JSONArray throws, so no vendors are added.
                        JSONArray jsonArrayResult = new JSONArray(vendorNameObj.optString("result"));
                        for (int i = 0; i < jsonArrayResult.length(); i++) {
                            JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(i);
                            // optString yields an empty string for a missing key, so an entry can
                            // have an empty id or name.
                            String strlgrId = jsonObjectResult.optString("GRNLgrId");
                            String strName = jsonObjectResult.optString("Name");
                            vendorNameObjectList.add(new VendorNameObject(strlgrId, strName));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                    }
                    // Placed after the catch, so the dialog closes whether parsing succeeded or
                    // not.
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call closes the progress dialog and leaves vendorNameObjectList
                    // empty.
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
