/* Stand-in for the Google Mobile Ads SDK (AdMob), written from AdController's calls: not the real SDK. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** The stand-in's answer to a load, later on the main looper: it fills when the unit id is well formed. */
    public static void answer(String unitId, Runnable filled, Runnable failed) {
        boolean fills = unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+");
        new Handler(Looper.getMainLooper()).post(fills ? filled : failed);
    }
}
