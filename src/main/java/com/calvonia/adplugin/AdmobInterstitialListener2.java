package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.b_2;

class AdmobInterstitialListener2 extends b_2 {

    final InterstitialLoadThread refreshThread;

    AdmobInterstitialListener2(final InterstitialLoadThread adrefreshthread) {
        super();
        this.refreshThread = adrefreshthread;
        return;
    }

    @Override
    public void onAdClosed() {
        Log.d("AdvertiseClassLog", "admob interstitial ad closed");
        this.refreshThread.adManager.lastInterstitialDismiss = System.currentTimeMillis();
        this.refreshThread.adManager.lastInterstitialShow = System.currentTimeMillis();
        this.refreshThread.adManager.adMobInterstitial = null;
        this.refreshThread.adManager.notifyHideAd();
        return;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("AdvertiseClassLog", "admob interstitial ad load failed");
        this.refreshThread.adManager.notifyFetchFailedAd();
        return;
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdvertiseClassLog", "admob interstitial ad leftapp");
        return;
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdvertiseClassLog", "admob interstitial ad loaded");
        this.refreshThread.adManager.notifyFetchSucceededAd();
        return;
    }

    @Override
    public void onAdOpened() {
        Log.d("AdvertiseClassLog", "admob interstitial ad opened");
        this.refreshThread.adManager.interstitialDelayMs = 30000L;
        this.refreshThread.adManager.notifyShowAd();
        return;
    }
}
