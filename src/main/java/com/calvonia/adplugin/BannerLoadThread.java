package com.calvonia.adplugin;

/**
 * Polls once per second until the network is up and the owner is ready, then loads banners once
 * and ends.
 */
class NetworkWaitThread extends Thread {
    final AdvertiseClass owner;

    NetworkWaitThread(AdvertiseClass owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                if (AdPlugIn.isNetworkConnected() != 0 && owner.readyFlag) {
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
