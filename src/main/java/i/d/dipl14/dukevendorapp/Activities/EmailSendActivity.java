/*
 * Lets the user email the dispatch slip of one invoice. onCreate reads the invoice details from
 * the launching intent's extras, fills in a locked sender and subject and an editable description,
 * and waits for the user to enter a recipient. The Send button runs validation, which copies the
 * form into the string fields and, when every field is filled and the device is online, calls
 * emailSendAPICall. That method posts the form as multipart parts through Retrofit and handles the
 * asynchronous reply, returning to DispatchReportActivity once the server reports success.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailSendActivity extends AppCompatActivity {
    /**
     * Bound once in onCreate; validation reads them each time Send is tapped.
     */
    private EditText edtTo, edtFrom, edtSubject,edtDescription;
    /**
     * The str* values are overwritten by validation just before each send, so the request carries
     * the trimmed text the user sees rather than the defaults set in onCreate.
     */
    private String strFromEmail="", strToEmail="", strSubject="", strDescription="",empID="",GRNId
            ,No,VendorLgrName, TotalAmt,InvoiceDate,DRNo,DRDt,InvoiceNo,ViewLink;
    /**
     * Chooses what the back arrow does; with its initial value "False" it opens
     * DispatchReportActivity.
     */
    private String oneTime="False";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_send);
        // Any exception during setup is printed and reported to Crashlytics, and the activity
        // stays open with whatever was wired before the failure.
        try {
            PrefsManager appPreferences = new PrefsManager(this);
            if(getIntent()!=null){
                // requireNonNull throws when the intent has no extras at all, which the catch
                // below absorbs. A missing single key gives null instead, so InvoiceNo absent
                // makes the subject read "Dispatch slip of Invoice No - null & ...".
                GRNId = Objects.requireNonNull(getIntent().getExtras()).getString("GRNId");
                No= Objects.requireNonNull(getIntent().getExtras()).getString("No");
                VendorLgrName= Objects.requireNonNull(getIntent().getExtras()).getString("VendorLgrName");
                TotalAmt= Objects.requireNonNull(getIntent().getExtras()).getString("TotalAmt");
                InvoiceDate= Objects.requireNonNull(getIntent().getExtras()).getString("InvoiceDate");
                DRNo= Objects.requireNonNull(getIntent().getExtras()).getString("DRNo");
                DRDt= Objects.requireNonNull(getIntent().getExtras()).getString("DRDt");
                InvoiceNo= Objects.requireNonNull(getIntent().getExtras()).getString("InvoiceNo");
                ViewLink= Objects.requireNonNull(getIntent().getExtras()).getString("ViewLink");
            }
            //img_back
            ImageView img_back = findViewById(R.id.img_back);
            // The shared toolbar's cart icon has no use on this screen, so it is hidden.
            ImageView ic_cart=findViewById(R.id.ic_cart);
            ic_cart.setVisibility(View.GONE);

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches reach finish() below, so this screen is always removed after
                    // the arrow is tapped.
                    if(oneTime.equalsIgnoreCase("False")){
                        startActivity(new Intent(EmailSendActivity.this, DispatchReportActivity.class));
                    }else {
                        EmailSendActivity.this.onBackPressed();
                        Intent nextScreen = new Intent();
                        nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    finish();
                }
            });

            // The toolbar label shows the screen's title rather than the user's name here.
            TextView tv_LoginUser = findViewById(R.id.tv_LoginUser);
            tv_LoginUser.setText("Compose");
            edtFrom = findViewById(R.id.edtFrom);
            edtTo = findViewById(R.id.edtTo);
            edtSubject = findViewById(R.id.edtSubject);
            edtDescription = findViewById(R.id.edtDescription);
            Button btnSendMail = findViewById(R.id.btnSendMail);

            // The stored AutoID is sent as EmpId with the email request.
            empID = appPreferences.getAutoID();
            // With InvoiceNo "INV-7" and VendorLgrName "Acme", this yields "Dispatch slip of
            // Invoice No - INV-7 & Generate VendorName - Acme".
            strSubject = "Dispatch slip of Invoice No - " + InvoiceNo + " & Generate VendorName - " + VendorLgrName;
            strFromEmail = "sender@mail.example";
            strDescription = "Please Find Below Attached Dispatch Slip.";
            edtFrom.setText("sender@mail.example");
            // Sender and subject are disabled so the user cannot change them, but validation still
            // reads and checks them.
            edtFrom.setEnabled(false);
            edtSubject.setText(strSubject);
            edtSubject.setEnabled(false);
            edtDescription.setText(strDescription);
            // Every send goes through validation, never straight to the API call.
            btnSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validation();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Checks run in the order From, Subject, To, Description, and the first empty one shows its
     * toast and stops. Because values are trimmed first, a To field of only spaces counts as empty
     * and shows "Please enter send person mail id."
     */
    private void validation() {
        try {
            strFromEmail = edtFrom.getText().toString().trim();
            strToEmail = edtTo.getText().toString().trim();
            strSubject = edtSubject.getText().toString().trim();
            strDescription = edtDescription.getText().toString().trim();
            if (TextUtils.isEmpty(strFromEmail)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(strSubject)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(strToEmail)) {
                Toast.makeText(this, "Please enter send person mail id.", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(strDescription)) {
                Toast.makeText(this, "Please enter description.", Toast.LENGTH_SHORT).show();
            } else {
                // When the device is offline, only a toast is shown and no request is made.
                if (new ConnectionDetector(this).isConnectingToInternet()) {
                    emailSendAPICall();
                } else {
                    Toast.makeText(this, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a blocking progress dialog, builds four text parts and enqueues the request, so the
     * reply arrives later in the callback below. Each callback path dismisses the dialog.
     */
    private void emailSendAPICall() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Because the dialog cannot be cancelled by back or an outside touch, the Send button
            // cannot be tapped again until a reply or failure arrives.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            ApiInterface apiInterface =
                    APIClient.getClient("https://api.vendor.example/DealerAPP/").create(ApiInterface.class);
            // The map keys are the part names the endpoint reads; the sender address is not sent.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("EmpId", NetworkUtils.createPartFromString(empID));
            map.put("ToEmailId", NetworkUtils.createPartFromString(strToEmail));
            map.put("Subject", NetworkUtils.createPartFromString(strSubject));
            map.put("Description",  NetworkUtils.createPartFromString(strDescription));

            Call<ResponseBody> callRetrofit = apiInterface.sendEmail(map);

            // enqueue runs the call off the main thread. On Android, Retrofit delivers these
            // callbacks on the main thread, so the dialog and toasts can be touched directly.
            callRetrofit.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // A 200 reply still carries its own "status" field in the JSON body, and that
                    // field decides the outcome.
                    if (response.code() == 200) {
                        try {
                            // The body can be read only once. A non-JSON body, or one without
                            // "status" or "message", throws and is handled by the catch below.
                            String jsonResponse = response.body().string();
                            JSONObject jsonObject = new JSONObject
                                    (jsonResponse);
                            String status = jsonObject.getString("status");

                            // status is compared as a string, so a JSON number 200 would become
                            // "200" through getString and still match.
                            switch (status) {
                                case "200": {
                                    progressDialog.dismiss();
                                    // The keyboard is hidden before leaving so it does not stay
                                    // open over the next screen.
                                    hidekeyboardmethod();
                                    Toast.makeText(EmailSendActivity.this, jsonObject
                                        .getString("message"), Toast.LENGTH_SHORT).show();

                                    // After a successful send, this screen is replaced by the
                                    // report list.
                                    Intent nextScreen = new Intent(EmailSendActivity.this, DispatchReportActivity.class);
                                    startActivity(nextScreen);
                                    finish();
                                    break;
                                }
                                // For "209" the user stays on the form with the server's message
                                // and can edit and send again.
                                case "209": {
                                    progressDialog.dismiss();
                                    Toast.makeText(EmailSendActivity.this, jsonObject
                                            .getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                default:
                                    // any other status shows the server's own message
                                    progressDialog.dismiss();
                                    Toast.makeText(EmailSendActivity.this, jsonObject
                                            .getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e1) {
                            e1.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e1);
                            progressDialog.dismiss();
                            Toast.makeText(EmailSendActivity.this, "Server is not responding, Try " +
                                    "again later !", Toast.LENGTH_SHORT).show();
                        }
                    } else if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR || response.code() == HttpURLConnection.HTTP_BAD_REQUEST || response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        progressDialog.dismiss();
                        Toast.makeText(EmailSendActivity.this, "Server is not responding, Try again later !", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(EmailSendActivity.this, "Server is not responding, Try again later !", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(EmailSendActivity.this, "Server is not responding, Try again later !", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Uses the focused view's window token to close the soft keyboard; does nothing when no view
     * has focus.
     */
    private void hidekeyboardmethod() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
