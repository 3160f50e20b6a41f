package i.d.dipl14.dukevendorapp.Activities;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import i.d.dipl14.dukevendorapp.AndroidHost;
import i.d.dipl14.dukevendorapp.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void loginWithEmptyUserNameAsksForIt() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = activity.findViewById(R.id.login_button);

        login.performClick();

        assertTrue(ShadowToast.showedToast("Please Enter Username"));
    }
}
