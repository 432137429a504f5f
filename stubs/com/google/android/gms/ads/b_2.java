package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (AdListener), under the name the code uses. */
public abstract class b_2 {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
