package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * Posted to the UI thread by RewardLoadThread for each unit that needs loading.
 */
class LoadVideoTask implements Runnable {
    final RewardLoadThread poller;
    final String adUnitId;

    LoadVideoTask(RewardLoadThread p, String id) {
        poller = p;
        adUnitId = id;
    }

    @Override
    public void run() {
        AdManager manger = poller.manager;
        // The time is stored before the load is requested, so it comes before any load callback.
        manger.rewardLoadTime.put(adUnitId, System.currentTimeMillis());
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }
}
