/*
 * Shows the interstitial stored under one placement name. When that MoPub interstitial is not
 * ready, the AdMob interstitial is shown instead; either way the loading view goes up first. Any
 * exception is printed and dropped, so a failed show never reaches the posting thread.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

class ShowInterstitialRunnable implements Runnable {

	final String placementName;
	final AdManager manager;

	ShowInterstitialRunnable(AdManager manager, String placementName) {
		this.manager = manager;
		this.placementName = placementName;
	}

	@Override
	public void run() {
		try {
			// Placement names with no interstitial are ignored.
			MoPubInterstitial interstitial = manager.interstitialsByKey.get(placementName);
			if (interstitial == null) {
				return;
			}

			// A ready MoPub interstitial is shown and its loaded flag is set back to 0. Otherwise
			// the AdMob interstitial is used, if one exists.
			if (interstitial.isReady()) {
				manager.showLoadingView();
				// Records which interstitial is on screen; the AdMob path leaves
				// currentInterstitial unchanged.
				manager.currentInterstitial = interstitial;
				// rewardShowing is cleared on both paths to mark this as a non-reward show.
				manager.rewardShowing = false;
				interstitial.show();
				// interstitialLoaded may be null, so the reset to 0 is guarded.
				if (manager.interstitialLoaded != null) {
					manager.interstitialLoaded.put(placementName, 0);
				}
			} else if (manager.adMobInterstitial != null) {
				manager.showLoadingView();
				manager.rewardShowing = false;
				manager.adMobInterstitial.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
