/* Stand-in for the StartApp SDK, written from AdController's calls: not the real SDK. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.common.model.AdPreferences;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC, REWARDED_VIDEO
    }

    public static boolean splashDisabled;

    private AdMode mode;
    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdMode mode) {
        loadAd(mode, new AdPreferences());
    }

    /** Ready later on the main looper when the SDK's app id is numeric. */
    public void loadAd(AdMode mode, AdPreferences preferences) {
        this.mode = mode;
        new Handler(Looper.getMainLooper()).post(() -> ready = StartAppSDK.fills());
    }

    public boolean isReady() {
        return ready;
    }

    /** Displays the ad, then hides it; a rewarded video completes before it hides. */
    public void showAd(AdDisplayListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.adDisplayed(this);
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            listener.adHidden(this);
        });
    }

    public void onPause() {
        Log.d("StartAppAd", "pause");
    }

    public void onResume() {
        Log.d("StartAppAd", "resume");
    }
}
