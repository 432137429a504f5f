package com.calvonia.adplugin;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g_2;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialLoadThread extends Thread {

    final AdManager adManager;

    InterstitialLoadThread(AdManager instance) {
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
                    this.adManager.loadAttempts = 0;
                    if(AdPlugIn.isNetworkConnected() != 0 && this.adManager.statusFlag) {
                        for(Map.Entry entry : this.adManager.interstitialsByKey.entrySet()) {
                            if(this.adManager.canFetchInterstitial((MoPubInterstitial) entry.getValue())) {
                                this.adManager.activity.runOnUiThread(new InterstitialLoadTask(this, entry));
                            }
                        }

                        if(this.adManager.adMobInterstitial == null) {
                            if(this.adManager.admobUnitId != null && !this.adManager.admobUnitId.isEmpty()) {
                                this.adManager.adMobInterstitial = new g_2(this.adManager.activity);
                                this.adManager.adMobInterstitial.a(this.adManager.admobUnitId);
                                g_2 interstitial = this.adManager.adMobInterstitial;
                                AdmobInterstitialListener2 listener = new AdmobInterstitialListener2(this);
                                interstitial.a(listener);
                                d_2 request = new d_2.a_2().a();
                                this.adManager.adMobInterstitial.a(request);
                            }
                        } else if((!this.adManager.adMobInterstitial.c()) && (!this.adManager.adMobInterstitial.d())) {
                            this.adManager.adMobInterstitial.a(new d_2.a_2().a());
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
