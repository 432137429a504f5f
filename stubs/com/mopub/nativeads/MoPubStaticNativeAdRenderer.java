package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the renderer of MoPub's static native ads: inflates its binder's layout. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
	private final ViewBinder binder;

	public MoPubStaticNativeAdRenderer(ViewBinder binder) {
		this.binder = binder;
	}

	@Override
	public View createAdView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
	}
}
