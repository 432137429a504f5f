package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's SDK entry (MobileAds), under the name the code uses. */
public class h_2 {
	/** Initializes the SDK with the app id (MobileAds.initialize): the stand-in needs no set-up. */
	public static void a(Context context, String applicationId) {
	}
}
