package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the renderer of Facebook native ads in MoPub: inflates its binder's layout. */
public class FacebookAdRenderer implements MoPubAdRenderer {
	private final FacebookViewBinder binder;

	public FacebookAdRenderer(FacebookViewBinder binder) {
		this.binder = binder;
	}

	@Override
	public View createAdView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
	}

	/** The layout a Facebook native ad is shown in. */
	public static class FacebookViewBinder {
		final int layoutId;

		FacebookViewBinder(int layoutId) {
			this.layoutId = layoutId;
		}

		/** Builds a binder; only the layout is used, the view ids are taken and not kept. */
		public static class Builder {
			private final int layoutId;

			public Builder(int layoutId) {
				this.layoutId = layoutId;
			}

			public Builder titleId(int id) {
				return this;
			}

			public Builder textId(int id) {
				return this;
			}

			public Builder mediaViewId(int id) {
				return this;
			}

			public Builder adIconViewId(int id) {
				return this;
			}

			public Builder callToActionId(int id) {
				return this;
			}

			public Builder adChoicesRelativeLayoutId(int id) {
				return this;
			}

			public FacebookViewBinder build() {
				return new FacebookViewBinder(layoutId);
			}
		}
	}
}
