/*
 * Drives grouped interstitial preloading. Each second it asks AdManager which groups in
 * interstitialGroups may fetch, and posts an InterstitialLoadRotationTask for each one onto the UI
 * thread. It then times out the shared loading view. The network and sdkReady checks gate only the
 * loads; the timeout check runs on every pass.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

/**
 * Background poll, once per second, that starts interstitial loads and hides a loading view once
 * its delay has passed.
 */
class GroupInterstitialLoadThread extends Thread {
    final AdManager owner;

    GroupInterstitialLoadThread(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();

        while (true) {
            try {
                if (AdPlugIn.isNetworkConnected() != 0 && owner.sdkReady) {
                    // The group count is read once at the start of each pass and bounds that pass.
                    for (int i = 0, j = owner.interstitialGroups.size(); i < j; i++) {
                        
                        ArrayList interGroup = owner.interstitialGroups.get(i);
                        if (owner.canFetchInterstitialGroup(interGroup)) {
                            // Loads run on the UI thread. The group index i is passed along with
                            // the group.
                            owner.activity.runOnUiThread(new InterstitialLoadRotationTask(this,
                                    interGroup, i));
                        }
                    }
                }

                // A loadingStartTime of 0 or less means no loading view is timed. Example: start
                // at 10,000 ms with a delay of 30,000 ms hides it on the first tick after 40,000
                // ms.
                if (0 < owner.loadingStartTime &&
                        (System.currentTimeMillis() - owner.loadingStartTime) >
                                owner.loadingViewTimeoutMs) {
                    owner.hideLoadingView();
                }

                // One-second pause. An interrupt is printed and the loop carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
