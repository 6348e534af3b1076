package unnamed;

import android.app.Activity;

/** Keeps the user's consent and whether the app's activity is paused. */
public class PrivacyHelper {

    public static boolean consent;
    public static boolean paused;

    public static void setConsent(boolean given) {
        consent = given;
    }

    /**
     * One static flag, so every activity shares a single paused state.
     */
    public static void pause(Activity activity) {
        paused = true;
    }

    public static void resume(Activity activity) {
        paused = false;
    }
}
