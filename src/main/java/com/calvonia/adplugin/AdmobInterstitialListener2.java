package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdmobInterstitialListener2 extends AdListener {

    final AdRefreshThread refreshThread;

    AdmobInterstitialListener2(final AdRefreshThread adrefreshthread) {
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
        this.refreshThread.adManager.onAdHidden();
        return;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("AdvertiseClassLog", "admob interstitial ad load failed");
        this.refreshThread.adManager.onAdFetchFailed();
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
        this.refreshThread.adManager.onAdFetchSucceeded();
        return;
    }

    @Override
    public void onAdOpened() {
        Log.d("AdvertiseClassLog", "admob interstitial ad opened");
        this.refreshThread.adManager.interstitialDelayMs = 30000L;
        this.refreshThread.adManager.onAdShown();
        return;
    }
}
