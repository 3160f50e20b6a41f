/*
 * Exercises the login screen. It checks field validation, and that a good login finishes the
 * screen, starts the vendor list once, and stores the login flag, user id and device id. It checks
 * the messages for an unknown user and a wrong password, and that an unapproved device reveals an
 * approval code that can be shared through a chooser. It also checks that the launcher goes
 * straight to the dashboard when logged in, that login works without the phone-state permission,
 * and that the push token reaches the backend. logIn reuses one screen across calls within a test.
 */
package i.d.dipl14.dukevendorapp.Activities;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import i.d.dipl14.dukevendorapp.AppTest;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

public class LoginActivityTest extends AppTest {

    /**
     * The field stays null until logIn first builds the screen, or until a test builds it itself
     * to preset state; later logIn calls reuse the same screen.
     */
    private LoginActivity activity;

    private void logIn(String user, String password) {
        if (activity == null) {
            activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        }
        ((EditText) activity.findViewById(R.id.logmobileNo)).setText(user);
        ((EditText) activity.findViewById(R.id.enterserverIP)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginWithEmptyUserNameAsksForIt() {
        // This local screen shadows the field, so logIn is not used in this test.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = activity.findViewById(R.id.login_button);

        login.performClick();

        assertTrue(ShadowToast.showedToast("Please Enter Username"));
        ((EditText) activity.findViewById(R.id.logmobileNo)).setText(USER);
        // With only the user name filled in, one click shows the missing-password toast and then
        // the general one, which ends up as the latest toast.
        login.performClick();
        assertTrue(ShadowToast.showedToast("Please Enter Password"));
        assertEquals("Please Complete All Fields !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
    }

    @Test
    public void loginOpensTheVendorListOnce() {
        logIn(USER, PASSWORD);

        waitUntil(activity::isFinishing);
        assertEquals(MultipleVendorActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Only one vendor-list start may be queued, even though this user has two vendors.
        assertNull("the vendor list opens once, though the user has two vendors", nextStartedActivity());
        PrefsManager prefs = new PrefsManager(app);
        assertTrue(prefs.isLoginUser());
        assertEquals(USER, prefs.getUserIdFromLogin());
        assertEquals(DEVICE_ID, prefs.getIMEI());
    }

    @Test
    public void refusedLoginsShowTheirMessages() {
        // The refusal message comes back with the unknown user name in it.
        logIn("nobody.x", PASSWORD);
        waitUntil(() -> ShadowToast.showedToast("User nobody.x is not registered"));

        logIn(USER, "wrong");
        waitUntil(() -> ShadowToast.showedToast("Invalid password"));

        // Changing ANDROID_ID away from DEVICE_ID makes the device unknown. The third attempt runs
        // on the same screen, which then reveals the approval box holding that new id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robo-device-9999");
        logIn(USER, PASSWORD);
        View approvalBox = activity.findViewById(R.id.linearApprovalCodeLogin);
        waitUntil(() -> approvalBox.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("This device is not approved for ramesh.k. Share the approval code with your admin"));
        assertEquals("Share Approval Code To Your Admin !", ShadowToast.getTextOfLatestToast());
        assertEquals("robo-device-9999", ((EditText) activity.findViewById(R.id.shareIMEIno)).getText().toString());
        assertNull(nextStartedActivity());
    }

    @Test
    public void approvalCodeIsSharedWithTheUserName() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robo-device-9999");
        logIn(USER, PASSWORD);
        View approvalBox = activity.findViewById(R.id.linearApprovalCodeLogin);
        waitUntil(() -> approvalBox.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.shareIMEIsave).performClick();

        // The share button starts a chooser that wraps an ACTION_SEND intent; its text ends with
        // the user name and the approval code.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "My Username is : ramesh.k\nand \nApproval Code is :robo-device-9999"));
    }

    @Test
    public void launcherGoesStraightToTheDashboardWhenLoggedIn() throws Exception {
        loggedInForVendor();
        // The launcher class is found through the package manager, so the test follows whatever
        // the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // When a login is already stored, the launcher finishes at once and starts the dashboard.
        assertTrue(launcher.isFinishing());
        assertEquals(DashboardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithoutThePhoneStatePermissionUsesTheAndroidId() {
        // Even without READ_PHONE_STATE, the stored device id still equals DEVICE_ID.
        shadowOf(app).denyPermissions(READ_PHONE_STATE);

        logIn(USER, PASSWORD);

        waitUntil(activity::isFinishing);
        assertEquals(MultipleVendorActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(DEVICE_ID, new PrefsManager(app).getIMEI());
    }

    @Test
    public void loginSendsThePushToken() {
        // The screen is built before logIn so that the token can be set first; logIn then reuses
        // this screen because the field is no longer null.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.refreshedToken = "fcm-token-0001"; // as Firebase hands it over on a device

        logIn(USER, PASSWORD);

        waitUntil(activity::isFinishing);
        assertEquals("fcm-token-0001", backend.fcmIdOf(USER));
    }
}
