package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialLoadTask implements Runnable {

    final AdRefreshThread refreshThread;

    final Map.Entry entry;

    InterstitialLoadTask(final AdRefreshThread adrefreshthread, final Map.Entry entry) {
        super();
        this.refreshThread = adrefreshthread;
        this.entry = entry;
        return;
    }

    @Override
    public void run() {
        this.refreshThread.adManager.interstitialLoadTime.put(this.entry.getValue(), Long.valueOf(System.currentTimeMillis()));
        ((MoPubInterstitial)this.entry.getValue()).load();
        ++this.refreshThread.adManager.bannerIndex;
        return;
    }
}
