package com.amazon.device.ads;

/** Stand-in for an Amazon APS bid: the keywords that carry it in a MoPub banner request. */
public class DTBAdResponse {
	private final String moPubKeywords;

	DTBAdResponse(String moPubKeywords) {
		this.moPubKeywords = moPubKeywords;
	}

	/** "amzn_b:bid-id,amzn_h:host,amznslots:slots" for the bid. */
	public String getMoPubKeywords() {
		return moPubKeywords;
	}
}
