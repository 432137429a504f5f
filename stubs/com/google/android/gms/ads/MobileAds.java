package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's SDK entry. */
public class MobileAds {
	/** Initializes the SDK with the app id: the stand-in needs no set-up. */
	public static void initialize(Context context, String applicationId) {
	}
}
