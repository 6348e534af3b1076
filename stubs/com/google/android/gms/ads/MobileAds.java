/* Stand-in for the Google Mobile Ads SDK (AdMob), written from AdController's calls: not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This stub ignores the context and always posts completion with an empty status, while
        // the real SDK reports each adapter's status.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
