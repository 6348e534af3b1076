/* Stand-in for Facebook Audience Network's SDK, written from AdController's calls: not the real SDK. */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** Plays the video, which completes before it closes. */
    @Override
    void play() {
        RewardedVideoAdListener listener = (RewardedVideoAdListener) config.listener;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
