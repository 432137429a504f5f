package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for Amazon APS's registration: keeps the app key and settings; bids need the key. */
public class AdRegistration {
	private static final AdRegistration instance = new AdRegistration();
	static volatile String appKey;
	private static volatile boolean logging;
	private static volatile boolean testing;
	private static volatile boolean geoLocation;
	private static volatile MRAIDPolicy mraidPolicy;

	public static AdRegistration getInstance(String appKey, Context context) {
		AdRegistration.appKey = appKey;
		return instance;
	}

	public static void enableLogging(boolean enable) {
		logging = enable;
	}

	public static void enableTesting(boolean enable) {
		testing = enable;
	}

	public static void useGeoLocation(boolean enable) {
		geoLocation = enable;
	}

	public static void setMRAIDPolicy(MRAIDPolicy policy) {
		mraidPolicy = policy;
	}

	/** Whether test mode was switched on. */
	public static boolean isTestMode() {
		return testing;
	}
}
