/*
 * Captures a seconds value at construction and forwards it to AdManager's hideNativeAdWithin
 * whenever the task is run later.
 */
package com.calvonia.adplugin;

final class HideNativeAdWithinTask implements Runnable {

	final int intervalSec;

	HideNativeAdWithinTask(int intervalSec) {
		this.intervalSec = intervalSec;
	}

	@Override
	public void run() {
		try {
			// intervalSec is passed straight to hideNativeAdWithin. Exceptions are printed and
			// swallowed.
			AdManager.getInstance().hideNativeAdWithin(intervalSec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
