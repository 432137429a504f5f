package com.mopub.network;

/** Stand-in for MoPub's listener told of each ad impression. */
public interface ImpressionListener {
	void onImpression(String adUnitId, ImpressionData impressionData);
}
