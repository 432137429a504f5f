/*
 * Event handler for the queued interstitial path. Loaded ads join AdManager's interstitialQueue,
 * failures clear interstitialQueueTime, and show, click and dismiss use the same manager hooks as
 * the grouped listener. Unlike GroupInterstitialListener, it keeps no per-unit retry or loading
 * counters.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Interstitial listener that queues each loaded ad and forwards every other event to the owner.
 */
class QueuedInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final AdManager owner;

    QueuedInterstitialListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        owner.onInterstitialClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        owner.onInterstitialDismissed();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("AdvertiseClassLog", "load interstitial failed:" + errorCode);
        // The queue time is cleared before notifyFetchFailedAd, so the owner already sees the
        // reset.
        owner.interstitialQueueTime = 0L;
        // A failed ad is not counted or retried here; the shared timestamp is the only state that
        // changes.
        owner.notifyFetchFailedAd();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("AdvertiseClassLog", "onInterstitialLoaded");
        // The ad is queued before notifyFetchSucceededAd, so the owner can already find it in
        // the queue.
        owner.interstitialQueue.add(interstitial);
        owner.notifyFetchSucceededAd();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        owner.onInterstitialShown();
    }
}
