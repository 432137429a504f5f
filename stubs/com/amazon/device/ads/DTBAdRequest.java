package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for an Amazon APS bid request: with the app registered and slots set, it bids on every
 * slot that has a UUID; otherwise it fails. The callback is told on the main looper.
 */
public class DTBAdRequest {
	private DTBAdSize[] sizes = new DTBAdSize[0];

	public void setSizes(DTBAdSize... sizes) {
		this.sizes = sizes;
	}

	public void loadAd(final DTBAdCallback callback) {
		StringBuilder slots = new StringBuilder();
		for (DTBAdSize size : sizes) {
			if (null != size.slotUUID && !size.slotUUID.isEmpty()) {
				slots.append(slots.length() > 0 ? ";" : "").append(size.width).append('x').append(size.height);
			}
		}
		final String error = null == AdRegistration.appKey || AdRegistration.appKey.isEmpty()
				? "not registered" : slots.length() == 0 ? "no slot" : null;
		// The keywords are made up locally from a random bid id and a fixed host; no bid is
		// requested from Amazon.
		final String keywords = "amzn_b:" + UUID.randomUUID() + ",amzn_h:aps.example,amznslots:" + slots;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (null == error) {
					callback.onSuccess(new DTBAdResponse(keywords));
				} else {
					callback.onFailure(new AdError(error));
				}
			}
		});
	}
}
