/*
 * Starts a MoPub rewarded-video load for one ad unit id; the outcome arrives later at the
 * registered MoPubRewardedVideoListener, such as RewardedVideoUnitListener.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

class RewardedVideoLoadRunnable implements Runnable {
    RewardedVideoLoadRunnable(AdManager manager, String placement) {
        this.manager = manager;
        this.placement = placement;
    }

    public void run() {
        // Passes placement straight to MoPub, while the check tasks look the key up in
        // rewardIdByKey first.
        MoPubRewardedVideos.loadRewardedVideo(this.placement);
    }

    final AdManager manager;
    final String placement;
}
