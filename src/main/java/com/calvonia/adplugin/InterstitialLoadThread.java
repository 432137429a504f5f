package com.calvonia.adplugin;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class AdRefreshThread extends Thread {

    final AdManager adManager;

    AdRefreshThread(AdManager instance) {
        super();
        this.adManager = instance;
        return;
    }

    @Override
    public void run() {
        super.run();
        while(true) {
            try {
                while(true) {
                    this.adManager.bannerIndex = 0;
                    if(AdPlugIn.isNetworkConnected() != 0 && this.adManager.readyFlag) {
                        for(Map.Entry entry : this.adManager.interstitialsByKey.entrySet()) {
                            if(this.adManager.isInterstitialReady((MoPubInterstitial) entry.getValue())) {
                                this.adManager.activity.runOnUiThread(new InterstitialLoadTask(this, entry));
                            }
                        }

                        if(this.adManager.adMobInterstitial == null) {
                            if(this.adManager.admobUnitId != null && !this.adManager.admobUnitId.isEmpty()) {
                                this.adManager.adMobInterstitial = new InterstitialAd(this.adManager.activity);
                                this.adManager.adMobInterstitial.setAdUnitId(this.adManager.admobUnitId);
                                InterstitialAd interstitial = this.adManager.adMobInterstitial;
                                AdmobInterstitialListener2 listener = new AdmobInterstitialListener2(this);
                                interstitial.setAdListener(listener);
                                AdRequest request = new AdRequest.Builder().build();
                                this.adManager.adMobInterstitial.loadAd(request);
                            }
                        } else if((!this.adManager.adMobInterstitial.c()) && (!this.adManager.adMobInterstitial.d())) {
                            this.adManager.adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    if(0L < this.adManager.loadingStartTime && System.currentTimeMillis() - this.adManager.loadingStartTime > this.adManager.interstitialDelayMs) {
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
