package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial (InterstitialAd), under the names the code uses: a load fills
 * a non-empty unit id and fails an empty one with code 3 (no fill); show reports the ad opened.
 * click() and close() act as the user. The listener is told on the main looper.
 */
public class g_2 {
	private String adUnitId;
	private b_2 listener;
	private volatile boolean loading = false;
	private volatile boolean loaded = false;

	public g_2(Context context) {
	}

	/** setAdUnitId. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** setAdListener. */
	public void a(b_2 listener) {
		this.listener = listener;
	}

	/** loadAd. */
	public void a(d_2 request) {
		loading = true;
		post(new Runnable() {
			@Override
			public void run() {
				loading = false;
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

	/** isLoaded. */
	public boolean c() {
		return loaded;
	}

	/** isLoading. */
	public boolean d() {
		return loading;
	}

	/** show: a loaded ad opens, once. */
	public void e() {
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
