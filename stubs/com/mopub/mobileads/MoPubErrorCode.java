package com.mopub.mobileads;

/** Stand-in for MoPub's ad error codes: the ones the stand-ins report. */
public enum MoPubErrorCode {
	NETWORK_NO_FILL, VIDEO_NOT_AVAILABLE
}
