package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the renderer of AdMob native ads in MoPub: inflates its binder's layout. */
public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
	private final MediaViewBinder binder;

	public GooglePlayServicesAdRenderer(MediaViewBinder binder) {
		this.binder = binder;
	}

	@Override
	public View createAdView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
	}
}
