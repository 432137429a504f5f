/*
 * Sends native ad requests through the MoPubNative that AdManager holds. The one-second tick only
 * bounds how often the gate is checked; the spacing between actual requests comes from
 * isBannerRetryReady.
 */
package com.calvonia.adplugin;

/**
 * Polls once per second and requests a native ad on the UI thread while the network is up, the
 * SDK is ready and the banner retry interval has passed. The retry flag is cleared per request;
 * NativeNetworkListener sets it again on a failure.
 */
class NetworkPollThread extends Thread {
	final AdManager owner;

	NetworkPollThread(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				if (AdPlugIn.isNetworkConnected() != 0 && owner.sdkReady && owner.isBannerRetryReady()) {
					// Cleared on this thread before the request is posted, so the flag is already
					// false when the UI thread calls makeRequest.
					owner.tgaUwEnabled = false;
					owner.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							owner.nativeAd.makeRequest(owner.nativeRequestParams);
						}
					});
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
