/*
 * Runnable wrapper that asks the AdManager instance to hide the banner when run, on whatever
 * thread executes it.
 */
package com.calvonia.adplugin;

final class HideBannerTask implements Runnable {

	HideBannerTask() {
	}

	@Override
	public void run() {
		// Any exception from the ad manager is printed and swallowed, so it never leaves run().
		try {
			AdManager.getInstance().hideBanner();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
