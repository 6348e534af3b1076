/* Stand-in for the Google Mobile Ads SDK (AdMob), written from AdController's calls: not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(unitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens the ad, then closes it. */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
