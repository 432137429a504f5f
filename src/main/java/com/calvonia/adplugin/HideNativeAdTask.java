/*
 * Runnable wrapper that asks the AdManager instance to hide the native ad when run.
 */
package com.calvonia.adplugin;

final class HideNativeAdTask implements Runnable {

	HideNativeAdTask() {
	}

	@Override
	public void run() {
		// Any exception from the ad manager is printed and swallowed, so it never leaves run().
		try {
			AdManager.getInstance().hideNativeAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
