package com.mopub.nativeads;

/** Stand-in for MoPub's native ad error codes: the ones the stand-in reports. */
public enum NativeErrorCode {
	NETWORK_NO_FILL, NATIVE_RENDERER_CONFIGURATION_ERROR
}
