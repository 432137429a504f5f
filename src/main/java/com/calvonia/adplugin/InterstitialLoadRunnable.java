/*
 * Defers one MoPubInterstitial.load() call. The manager reference is stored, but run() never uses
 * it.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Wraps one interstitial's load() as a Runnable, so whoever schedules it decides the thread.
 */
class InterstitialLoadRunnable implements Runnable {
    InterstitialLoadRunnable(AdManager manager, MoPubInterstitial interstitial) {
        this.manager = manager;
        this.interstitial = interstitial;
    }

    public void run() {
        // Every run() sends a fresh load request on the same interstitial object.
        this.interstitial.load();
    }

    final AdManager manager;
    final MoPubInterstitial interstitial;
}
