/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner view. */
public class AdView extends View implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private LoadConfig config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        this.config = config;
        // Nothing is drawn here, unlike the real banner, which renders the ad.
        config.answer(this, placementId, () -> {
        });
    }

    public void destroy() {
        if (config != null) {
            config.listener = null;
        }
    }
}
