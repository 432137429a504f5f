package com.amazon.device.ads;

/** Stand-in for Amazon APS's bid callback. */
public interface DTBAdCallback {
	void onSuccess(DTBAdResponse response);

	void onFailure(AdError error);
}
