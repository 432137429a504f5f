/*
 * Background loop for the non-group interstitial path, run every 5 s. While the network is up and
 * sdkReady is set, it posts an InterstitialLoadTask to the UI thread for each MoPub interstitial
 * that canFetchInterstitial allows, and it creates or reloads the single AdMob interstitial. Every
 * pass also hides the loading view once loadingViewTimeoutMs has passed since loadingStartTime.
 */
package com.calvonia.adplugin;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialLoadThread extends Thread {

    final AdManager adManager;

    InterstitialLoadThread(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        super.run();
        while(true) {
            try {
                while(true) {
                    // loadAttempts is set to 0 at the start of every pass, whether or not the
                    // network check then passes.
                    this.adManager.loadAttempts = 0;
                    if(AdPlugIn.isNetworkConnected() != 0 && this.adManager.sdkReady) {
                        for(Map.Entry<String, MoPubInterstitial> entry : this.adManager.interstitialsByKey.entrySet()) {
                            if(this.adManager.canFetchInterstitial(entry.getValue())) {
                                this.adManager.activity.runOnUiThread(new InterstitialLoadTask(this, entry));
                            }
                        }

                        // The AdMob interstitial is built only once, and only when admobUnitId is
                        // non-empty. After that the same object is reused, and a new request is
                        // sent only when it is neither loaded nor loading.
                        if(this.adManager.adMobInterstitial == null) {
                            if(this.adManager.admobUnitId != null && !this.adManager.admobUnitId.isEmpty()) {
                                this.adManager.adMobInterstitial = new InterstitialAd(this.adManager.activity);
                                this.adManager.adMobInterstitial.setAdUnitId(this.adManager.admobUnitId);
                                this.adManager.adMobInterstitial.setAdListener(new AdMobLoadThreadListener(this));
                                AdRequest request = new AdRequest.Builder().build();
                                this.adManager.adMobInterstitial.loadAd(request);
                            }
                        } else if((!this.adManager.adMobInterstitial.isLoaded()) && (!this.adManager.adMobInterstitial.isLoading())) {
                            this.adManager.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    if(0L < this.adManager.loadingStartTime && System.currentTimeMillis() - this.adManager.loadingStartTime > this.adManager.loadingViewTimeoutMs) {
                        this.adManager.hideLoadingView();
                    }
                    Thread.sleep(5000L);
                }
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
