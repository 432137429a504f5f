/*
 * Background waiter between SDK start-up and the first banner load, reading the network check and
 * the manager's sdkReady flag.
 */
package com.calvonia.adplugin;

/**
 * Polls once per second until the network is up and the owner is ready, then loads banners once
 * and ends.
 */
class BannerLoadThread extends Thread {
    final AdManager owner;

    BannerLoadThread(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so super.run() does nothing.
        super.run();
        while (true) {
            try {
                if (AdPlugIn.isNetworkConnected() != 0 && owner.sdkReady) {
                    owner.loadBanners();
                    break;
                }

                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
