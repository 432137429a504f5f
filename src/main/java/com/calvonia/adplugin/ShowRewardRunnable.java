/*
 * Shows the rewarded video behind a placement key: the key is resolved through rewardIdByKey, and
 * only a mapped, non-empty ad unit id is shown, with the loading view up and rewardShowing set.
 * Errors are printed and dropped.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubRewardedVideos;

class ShowRewardRunnable implements Runnable {
    ShowRewardRunnable(AdManager manager, String placement) {
        this.manager = manager;
        this.placement = placement;
    }

    public void run() {
        try {
            // Here placement is a key of rewardIdByKey, not an ad unit id as in
            // RewardedVideoLoadRunnable.
            String adUnitId = this.manager.rewardIdByKey.get(this.placement);
            // An unknown or empty placement only logs. rewardShowing and the loading view are set
            // only for a mapped ad unit.
            if (adUnitId != null && !adUnitId.isEmpty()) {
                this.manager.rewardShowing = true;
                this.manager.showLoadingView();
                MoPubRewardedVideos.showRewardedVideo(adUnitId);
                // The placement is marked 0 right after show, so it reads as not loaded until a
                // check task sets it again.
                if (this.manager.rewardLoaded != null) {
                    this.manager.rewardLoaded.put(this.placement, 0);
                }

            } else {
                Log.e("AdvertiseClassLog", "wrong placement " + this.placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final AdManager manager;
    final String placement;
}
