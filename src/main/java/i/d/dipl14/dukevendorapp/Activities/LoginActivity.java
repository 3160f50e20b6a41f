/*
 * Signs the user in with two requests in a row. The login button checks connectivity and non-empty
 * fields, then sends only the user name for validation. A "200" status from that first call
 * triggers a second request carrying the user name, password, device identifier and Firebase
 * messaging token. Success there stores the login in PrefsManager and opens
 * MultipleVendorActivity, while a "209" status reveals the approval panel, which the share button
 * sends out as text. The messaging token is fetched asynchronously at start into refreshedToken,
 * so a login sent before it arrives carries an empty string.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class LoginActivity extends AppCompatActivity {
    TextInputEditText txtUserName, txtPassword;
    /**
     * Holds the READ_PHONE_STATE check result, written each time checkPermission runs.
     */
    private int result;
    private TelephonyManager telephonyManager;
    private Button btnLogin;
    /**
     * Both are LinearLayouts; btnShareIMEI acts as a clickable button for sharing the approval
     * code.
     */
    private LinearLayout linearApproval, btnShareIMEI;
    /**
     * Filled with the device identifier when the server answers "209", and its copy/paste
     * selection menu is blocked by listenerToStopCopyPaste.
     */
    private EditText txtApprovalCode;

    private static final int PERMISSION_REQUEST_CODE = 200;

    PrefsManager prefsManager;
    /**
     * Written by the Firebase token callbacks and read at the moment the first login call
     * succeeds, so it may still be empty then.
     */
    String refreshedToken = "";
    private String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            // onResume reads prefsManager, so it must be created here; the framework always runs
            // onCreate before onResume.
            prefsManager = new PrefsManager(this);
            System.out.println("----------" + prefsManager.getAutoID());
            init();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A user already marked as logged in goes straight to DashboardActivity, and finish
        // removes this screen from the back stack.
        if (prefsManager.isLoginUser()) {
            Intent i = new Intent(LoginActivity.this, DashboardActivity.class);
            startActivity(i);
            finish();
        } else if (prefsManager.isLoginUser()) {

        }
    }

    private void init() {

        try {
            txtUserName = findViewById(R.id.logmobileNo);
            txtPassword = findViewById(R.id.enterserverIP);
            btnLogin = findViewById(R.id.login_button);
            linearApproval = findViewById(R.id.linearApprovalCodeLogin);
            btnShareIMEI = findViewById(R.id.shareIMEIsave);
            txtApprovalCode = findViewById(R.id.shareIMEIno);

            // The approval panel stays hidden until getLoginWithFCM receives a "209" status.
            linearApproval.setVisibility(View.GONE);

            // The permission request is asynchronous; getLogin checks READ_PHONE_STATE again
            // before it reads the device identifier.
            if (!checkPermission()) {
                requestPermission();
            }

            // Started early so the token has time to arrive before the second login request needs
            // it.
            requestFirebaseTokenId();

            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            btnShareIMEI.setOnClickListener(listenerBtnShareIMEI);
            btnLogin.setOnClickListener(listenerBtnLogin);
            // Its onCreateActionMode returns false, so no copy/paste selection menu ever opens on
            // the approval code field.
            txtApprovalCode.setCustomSelectionActionModeCallback(listenerToStopCopyPaste);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

     /*Fcm token id genrate*/

    private void requestFirebaseTokenId() {
        try {

            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(instanceIdResult -> {

                // An empty token triggers one more fetch, whose result is stored even if it is
                // also empty; a non-empty token is stored directly.
                if (instanceIdResult.equals("") || TextUtils.isEmpty(instanceIdResult)) {

                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> {
                        refreshedToken = s;
                    });

                } else {
                    refreshedToken = instanceIdResult;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        try {

            // Asks for all three permissions at once; code 200 identifies this request in any
            // result callback.
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        } catch (Exception e) {
            CommonUses.showToast(LoginActivity.this, "Please Grant Permission");
        }
    }

    /**
     * Returns true only when phone state, write storage and read storage are all granted; for
     * example, two grants and one denial give false.
     */
    private boolean checkPermission() {

        result = ContextCompat.checkSelfPermission(LoginActivity.this, READ_PHONE_STATE);

        int result1 = ContextCompat.checkSelfPermission(LoginActivity.this, WRITE_EXTERNAL_STORAGE);

        int result2 = ContextCompat.checkSelfPermission(LoginActivity.this, READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Saves the credentials before anything can fail, works out a device identifier, then sends
     * the user name for validation. Only a "200" status in the response body chains into
     * getLoginWithFCM.
     */
    private void getLogin(String username, String password) {

        try {
            prefsManager.setUserName(username);
            prefsManager.setPassword(password);

            final TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 29 the telephony id needs READ_PHONE_STATE. Without it, the method
            // requests the permission and returns before any network call, so the user must tap
            // login again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
                return;
            }

            String deviceId = "";
            // If reading the identifier throws, the exception is only logged and deviceId stays an
            // empty string, which is still saved and sent.
            try {
                // ANDROID_ID on API 29 and above, the telephony device id below
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    Log.d("tag", "unique device id is : " + deviceId);
                } else {
                    deviceId = telemamanger.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", "Exeption is " + e.getMessage());
            }

            final String finalDeviceid = deviceId;
            prefsManager.setDeviceID(finalDeviceid);

            try {
                // A non-cancelable dialog blocks input until onResponse or onFailure cancels it.
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Loading...");
                progress.setCancelable(false);
                progress.show();

                HashMap<String, RequestBody> map = new HashMap<>();
                // The validation request carries only the user name part.
                map.put("UserName", NetworkUtils.createPartFromString(username));

                APIClient.getClient("https://vendor-api.example/DealerAPP/")
                        .create(ApiInterface.class)
                        .getUserVaildAPI(map)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Log.d(TAG, "onResponse: Login -> Response Code -> " + response.code());
                                // HTTP 200 alone is not success; the JSON "status" field decides.
                                // "209" shows the server message, "200" continues, and any other
                                // status just closes the dialog. Parse errors are only logged.
                                if (response.code() == 200) {
                                    try {
                                        String str_responseBody = response.body().string();
                                        JSONObject jsonObject = new JSONObject(str_responseBody);

                                        if (jsonObject.getString("status").equals("209")) {
                                            hidekeyboardmethod();
                                            CommonUses.showToast(LoginActivity.this, jsonObject.getString("message").toString());
                                        } else if (jsonObject.getString("status").equals("200")) {
                                            // Uses whatever refreshedToken holds right now,
                                            // possibly still an empty string if the Firebase
                                            // callback has not run.
                                            getLoginWithFCM(refreshedToken, username, password, finalDeviceid);

                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "onResponse: " + e.getLocalizedMessage());
                                    }

                                } else if (response.code() == 404 || response.code() == 500 || response.code() == 501 || response.code() == 502 || response.code() == 503) {
                                    CommonUses.showToast(LoginActivity.this, "Server Is Not In Connection.\nPlease Try Again Latter.");
                                } else {
                                    CommonUses.showToast(LoginActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !");
                                }
                                // Runs after every branch above, including after getLoginWithFCM
                                // has opened its own separate dialog.
                                progress.cancel();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progress.cancel();
                                // Transport failures such as timeouts or unreachable hosts end
                                // here instead of in onResponse.
                                Toast.makeText(LoginActivity.this, "Unable to Connect Server. \nPlease Try Again.", Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                Log.e(TAG, "getLogin: " + e.getLocalizedMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the four multipart fields and acts on the JSON "status": "209" asks for admin approval
     * of this device, "201" only shows the message, and "200" completes the login.
     */
    private void getLoginWithFCM(String fcm, String username, String password, String deviceid) {

        try {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("UserName", NetworkUtils.createPartFromString(username));
            map.put("Password", NetworkUtils.createPartFromString(password));
            map.put("IMEI", NetworkUtils.createPartFromString(deviceid));
            map.put("FCMId", NetworkUtils.createPartFromString(fcm));

            Log.d(TAG, "getLoginWithFCM: UserName --> " + username);
            Log.d(TAG, "getLoginWithFCM: IMEI --> " + deviceid);
            Log.d(TAG, "getLoginWithFCM: FCMId --> " + fcm);

            APIClient.getClient("https://vendor-api.example/DealerAPP/")
                    .create(ApiInterface.class)
                    .getLoginWithFCMAPI(map)
                    .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Login -> FCM Response Code -> " + response.code());
                    if (response.code() == 200) {
                        try {

                            String str_responseBody = response.body().string();
                            JSONObject jsonObject = new JSONObject(str_responseBody);

                            if (jsonObject.getString("status").equalsIgnoreCase("209")) {
                                hidekeyboardmethod();
                                // Any literal "u0026" text in the server message is replaced with
                                // an ampersand before it is shown.
                                CommonUses.showToast(LoginActivity.this, jsonObject.getString("message").replace("u0026", "&"));
                                // Reveals the approval panel and fills it with the device
                                // identifier sent in this request, ready for the share button.
                                linearApproval.setVisibility(View.VISIBLE);
                                txtApprovalCode.setText(deviceid);
                                Toast.makeText(LoginActivity.this, "Share Approval Code To Your Admin !", Toast.LENGTH_LONG).show();
                            } else if (jsonObject.getString("status").equalsIgnoreCase("201")) {
                                CommonUses.showToast(LoginActivity.this, jsonObject.getString("message").replace("u0026", "&"));
                            } else if (jsonObject.getString("status").equalsIgnoreCase("200")) {

                                // optString returns "" for a missing key, and parsing "" as an
                                // array throws JSONException; that exception is caught below and
                                // only printed.
                                JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));

                                // The break makes only the first element count, so an empty array
                                // saves nothing and leaves the user on this screen.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                                    // getString throws if AutoId or UsersName is absent, so a
                                    // first element without them aborts the login before anything
                                    // is saved.
                                    String autoId = jsonObject1.getString("AutoId");
                                    String regUserName = jsonObject1.getString("UsersName");

                                    // Stores the typed user name rather than UsersName from the
                                    // response; MultipleVendorActivity later reads it back
                                    // together with the IMEI and FCM values.
                                    prefsManager.setUserIdFromLogin(username);
                                    prefsManager.setIMEI(deviceid);
                                    prefsManager.setFCM(fcm);
                                    prefsManager.isLogin(true);

                                    Intent intent = new Intent(LoginActivity.this, MultipleVendorActivity.class);
                                    startActivity(intent);
                                    finish();
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also reached for non-200 HTTP codes, which show nothing to the user in this
                    // method.
                    progress.cancel();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed transport here is only logged; unlike getLogin, no toast is shown.
                    progress.cancel();
                    Log.e(TAG, "onFailure: FCM Response Error ->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats any non-null active network as connected, without checking whether it actually
        // reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The user name is checked first, so only one field error shows at a time, and whitespace-only
     * input counts as empty.
     */
    private boolean checkValidation() {

        if (txtUserName.getText().toString().trim().isEmpty()) {
            txtUserName.setError("Please Enter User Name");
            txtUserName.requestFocus();
            CommonUses.showToast(LoginActivity.this, "Please Enter Username");
            return false;
        } else if (txtPassword.getText().toString().trim().isEmpty()) {
            txtPassword.setError("Please Enter Password");
            txtPassword.requestFocus();
            CommonUses.showToast(LoginActivity.this, "Please Enter Password");
            return false;
        }
        return true;
    }

    /**
     * With an empty user name the button re-requests permissions instead of sharing. Otherwise it
     * sends the user name and approval code as plain text through a system chooser.
     */
    private View.OnClickListener listenerBtnShareIMEI = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (txtUserName.getText().toString().trim().isEmpty()) {
                if (!checkPermission()) {
                    requestPermission();
                }
            } else {

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                String message = "Hi, \nPlease Accept My Code For Duke Vendor App App. My Username is : " + txtUserName.getText().toString() + "\nand \nApproval Code is :" + txtApprovalCode.getText().toString();

                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                intent.putExtra(Intent.EXTRA_TEXT, message);

                startActivity(Intent.createChooser(intent, "Shearing Option"));
            }

        }
    };

    /**
     * getCurrentFocus returns null when no view has focus, and then there is no window token to
     * hide the keyboard from.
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
     * Requires connectivity first, then valid fields. Both values are trimmed before getLogin, so
     * "  bob " is sent as "bob".
     */
    private View.OnClickListener listenerBtnLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                ConnectionDetector detector = new ConnectionDetector(LoginActivity.this);
                Boolean net = detector.isConnectingToInternet();
                if (net) {
                    if (checkValidation()) {
                        hidekeyboardmethod();
                        String username = txtUserName.getText().toString().trim();
                        String password = txtPassword.getText().toString().trim();

                        getLogin(username, password);
                    } else {
                        // Appears in addition to the specific toast that checkValidation has just
                        // shown.
                        Toast.makeText(LoginActivity.this, "Please Complete All Fields !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    /**
     * Every callback refuses or ignores its action, so selection actions never appear on the field
     * it is attached to.
     */
    private ActionMode.Callback listenerToStopCopyPaste = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };
}
