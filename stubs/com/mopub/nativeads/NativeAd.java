package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionsEmitter;

/** Stand-in for a loaded MoPub native ad: its unit and the renderer that makes its view. */
public class NativeAd {
	private final String adUnitId;
	private final MoPubAdRenderer renderer;

	NativeAd(String adUnitId, MoPubAdRenderer renderer) {
		this.adUnitId = adUnitId;
		this.renderer = renderer;
	}

	/** Makes the ad's view; the ad counts as shown (its impression sent). */
	View createAdView(Context context, ViewGroup parent) {
		// The impression is sent as soon as the view is made, unlike MoPub, which tracks an
		// impression only once the ad's view is seen on screen.
		View view = renderer.createAdView(context, parent);
		ImpressionsEmitter.send(adUnitId, AdLoader.getMapAdPrice().get(adUnitId));
		return view;
	}
}
