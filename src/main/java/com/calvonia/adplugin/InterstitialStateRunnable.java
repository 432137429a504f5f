/*
 * Rewrites the ready flags for all interstitials at once. It is the bulk form of
 * InterstitialFetchRunnable, which updates a single name.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

class InterstitialStateRunnable implements Runnable {

	final AdManager manager;

	InterstitialStateRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Rewrites the flag for every known interstitial: 1 when ready, 0 otherwise. Names missing
		// from interstitialsByKey keep their old value.
		for (Map.Entry<String, MoPubInterstitial> entry : manager.interstitialsByKey.entrySet()) {
			// isReady is read when the task runs, so the map holds a snapshot until the next run.
			if (entry.getValue().isReady()) {
				manager.interstitialLoaded.put(entry.getKey(), 1);
			} else {
				manager.interstitialLoaded.put(entry.getKey(), 0);
			}
		}
	}
}
