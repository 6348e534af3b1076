/* Stand-in for the StartApp SDK, written from AdController's calls: not the real SDK. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;
    public static boolean returnAds;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAds;
    }

    /** The stand-in's own: a load fills when the app id given at init is numeric. */
    public static boolean fills() {
        return appId != null && appId.matches("\\d+");
    }
}
