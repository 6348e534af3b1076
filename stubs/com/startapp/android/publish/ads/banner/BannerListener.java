/* Stand-in for the StartApp SDK, written from AdController's calls: not the real SDK. */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View adView);

    void onFailedToReceiveAd(View adView);

    void onClick(View adView);
}
