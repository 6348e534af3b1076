/* Stand-in for the Unity Ads SDK, written from AdController's calls: not the real SDK. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Initialised with a numeric game id, the stand-in's one placement, rewardedVideo, gets ready later on
 * the main looper; a show completes, then the placement gets ready again.
 */
public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static final String PLACEMENT = "rewardedVideo";
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;
    private static boolean ready;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId) {
        initialized = gameId.matches("\\d+");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners) {
                if (initialized) {
                    listener.onUnityAdsReady(PLACEMENT);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "game id is not numeric: " + gameId);
                }
            }
            ready = initialized;
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return ready && PLACEMENT.equals(placementId);
    }

    /**
     * Every show finishes as COMPLETED at once, whatever the placement id; Unity Ads reports what
     * the viewer did.
     */
    public static void show(Activity activity, String placementId) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
            ready = true;
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }
}
