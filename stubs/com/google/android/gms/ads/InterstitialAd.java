package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial: a load fills
 * a non-empty unit id and fails an empty one with code 3 (no fill); show reports the ad opened.
 * click() and close() act as the user. The listener is told on the main looper.
 */
public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private volatile boolean loading = false;
	private volatile boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				// A unit id that was never set reports no fill here, while AdMob's loadAd throws
				// IllegalStateException for it.
				loaded = null != adUnitId && !adUnitId.isEmpty();
				if (null != listener) {
					if (loaded) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(3);
					}
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	/** A loaded ad opens, once. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onAdOpened();
				}
			}
		});
	}

	/** Test hook: the user clicks the open ad, leaving the app. */
	public void click() {
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onAdLeftApplication();
				}
			}
		});
	}

	/** Test hook: the user closes the open ad. */
	public void close() {
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onAdClosed();
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
