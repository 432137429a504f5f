package com.mopub.common;

/** Stand-in for MoPub's callback when the SDK has initialized. */
public interface SdkInitializationListener {
	void onInitializationFinished();
}
