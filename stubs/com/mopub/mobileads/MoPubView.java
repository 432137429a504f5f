package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionsEmitter;

/**
 * Stand-in for MoPub's banner view: loadAd fills a non-empty unit id with a 320x50 banner (its
 * impression sent) and fails an empty one. click() acts as the user. Listeners are told on the
 * main looper.
 */
public class MoPubView extends FrameLayout {
	private String adUnitId;
	private String keywords;
	private BannerAdListener listener;
	private volatile boolean loaded = false;
	private volatile boolean destroyed = false;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/**
	 * The keywords are only stored and sent nowhere, unlike MoPub, which adds them to the ad
	 * request.
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/** The keywords sent with the next request. */
	public String getKeywords() {
		return keywords;
	}

	/** Height of the loaded banner in dp, 0 before a load. */
	public int getAdHeight() {
		// The size is fixed at 320x50, unlike MoPub, whose size comes from the served creative.
		return loaded ? 50 : 0;
	}

	/** Width of the loaded banner in dp, 0 before a load. */
	public int getAdWidth() {
		return loaded ? 320 : 0;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		postMain(new Runnable() {
			@Override
			public void run() {
				if (destroyed) {
					return;
				}
				// A fill adds no child view to this layout, unlike MoPub, which places the
				// banner's view inside it.
				if (null != adUnitId && !adUnitId.isEmpty()) {
					loaded = true;
					if (null != listener) {
						listener.onBannerLoaded(MoPubView.this);
					}
					ImpressionsEmitter.send(adUnitId, AdLoader.recordFill(adUnitId, "Banner"));
				} else if (null != listener) {
					listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NETWORK_NO_FILL);
				}
			}
		});
	}

	/** Test hook: the user clicks the banner. */
	public void click() {
		postMain(new Runnable() {
			@Override
			public void run() {
				if (null != listener) {
					listener.onBannerClicked(MoPubView.this);
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
		removeAllViews();
	}

	private static void postMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Stand-in for MoPub's banner listener. */
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}
}
