package i.d.dipl14.dukevendorapp;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does before the app's first screen shows and Robolectric leaves out: the manifest's
 * FirebaseInitProvider runs, and the VM names itself as Android's does, so that Retrofit hands its
 * answers to the main thread as it does on a device.
 */
public final class AndroidHost {
    private AndroidHost() {
    }

    public static void start() {
        System.setProperty("java.vm.name", "Dalvik");
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
        }
    }
}
