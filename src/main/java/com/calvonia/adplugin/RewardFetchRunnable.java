/*
 * Refreshes the loaded flag of one rewarded-video placement. The placement name is mapped to an ad
 * unit id through rewardIdByKey, and MoPub is asked whether that unit has a video ready.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubRewardedVideos;

class RewardFetchRunnable implements Runnable {
    /**
     * placement is the key into both rewardIdByKey and rewardLoaded.
     */
    RewardFetchRunnable(AdManager manager, String placement) {
        this.manager = manager;
        this.placement = placement;
    }

    public void run() {
        String adUnitId = this.manager.rewardIdByKey.get(this.placement);
        // A missing or empty ad unit id only logs and leaves rewardLoaded untouched.
        if (adUnitId != null && !adUnitId.isEmpty()) {
            if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                // rewardLoaded stores 1 when MoPub has a video for the mapped unit, otherwise 0.
                this.manager.rewardLoaded.put(this.placement, 1);
            } else {
                this.manager.rewardLoaded.put(this.placement, 0);
            }

        } else {
            Log.e("AdvertiseClassLog", "wrong placement " + this.placement);
        }
    }

    final AdManager manager;
    final String placement;
}
