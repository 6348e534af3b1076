/* Stand-in for the Google Mobile Ads SDK (AdMob), written from AdController's calls: not the real SDK. */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId, AdRequest request) {
        AdRequest.answer(unitId, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, () -> listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens the video, which completes and rewards before it closes. */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }
}
