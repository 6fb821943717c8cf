package Hit88.videostreaming;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import Hit88.videostreaming.Activity.Splash_Page.Controller.SplashActivity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void splashInflatesAndBinds() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(activity.iv_my_image);
        assertEquals(View.VISIBLE, activity.rl_logo_layout.getVisibility());
        assertEquals(View.GONE, activity.iv_close.getVisibility());
    }
}
