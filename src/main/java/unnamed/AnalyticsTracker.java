/*
 * Sends ad events, network statuses, errors and activity pauses and resumes to Android's log under
 * one tag; each message is its arguments joined by single spaces.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/** Writes the ad events to the log. */
public class AnalyticsTracker {

    private static final String TAG = "AdAnalytics";

    public static void logEvent(String network, String format, Object value) {
        Log.d(TAG, network + " " + format + " " + value);
    }

    public static void logStatus(String network, String status) {
        Log.d(TAG, network + " " + status);
    }

    public static void logError(String where, Exception e) {
        // Logged at error level, with the exception's stack trace attached.
        Log.e(TAG, where, e);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getLocalClassName());
    }
}
