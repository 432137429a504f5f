/*
 * Runnable that records the current time for one interstitial in the owning thread's
 * AdManager.interstitialLoadTime, then calls load() on it and increments loadAttempts. If load()
 * throws, the timestamp stays recorded but the count is not raised.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialLoadTask implements Runnable {

    final InterstitialLoadThread refreshThread;

    final Map.Entry<String, MoPubInterstitial> entry;

    InterstitialLoadTask(final InterstitialLoadThread refreshThread, final Map.Entry<String, MoPubInterstitial> entry) {
        this.refreshThread = refreshThread;
        this.entry = entry;
    }

    @Override
    public void run() {
        this.refreshThread.adManager.interstitialLoadTime.put(this.entry.getValue(), System.currentTimeMillis());
        this.entry.getValue().load();
        ++this.refreshThread.adManager.loadAttempts;
    }
}
