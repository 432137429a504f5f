package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the renderer of MoPub's video native ads: inflates its binder's layout. */
public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
	private final MediaViewBinder binder;

	public MoPubVideoNativeAdRenderer(MediaViewBinder binder) {
		this.binder = binder;
	}

	@Override
	public View createAdView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
	}
}
