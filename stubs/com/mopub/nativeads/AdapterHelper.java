package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for MoPub's helper that makes a native ad's view outside an ad list. */
public class AdapterHelper {
	private final Context context;

	public AdapterHelper(Context context, int start, int interval) {
		this.context = context;
	}

	/** The ad's view, made by the renderer that loaded it (the binder given is not used). */
	public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
		return nativeAd.createAdView(context, parent);
	}
}
