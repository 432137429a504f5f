package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

class RewardedVideoLoadTask implements Runnable {
    RewardedVideoLoadTask(AdManager manager, String placement) {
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
