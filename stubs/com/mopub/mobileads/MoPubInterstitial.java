package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionsEmitter;

/**
 * Stand-in for MoPub's interstitial, with the game's fork's play status: a load fills a non-empty
 * unit id and fails an empty one; show reports the ad shown and its impression. click() and
 * dismiss() act as the user on a shown ad. Listeners are told on the main looper.
 */
public class MoPubInterstitial {
	private final String adUnitId;
	private InterstitialAdListener listener;
	/** null (idle), "loading", "ready" or "playing". */
	private volatile String state;

	/**
	 * The activity is not kept, unlike MoPub, whose interstitial holds it to show the ad.
	 */
	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return "ready".equals(state);
	}

	/** Whether the ad is idle: not loading, loaded or playing. */
	public boolean isCanFetch() {
		return null == state;
	}

	public void resetPlayStatus() {
		if ("playing".equals(state)) {
			state = null;
		}
	}

	/**
	 * A load fills from the unit id alone, in one main-looper step with no ad request, unlike
	 * MoPub, which asks its ad server and can fail for other reasons.
	 */
	public void load() {
		if ("loading".equals(state) || "playing".equals(state)) {
			return;
		}
		state = "loading";
		post(new Runnable() {
			@Override
			public void run() {
				if (null != adUnitId && !adUnitId.isEmpty()) {
					AdLoader.recordFill(adUnitId, "Fullscreen");
					state = "ready";
					if (null != listener) {
						listener.onInterstitialLoaded(MoPubInterstitial.this);
					}
				} else {
					state = null;
					if (null != listener) {
						listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NETWORK_NO_FILL);
					}
				}
			}
		});
	}

	/** Shows a loaded ad; false when none is loaded. */
	public boolean show() {
		if (!isReady()) {
			return false;
		}
		state = "playing";
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onInterstitialShown(MoPubInterstitial.this);
				}
				ImpressionsEmitter.send(adUnitId, AdLoader.getMapAdPrice().get(adUnitId));
			}
		});
		return true;
	}

	/** Test hook: the user clicks the shown ad. */
	public void click() {
		post(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onInterstitialClicked(MoPubInterstitial.this);
				}
			}
		});
	}

	/** Test hook: the user closes the shown ad. */
	public void dismiss() {
		post(new Runnable() {
			@Override
			public void run() {
				resetPlayStatus();
				if (null != listener) {
					listener.onInterstitialDismissed(MoPubInterstitial.this);
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Stand-in for MoPub's interstitial listener. */
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}
}
