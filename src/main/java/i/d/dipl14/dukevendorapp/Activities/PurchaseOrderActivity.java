/*
 * Shows the purchase orders of the logged-in user. onCreate binds the views and calls
 * getPurchaseOrderList, which checks connectivity, shows a non-cancellable dialog and posts USERID
 * to the purchase-order endpoint. A 200 reply binds its result list to a PurchaseOrderAdapter, and
 * a transport failure or no connection shows the error panel instead. The progress field is shared
 * so onDestroy can close a dialog that is still open. Leaving through back deletes the "Purchase
 * Order" row through DatabaseHelper.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.PurchaseOrderAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispatchObject;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispechMain;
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

public class PurchaseOrderActivity extends AppCompatActivity{

    private RecyclerView purchaseOrderrecycler;
    Toolbar toolbar;
    LinearLayout linearError;
    PrefsManager prefsManager;
    /**
     * Replaced by the reply's result list when a request succeeds.
     */
    List<PurchaseDispatchObject> parchaseObjectList = new ArrayList<>();
    /**
     * Kept as a field so onDestroy can dismiss it if the screen closes while a request is still
     * pending.
     */
    ProgressDialog progress;
    DatabaseHelper databaseHelper;
    private ImageView cart;

    private LinearLayoutManager layoutManager;
    private ImageView imageView;
    private TextView lblTitle;
    private String TAG = PurchaseOrderActivity.class.getSimpleName();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_purchase_order);
            prefsManager = new PrefsManager(this);
            init();
            ConnectionDetector cd = new ConnectionDetector(PurchaseOrderActivity.this);
            // Both branches call getPurchaseOrderList. When offline, a toast is shown first, then
            // getPurchaseOrderList checks again and shows the error panel without sending a
            // request.
            if (cd.isConnectingToInternet()) {

                getPurchaseOrderList();
            } else {
                Toast.makeText(PurchaseOrderActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                getPurchaseOrderList();
            }
            // The request above is only queued; its reply arrives through a callback, which sets
            // the adapter. The layout manager is attached to the list just below.
            databaseHelper = new DatabaseHelper(this);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            purchaseOrderrecycler.setLayoutManager(layoutManager);
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Binds the views, sets the title, hides the cart icon and attaches a fall-down layout
     * animation that plays when the list lays out its items.
     */
    private void init(){

        // Stored so getPurchaseOrderList can build its ConnectionDetector from it.
        context = this;
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.img_back);
        lblTitle = findViewById(R.id.tv_LoginUser);
        purchaseOrderrecycler = findViewById(R.id.purchaseOrderrecycler);
        linearError = findViewById(R.id.linearErrorConnection);
        lblTitle.setText("Purchase Order");
        cart = findViewById(R.id.ic_cart);
        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // load animation..
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        purchaseOrderrecycler.setLayoutAnimation(animation);

        imageView.setOnClickListener(listenerBack);
    }

    /**
     * Routes through onBackPressed, so the database row is deleted just as with the system back
     * key.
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "Purchase Order" row is deleted on every back press.
        databaseHelper.deleteRow("Purchase Order");
        finish();
    }

    @Override
    protected void onDestroy() {
        // progress stays null until a request has been started online. Dismissing it here keeps
        // the dialog from outliving the activity's window.
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }


    private void getPurchaseOrderList() {

        try
        {
            ConnectionDetector cd = new ConnectionDetector(context);
            if (cd.isConnectingToInternet()) {
                progress = new ProgressDialog(this);
                progress.setMessage("Getting Details");
                // Not cancellable, so the dialog stays up until one of the callbacks dismisses it.
                progress.setCancelable(false);
                progress.show();
                String autoId = prefsManager.getAutoID();
                ApiInterface apiService = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String, RequestBody> map = new HashMap<>();
                // The only form part is USERID, taken from the saved auto id.
                map.put("USERID", NetworkUtils.createPartFromString(autoId));
                Call<PurchaseDispechMain> call;
                call = apiService.getPurchaseOrderList(map);
                call.enqueue(new Callback<PurchaseDispechMain>() {
                    @Override
                    public void onResponse(Call<PurchaseDispechMain> call, Response<PurchaseDispechMain> response) {
                        if (NetworkUtils.failedWithoutBody(call, response, this)) {
                            return;
                        }
                        // An answer without a body (an error status) takes the failure path above.
                        // Of the others, only HTTP 200 fills the list; other codes just close the
                        // dialog and leave the views as they were.
                        if (response.code() == 200)
                        {
                            linearError.setVisibility(View.GONE);
                            purchaseOrderrecycler.setVisibility(View.VISIBLE);
                            PurchaseDispechMain dispechMain = response.body();
                            // The reply's own list replaces the field, and the adapter is given
                            // that same list.
                            parchaseObjectList = dispechMain.getResult();
                            PurchaseOrderAdapter orderAdapter = new PurchaseOrderAdapter(PurchaseOrderActivity.this, parchaseObjectList);
                            purchaseOrderrecycler.setAdapter(orderAdapter);
                            orderAdapter.notifyDataSetChanged();

                            progress.dismiss();
                        }
                        // Also closes the dialog for codes other than 200, which leave the views
                        // unchanged.
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PurchaseDispechMain> call, Throwable t) {
                        // A transport failure hides the list, shows the error panel and logs the
                        // message.
                        progress.dismiss();
                        linearError.setVisibility(View.VISIBLE);
                        purchaseOrderrecycler.setVisibility(View.GONE);
                        Log.d(TAG, "Holiday Error -> " + t.getMessage());
                    }
                });
            } else {
                // Offline: no dialog and no request are made; only the error panel is shown.
                linearError.setVisibility(View.VISIBLE);
                purchaseOrderrecycler.setVisibility(View.GONE);

            }
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

}
