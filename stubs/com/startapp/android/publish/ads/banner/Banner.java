/* Stand-in for the StartApp SDK, written from AdController's calls: not the real SDK. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/** A banner view; it receives an ad later on the main looper when the SDK's app id is numeric. */
public class Banner extends View {

    private BannerListener listener;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.fills()) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
