/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface Ad {

    /** A load's config and its builder in one. */
    class LoadConfig {
        AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig withCacheFlags(CacheFlag flags) {
            return this;
        }

        public LoadConfig build() {
            return this;
        }

        /** Answers the load later on the main looper, unless the ad is destroyed by then: it fills when the placement id is well formed. */
        void answer(Ad ad, String placementId, Runnable loaded) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                // Fill here rests only on the id's form; the real SDK asks its ad server.
                if (placementId.matches("\\d+_\\d+")) {
                    loaded.run();
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError("malformed placement id " + placementId));
                }
            });
        }
    }
}
