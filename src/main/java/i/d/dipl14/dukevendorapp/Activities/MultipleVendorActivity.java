/*
 * Lists the vendor accounts linked to the signed-in user and lets the user pick one. On creation
 * it reads the stored user name, password, FCM token and device identifier from PrefsManager and
 * repeats the FCM login request. A "200" status yields a JSON array whose entries become
 * MultipleVendor objects, replace the vendors table through DbHelper and fill the RecyclerView.
 * Picking an entry saves its AutoId, name and LgrId to PrefsManager and opens DashboardActivity.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Adapters.MultipleVendorAdapter;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.MultiVendorInterface;
import i.d.dipl14.dukevendorapp.Pojo.MultipleVendor;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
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

public class MultipleVendorActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MultipleVendorAdapter multipleVendorAdapter;

    PrefsManager prefsManager;
    /**
     * Entries are appended without clearing, so the list holds every vendor parsed since this
     * activity was created.
     */
    List<MultipleVendor> multipleVendorList = new ArrayList<>();

    private String userName = "";
    private String password = "";
    private String fcm = "";
    /**
     * These start empty and are filled from PrefsManager in init, where LoginActivity stored them
     * after a successful login.
     */
    private String imei = "";

    private static final String TAG = MultipleVendorActivity.class.getSimpleName();

    DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_multiple_vendor);

            prefsManager = new PrefsManager(this);
            layoutManager = new LinearLayoutManager(this);
            // Created before init because the response callback writes vendors through it.
            dbHelper = new DbHelper(this);

            init();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void init() {
        try {

            // The user name comes from the value LoginActivity saved on success, and the password
            // from the copy saved when login was tapped.
            userName = prefsManager.getUserIdFromLogin();
            password = prefsManager.getPassword();
            fcm = prefsManager.getFCM();
            imei = prefsManager.getIMEI();

            recyclerView = findViewById(R.id.recyclerMultiVendor);
            recyclerView.setLayoutManager(layoutManager);

            loginWithFCM(userName, password, fcm, imei);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the same four multipart fields as LoginActivity. Only a "200" status changes state: it
     * rebuilds the vendor table and the list adapter.
     */
    public void loginWithFCM(String username, String password, String fcm, String deviceid) {
        try {

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();

            HashMap<String, RequestBody> map1 = new HashMap<>();
            map1.put("UserName", NetworkUtils.createPartFromString(username));
            map1.put("Password", NetworkUtils.createPartFromString(password));
            map1.put("IMEI", NetworkUtils.createPartFromString(deviceid));
            map1.put("FCMId", NetworkUtils.createPartFromString(fcm));

            Log.d(TAG, "getLoginWithFCM: UserName --> " + username);
            Log.d(TAG, "getLoginWithFCM: FCMId --> " + fcm);
            Log.d(TAG, "getLoginWithFCM: IMEI --> " + deviceid);

            APIClient.getClient("https://vendor-api.example/DealerAPP/")
                    .create(ApiInterface.class)
                    .getLoginWithFCMAPI(map1)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d(TAG, "onResponse: Login -> FCM Response Code -> " + response.code());
                            if (response.code() == 200) {
                                try {

                                    String str_responseBody = response.body().string();
                                    JSONObject jsonObject = new JSONObject(str_responseBody);
                                    // "209" and "201" both just show the server message, with no
                                    // u0026 replacement and no retry.
                                    if (jsonObject.getString("status").equalsIgnoreCase("209")) {
                                        CommonUses.showToast(MultipleVendorActivity.this, jsonObject.getString("message"));
                                    } else if (jsonObject.getString("status").equalsIgnoreCase("201")) {
                                        CommonUses.showToast(MultipleVendorActivity.this, jsonObject.getString("message"));
                                    } else if (jsonObject.getString("status").equalsIgnoreCase("200")) {

                                        // A missing "result" key gives "", which fails to parse as
                                        // an array; the JSONException handler below then shows the
                                        // failure toast.
                                        JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            // Each getString throws if its key is missing, which
                                            // aborts the loop before the table is rewritten.
                                            // Entries parsed before the failure still stay in
                                            // multipleVendorList.
                                            String autoId = obj.getString("AutoId");
                                            String regUserName = obj.getString("LgrName");
                                            String compName = obj.getString("CompanyName");
                                            String guid = obj.getString("LgrId");
                                            String mobileNo = obj.getString("MobileNo");
                                            MultipleVendor vendor = new MultipleVendor(autoId, regUserName, compName, guid, mobileNo);
                                            multipleVendorList.add(vendor);
                                        }

                                        // Clearing first makes the table hold only the vendors
                                        // from this response, not those from earlier logins.
                                        dbHelper.deleteAllData(DbConst.TABLE_VENDORS);

                                        dbHelper.insertVendors(multipleVendorList);

                                        // The chosen row's AutoId, name and LgrId become the
                                        // active vendor for later screens, and finish keeps this
                                        // list off the back stack.
                                        multipleVendorAdapter = new MultipleVendorAdapter(MultipleVendorActivity.this, multipleVendorList, new MultiVendorInterface() {
                                            @Override
                                            public void multiVendorListener(String reg, String auto,
                                                                            String comp, String guid) {
                                                prefsManager.setAutoID(auto);
                                                prefsManager.setRegUserName(reg);
                                                prefsManager.setLgrId(guid);

                                                Intent i = new Intent(MultipleVendorActivity.this, DashboardActivity.class);
                                                startActivity(i);
                                                finish();

                                            }
                                        });
                                        recyclerView.setAdapter(multipleVendorAdapter);
                                    }


                                } catch (IOException e) {
                                    // A body read failure is only printed, whereas JSON errors
                                    // also tell the user.
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CommonUses.showToast(MultipleVendorActivity.this, "Failed To Load Vendors, Please Try again !");
                                }
                            }
                            // Closes the dialog for every response, including non-200 codes, which
                            // show nothing else.
                            progress.cancel();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progress.cancel();
                            // Transport failures are only logged, leaving the list empty with no
                            // message to the user.
                            Log.e(TAG, "onFailure: FCM Response Error ->" + t.getLocalizedMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
