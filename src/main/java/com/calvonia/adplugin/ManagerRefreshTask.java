package com.calvonia.adplugin;

final class ManagerRefreshTask implements Runnable {

	ManagerRefreshTask() {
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
