package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialLoadTask implements Runnable {

    final InterstitialLoadThread refreshThread;

    final Map.Entry entry;

    InterstitialLoadTask(final InterstitialLoadThread adrefreshthread, final Map.Entry entry) {
        super();
        this.refreshThread = adrefreshthread;
        this.entry = entry;
        return;
    }

    @Override
    public void run() {
        this.refreshThread.adManager.interstitialLoadTime.put((MoPubInterstitial) this.entry.getValue(), Long.valueOf(System.currentTimeMillis()));
        ((MoPubInterstitial)this.entry.getValue()).load();
        ++this.refreshThread.adManager.loadAttempts;
        return;
    }
}
