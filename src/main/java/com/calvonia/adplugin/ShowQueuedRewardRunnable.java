/*
 * Shows the oldest queued rewarded video by its ad unit id, the reward counterpart of
 * ShowQueuedInterstitialRunnable, and clears rewardQueueTime afterwards.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

class ShowQueuedRewardRunnable implements Runnable {
    ShowQueuedRewardRunnable(AdManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            // Set before anything can throw, so it stays true even when get(0) or the show fails.
            this.manager.rewardShowing = true;
            // Shows the head of rewardedVideoQueue. On an empty queue get(0) throws, and the catch
            // only prints it.
            MoPubRewardedVideos.showRewardedVideo(this.manager.rewardedVideoQueue.get(0));
            this.manager.rewardQueueTime = 0L;
            // The head is dropped only after the show call returns; a failed show leaves it
            // queued.
            this.manager.rewardedVideoQueue.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final AdManager manager;
}
