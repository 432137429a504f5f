/*
 * Tears banners down through the manager's two view lists and its bannerLoadTime.
 */
package com.calvonia.adplugin;

import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

/**
 * Takes each banner's overlay out of the activity content, destroys the banner and forgets all
 * banners, so the next init starts afresh.
 */
class BannerRemoveRunnable implements Runnable {
	final AdManager manager;

	BannerRemoveRunnable(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		for (MoPubView view : manager.bannerViews) {
			// Each banner has to sit in a ViewGroup overlay that itself has a ViewGroup parent for
			// these casts and the removal to work.
			ViewGroup overlay = (ViewGroup) view.getParent();
			((ViewGroup) overlay.getParent()).removeView(overlay);
			view.destroy();
		}
		// The lists are cleared after the loop, so the iteration never sees them change.
		manager.bannerViews.clear();
		manager.bannerViewsAlt.clear();
		manager.bannerLoadTime = 0;
	}
}
