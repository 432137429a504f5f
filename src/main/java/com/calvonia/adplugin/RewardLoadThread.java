/*
 * Drives preloading for rewarded videos keyed by placement in rewardIdByKey. While the network is
 * up and sdkReady holds, each unit that canFetchReward allows gets a LoadVideoTask posted to the
 * UI thread, and rewardLoadsQueued counts them. Every pass also times out the shared loading view,
 * whose limit onRewardedVideoStarted in the grouped listener raises to 30 s.
 */
package com.calvonia.adplugin;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Background loop that checks every 2 s which rewarded videos to load and whether the loading view
 * has timed out.
 */
class RewardLoadThread extends Thread {
    final AdManager manager;
    RewardLoadThread(AdManager adManager){
        manager = adManager;
    }
    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // Loads are queued only when isNetworkConnected() is nonzero and the manager has
                // set sdkReady.
                if(AdPlugIn.isNetworkConnected() != 0 && manager.sdkReady) {
                    Set<Map.Entry<String, String>> videoIds = manager.rewardIdByKey.entrySet();
                    // Reset every pass, so it counts only the loads queued in this pass.
                    manager.rewardLoadsQueued = 0;
                    Iterator<Map.Entry<String, String>> iterator = videoIds.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        if (manager.canFetchReward(entry.getValue())) {
                            final String id = entry.getValue();
                            // Loading is posted to the UI thread; this thread only decides which
                            // units to load.
                            manager.activity.runOnUiThread(new LoadVideoTask(this, id));
                            // Counted when the task is posted, not when the load finishes.
                            ++manager.rewardLoadsQueued;
                        }
                    }
                }
                // Hide the loading view once it has been shown longer than the allowed delay
                if (0 <manager.loadingStartTime && System.currentTimeMillis() - manager.loadingStartTime > manager.loadingViewTimeoutMs) {
                    manager.hideLoadingView();
                }
                // A 2 s pause, twice the period of the grouped loaders. An interrupt is printed
                // and the loop goes on.
                Thread.sleep(2000);
            } catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }
}
