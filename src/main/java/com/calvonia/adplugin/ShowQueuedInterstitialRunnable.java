/*
 * Pops the oldest queued interstitial after showing it and sets interstitialQueueTime back to 0.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Shows the head of interstitialQueue, the interstitial twin of ShowQueuedRewardRunnable. On an
 * empty queue get(0) throws, and the catch only prints it.
 */
class ShowQueuedInterstitialRunnable implements Runnable {
	final AdManager manager;

	ShowQueuedInterstitialRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			manager.showLoadingView();
			MoPubInterstitial interstitial = manager.interstitialQueue.get(0);
			manager.currentInterstitial = interstitial;
			manager.rewardShowing = false;
			interstitial.show();
			manager.interstitialQueueTime = 0L;
			// The entry is removed only after show returns, so if show throws it stays at the head
			// and the next run tries it again.
			manager.interstitialQueue.remove(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
