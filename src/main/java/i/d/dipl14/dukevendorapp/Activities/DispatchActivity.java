/*
 * Shows a vendor's dispatch list, split into Delay, Today and Tomorrow cards, and lets the user
 * open the item details of one entry in a dialog. On start, init wires the views and, when a
 * connection is found, loads the Delay list into the main RecyclerView and starts three count
 * calls that fill the badge on each card. Tapping a card restyles the three cards and reloads the
 * list for that dispatch type, while the search box filters whatever adapter is current. Choosing
 * an entry goes from the adapter's listener to openDialogForDetail, which builds a dialog that the
 * item-details callback shows later. All list and count calls post form parts through the same
 * Retrofit interface and report results through asynchronous callbacks.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.DispatchDelayAdapter;
import i.d.dipl14.dukevendorapp.Adapters.DispatchItemAdapter;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DisatchListener;
import i.d.dipl14.dukevendorapp.Pojo.DelayDispatchMain;
import i.d.dipl14.dukevendorapp.Pojo.DelayDispatchObject;
import i.d.dipl14.dukevendorapp.Pojo.DispatchItemDetailsMain;
import i.d.dipl14.dukevendorapp.Pojo.DispatchItemDetailsObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the dispatch screen; fields are filled by init and the web-service callbacks, so most of
 * them are null before onCreate runs.
 */
public class DispatchActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView lblTitle;
    private ImageView cart;
    private TextView lblItemNameSDDI;
    Toolbar toolbar;
    TextView lblDelay, lblToday, lblTomorrow, lblDelayCounter, lblTodayCounter, lblTomorrowCounter;
    RecyclerView recyclerView, recyclerItemDispatch;
    LayoutInflater layoutInflater;
    RecyclerView.LayoutManager layoutManager;
    CardView cardDelay, cardToday, cardTomorrow;
    RelativeLayout relativeDispatch;
    PrefsManager prefsManager;
    /**
     * Reassigned by every list or count response, so it holds the result of whichever call
     * finished last; it is also cleared at the start of each request.
     */
    List<DelayDispatchObject> delayDispatchObjectList = new ArrayList<>();
    /**
     * Holds the item rows of the detail dialog opened most recently.
     */
    List<DispatchItemDetailsObject> itemList = new ArrayList<>();
    private String TAG = DispatchActivity.class.getSimpleName();
    SearchView searchView;
    private DispatchDelayAdapter dispatchDelayAdapter;
    /**
     * The item error view belongs to the current detail dialog and is reassigned each time one
     * opens; the other two belong to the main layout.
     */
    LinearLayout linearErrorItem, linear404, linearNoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while inflating or wiring the screen is logged and sent to Crashlytics
        // rather than crashing, which can leave the screen partly set up.
        try {
            setContentView(R.layout.activity_dispatch);

            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(this);
            layoutInflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Binds the views, starts the first loads and attaches the listeners; it needs prefsManager,
     * layoutManager and layoutInflater, which onCreate sets before calling it.
     */
    private void init() {
        try {
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Dispatch");
            cart = findViewById(R.id.ic_cart);
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);

            recyclerView = findViewById(R.id.recyclerDispatch);
            lblDelay = findViewById(R.id.lblDelayDispatch);
            lblToday = findViewById(R.id.lblTodayDispatch);
            lblTomorrow = findViewById(R.id.lblTomorrowDispatch);
            cardDelay = findViewById(R.id.cardDelaydispatch);
            cardToday = findViewById(R.id.cardTodayDispatch);
            cardTomorrow = findViewById(R.id.cardTomorrowDispatch);
            relativeDispatch = findViewById(R.id.relativeDispatch);
            searchView = findViewById(R.id.edittextsearch);
            linear404 = findViewById(R.id.linearErrorConnection);
            linearNoSearch = findViewById(R.id.linearNoSearchFound);

            lblDelayCounter = findViewById(R.id.lblDcount);
            lblTodayCounter = findViewById(R.id.lblTodayCount);
            lblTomorrowCounter = findViewById(R.id.lblTomorrowCount);
            // The badges stay hidden until their count request starts, so a badge never shows a
            // stale or empty value while offline.
            lblDelayCounter.setVisibility(View.GONE);
            lblTodayCounter.setVisibility(View.GONE);
            lblTomorrowCounter.setVisibility(View.GONE);


            recyclerView.setLayoutManager(layoutManager);

            // Setting iconified first and then turning off iconified-by-default keeps the search
            // field expanded instead of showing only its icon.
            searchView.setIconified(true);
            searchView.setIconifiedByDefault(false);

            // The fall-down layout animation plays each time a new adapter is set on the main
            // list.
            LayoutAnimationController buttonAnim = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(buttonAnim);

            // Only with a connection does the screen load anything; otherwise the user sees a
            // toast and the list and badges stay empty.
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {
                // The first list shown is the Delay list, matching the card selected by default;
                // the three count calls then run in parallel with it.
                initWebServiceForDelay("DELAY");
                initWebServiceForDelayCount("TODAY", lblTodayCounter);
                initWebServiceForDelayCount("DELAY", lblDelayCounter);
                initWebServiceForDelayCount("Tomorrow", lblTomorrowCounter);

            } else {
                Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }

            // State-list animators exist only from Lollipop on, so older devices get the cards
            // without the lift effect; one animator instance is set on all three cards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(this, R.animator.lift_on_touch);
                cardDelay.setStateListAnimator(stateListAnimator);
                cardToday.setStateListAnimator(stateListAnimator);
                cardTomorrow.setStateListAnimator(stateListAnimator);
            }
            imageView.setOnClickListener(listenerBack);
            cardDelay.setOnClickListener(listenerFilter);

            cardToday.setOnClickListener(listenerFilter);

            cardTomorrow.setOnClickListener(listenerFilter);

            searchView.setOnQueryTextListener(listenerSearchView);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Handles all three filter cards in one listener, told apart by view id, and reloads the main
     * list for the tapped card's dispatch type.
     */
    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.cardDelaydispatch: {
                        // Removing the adapter first clears the old rows while the new request is
                        // in flight.
                        recyclerView.setAdapter(null);
                        YoYo.with(Techniques.Tada).duration(700).playOn(lblDelayCounter);


                        // The tapped card gets the teal background and white label, and the other
                        // two return to white with black labels, so exactly one card looks
                        // selected.
                        cardDelay.setBackgroundColor(Color.parseColor("#30B5A9"));
                        cardToday.setBackgroundColor(Color.WHITE);
                        cardTomorrow.setBackgroundColor(Color.WHITE);

                        lblDelay.setTextColor(Color.WHITE);
                        lblToday.setTextColor(Color.BLACK);
                        lblTomorrow.setTextColor(Color.BLACK);

                        initWebServiceForDelay("DELAY");
                        break;
                    }
                    case R.id.cardTodayDispatch: {
                        recyclerView.setAdapter(null);
                        YoYo.with(Techniques.Tada).duration(700).playOn(lblTodayCounter);

                        cardToday.setBackgroundColor(Color.parseColor("#30B5A9"));
                        cardDelay.setBackgroundColor(Color.WHITE);
                        cardTomorrow.setBackgroundColor(Color.WHITE);

                        lblDelay.setTextColor(Color.BLACK);
                        lblToday.setTextColor(Color.WHITE);
                        lblTomorrow.setTextColor(Color.BLACK);

                        initWebServiceForDelay("TODAY");
                        break;
                    }
                    case R.id.cardTomorrowDispatch: {
                        recyclerView.setAdapter(null);
                        YoYo.with(Techniques.Tada).duration(700).playOn(lblTomorrowCounter);

                        cardTomorrow.setBackgroundColor(Color.parseColor("#30B5A9"));
                        cardDelay.setBackgroundColor(Color.WHITE);
                        cardToday.setBackgroundColor(Color.WHITE);

                        lblDelay.setTextColor(Color.BLACK);
                        lblToday.setTextColor(Color.BLACK);
                        lblTomorrow.setTextColor(Color.WHITE);

                        initWebServiceForDelay("Tomorrow");
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    };

    /**
     * Back arrow in the toolbar; it leaves this screen through onBackPressed and then calls
     * finish.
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
     * Calls finish after the default back handling so the activity is closed even when the default
     * handling does not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the dispatch list for filterType and replaces the main list's adapter; the same
     * filterType is passed to the adapter and on to the detail dialog.
     */
    private void initWebServiceForDelay(String filterType) {
        try {
            // Clearing first means that if this request fails before any data arrives, onFailure
            // finds the list empty and shows the connection error view.
            delayDispatchObjectList.clear();
            linear404.setVisibility(View.GONE);

            // The non-cancelable progress dialog blocks input until onResponse or onFailure
            // dismisses it.
            final ProgressDialog progressBar = new ProgressDialog(this);
            progressBar.setMessage("Loading...");
            progressBar.setCancelable(false);
            progressBar.show();

            ApiInterface apiInterface = APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            // The request is a map of form parts: the dispatch type and the user's id read from
            // PrefsManager.
            map.put("DispatchType", NetworkUtils.createPartFromString(filterType));
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            Log.d(TAG, "initWebServiceForDelay: ---------------->" + prefsManager.getAutoID());


            apiInterface.getDelayDispatchAPI(map).enqueue(new Callback<DelayDispatchMain>() {
                @Override
                public void onResponse(Call<DelayDispatchMain> call, final Response<DelayDispatchMain> response) {
                    // When this check reports true the callback stops here, before any view or
                    // list is changed.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    Log.d(TAG, "onResponse: Responce Code--->" + response.code());
                    Log.d(TAG, "onResponse: Responce Body--->" + response.body());
                    try {

                        final DelayDispatchMain delayDispatchObject = response.body();
                        // The list reference is replaced, not filled, so the adapter built next
                        // holds this response's list.
                        delayDispatchObjectList = delayDispatchObject.getResult();

                        // Each row tap comes back through DisatchListener with the entry's ids and
                        // title and opens the detail dialog for that entry.
                        dispatchDelayAdapter = new DispatchDelayAdapter(DispatchActivity.this, delayDispatchObjectList, filterType, new DisatchListener() {
                            @Override
                            public void dispatchListener(int position, String itemId, String titleName, String poNo, String POId, String filterType) {
                                openDialogForDetail(position, itemId, titleName, poNo, POId, filterType);
                            }
                        });
                        recyclerView.setAdapter(dispatchDelayAdapter);
                        // The dismiss sits after the adapter is set, so if reading the body
                        // throws, the catch below only logs and the progress dialog remains.
                        progressBar.dismiss();
                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: " + ex.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DelayDispatchMain> call, Throwable t) {
                    progressBar.dismiss();
                    // The error view appears only when no earlier data is in the list, which after
                    // the clear above is the case for every failed request unless a count response
                    // has meanwhile refilled the list.
                    if (delayDispatchObjectList.size() == 0) {
                        linear404.setVisibility(View.VISIBLE);
                    }
                    Log.e(TAG, "onFailure: Error--->" + t.getLocalizedMessage());

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Builds the detail dialog for one dispatch entry and hands it to
     * initWebServiceForItemDetails; the callback there, not this method, shows it.
     */
    private void openDialogForDetail(final int position, String itemId, String titleName, String poNo, String POId, final String filterType) {
        try {
            // Inflated with no parent, so the layout's root parameters are not applied; the
            // dialog's setView hosts it instead.
            final View view = layoutInflater.inflate(R.layout.dialog_item_detail_dispatch, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            mBuilder.setView(view);
            mBuilder.setCancelable(true);

            final Context context = view.getContext();
            final AlertDialog dialog = mBuilder.create();
            // A separate layout manager is needed because the activity's own one is already
            // attached to the main RecyclerView.
            final RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(context);


            lblItemNameSDDI = view.findViewById(R.id.lblTitleDialog);
            recyclerItemDispatch = view.findViewById(R.id.recyclerItemDispatch);
            linearErrorItem = view.findViewById(R.id.linearErrorConnectionItem);
            recyclerItemDispatch.setLayoutManager(layoutManager1);

            lblItemNameSDDI.setText(titleName);

            // the dialog is shown once the item details have loaded or failed
            initWebServiceForItemDetails(POId, context, filterType, itemId, dialog);

            // The window animation is set here, before the callback calls show, so it applies when
            // the dialog first appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationMY;
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Loads the items of one purchase order entry by its POId and item id, fills the dialog's list
     * and then shows the dialog on success and on failure.
     */
    private void initWebServiceForItemDetails(String POIdD, final Context context, final String filterType, String itemId, final AlertDialog dialog) {
        final ProgressDialog progressBar = new ProgressDialog(context);
        progressBar.setMessage("Loading");
        progressBar.show();

        ApiInterface apiInterface = APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);
        HashMap<String, RequestBody> map = new HashMap<>();
        // Only the order id and item id are sent; the filterType is used on the client, by the
        // item adapter.
        map.put("POId", NetworkUtils.createPartFromString(POIdD));
        map.put("ItmId", NetworkUtils.createPartFromString(itemId));

        apiInterface.getDispatchDetailsItemList(map).enqueue(new Callback<DispatchItemDetailsMain>() {
            @Override
            public void onResponse(Call<DispatchItemDetailsMain> call, Response<DispatchItemDetailsMain> response) {
                if (NetworkUtils.failedWithoutBody(call, response, this)) {
                    return;
                }
                // A successful response hides any earlier error view and shows the list, because
                // the same dialog fields may have been switched the other way by a previous
                // failure.
                linearErrorItem.setVisibility(View.GONE);
                recyclerItemDispatch.setVisibility(View.VISIBLE);

                Log.d(TAG, "onResponse: Item Code--->" + response.code());
                Log.d(TAG, "onResponse: Item Body--->" + response.body());

                DispatchItemDetailsMain itemDetails = response.body();
                itemList = itemDetails.getResult();


                DispatchItemAdapter itemAdapter = new DispatchItemAdapter(context, itemList, filterType);
                recyclerItemDispatch.setAdapter(itemAdapter);

                progressBar.dismiss();
                // The dialog is shown only after its list adapter is set, so it opens already
                // filled.
                dialog.show();

            }

            @Override
            public void onFailure(Call<DispatchItemDetailsMain> call, Throwable t) {
                // On failure the dialog still opens, but with the error view in place of the item
                // list.
                linearErrorItem.setVisibility(View.VISIBLE);
                recyclerItemDispatch.setVisibility(View.GONE);
                progressBar.dismiss();
                dialog.show();
                Log.d("Error", "onResponse: Item Error--->" + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Any menu item returns true, so it counts as handled; only the home button closes the screen.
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
     * Requests the list for filterType only to count its entries and write the count into
     * lblCount; it does not touch the main list's adapter.
     */
    private void initWebServiceForDelayCount(String filterType, final TextView lblCount) {
        try {
            delayDispatchObjectList.clear();

            // The badge is made visible as soon as the request starts and keeps its earlier text
            // until a non-empty result arrives.
            lblCount.setVisibility(View.VISIBLE);
            final ProgressDialog progressBar = new ProgressDialog(this);
            progressBar.setMessage("Loading...");
            progressBar.setCancelable(false);
            progressBar.show();

            ApiInterface apiInterface = APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("DispatchType", NetworkUtils.createPartFromString(filterType));
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));


            apiInterface.getDelayDispatchAPI(map).enqueue(new Callback<DelayDispatchMain>() {
                @Override
                public void onResponse(Call<DelayDispatchMain> call, final Response<DelayDispatchMain> response) {
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    Log.d(TAG, "onResponse: Responce Code--->" + response.code());
                    Log.d(TAG, "onResponse: Responce Body--->" + response.body());
                    try {

                        final DelayDispatchMain delayDispatchObject = response.body();
                        delayDispatchObjectList = delayDispatchObject.getResult();
                        // An empty result leaves the badge text unchanged; for example, a response
                        // with three entries sets the text to "3".
                        if (delayDispatchObjectList.size() > 0) {
                            lblCount.setVisibility(View.VISIBLE);
                            lblCount.setText(String.valueOf(delayDispatchObjectList.size()));
                        }

                        progressBar.dismiss();
                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: " + ex.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DelayDispatchMain> call, Throwable t) {
                    progressBar.dismiss();
                    // A failed count hides its badge, so the card shows no number rather than a
                    // wrong one.
                    lblCount.setVisibility(View.GONE);

                    Log.e(TAG, "onFailure: Error--->" + t.getLocalizedMessage());

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Filters the current list as the user types; submitting does nothing extra.
     */
    private SearchView.OnQueryTextListener listenerSearchView = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filtering runs against whichever adapter was set last; before any list has loaded
            // there is no adapter, so the error view is shown instead.
            if (dispatchDelayAdapter != null) {
                dispatchDelayAdapter.getFilter().filter(newText);
            } else {
                linear404.setVisibility(View.VISIBLE);
            }

            // Returning true marks the text change as handled by this listener.
            return true;
        }
    };

}
