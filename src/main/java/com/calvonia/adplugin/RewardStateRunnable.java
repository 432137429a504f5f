/*
 * Refreshes reward readiness: run reads AdManager's rewardIdByKey and writes one flag per key into
 * rewardLoaded, the same map ShowRewardRunnable sets back to 0 after a show.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Iterator;
import java.util.Map;

class RewardStateRunnable implements Runnable {
    RewardStateRunnable(AdManager manager) {
        this.manager = manager;
    }

    public void run() {
        // Refreshes rewardLoaded for every key in rewardIdByKey: 1 when MoPub has a video for the
        // mapped ad unit, otherwise 0.
        Iterator<Map.Entry<String, String>> iterator = this.manager.rewardIdByKey.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // MoPub is asked again on every run, so a flag that a show set to 0 becomes 1 once
            // MoPub reports a video for that unit.
            if (MoPubRewardedVideos.hasRewardedVideo(entry.getValue())) {
                this.manager.rewardLoaded.put(entry.getKey(), 1);
            } else {
                this.manager.rewardLoaded.put(entry.getKey(), 0);
            }
        }

    }

    final AdManager manager;
}
