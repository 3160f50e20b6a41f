package i.d.dipl14.dukevendorapp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

/**
 * Runs the app against the stand-in backend (stubs/backend) on a free loopback port, with a fresh copy of
 * its data for each test, on a device whose id the backend has approved for the seed user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String USER = "ramesh.k";
    protected static final String PASSWORD = "Vendor@123";
    protected static final String DEVICE_ID = "robo-device-0001";
    protected static final String VENDOR = "1001";

    protected Application app;
    protected BackendServer backend;

    @Before
    public void startHostAndBackend() {
        AndroidHost.start();
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0);
        System.setProperty("dukevendor.server", backend.url());
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /**
     * Lets the requests still out finish first: their answers are then queued on this test's main looper, which
     * Robolectric clears, instead of reaching the next test's looper with this test's screens.
     */
    @After
    public void stopBackend() throws Exception {
        Field field = APIClient.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) field.get(null)).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        System.clearProperty("dukevendor.server");
        backend.stop();
    }

    /** The state that logging in and choosing the vendor 1001 leave behind. */
    protected PrefsManager loggedInForVendor() {
        PrefsManager prefs = new PrefsManager(app);
        prefs.setUserName(USER);
        prefs.setPassword(PASSWORD);
        prefs.setUserIdFromLogin(USER);
        prefs.setIMEI(DEVICE_ID);
        prefs.isLogin(true);
        prefs.setAutoID(VENDOR);
        prefs.setLgrId("7C1E4B2A-3D5F-4A6B-9C8D-1E2F3A4B5C01");
        prefs.setRegUserName("Shree Ganesh Engineering");
        return prefs;
    }

    /** Lets the main looper run until the condition holds, while the backend answers on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the app did not get there in 10 s");
    }

    /** Lets the screen's animations run out (the tiles start their screens when theirs end). */
    protected static void animationsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }
}
