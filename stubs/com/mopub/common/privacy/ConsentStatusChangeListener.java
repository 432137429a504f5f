package com.mopub.common.privacy;

/** Stand-in for MoPub's listener told when the user's consent changes. */
public interface ConsentStatusChangeListener {
	void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
			boolean canCollectPersonalInformation);
}
