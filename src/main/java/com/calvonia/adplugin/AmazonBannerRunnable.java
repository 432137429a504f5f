/*
 * Builds and sends one Amazon ad request for a banner slot and hands the outcome to
 * AmazonAdCallback.
 */
package com.calvonia.adplugin;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

class AmazonBannerRunnable implements Runnable {
    final AdManager manager;

    AmazonBannerRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        // Requests a single 320x50 banner, with amazonInitKey passed as the slot identifier.
        DTBAdSize bannerSize = new DTBAdSize(320, 50, manager.amazonInitKey);
        dtbAdRequest.setSizes(new DTBAdSize[]{bannerSize});
        // The callback gets this runnable, through which manager stays reachable.
        dtbAdRequest.loadAd(new AmazonAdCallback(this));
    }
}
