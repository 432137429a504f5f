package com.calvonia.adplugin;

final class ManagerBackgroundTask implements Runnable {

	final String eventName;
	final String eventValue;

	ManagerBackgroundTask(String eventName, String eventValue) {
		this.eventName = eventName;
		this.eventValue = eventValue;
	}

	@Override
	public void run() {
		try {
			// eventName and eventValue become initAmazonWithGdpr's two arguments. Exceptions
			// are printed and swallowed.
			AdManager.getInstance().initAmazonWithGdpr(eventName, eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
