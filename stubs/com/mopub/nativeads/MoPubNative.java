package com.mopub.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.network.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MoPub's native ad loader: a request fills a non-empty unit id with an ad drawn by
 * the first registered renderer, and fails an empty one. The listener is told on the main looper.
 */
public class MoPubNative {
	private final String adUnitId;
	private final MoPubNativeNetworkListener listener;
	private final List<MoPubAdRenderer> renderers = new ArrayList<>();

	public MoPubNative(Activity activity, String adUnitId, MoPubNativeNetworkListener listener) {
		this.adUnitId = adUnitId;
		this.listener = listener;
	}

	public void registerAdRenderer(MoPubAdRenderer renderer) {
		renderers.add(renderer);
	}

	public void makeRequest(RequestParameters requestParameters) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (renderers.isEmpty()) {
					listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
				} else if (null == adUnitId || adUnitId.isEmpty()) {
					listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
				} else {
					AdLoader.recordFill(adUnitId, "Native");
					listener.onNativeLoad(new NativeAd(adUnitId, renderers.get(0)));
				}
			}
		});
	}

	/** Stand-in for MoPub's native load listener. */
	public interface MoPubNativeNetworkListener {
		void onNativeLoad(NativeAd nativeAd);

		void onNativeFail(NativeErrorCode errorCode);
	}
}
