package com.mopub.nativeads;

import org.json.JSONObject;

/** Stand-in for the InMobi adapter's GDPR setting: it keeps the consent dictionary it is given. */
public class InMobiGDPR {
	private static volatile JSONObject consentDictionary;

	public static void setGDPRConsentDictionary(JSONObject dictionary) {
		consentDictionary = dictionary;
	}

	/** The dictionary last set, as InMobi would read it. */
	public static JSONObject getGDPRConsentDictionary() {
		return consentDictionary;
	}
}
