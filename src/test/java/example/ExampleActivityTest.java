/*
 * Drives the example activity through creation, an orientation change, pause, resume and destroy.
 * It checks that the refused controller holds no context or configs, attaches no banner, shows no
 * interstitial and never stores the orientation.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PrefsHelper;

/** Starts the example app: under Robolectric its package fails AdController's check, so nothing loads or shows. */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void theRefusedControllerStaysInert() {
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = app.get();
        // Runs anything posted to the main looper, so any late ad callbacks would already have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.ads.context);
        assertNull(activity.ads.bannerConfig1);
        assertEquals(0, activity.layout.getChildCount());
        assertFalse(activity.ads.showInterstitial());

        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        app.pause().resume().destroy();
        // 0 is getInt's fallback, so the orientation key was never written.
        assertEquals(0, PrefsHelper.getInt(activity, "OrientationMyApp"));
    }
}
