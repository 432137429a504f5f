package com.mopub.nativeads;

import java.util.EnumSet;

/** Stand-in for MoPub's native ad request parameters; the stand-in ad has every asset. */
public class RequestParameters {
	/** Parts of a native ad that can be asked for. */
	public enum NativeAdAsset {
		TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
	}

	/** Builds request parameters. */
	public static class Builder {
		public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters();
		}
	}
}
