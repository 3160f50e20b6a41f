/*
 * Sets up each activity the manifest declares under the app's own package and skips activities
 * from libraries. The test fails if any setup throws or if fewer than 23 activities opened. The
 * server property points at port 1 on the loopback address, since no BackendServer is started.
 */
package i.d.dipl14.dukevendorapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyActivityOfTheAppOpens() throws Exception {
        AndroidHost.start();
        System.setProperty("dukevendor.server", "http://127.0.0.1:1");
        String appPackage = RuntimeEnvironment.getApplication().getPackageName();
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(appPackage)) {
                continue;
            }
            Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            opened.add(info.name);
        }
        // The list of opened names becomes the failure message, showing which activities got
        // through.
        assertTrue(opened.toString(), opened.size() >= 23);
    }
}
