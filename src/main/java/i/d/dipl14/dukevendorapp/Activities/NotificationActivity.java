/*
 * Shows the user's notifications split into two tabs by each entry's IsActive value, "True" or
 * "False". Whenever the screen resumes, or a tab card or the refresh icon is tapped,
 * initWebServiceForNotification posts MobileNo and UserId from PrefsManager. It parses the JSON
 * reply into notiEntriesList, copies the entries matching the tab field into subList, and binds
 * subList to a NotificationAdapter. The tab field is shared state: each request writes it, and
 * both the reply parsing and onResume read it. Leaving through back clears the stored notification
 * prefs and every row of the notification table.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.NotificationAdapter;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.NotiEntries;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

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

public class NotificationActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ImageView imgRefresh,cart;
    LinearLayout linearError;
    CardView cardActive, cardDeactive;
    TextView lblActive, lblDeActive, lblActiveCount, lblDeActiveCount, lblTitle;
    NotificationAdapter notificationAdapter;
    /**
     * Every entry from the last parsed reply, for both tabs; it is refilled each time a reply is
     * parsed.
     */
    List<NotiEntries> notiEntriesList = new ArrayList<>();
    /**
     * The entries of notiEntriesList whose IsActive equals the tab. The adapter is handed this
     * list itself, so clearing it also empties what is displayed.
     */
    List<NotiEntries> subList = new ArrayList<>();
    /** The tab last asked for ("True" or "False"); every reply is filtered for it. */
    String tab = "True";
    Toolbar toolbar;
    ImageView imageView;
    PrefsManager prefsManager;
    DbHelper dbHelper;

    private String TAG = NotificationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any setup step throws, the exception is logged and sent to Crashlytics and the screen
        // stays open, possibly with some views left unbound.
        try {
            setContentView(R.layout.activity_notification);
            // The layout manager is created before init() runs because init attaches it to the
            // RecyclerView.
            layoutManager = new LinearLayoutManager(this);
            prefsManager = new PrefsManager(this);
            dbHelper = new DbHelper(this);
            init();
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds the toolbar and list views and wires the click listeners. No data is fetched here;
     * onResume makes the first request.
     */
    private void init() {

        try{
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            imgRefresh = findViewById(R.id.imgRefresh);
            lblTitle.setText("Notifications");
            cart = findViewById(R.id.ic_cart);
            // The toolbar layout carries both a refresh and a cart icon. This screen shows only
            // the refresh icon.
            imgRefresh.setVisibility(View.VISIBLE);
            cart.setVisibility(View.GONE);
            setSupportActionBar(toolbar);

            imageView.setOnClickListener(listenerBack);
            imgRefresh.setOnClickListener(listenerRefresh);
            recyclerView = findViewById(R.id.recyclerViewNotification);
            linearError = findViewById(R.id.linearErrorConnection);
            cardActive = findViewById(R.id.cardActivated);
            cardDeactive = findViewById(R.id.cardDeactivated);
            lblActive = findViewById(R.id.lblActive);
            lblDeActive = findViewById(R.id.lblDeActive);
            lblActiveCount = findViewById(R.id.lblActiveCount);
            lblDeActiveCount = findViewById(R.id.lblDeActiveCount);

            recyclerView.setLayoutManager(layoutManager);
            // Both tab cards share one listener, which tells them apart by view id.
            cardActive.setOnClickListener(listenerCard);
            cardDeactive.setOnClickListener(listenerCard);
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Goes through onBackPressed, so the notification prefs and table are cleared just as they are
     * with the system back key.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
            Intent intent1 = new Intent();
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    };

    /**
     * Plays a 250 ms RotateIn on the icon and reloads only when that animation ends or is
     * cancelled. Either way it switches back to the "True" tab and restyles the cards as a tap on
     * the Activated card would.
     */
    private View.OnClickListener listenerRefresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            YoYo.with(Techniques.RotateIn)
                    .duration(250)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            initWebServiceForNotification("True");
                            lblActive.setTextColor(Color.WHITE);
                            lblDeActive.setTextColor(Color.BLACK);
                            cardActive.setBackgroundColor(Color.parseColor("#258d84"));
                            cardDeactive.setBackgroundColor(Color.WHITE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            initWebServiceForNotification("True");
                            lblActive.setTextColor(Color.WHITE);
                            lblDeActive.setTextColor(Color.BLACK);
                            cardActive.setBackgroundColor(Color.parseColor("#258d84"));
                            cardDeactive.setBackgroundColor(Color.WHITE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(imgRefresh);
        }
    };

    /**
     * Each card marks itself selected (white label, filled background) and the other unselected
     * (black label, white background), then fetches with its own tab value: Activated asks for
     * "True", Deactivated for "False". The styling is applied before the request, so it changes
     * even when the request fails.
     */
    private View.OnClickListener listenerCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.cardActivated:
                        lblActive.setTextColor(Color.WHITE);
                        lblDeActive.setTextColor(Color.BLACK);
                        cardActive.setBackgroundColor(Color.parseColor("#258d84"));
                        cardDeactive.setBackgroundColor(Color.WHITE);
                        initWebServiceForNotification("True");
                        break;
                    case R.id.cardDeactivated:
                        lblActive.setTextColor(Color.BLACK);
                        lblDeActive.setTextColor(Color.WHITE);
                        cardActive.setBackgroundColor(Color.WHITE);
                        cardDeactive.setBackgroundColor(Color.parseColor("#258d84"));
                        initWebServiceForNotification("False");
                        break;
                }
            }
            catch (Exception e){
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };
    /**
     * Fetches all notifications and shows only those whose IsActive equals the tab last asked
     * for. Both lists are cleared and the adapter detached before the request, so the list stays
     * empty until the reply arrives, and cleared again when a reply is parsed. Each call opens a
     * new progress dialog, and every callback branch dismisses it.
     */
    private void initWebServiceForNotification(String matchReq) {

        try{
            // The dialog is a local final, so each callback dismisses the dialog its own call
            // opened, even when requests overlap.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting Notifications...");
            progressDialog.show();
            // The tab is stored before the request and read only when the reply is parsed. If the
            // user switches tabs before an earlier reply arrives, that earlier reply is filtered
            // with the newer tab.
            tab = matchReq;
            notiEntriesList.clear();
            subList.clear();
            recyclerView.setAdapter(null);
            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // Sent as form parts: MobileNo comes from the saved user name and UserId from the
            // saved auto id.
            map.put("MobileNo", NetworkUtils.createPartFromString(prefsManager.getUserName()));
            map.put("UserId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

            Call<ResponseBody> call = apiInterface.getNotifications(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Notification Response Code --> " + response.code());
                    Log.d(TAG, "onResponse: Notification Response Body --> " + String.valueOf(response.body()));
                    // Only HTTP 200 is parsed. Any other code hides the list, shows the error
                    // panel and a "No Notification Found" snackbar.
                    if (response.code() == 200) {
                        try {
                            // Reading the body as a string can throw IOException, which is handled
                            // by the catch below.
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            // status is a string inside the JSON. "200" with a non-empty result
                            // fills the list, "209" shows the server's message, and anything else
                            // shows a generic failure.
                            if (jsonObject.getString("status").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                if (jsonArray.length() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    linearError.setVisibility(View.GONE);
                                    // The lists are cleared again at parse time because
                                    // overlapping requests would otherwise append their replies
                                    // onto each other.
                                    notiEntriesList.clear();
                                    subList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject childjsonObject = jsonArray.getJSONObject(i);
                                        // getString throws JSONException when a key is missing.
                                        // That ends the whole parse in the JSONException branch,
                                        // with the list hidden and no adapter set.
                                        String sendToAllid = childjsonObject.getString("SendToAllId");
                                        String notes = childjsonObject.getString("Notes");
                                        // The literal text "u0027" becomes an apostrophe and
                                        // "u0026" an ampersand, for example "Tom u0026 Co" becomes
                                        // "Tom & Co". The same replacement is applied to the
                                        // ledger name and the inserted-by name.
                                        notes = notes.replace("u0027", "'");
                                        notes = notes.replace("u0026", "&");
                                        String lgrId = childjsonObject.getString("LgrId");
                                        String lgrName = childjsonObject.getString("LgrName");
                                        lgrName = lgrName.replace("u0027", "'");
                                        lgrName = lgrName.replace("u0026", "&");
                                        String insertedOn = childjsonObject.getString("InsertedOn");
                                        String insertedByUserId = childjsonObject.getString("InsertedByUserId");
                                        String insertedByUserName = childjsonObject.getString("InsertedByUser");
                                        insertedByUserName = insertedByUserName.replace("u0027", "'");
                                        insertedByUserName = insertedByUserName.replace("u0026", "&");
                                        String isActive = childjsonObject.getString("IsActive");

                                        NotiEntries notiEntries = new NotiEntries(sendToAllid, notes, lgrId, lgrName, insertedOn, insertedByUserId, insertedByUserName, isActive);
                                        notiEntriesList.add(notiEntries);
                                    }
                                    // The match is exact and case-sensitive. For example, with tab
                                    // "False" and entries whose IsActive values are "True",
                                    // "False", "False", subList holds 2 entries, and a value of
                                    // "true" would match neither tab.
                                    for(NotiEntries notiEntries : notiEntriesList){
                                        if(notiEntries.getIsActive().equals(tab)){
                                            subList.add(notiEntries);
                                        }
                                    }
                                    // A new adapter is built for each reply, over subList.
                                    notificationAdapter = new NotificationAdapter(NotificationActivity.this, subList);
                                    recyclerView.setAdapter(notificationAdapter);
                                    // On success the dialog is closed only after the adapter is
                                    // attached.
                                    progressDialog.dismiss();
                                }
                                else{
                                    progressDialog.dismiss();
                                    recyclerView.setVisibility(View.GONE);
                                    linearError.setVisibility(View.VISIBLE);
                                    Snackbar.make(recyclerView, "Failed To Load Notifications, Please Try again !", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                            else if(jsonObject.getString("status").equals("209")){
                                progressDialog.dismiss();
                                recyclerView.setVisibility(View.GONE);
                                linearError.setVisibility(View.VISIBLE);
                                Snackbar.make(recyclerView, jsonObject.getString("message"), Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                progressDialog.dismiss();
                                recyclerView.setVisibility(View.GONE);
                                linearError.setVisibility(View.VISIBLE);
                                Snackbar.make(recyclerView, "Failed To Load Notifications, Please Try again !", Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            progressDialog.dismiss();
                            recyclerView.setVisibility(View.GONE);
                            linearError.setVisibility(View.VISIBLE);
                            Log.e(TAG, "onResponse: Notification Failure IOException --> " + e.getLocalizedMessage());
                       } catch (JSONException e) {
                            progressDialog.dismiss();
                            recyclerView.setVisibility(View.GONE);
                            linearError.setVisibility(View.VISIBLE);
                            Log.e(TAG, "onResponse: Notification Failure JSONException --> " + e.getLocalizedMessage());
                       }
                    } else {
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        linearError.setVisibility(View.VISIBLE);
                        Snackbar.make(recyclerView, "No Notification Found !", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    recyclerView.setVisibility(View.GONE);
                    linearError.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    Log.e(TAG, "onFailure: Notification Failure --> " + t.getLocalizedMessage());
                }
            });

        }
        catch (Exception e){
            // Errors raised while building or queuing the request are reported to Crashlytics.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, including right after onCreate, so the
        // first fetch happens here. Each return reloads the tab last selected.
        initWebServiceForNotification(tab);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        prefsManager.clearNoti();
        dbHelper.deleteAllData(DbConst.TABLE_NOTI);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    /**
     * Rebuilds subList from the already loaded notiEntriesList, without a network call, keeping
     * new copies of the entries whose IsActive equals value. The adapter is recreated on each pass
     * of the loop, so after the last pass it shows the full subList. If notiEntriesList is empty,
     * the loop never runs, the adapter stays null and the list is blank.
     */
    public void setFilteredList(String value){
        subList.clear();
        recyclerView.setAdapter(null);
        for(int count = 0 ; count < notiEntriesList.size() ; count ++){
            if(notiEntriesList.get(count).getIsActive().equals(value) ){
                String sendToAllid = notiEntriesList.get(count).getSendToAllId();
                String notes = notiEntriesList.get(count).getNotes();
                String lgrId = notiEntriesList.get(count).getLgrId();
                String lgrName = notiEntriesList.get(count).getLgrName();
                String insertedOn = notiEntriesList.get(count).getInsertedOn();
                String insertedByUserId = notiEntriesList.get(count).getInsertedByUserId();
                String insertedByUserName = notiEntriesList.get(count).getInsertedByUserName();
                String isActive = notiEntriesList.get(count).getIsActive();

                // Each kept entry is a new NotiEntries built field by field from the loaded one.
                NotiEntries notiEntries = new NotiEntries(sendToAllid, notes, lgrId, lgrName, insertedOn, insertedByUserId, insertedByUserName, isActive);
                subList.add(notiEntries);
            }
            notificationAdapter = new NotificationAdapter(this, subList);
            recyclerView.setAdapter(notificationAdapter);
        }
    }

}
