/*
 * Handles MoPub events for interstitials loaded in groups, and updates the per-interstitial
 * counters that AdManager keeps. Load success and failure update the group retry count, the
 * pending value and the loading flag. Show, click and dismiss go straight to the matching manager
 * hooks.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class GroupInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    GroupInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("AdvertiseClassLog", "onInterstitialLoaded");
        // On load, the group count, load time and group flag for this interstitial reset to
        // 0/false before the next preload starts.
        this.manager.setGroupRetry(interstitial, 0);
        this.manager.setGroupPending(interstitial, 0);
        this.manager.setGroupLoading(interstitial, false);
        // The state refresh runs before notifyFetchSucceededAd, so it happens before the success
        // is reported, after the counters are reset.
        this.manager.refreshInterstitialStates();
        this.manager.notifyFetchSucceededAd();
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load interstitial failed:" + errorCode);
        // interstitialQueueTime is also cleared by QueuedInterstitialListener, so a failure on
        // either path resets it to 0.
        this.manager.interstitialQueueTime = 0L;
        // The group count grows by 1 only when isLastInGroup holds. The group flag is cleared
        // on every failure.
        if (this.manager.isLastInGroup(interstitial)) {
            this.manager.addGroupRetry(interstitial, 1);
        }

        this.manager.setGroupLoading(interstitial, false);
        this.manager.notifyFetchFailedAd();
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
