package com.mopub.common.privacy;

/** Stand-in for MoPub's consent data: the links shown in a consent dialog. */
public class ConsentData {
	public String getCurrentVendorListLink(String language) {
		return "https://privacy.example/" + language + "/partners";
	}

	public String getCurrentPrivacyPolicyLink(String language) {
		return "https://privacy.example/" + language + "/privacy";
	}
}
