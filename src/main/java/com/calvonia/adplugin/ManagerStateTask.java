package com.calvonia.adplugin;

final class ManagerStateTask implements Runnable {

	final int state;

	ManagerStateTask(int state) {
		this.state = state;
	}

	@Override
	public void run() {
		try {
			// state is passed straight to hideNativeAdWithin. Exceptions are printed and swallowed.
			AdManager.getInstance().hideNativeAdWithin(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
