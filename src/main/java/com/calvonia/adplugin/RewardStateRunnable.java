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
        Iterator iterator = this.manager.rewardIdByKey.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (MoPubRewardedVideos.hasRewardedVideo((String) entry.getValue())) {
                this.manager.rewardLoaded.put((String) entry.getKey(), 1);
            } else {
                this.manager.rewardLoaded.put((String) entry.getKey(), 0);
            }
        }

    }

    final AdManager manager;
}
