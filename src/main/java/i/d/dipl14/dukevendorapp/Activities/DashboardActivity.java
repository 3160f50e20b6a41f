/*
 * Runs the vendor dashboard: it picks the active account, shows a grid of module tiles, and keeps
 * a badge count on each tile up to date. onCreate starts a Play in-app update check and may switch
 * the active vendor in PrefsManager based on the launch extras. It then binds the views and
 * fetches the stock counter once. Each onResume refreshes the bell count and the per-module counts
 * from the local database, requests today's dispatch count, the cart count and the document list
 * from the server, and then re-validates the user. That last check can end in LogoutWithFCMID,
 * which wipes prefs and local tables and opens the login screen. Nearly every request reads its
 * user field from prefsManager.getAutoID(), so identity has to be settled in onCreate before any
 * of these calls are made.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jackandphantom.blurimage.BlurImage;

import i.d.dipl14.dukevendorapp.Adapters.DocumentAdapter;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DocumentListener;
import i.d.dipl14.dukevendorapp.Pojo.DocumentMain;
import i.d.dipl14.dukevendorapp.Pojo.DocumentObject;
import i.d.dipl14.dukevendorapp.Pojo.DukeStockMain;
import i.d.dipl14.dukevendorapp.Pojo.DukeStockObject;
import i.d.dipl14.dukevendorapp.Pojo.NoticationPojo;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCMain;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every screen value depends on identity held in PrefsManager, either written from the launch
 * extras in onCreate or left from an earlier session.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Set to this at the start of init. Before that it is null, and getUservalidate relies on it
     * for the connectivity check and its offline toast.
     */
    public Context context;

    /**
     * Tile containers that share listenerDash. The listener tells them apart by view id, not by
     * which field holds them, so renaming a field does not change routing but changing a layout id
     * does.
     */
    LinearLayout btnDispatch, btnPurchaseOdr, btnPendingOdr, btnDispatchEntry,
            btnDispatchReport, btnDukeStock, btnQCreport, btnRejection, btnInProRej,
            btnIVList, btnDNote, btnRateCon, btnVendorEv, btnTracker,btnDocument,lineardoc;

    /**
     * Badge labels drawn over the tiles. Each one is shown with a number only when its count is
     * non-zero; otherwise it is hidden, either GONE or INVISIBLE depending on which method updates
     * it.
     */
    TextView dispatchCount, pendingOrderCount, lblUserName, lblNotiCount, pocount, DBCount, QCCount, RejectionCount,
            IPRCount, IVCount, DECount, DRCount, DSCount, VECount, RCCount, Documentcount;

    /**
     * Supplies the notification rows that notificationCount tallies per AutoID. Its
     * deleteAllData() is called without a table name during logout.
     */
    DatabaseHelper databaseHelper;

    FloatingActionButton btnFloating;
    FirebaseAnalytics firebaseAnalytics;
    LinearLayout linearChangeVendor, linearLogout;
    Animation slideDownAnimation, slideUpAnimation;
    Toolbar toolbar;
    private TextView lblTitle;
    /**
     * Replaced, not appended to, by the server result in Documentlist. Whether that list is empty
     * decides if the document tile is shown at all.
     */
    List<DocumentObject> documentObjectList = new ArrayList<>();
    private DocumentAdapter documentAdapter;
    private ImageView cart, imgDispatchEntry, imgDispatchReport, imgDukeStock, imgInvoiceList, imgDocument,
            imgInProRej, imgDebitNote, imgRejection, imgRateContract, imgTracker, imgVendorEvolution, imgTodayDispatch,
            imgPurchaseOrder, imgPendingOrder, imgQcReport;
    private ImageView imageView;
    ImageView imgNoti, footer;
    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Holds the size of the last document list. The log in onCreate runs before any response can
     * arrive, so it always prints the initial 0 there.
     */
    private int Dcount = 0;

    /**
     * Last TotalDispatch string parsed by initWebServiceForDispatchCount. It is reset to "0"
     * before each parse, so an empty result array leaves "0" and hides the dispatch badge.
     */
    private String count = "";
    /**
     * Read only by onBackPressed. While it is false, the press-back-twice exit path is active for
     * a shallow back stack; if it were true, such presses would do nothing at all.
     */
    private boolean onceclicked = false;
    /**
     * Set on the first qualifying back press and cleared by a delayed runnable 2000 ms later. A
     * second press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Looks up AutoId, ledger id and vendor name, supplies the bell count, and wipes named tables
     * on logout.
     */
    DbHelper dbHelper;

    /**
     * Filled at the end of init, but only when READ_PHONE_STATE is granted. Otherwise it keeps the
     * empty default.
     */
    String imei = "";
    String date = "";
    /**
     * Overwritten by the ATC response. Only its size is shown, as the toolbar cart badge.
     */
    private List<ShowATCObject> showATCObjectList = new ArrayList<>();
    private List<DukeStockObject> dukeStockObjectList = new ArrayList<>();
    /**
     * Gains one entry for each stock row whose colour code equals #FF0000, ignoring case. Only its
     * size is used, as the DSCount badge.
     */
    private List<String> redColorList = new ArrayList<>();
    PrefsManager prefsManager;
    TextView lblCartItem, lblCartItemToolBar;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // The layout must be inflated before init, because every findViewById there depends on
            // it.
            setContentView(R.layout.activity_dashboard);

            // Created before checkUpdate because that method dereferences appUpdateManager at
            // once. The field itself is declared further down.
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            checkUpdate();

            // The helpers are built before init. Init writes the device id through prefsManager,
            // and the extras handling below needs dbHelper.
            prefsManager = new PrefsManager(DashboardActivity.this);
            databaseHelper = new DatabaseHelper(DashboardActivity.this);
            firebaseAnalytics = FirebaseAnalytics.getInstance(DashboardActivity.this);

            dbHelper = new DbHelper(DashboardActivity.this);
            System.out.println("Auto Id --> " + prefsManager.getAutoID());
            // Must run before the user name is set below, because lblUserName is only assigned
            // inside init.
            init();

            Log.d(TAG, "Dcount is : " + Dcount);
            Log.d(TAG, "onCreate: FCM Id is ---> " + prefsManager.getFCM());

            // The extras decide which account becomes active. With no extras, whatever identity
            // PrefsManager already holds stays in effect.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                String type = bundle.getString("BundleType");

                // A broadcast-style launch: the extras carry a ledger id and name, and the
                // matching AutoId is looked up locally from that ledger id.
                if (type.equals("SendToAllId")) {
                    String lgrId = bundle.getString("LgrId");
                    String lgrName = bundle.getString("LgrName");
                    String autoId = dbHelper.getAutoIdFromLgr(lgrId);

                    prefsManager.setRegUserName(lgrName);
                    prefsManager.setLgrId(lgrId);
                    prefsManager.setAutoID(autoId);
                } else {
                    // Any other BundleType is treated as a direct vendor launch. The AutoId extra
                    // is the key, and the vendor name and ledger id are resolved from it through
                    // dbHelper.
                    String autoId1 = bundle.getString("AutoId");

                    String vendorName = dbHelper.getVendorNameFromAutoId(autoId1);
                    String lgrId = dbHelper.getLgrFromAutoId(bundle.getString("AutoId"));

                    // These writes finish before any request is built, so the USERID fields sent
                    // in onResume and by the stock counter carry the newly chosen AutoId.
                    prefsManager.setRegUserName(vendorName);
                    prefsManager.setLgrId(lgrId);
                    prefsManager.setAutoID(autoId1);
                }

            }

            // Shows the stored name, whether it was just written from the extras or kept from the
            // previous session.
            lblUserName.setText(prefsManager.getRegUserName());

            // Called only here, so the stock badge is fetched once per activity creation rather
            // than on every resume like the other badges.
            initWebServiceForDukeStockCounter();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    private AppUpdateManager appUpdateManager;
    /**
     * Request code that onActivityResult matches to recognise results coming back from the Play
     * update flow.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;

    /**
     * check app have min one update
     */
    private void checkUpdate() {
        try {
            // The lookup is asynchronous, and the listener runs only when Play returns update
            // info. An immediate flow starts in two cases: an available update that allows the
            // IMMEDIATE type, or a developer-triggered update that is already in progress and gets
            // resumed.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdateFlow(appUpdateInfo);
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startUpdateFlow(appUpdateInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Hands control to Play's full-screen update UI. Its outcome comes back through
            // onActivityResult under request code 124.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, DashboardActivity.this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            // Assigned first so that later code using context, such as getUservalidate in
            // onResume, finds it set.
            context = this;
            toolbar = findViewById(R.id.toolbar);
            imageView = findViewById(R.id.img_back);
            lblTitle = findViewById(R.id.tv_LoginUser);
            lblTitle.setText("Dashboard");
            // The back arrow is hidden on this screen. Navigation away from the dashboard goes
            // through the tiles, the floating menu or the back key.
            imageView.setVisibility(View.GONE);
            cart = findViewById(R.id.ic_cart);
            btnFloating = findViewById(R.id.btnFloating);
            imgNoti = findViewById(R.id.imgNotification);
            lblNotiCount = findViewById(R.id.lblNotificationCount);
            lblCartItemToolBar = findViewById(R.id.lblCartItemToolBar);

            imgNoti.setVisibility(View.VISIBLE);

            cart.setOnClickListener(listenerCart);
            // This listener is replaced later in init, when imgNoti is given listenerDash. A view
            // keeps only its latest click listener.
            imgNoti.setOnClickListener(listenerImgNotification);

            setSupportActionBar(toolbar);

            lblUserName = findViewById(R.id.lblUserName);

            btnDispatch = findViewById(R.id.linearDispatchDash);
            btnPurchaseOdr = findViewById(R.id.linearPurchaseOrderDash);
            btnPendingOdr = findViewById(R.id.linearPendingOrderDash);
            btnDispatchEntry = findViewById(R.id.linearDispatchEntryDash);
            btnDispatchReport = findViewById(R.id.linearDispatchReportDash);
            btnDukeStock = findViewById(R.id.linearDukeStockDash);
            btnQCreport = findViewById(R.id.linearQCReportDash);
            btnRejection = findViewById(R.id.linearRejectionDash);
            btnInProRej = findViewById(R.id.linearInProcessRejDash);
            btnIVList = findViewById(R.id.linearInVoiceListDash);
            btnDNote = findViewById(R.id.linearDebitNoteDash);
            btnRateCon = findViewById(R.id.linearRateContractDash);
            btnVendorEv = findViewById(R.id.linearVendorEvolutionDash);
            btnTracker = findViewById(R.id.linearTrackerDash);
            btnDocument = findViewById(R.id.linearDocument);
            lineardoc = findViewById(R.id.lineardoc);

            pocount = findViewById(R.id.pocount);
            dispatchCount = findViewById(R.id.dCount);
            pendingOrderCount = findViewById(R.id.peoCount);
            DECount = findViewById(R.id.deCount);
            DRCount = findViewById(R.id.drCount);
            DSCount = findViewById(R.id.dsCount);
            QCCount = findViewById(R.id.qcCount);
            RejectionCount = findViewById(R.id.rCount);
            IPRCount = findViewById(R.id.prCount);
            IVCount = findViewById(R.id.ilCount);
            DBCount = findViewById(R.id.dbCount);
            RCCount = findViewById(R.id.rcCount);
            VECount = findViewById(R.id.veCount);
            footer = findViewById(R.id.imageView2);
            Documentcount  =findViewById(R.id.documentCount);

            imgTodayDispatch = findViewById(R.id.imgTodayDispatchDash);
            imgPurchaseOrder = findViewById(R.id.imgPurchaseOrderDash);
            imgPendingOrder = findViewById(R.id.imgPendingOrderDash);
            imgDispatchEntry = findViewById(R.id.imgDispatchEntryDash);
            imgDispatchReport = findViewById(R.id.imgDispatchReportDash);
            imgDukeStock = findViewById(R.id.imgDukeStockDash);
            imgQcReport = findViewById(R.id.imgQcReportDash);
            imgRejection = findViewById(R.id.imgRejectionReportDash);
            imgInProRej = findViewById(R.id.imgInProRejDash);
            imgInvoiceList = findViewById(R.id.imgInvoiceListDash);
            imgDebitNote = findViewById(R.id.imgDebitNoteDash);
            imgRateContract = findViewById(R.id.imgRateContractDash);
            imgTracker = findViewById(R.id.imgTrackerDash);
            imgVendorEvolution = findViewById(R.id.imgVendorEvolutionDash);
            imgDocument = findViewById(R.id.imgDocumentDash);

            // Lollipop and above get the vector icons, the document icon and themed touch feedback
            // on every tile. Older versions get PNG icons only, and imgDocument keeps whatever
            // image the layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgTodayDispatch.setImageResource(R.drawable.ic_dispatch);
                imgPurchaseOrder.setImageResource(R.drawable.ic_purchase_order);
                imgPendingOrder.setImageResource(R.drawable.ic_pending_order);
                imgDispatchEntry.setImageResource(R.drawable.ic_dispatch_entry);
                imgDispatchReport.setImageResource(R.drawable.ic_dispatch_report);
                imgDukeStock.setImageResource(R.drawable.ic_duke_stock);
                imgQcReport.setImageResource(R.drawable.ic_qc_repo);
                imgRejection.setImageResource(R.drawable.ic_rejection);
                imgInProRej.setImageResource(R.drawable.ic_in_process_rejection);
                imgInvoiceList.setImageResource(R.drawable.ic_invoice_list);
                imgDebitNote.setImageResource(R.drawable.ic_debit_note);

                btnFloating.setImageResource(R.drawable.ic_signout);
               imgDocument.setImageResource(R.drawable.document);

                // Resolves the theme's selectableItemBackground. Passing true follows references,
                // so resourceId is the final drawable, and each tile gets the theme's press
                // feedback.
                TypedValue valueAttr = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, valueAttr, true);
                btnDispatch.setBackgroundResource(valueAttr.resourceId);
                btnPurchaseOdr.setBackgroundResource(valueAttr.resourceId);
                btnPendingOdr.setBackgroundResource(valueAttr.resourceId);
                btnDispatchEntry.setBackgroundResource(valueAttr.resourceId);
                btnDispatchReport.setBackgroundResource(valueAttr.resourceId);
                btnDukeStock.setBackgroundResource(valueAttr.resourceId);
                btnQCreport.setBackgroundResource(valueAttr.resourceId);
                btnRejection.setBackgroundResource(valueAttr.resourceId);
                btnInProRej.setBackgroundResource(valueAttr.resourceId);
                btnIVList.setBackgroundResource(valueAttr.resourceId);
                btnDNote.setBackgroundResource(valueAttr.resourceId);
                btnRateCon.setBackgroundResource(valueAttr.resourceId);
                btnVendorEv.setBackgroundResource(valueAttr.resourceId);
                btnTracker.setBackgroundResource(valueAttr.resourceId);
                btnDocument.setBackgroundResource(valueAttr.resourceId);

            } else {
                imgTodayDispatch.setImageResource(R.drawable.ic_dispatch_png);
                imgPurchaseOrder.setImageResource(R.drawable.ic_purchase_order_png);
                imgPendingOrder.setImageResource(R.drawable.ic_pending_order_png);
                imgDispatchEntry.setImageResource(R.drawable.ic_dispatch_entry_png);
                imgDispatchReport.setImageResource(R.drawable.ic_dispatch_report_png);
                imgDukeStock.setImageResource(R.drawable.ic_duke_stock_png);
                imgQcReport.setImageResource(R.drawable.ic_qc_repo_png);
                imgRejection.setImageResource(R.drawable.ic_rejection_png);
                imgInProRej.setImageResource(R.drawable.ic_in_pro_rej_png);
                imgInvoiceList.setImageResource(R.drawable.ic_invoice_list_png);
                imgDebitNote.setImageResource(R.drawable.ic_debit_note_png);

                btnFloating.setImageResource(R.drawable.ic_sign_out_png);

            }


            // All tiles share one listener that switches on the clicked view's id. A new tile
            // needs both a setOnClickListener call here and a matching case in listenerDash.
            btnDispatch.setOnClickListener(listenerDash);
            btnPurchaseOdr.setOnClickListener(listenerDash);
            btnPendingOdr.setOnClickListener(listenerDash);
            btnDispatchEntry.setOnClickListener(listenerDash);
            btnDispatchReport.setOnClickListener(listenerDash);
            btnDukeStock.setOnClickListener(listenerDash);
            btnQCreport.setOnClickListener(listenerDash);
            btnRejection.setOnClickListener(listenerDash);
            btnInProRej.setOnClickListener(listenerDash);
            btnIVList.setOnClickListener(listenerDash);
            btnDNote.setOnClickListener(listenerDash);
            btnRateCon.setOnClickListener(listenerDash);
            btnVendorEv.setOnClickListener(listenerDash);
            btnTracker.setOnClickListener(listenerDash);
            footer.setOnClickListener(listenerFooter);
            // Overrides listenerImgNotification set earlier, so bell taps reach the
            // imgNotification case in listenerDash and open the notification screen after its
            // animation.
            imgNoti.setOnClickListener(listenerDash);
           // The document click is registered on lineardoc, which is why listenerDash matches
           // R.id.lineardoc. btnDocument is only the view that gets animated.
           lineardoc.setOnClickListener(listenerDash);

            // Floating button open dialog box
            btnFloating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new themed dialog is built on every tap. Its content is inflated with no
                    // parent because the dialog window supplies the container.
                    final Dialog dialog = new Dialog(DashboardActivity.this, R.style.ImagePreviewerTheme);
                    View linearLayout = LayoutInflater.from(DashboardActivity.this)
                            .inflate(R.layout.dialog_floating_button, null);

                    dialog.setContentView(linearLayout);

                    dialog.setCancelable(true);

                    // The animations are reloaded per tap. Change Vendor slides down and Logout
                    // slides up as the dialog opens.
                    slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up_animation);
                    slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down_animation);

                    linearChangeVendor = linearLayout.findViewById(R.id.linearChangeVendor);
                    linearLogout = linearLayout.findViewById(R.id.linearLogout);



                    linearChangeVendor.startAnimation(slideDownAnimation);
                    linearLogout.startAnimation(slideUpAnimation);
                    linearLogout.setOnClickListener(listenerFloat);
                    linearChangeVendor.setOnClickListener(listenerFloat);
                    // The screenshot is taken before the dialog is shown, so it captures the
                    // dashboard itself. Blurred at intensity 30, it becomes the dialog window
                    // background and gives a frosted backdrop.
                    Bitmap bgSource = CommonUses.takeScreenShot(DashboardActivity.this);

                    Bitmap blurredImage = BlurImage.with(DashboardActivity.this).load(bgSource)
                            .intensity(30)
                            .Async(true).getImageBlur();
                    // Set the resource image as bitmap drawable to the dialog layout main container.
                    BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), blurredImage);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(bgDrawable);

                    dialog.show();
                }
            });

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // Without READ_PHONE_STATE, init stops here on every API level. The listeners above
            // are already set, but the device id, imei and date below are not recorded.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            String deviceId = "";
            try {
                // On Android 10 (Q) and later the id is Settings.Secure.ANDROID_ID; earlier
                // versions ask TelephonyManager. If either call throws, deviceId stays empty and
                // the empty value is still stored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d("tag", "unique device id is : " + deviceId);
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.d("tag", "Exeption is " + e.getMessage());
            }

            // The id is saved to prefs and read straight back into imei, so both hold the same
            // value.
            prefsManager.setDeviceID(deviceId);

            Date currentDate = Calendar.getInstance().getTime();
            // Pattern: two-digit day, short English month, four-digit year, then a 12-hour time
            // with seconds and an AM/PM marker. Locale.ENGLISH keeps the month name and marker in
            // English whatever the device locale is.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.ENGLISH);
            imei = prefsManager.getDeviceID();
            date = simpleDateFormat.format(currentDate);

            Log.d(TAG, "init: date --> " + date);
            Log.d(TAG, "init: imei --> " + imei);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Hides any keyboard left open by the previous screen when the dashboard returns to
            // the front.
            hidekeyboardmethod();
            // The bell count comes from the local table keyed by prefsManager.getLgr(), so it is
            // shown even offline. A non-zero count plays a 700 ms Tada; zero hides the label with
            // GONE.
            int count = dbHelper.getNotificationBellCount(prefsManager.getLgr());
            if (count != 0) {
                lblNotiCount.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(lblNotiCount);
                lblNotiCount.setText(String.valueOf(count));
            } else {
                lblNotiCount.setVisibility(View.GONE);
            }

            // The server refreshes run only when connected; offline, the badges keep the values
            // from the last refresh.
            ConnectionDetector connectionDetector = new ConnectionDetector(DashboardActivity.this);
            if (connectionDetector.isConnectingToInternet()) {

                // Each call enqueues on its own and does not wait for the others. The dispatch,
                // ATC and document calls each show a ProgressDialog, dismissed by their own
                // callbacks, so several can be on screen at once. notificationCount reads the
                // local database synchronously.
                initWebServiceForDispatchCount();
                notificationCount();
                initWebServiceForGettingATCList();
                Documentlist();


            } else {
                Toast.makeText(DashboardActivity.this, "No Internet Connection.\n" +
                        "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the device is online. It repeats its own connectivity check, so
            // an offline resume shows the no-internet toast twice.
            getUservalidate();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // With fewer than two fragment back-stack entries, back is taken over by the double-press
        // exit. Deeper stacks fall through to the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
            if (!onceclicked) {
                if (doubleBackToExitPressedOnce) {
                    // On the second press within the window, the home screen is brought up as a
                    // new task and this activity finishes. The flag is still set and the toast
                    // still shows on that press.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press Back Again To Exit", Toast.LENGTH_SHORT).show();
                // A Handler built without arguments uses the calling thread's looper, which is the
                // main thread here. Its runnable clears the flag after 2000 ms and closes the exit
                // window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up/home item runs the back logic and then finishes regardless of what that logic
        // did. Returning true marks every menu item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return true;
    }

    /**
     * Per-module counters, reset at the start of every notificationCount call, so the counts never
     * carry over between resumes.
     */
    int poin = 0, dnin = 0, qcin = 0, rin = 0, ilin = 0, vein = 0, iprin = 0;

    public void notificationCount() {
        try {
            poin = 0;
            dnin = 0;
            qcin = 0;
            rin = 0;
            ilin = 0;
            vein = 0;
            iprin = 0;

            // Rows are fetched for the active AutoID, so switching vendors changes which
            // notifications are counted.
            List<NoticationPojo> noticationPojos = databaseHelper.getNoficationList(prefsManager.getAutoID());
            Log.d("tag", "size is " + noticationPojos.size());

            for (int i = 0; i < noticationPojos.size(); i++) {
                // Each row has its own try, so a row that throws is skipped and the tally goes on
                // with the next one.
                try {
                    String s = noticationPojos.get(i).getTypes();

                    // Rows with a null or empty type are not counted.
                    if (s == null || s.equals("")) {

                    } else {
                        Log.d("tag", "s is " + s);

                        // The type must match exactly and case-sensitively. For example, three "QC
                        // Report" rows and one "Rejection" row give qcin 3 and rin 1; "qc report"
                        // would count nowhere.
                        if (s.equals("Purchase Order")) {

                            poin++;
                            Log.d("tag1", "pin count is " + poin);
                        } else if (s.equals("Debit Note")) {

                            dnin++;
                            Log.d("tag1", "dnin count is " + dnin);
                        } else if (s.equals("QC Report")) {
                            qcin++;
                            Log.d("tag", "qcin count is " + qcin);
                        } else if (s.equals("Rejection")) {
                            rin++;
                            Log.d("tag", "rin count is " + rin);
                        } else if (s.equals("Invoice List")) {
                            ilin++;
                            Log.d("tag", "ilin count is " + ilin);
                        } else if (s.equals("Vendor Evaluation")) {
                            vein++;
                            Log.d("tag", "vein count is " + vein);
                        } else if (s.equals("In Process Rejection")) {
                            iprin++;
                            Log.d("tag", "iprin count is " + iprin);
                        } else if (s.equals("")) {

                        } else if (s.equals("")) {

                        } else if (s.equals("")) {

                        } else if (s.equals("")) {

                        } else if (s.equals("")) {

                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            // These module badges use INVISIBLE for zero, so they keep their layout space. The
            // bell and dispatch badges use GONE instead.
            if (poin != 0) {
                pocount.setVisibility(View.VISIBLE);
                pocount.setText(String.valueOf(poin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(pocount);
            } else {
                pocount.setVisibility(View.INVISIBLE);
            }

            if (dnin != 0) {
                DBCount.setVisibility(View.VISIBLE);
                DBCount.setText(String.valueOf(dnin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(DBCount);
            } else {
                DBCount.setVisibility(View.INVISIBLE);
            }

            if (qcin != 0) {
                QCCount.setVisibility(View.VISIBLE);
                QCCount.setText(String.valueOf(qcin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(QCCount);
            } else {
                QCCount.setVisibility(View.INVISIBLE);
            }

            if (rin != 0) {
                RejectionCount.setVisibility(View.VISIBLE);
                RejectionCount.setText(String.valueOf(rin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(RejectionCount);
            } else {
                RejectionCount.setVisibility(View.INVISIBLE);
            }

            if (ilin != 0) {
                IVCount.setVisibility(View.VISIBLE);
                IVCount.setText(String.valueOf(ilin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(IVCount);
            } else {
                IVCount.setVisibility(View.INVISIBLE);
            }

            if (vein != 0) {
                VECount.setVisibility(View.VISIBLE);
                VECount.setText(String.valueOf(vein));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(VECount);
            } else {
                VECount.setVisibility(View.INVISIBLE);
            }

            if (iprin != 0) {
                IPRCount.setVisibility(View.VISIBLE);
                IPRCount.setText(String.valueOf(iprin));
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .playOn(IPRCount);
            } else {
                IPRCount.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private View.OnClickListener listenerImgNotification = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // Footer image opens the website in a browser
    private View.OnClickListener listenerFooter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An ACTION_VIEW intent with an http URI, so the device's browser or a matching app
            // opens the page.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://vendor-site.example/"));
            startActivity(i);
        }
    };

    // Tool Bar cart button
    private View.OnClickListener listenerCart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Plays the short tap animation on the cart icon and opens AddToCartActivity when it
            // ends.
            getAnimation(cart, DashboardActivity.this, AddToCartActivity.class);
        }
    };

    // dashboard All Button

    private View.OnClickListener listenerDash = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // The analytics bundle is filled and logged only for the Today's Dispatch tile;
                // the other cases leave it empty.
                Bundle params = new Bundle();
                switch (v.getId()) {

                    case R.id.linearDispatchDash:
                        // ITEM_ID is set to the view object's toString text, not a resource id or
                        // a fixed label.
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(btnDispatch));
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Button_Todays_Dispatch");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        getAnimation(btnDispatch, DashboardActivity.this, DispatchActivity.class);
                        break;
                    case R.id.linearPurchaseOrderDash:
                        getAnimation(btnPurchaseOdr, DashboardActivity.this, PurchaseOrderActivity.class);
                        break;
                    case R.id.linearPendingOrderDash:
                        getAnimation(btnPendingOdr, DashboardActivity.this, PendingOrderActivity.class);
                        break;
                    case R.id.linearDispatchEntryDash:
                        getAnimation(btnDispatchEntry, DashboardActivity.this, DispatchEntryActivity.class);
                        break;
                    case R.id.linearDispatchReportDash:
                        getAnimation(btnDispatchReport, DashboardActivity.this, DispatchReportActivity.class);
                        break;
                    case R.id.linearDukeStockDash:
                        getAnimation(btnDukeStock, DashboardActivity.this, DukeStockActivity.class);
                        break;
                    case R.id.linearQCReportDash:
                        getAnimation(btnQCreport, DashboardActivity.this, QCReportActivity.class);
                        break;
                    case R.id.linearRejectionDash:
                        getAnimation(btnRejection, DashboardActivity.this, RejectionActivity.class);
                        break;
                    case R.id.linearInProcessRejDash:
                        getAnimation(btnInProRej, DashboardActivity.this, InProcessRejectionActivity.class);
                        break;
                    case R.id.linearInVoiceListDash:
                        getAnimation(btnIVList, DashboardActivity.this, InvoiceListActivity.class);
                        break;
                    case R.id.linearDebitNoteDash:
                        getAnimation(btnDNote, DashboardActivity.this, DebitNoteActivity.class);
                        break;
                    case R.id.linearRateContractDash:
                        getAnimation(btnRateCon, DashboardActivity.this, RateContractActivity.class);
                        break;
                    case R.id.linearTrackerDash:
                        getAnimation(btnTracker, DashboardActivity.this, TrackerActivity.class);
                        break;
                    case R.id.linearVendorEvolutionDash:
                        getAnimation(btnVendorEv, DashboardActivity.this, VendorEvolutionActivity.class);
                        break;
                    case R.id.imgNotification:
                        // The bell uses its own 250 ms Tada instead of getAnimation's 100 ms.
                        // NotificationActivity opens when the animation ends, or when it is
                        // cancelled, so the tap is never lost.
                        YoYo.with(Techniques.Tada)
                                .duration(250)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        startActivity(new Intent(DashboardActivity.this, NotificationActivity.class));
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        startActivity(new Intent(DashboardActivity.this, NotificationActivity.class));
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(imgNoti);
                        break;
                    case R.id.lineardoc:
                        // Opens DocumentActivity after animating btnDocument. This tile is visible
                        // only when Documentlist found at least one document.
                        getAnimation(btnDocument, DashboardActivity.this, DocumentActivity.class);

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }


        }

    };


    // this click event is declare for two options in floating button
    // 1. Change Vendor
    // 2. Logout
    private View.OnClickListener listenerFloat = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                switch (v.getId()) {
                    // Logout only leaves the dashboard if the server reports status 200 in
                    // LogoutWithFCMID. Otherwise the user stays here.
                    case R.id.linearLogout:
                        LogoutWithFCMID();
                        break;
                    case R.id.linearChangeVendor:
                        // Finishing here means coming back to the dashboard needs a fresh launch.
                        // That launch re-runs onCreate, which is where a newly chosen vendor gets
                        // applied.
                        startActivity(new Intent(DashboardActivity.this, MultipleVendorActivity.class));
                        finish();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    //    this method is used for getting Count of Today Dispatch
    public void initWebServiceForDispatchCount() {
        try {
            // The dialog is shown before the request is enqueued and dismissed in both onResponse
            // and onFailure.
            final ProgressDialog progressDialog = new ProgressDialog(DashboardActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> fields = new HashMap<>();

            // USERID is the active AutoID, which onCreate may have just replaced from the launch
            // extras.
            fields.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));

            Call<ResponseBody> call = apiInterface.getTodaysDisaptchNotiCount(fields);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Dispatch Count ResCode --> " + response.code());
                    // response.body() is logged as an object here. Its text is read only once,
                    // below, because a ResponseBody stream can be consumed a single time.
                    Log.d("TAG", "onResponse: Dispatch Count ResBody --> " + response.body());

                    // Only HTTP 200 is parsed. Any other code is shown to the user as a bare
                    // number in a toast.
                    if (response.code() == 200) {
                        String responseBody;


                        try {
                            responseBody = response.body().string();

                            JSONObject jsonObject = new JSONObject(responseBody);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // The loop keeps the last TotalDispatch it sees. For example, a result
                            // of [{"TotalDispatch":"3"},{"TotalDispatch":"5"}] leaves "5", and an
                            // empty array leaves "0", which hides the badge.
                            count = "0";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                count = jsonObject1.getString("TotalDispatch");
                                Log.d("COUNT", "onResponse: Count ---> " + count);
                            }

                            // A count above zero shows and animates the badge. Zero or a negative
                            // value hides it with GONE.
                            if (Integer.parseInt(count) > 0) {
                                dispatchCount.setVisibility(View.VISIBLE);
                                dispatchCount.setText(count);
                                YoYo.with(Techniques.Tada)
                                        .duration(700)
                                        .playOn(dispatchCount);
                            } else {
                                dispatchCount.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(DashboardActivity.this, String.valueOf(response.code()), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after every non-exceptional path, including non-200
                    // codes.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error", "onFailure: Dispatch Count Error --> " + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    private void logoutDialogProcess() {
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setIcon(R.drawable.ic_logout)
                .setMessage("Would you like to logout?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConnectionDetector connectionDetector = new ConnectionDetector(DashboardActivity.this);
                        if (connectionDetector.isConnectingToInternet()) {


                        } else {
                            Toast.makeText(DashboardActivity.this, "No Internet Connection.\n" +
                                    "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                        }


                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    private void getAppVersion(String imeiNo, final String date) {
        try {
            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> fields = new HashMap<>();

            fields.put("IMEI", NetworkUtils.createPartFromString(imeiNo));
            fields.put("LastAppSeenOn", NetworkUtils.createPartFromString(date));

            Call<ResponseBody> call = apiInterface.getAppVersionforDashboard(fields);
            call.enqueue(new Callback<ResponseBody>() {

                public String LatestVersion;

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody data = response.body();
                        try {
                            String responseBody = response.body().string();

                            JSONObject jsonObject = new JSONObject(responseBody);
                            String status = jsonObject.getString("status");

                            if (status.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                                JSONObject jo = (JSONObject) jsonArray.get(0);
                                LatestVersion = jo.optString("FacetText");

                                PackageInfo pInfo = null;

                                try {
                                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                String currentVersion = pInfo.versionName;

                                if (!LatestVersion.equalsIgnoreCase(currentVersion)) {

                                    new android.app.AlertDialog.Builder(DashboardActivity.this)
                                            .setTitle("Please download latest version of app")
                                            .setMessage("We have updated app for better experience. Please download it from Play store.")
                                            .setCancelable(false)
                                            .setPositiveButton("update", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(url));
                                                    startActivity(i);
                                                    dialog.cancel();
                                                    finish();
                                                }
                                            })
                                            .show();
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Toast.makeText(DashboardActivity.this, "Unable to Connect Server. \nPlease Try Again.App version", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(DashboardActivity.this, e.getMessage() + " App version", Toast.LENGTH_SHORT).show();
        }

    }


    // this method is used for getting ATC List
    private void initWebServiceForGettingATCList() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DashboardActivity.this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            showATCObjectList.clear();
            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            Log.d(TAG, "initWebServiceForGettingATCList: UserId --> " + prefsManager.getAutoID());
            Call<ShowATCMain> call = apiInterface.getATCList(map);
            call.enqueue(new Callback<ShowATCMain>() {
                @Override
                public void onResponse(@NonNull Call<ShowATCMain> call, @NonNull Response<ShowATCMain> response) {
                    Log.d("ATC", "onResponse: ATC List Response Code-->" + response.code());
                    Log.d("ATC", "onResponse: ATC List Response Body-->" + response.body());

                    ShowATCMain showATCMain = response.body();

                    if (response.code() == 200) {
                        if (showATCMain.getStatus().equals("200")) {
                            showATCObjectList = showATCMain.getResult();
                            int count = showATCObjectList.size();
                            if (count == 0) {
                                lblCartItemToolBar.setVisibility(View.GONE);
                            } else {
                                lblCartItemToolBar.setVisibility(View.VISIBLE);
                                lblCartItemToolBar.setText(String.valueOf(count));
                                YoYo.with(Techniques.Tada)
                                        .duration(700)
                                        .playOn(lblCartItemToolBar);
                            }
                        }
                        progressDialog.dismiss();
                    } else if (response.code() == 400) {
                        progressDialog.dismiss();
                        Toast.makeText(DashboardActivity.this, "Unable to Connect Server. \n" +
                                "Please Try Again.", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 404) {
                        progressDialog.dismiss();
                        Toast.makeText(DashboardActivity.this, "Unable to Connect Server. \n" +
                                "Please Try Again.", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 500) {
                        progressDialog.dismiss();
                        Toast.makeText(DashboardActivity.this, "Unable to Connect Server. \n" +
                                "Please Try Again.", Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 509) {
                        progressDialog.dismiss();
                        Toast.makeText(DashboardActivity.this, "Unable to Connect Server. \n" +
                                "Please Try Again.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ShowATCMain> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    lblCartItemToolBar.setVisibility(View.GONE);
                    Log.e("ATCERROR", "onFailure: ATC List Error ->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // when edit text is focus the system keyboard was hide
    private void hidekeyboardmethod() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // this method is declare for logout from app with fcm id
    public void LogoutWithFCMID() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike init, the permission gate here applies only below Android Q. From Q on,
            // logout proceeds using ANDROID_ID without READ_PHONE_STATE.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            String deviceId = "";

            // Same device-id lookup as in init. A failure leaves an empty id, which is sent to the
            // server as is.
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d("tag", "unique device id is : " + deviceId);
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }

            } catch (Exception e) {
                e.printStackTrace();

                Log.d("tag", "Exeption is " + e.getMessage());
            }


            final ProgressDialog progressDialog = new ProgressDialog(DashboardActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> fields = new HashMap<>();

            // The logout request carries the stored user name and the device id, not the AutoID
            // used by the data calls.
            fields.put("UserName", NetworkUtils.createPartFromString(prefsManager.getUserName()));
            fields.put("IMEI", NetworkUtils.createPartFromString(deviceId));
            Log.d("tag", "imei is " + deviceId);

            Call<ResponseBody> call = apiInterface.logOutWithFCMID(fields);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("TAG", "onResponse: Dispatch Count ResCode --> " + response.code());
                    Log.d("TAG", "onResponse: Dispatch Count ResBody --> " + response.body());
                    // NetworkUtils.failedWithoutBody is checked before the body is read, and this
                    // callback returns early when it reports true.
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }
                    // if loading succeeds it clears table and go to next activity else error message

                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String status = jsonObject.getString("status");
                        // Status "200" clears the login flag and all prefs, then wipes the
                        // dispatch-entry, cart and notification tables and the databaseHelper data
                        // before opening LoginActivity. "209" only shows a toast; any other status
                        // changes nothing.
                        if (status.equals("200")) {
                            Toast.makeText(DashboardActivity.this, "Logout Success.", Toast.LENGTH_SHORT).show();
                            prefsManager.isLogin(false);
                            prefsManager.clearAll();

                            dbHelper.deleteAllData("tbl_dispatch_entry");
                            dbHelper.deleteAllData(DbConst.TABLE_CART);
                            dbHelper.deleteAllData(DbConst.TABLE_NOTI);
                            databaseHelper.deleteAllData();

                            startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
                            finish();
                        } else if (status.equals("209")) {
                            Toast.makeText(DashboardActivity.this, "Logout not Success.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after both the success and the non-success statuses, so the dialog
                    // is closed even when the activity has just been finished.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error", "onFailure: Dispatch Count Error --> " + t.getLocalizedMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /*
       this method is used for display redcount in material counter
    */
    private void initWebServiceForDukeStockCounter() {
        try {
            // No progress dialog here: the stock counter runs quietly during onCreate.
            ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("USERID", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            Call<DukeStockMain> call = apiInterface.getDukeStockList(map);
            call.enqueue(new Callback<DukeStockMain>() {
                @Override
                public void onResponse(Call<DukeStockMain> call, Response<DukeStockMain> response) {
                    Log.d("TAG", "onResponse: Duke Stock ResCode--->" + response.code());
                    Log.d("TAG", "onResponse: Duke Stock ResBody--->" + response.body());

                    // Only HTTP 200 updates the badge. Other codes, and failures, leave DSCount as
                    // the layout defines it.
                    if (response.code() == 200) {

                        DukeStockMain dukeStockMain = response.body();
                        dukeStockObjectList = dukeStockMain.getResult();
                        for (int i = 0; i < dukeStockObjectList.size(); i++) {
                            // The comparison ignores case. For example, rows coloured "#ff0000",
                            // "#00FF00" and "#FF0000" add two entries, so DSCount shows "2".
                            if (dukeStockObjectList.get(i).getColorCode().equalsIgnoreCase("#FF0000")) {
                                redColorList.add(dukeStockObjectList.get(i).getColorCode());
                            }
                        }

                        if (redColorList.size() > 0) {
                            DSCount.setVisibility(View.VISIBLE);
                            DSCount.setText(String.valueOf(redColorList.size()));
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .playOn(DSCount);
                        } else {
                            DSCount.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DukeStockMain> call, Throwable t) {
                    Log.d("Error", "onResponse: Duke Stock Error--->" + t.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*
        this method is return the animation of the view on click of button
    */
    public void getAnimation(View v, final Context contex, final Class activityName) {
        try {
            // A 100 ms Tada on the tapped view. The target activity starts when the animation
            // ends, or when it is cancelled, so the navigation still happens if the animation is
            // interrupted.
            YoYo.with(Techniques.Tada)
                    .duration(100)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The intent is built from the context passed in, not the activity
                            // field, so callers choose which context launches the target screen.
                            startActivity(new Intent(contex, activityName));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            startActivity(new Intent(contex, activityName));
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(v);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // checks whether the user is still active, logs out otherwise
    private void getUservalidate() {
        try {
            // Uses the context field set in init, so this must not run before init.
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {

                ApiInterface apiInterface = APIClient.getClient("https://api.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String, RequestBody> map = new HashMap<>();
                // The stored user name is sent as MobileNo, together with the stored password. The
                // server uses them to report whether the account is still active.
                map.put("MobileNo", NetworkUtils.createPartFromString(prefsManager.getUserName()));
                map.put("Password", NetworkUtils.createPartFromString(prefsManager.getPassword()));

                Call<ResponseBody> call = apiInterface.getUseractive(map);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        Log.d("tag", "onResponse: Tracker Color ResCode --> " + response.code());
                        Log.d("tag", "onResponse: Tracker Color ResBody --> " + response.body());
                        if (NetworkUtils.failedWithoutBody(call, response, this)) {
                            return;
                        }

                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String status = jsonObject.getString("status");
                            // Status "210" means the account is no longer valid. It triggers the
                            // full logout flow and shows the server's message; any other status
                            // leaves the session as it is.
                            if (status.equals("210")) {
                                LogoutWithFCMID();
                                Toast.makeText(DashboardActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("tag", "onFailure: Tracker Color Error --> " + t.getLocalizedMessage());
                        // Connection failures show the raw localized error text, prefixed with an
                        // empty string so that a null message still prints.
                        Toast.makeText(DashboardActivity.this, ""+t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, "No Internet Connection.\n" +
                        "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.d("tag", "exeption is " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the update flow are handled; other request codes only pass through
        // super.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            try {
                // RESULT_CANCELED is 0 and RESULT_OK is -1, so a successful result shows "Update
                // success!-1".
                if (resultCode == RESULT_CANCELED) {

                    Toast.makeText(getApplicationContext(), "Update canceled by user!", Toast.LENGTH_LONG).show();
                } else if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Update success!" + resultCode, Toast.LENGTH_LONG).show();
                } else {

                    // Any other result code runs checkUpdate again, which may relaunch the
                    // immediate flow if Play still reports an update.
                    checkUpdate();
                }
            } catch (Exception e) {

                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    private void Documentlist() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(DashboardActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // The old list is cleared before the request. The response then replaces the field
            // with a new list rather than filling this one.
            documentObjectList.clear();

            // Documents come from a different base URL than the dealer calls, so they are served
            // by a separate API client.
            ApiInterface apiInterface = APIClient.getClient("https://docs.example/DocBank/API/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("LgrId", NetworkUtils.createPartFromString(prefsManager.getAutoID()));
            Call<DocumentMain> call = apiInterface.getDocument(map);
            call.enqueue(new Callback<DocumentMain>() {
                @Override
                public void onResponse(Call<DocumentMain> call, Response<DocumentMain> response) {
                    Log.d(TAG, "onResponse: Document List ResCode --> " + response.code());
                    Log.d(TAG, "onResponse: Document List ResBody --> " + response.body());
                    if (NetworkUtils.failedWithoutBody(call, response, this)) {
                        return;
                    }

                    DocumentMain documentMain = response.body();

                    documentObjectList = documentMain.getResult();

                    documentAdapter = new DocumentAdapter(DashboardActivity.this, documentObjectList, new DocumentListener() {
                        @Override
                        public void documentListener(int position, String name) {
                        }
                    });
                    // The document tile and its badge depend only on whether the list is empty:
                    // any document makes both VISIBLE, and none makes both GONE, removing the tile
                    // from the layout.
                    Dcount = documentObjectList.size();
                    if (documentObjectList.size() != 0) {
                        lineardoc.setVisibility(View.VISIBLE);
                        Documentcount.setVisibility(View.VISIBLE);
                    } else {
                        lineardoc.setVisibility(View.GONE);
                        Documentcount.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DocumentMain> call, Throwable t) {
                    Log.e(TAG, "onFailure: Rejection List Error --> " + t.getLocalizedMessage());
                    // On failure the dialog is closed, but the document tile keeps whatever
                    // visibility it had from the last successful response.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
