/*
 * Changes view visibility, so it must run on the UI thread; it walks bannerViews directly, so that
 * list must not change while run executes.
 */
package com.calvonia.adplugin;

import android.view.View;

import com.mopub.mobileads.MoPubView;

/**
 * Makes every banner view visible and brings it to the front.
 */
class ShowBannerRunnable implements Runnable {
	final AdManager manager;

	ShowBannerRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		for (MoPubView view : manager.bannerViews) {
			view.setVisibility(View.VISIBLE);
			view.bringToFront();
		}
	}
}
