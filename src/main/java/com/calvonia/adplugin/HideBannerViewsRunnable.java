/*
 * Sets every MoPubView in bannerViews to GONE, which also frees their layout space. It changes
 * Android views, so it has to run on the UI thread.
 */
package com.calvonia.adplugin;

import android.view.View;

import com.mopub.mobileads.MoPubView;

/**
 * Hides every banner view.
 */
class HideBannerViewsRunnable implements Runnable {
	final AdManager manager;

	HideBannerViewsRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		for (MoPubView view : manager.bannerViews) {
			view.setVisibility(View.GONE);
		}
	}
}
