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
        super();
        manager = adManager;
    }
    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // Loads are queued only when isNetworkConnected() is nonzero and the manager has
                // set statusFlag.
                if(AdPlugIn.isNetworkConnected() != 0 && manager.statusFlag) {
                    Set<Map.Entry<String, String>> videoIds = manager.rewardIdByKey.entrySet();
                    // Reset every pass, so it counts only the loads queued in this pass.
                    manager.rewardIndexTemp = 0;
                    Iterator<Map.Entry<String, String>> iterator = videoIds.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        if (manager.canFetchReward(next.getValue())) {
                            final String id = next.getValue();
                            // Loading is posted to the UI thread; this thread only decides which
                            // units to load.
                            manager.activity.runOnUiThread(new LoadVideoTask(this, id));
                            ++manager.rewardIndexTemp;
                        }
                    }
                }
                // Hide the loading view once it has been shown longer than the allowed delay
                if (0 <manager.loadingStartTime && System.currentTimeMillis() - manager.loadingStartTime > manager.interstitialDelayMs) {
                    manager.hideLoadingView();
                }
                Thread.sleep(2000);
            } catch (InterruptedException iE){
                iE.printStackTrace();
            }
        }
    }
}
