/*
 * Converts the library's configs into the request objects that the AdMob and StartApp SDKs take.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.common.model.AdPreferences;

/** Builds the networks' requests from the configs. */
public class AdRequestBuilder {

    public static AdRequest build(Context context, AdConfig config) {
        return new AdRequest.Builder().build();
    }

    public static AdPreferences toPreferences(StartAppConfig config) {
        // A null StartApp config gives null; any other config gives default preferences.
        return config == null ? null : new AdPreferences();
    }
}
