/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Displays the ad, then dismisses it. */
    @Override
    void play() {
        InterstitialAdListener listener = (InterstitialAdListener) config.listener;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
