/* Stand-in for the Google Mobile Ads SDK (AdMob), written from AdController's calls: not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner view; a load answers the listener later, unless the banner is destroyed by then. */
public class AdView extends View {

    private String unitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AdMob, which throws when the size or unit id is unset, this never checks.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(unitId, () -> {
            if (!destroyed) {
                listener.onAdLoaded();
            }
        }, () -> {
            if (!destroyed) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void pause() {
        Log.d("AdView", "pause " + unitId);
    }

    public void resume() {
        Log.d("AdView", "resume " + unitId);
    }

    public void destroy() {
        destroyed = true;
    }
}
