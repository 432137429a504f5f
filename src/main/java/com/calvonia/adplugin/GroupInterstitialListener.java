package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    InterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("AdvertiseClassLog", "onInterstitialLoaded");
        // On load, the group count, load time and group flag for this interstitial reset to
        // 0/false before the next preload starts.
        AdManager.setInterGroupCount(this.manager, interstitial, 0);
        AdManager.setInterLoadTime(this.manager, interstitial, 0);
        AdManager.setInterGroupFlag(this.manager, interstitial, false);
        this.manager.preloadInterstitials();
        this.manager.onAdFetchSucceeded();
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load interstitial failed:" + errorCode);
        AdManager owner = this.manager;
        owner.interstitialQueueTime = 0L;
        // The group count grows by 1 only when isLastInterstitial holds. The group flag is cleared
        // on every failure.
        if (AdManager.isLastInterstitial(owner, interstitial)) {
            AdManager.incInterGroupCount(this.manager, interstitial, 1);
        }

        AdManager.setInterGroupFlag(this.manager, interstitial, false);
        this.manager.onAdFetchFailed();
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
        this.manager.onInterstitialShown();
    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        this.manager.onInterstitialClicked();
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        this.manager.onInterstitialDismissed();
    }

    final AdManager manager;
}
