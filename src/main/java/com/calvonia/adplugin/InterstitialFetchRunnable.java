/*
 * Refreshes the ready flag of one named interstitial in interstitialLoaded from the
 * MoPubInterstitial stored under that name.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

class InterstitialFetchRunnable implements Runnable {
	/**
	 * The same key is used to look up interstitialsByKey and to write interstitialLoaded.
	 */
	final String placementName;
	final AdManager manager;

	InterstitialFetchRunnable(AdManager manager, String placementName) {
		this.manager = manager;
		this.placementName = placementName;
	}

	@Override
	public void run() {
		// Unknown names leave interstitialLoaded untouched. Known names are overwritten with 1
		// when ready and 0 otherwise.
		MoPubInterstitial interstitial = manager.interstitialsByKey.get(placementName);
		if (interstitial == null) {
			return;
		}

		if (interstitial.isReady()) {
			manager.interstitialLoaded.put(placementName, 1);
		} else {
			manager.interstitialLoaded.put(placementName, 0);
		}
	}
}
