/*
 * Iterates manager.bannerViews in order and starts a load on each; an empty list makes it a no-op.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubView;

/**
 * Loads every banner view.
 */
class BannerLoadRunnable implements Runnable {
	final AdManager manager;

	BannerLoadRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		for (MoPubView view : manager.bannerViews) {
			view.loadAd();
		}
	}
}
