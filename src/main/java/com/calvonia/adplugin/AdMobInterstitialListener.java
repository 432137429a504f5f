/*
 * Forwards AdMob interstitial events to its AdManager owner by writing the owner's fields and
 * calling its notify methods. On close it clears adMobInterstitial before calling notifyHideAd, so
 * a new ad must be obtained before the next show. On open it sets the timeout before calling
 * notifyShowAd. Load success and load failure are passed on unchanged, and leaving the app is only
 * logged.
 */
package com.calvonia.adplugin;

import android.util.Log;

class AdMobInterstitialListener extends com.google.android.gms.ads.AdListener {
    final AdManager owner;

    AdMobInterstitialListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        Log.d("AdvertiseClassLog", "admob interstitial ad closed");
        // Both timestamps get the close time. InterstitialCheckThread then hides the loading view 500
        // ms later.
        owner.lastInterstitialDismiss = System.currentTimeMillis();
        owner.lastInterstitialShow = System.currentTimeMillis();
        // Cleared before notifyHideAd, so anything that runs from that call already sees no
        // current interstitial.
        owner.adMobInterstitial = null;
        owner.notifyHideAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdvertiseClassLog", "admob interstitial ad load failed");
        owner.notifyFetchFailedAd();
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdvertiseClassLog", "admob interstitial ad leftapp");
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdvertiseClassLog", "admob interstitial ad loaded");
        owner.notifyFetchSucceededAd();
    }

    @Override
    public void onAdOpened() {
        Log.d("AdvertiseClassLog", "admob interstitial ad opened");
        // Sets the loading-view timeout that InterstitialLoadThread checks to 30,000 ms.
        owner.loadingViewTimeoutMs = 30000L;
        owner.notifyShowAd();
    }
}
