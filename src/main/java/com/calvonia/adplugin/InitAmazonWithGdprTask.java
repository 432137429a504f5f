/*
 * Deferred call to AdManager's initAmazonWithGdpr. The constructor captures the app id and
 * position id, and run() makes the call whenever the task is executed.
 */
package com.calvonia.adplugin;

final class InitAmazonWithGdprTask implements Runnable {

	final String appId;
	final String posId;

	InitAmazonWithGdprTask(String appId, String posId) {
		this.appId = appId;
		this.posId = posId;
	}

	@Override
	public void run() {
		try {
			// appId and posId become initAmazonWithGdpr's two arguments. Exceptions are
			// printed and swallowed.
			AdManager.getInstance().initAmazonWithGdpr(appId, posId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
