/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the interstitial and the rewarded video share: the stand-in's own. */
abstract class FullScreenAd implements Ad {

    private final String placementId;
    protected LoadConfig config;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        this.config = config;
        config.answer(this, placementId, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ad: its listener hears it later on the main looper. */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(this::play);
    }

    abstract void play();

    public void destroy() {
        loaded = false;
        if (config != null) {
            config.listener = null;
        }
    }
}
