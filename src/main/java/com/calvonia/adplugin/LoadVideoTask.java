package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * Posted to the UI thread by RewardLoadThread for each unit that needs loading.
 */
class LoadVideoTask implements Runnable {
    final RewardLoadThread poller;
    final String adUnitId;

    LoadVideoTask(RewardLoadThread poller, String adUnitId) {
        this.poller = poller;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // The time is stored before the load is requested, so it comes before any load callback.
        poller.manager.rewardLoadTime.put(adUnitId, System.currentTimeMillis());
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }
}
