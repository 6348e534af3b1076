/* Stand-in for the AppLovin SDK, written from AdController's calls: not the real SDK. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static Context context;

    public static void initializeSdk(Context context) {
        // Only stores the context here; the real SDK starts its initialization.
        AppLovinSdk.context = context;
    }
}
