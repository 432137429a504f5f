package com.calvonia.adplugin;

import android.view.View;

import com.mopub.mobileads.MoPubView;

/**
 * Makes every banner view visible and brings it to the front. showBanner posts it without
 * checking that banners were set up.
 */
class ShowBannerRunnable implements Runnable {
	final AdManager manager;

	ShowBannerRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.bannerViews == null) {
			return;
		}
		for (MoPubView view : manager.bannerViews) {
			view.setVisibility(View.VISIBLE);
			view.bringToFront();
		}
	}
}
