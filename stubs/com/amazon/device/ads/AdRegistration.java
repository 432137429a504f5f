package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon APS's registration: keeps the app key, which bids need; the settings are
 * no-ops.
 */
public class AdRegistration {
	private static final AdRegistration instance = new AdRegistration();
	static volatile String appKey;

	public static AdRegistration getInstance(String appKey, Context context) {
		AdRegistration.appKey = appKey;
		return instance;
	}

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void useGeoLocation(boolean enable) {
	}

	public static void setMRAIDPolicy(MRAIDPolicy policy) {
	}
}
