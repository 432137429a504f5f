/*
 * Does the same AdMob interstitial relay as the fullscreen listener, but reaches the manager
 * through an InterstitialLoadThread and works on the manager's adMobInterstitial slot. Closing
 * stamps both the dismiss and show times, clears that slot and notifies hide. Opening raises the
 * loading-view timeout before notifying show.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobLoadThreadListener extends AdListener {

    final InterstitialLoadThread refreshThread;

    AdMobLoadThreadListener(final InterstitialLoadThread refreshThread) {
        this.refreshThread = refreshThread;
    }

    @Override
    public void onAdClosed() {
        Log.d("AdvertiseClassLog", "admob interstitial ad closed");
        // These are two separate clock reads, so the dismiss and show stamps can differ by a
        // millisecond.
        this.refreshThread.adManager.lastInterstitialDismiss = System.currentTimeMillis();
        this.refreshThread.adManager.lastInterstitialShow = System.currentTimeMillis();
        this.refreshThread.adManager.adMobInterstitial = null;
        this.refreshThread.adManager.notifyHideAd();
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        Log.d("AdvertiseClassLog", "admob interstitial ad load failed");
        // errorCode is not read, so every load failure becomes the same fetch-failed notice.
        this.refreshThread.adManager.notifyFetchFailedAd();
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdvertiseClassLog", "admob interstitial ad leftapp");
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdvertiseClassLog", "admob interstitial ad loaded");
        this.refreshThread.adManager.notifyFetchSucceededAd();
    }

    @Override
    public void onAdOpened() {
        Log.d("AdvertiseClassLog", "admob interstitial ad opened");
        // Written before notifyShowAd, so anything that notification runs already sees 30000 ms.
        this.refreshThread.adManager.loadingViewTimeoutMs = 30000L;
        this.refreshThread.adManager.notifyShowAd();
    }
}
