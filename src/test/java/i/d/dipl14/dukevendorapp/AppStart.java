/*
 * Starts BackendServer on a free port (port 0), publishes its URL in the "dukevendor.server"
 * property and runs AndroidHost.start, all before any activity is built. It then launches the
 * manifest's launcher activity, prints every shown text of its window and renders that window into
 * a PNG. NATIVE graphics mode is what makes the drawing produce real pixels.
 */
package i.d.dipl14.dukevendorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (kept out of the test run by its name): starts the stand-in backend and points
 * the app at it, then starts the app as Android would,
 * with the activity that the manifest names as launcher, prints the first screen's visible texts and
 * saves its screenshot as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("dukevendor.server", backend.url());
        System.out.println("Backend stand-in: " + backend.url());
        AndroidHost.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is found by querying the package manager with the MAIN/LAUNCHER intent, not
        // by class name. get(0) throws if no activity in the package matches.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window, so views can report isShown(), which printTexts uses to
        // skip hidden parts.
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcherClass.getSimpleName());
        printTexts(screen);

        // The decor view is measured and laid out at exactly 1080×1920 so that it fills the bitmap
        // of the same size it is drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots on the first run. Its result is not checked, and a failure
        // would surface from the FileOutputStream below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        backend.stop();
    }

    /**
     * Walks the view tree depth first and drops a whole subtree when its root is not shown. An
     * empty EditText prints its hint in brackets, so hint "Password" prints "[Password]", and any
     * other empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && textView instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
