/*
 * Reads and writes strings and ints in one private preferences file named ads; a missing key reads
 * as null or 0, the same as a null context does.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's preferences: one file; without a context it reads null / 0 and writes nothing. */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return context == null ? null : prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return context == null ? 0 : prefs(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            // apply writes to disk in the background, but a later read in the same process sees
            // the new value at once.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }
}
