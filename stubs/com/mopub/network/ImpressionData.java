package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for MoPub's impression-level revenue data of one ad. */
public class ImpressionData {
	private final String adUnitId;
	private final String adUnitFormat;
	private final String country;
	private final Double publisherRevenue;

	public ImpressionData(String adUnitId, String adUnitFormat, String country, double publisherRevenue) {
		this.adUnitId = adUnitId;
		this.adUnitFormat = adUnitFormat;
		this.country = country;
		this.publisherRevenue = publisherRevenue;
	}

	public Double getPublisherRevenue() {
		return publisherRevenue;
	}

	public String getCountry() {
		return country;
	}

	/** The data under MoPub's JSON keys. */
	public JSONObject getJsonRepresentation() {
		JSONObject json = new JSONObject();
		try {
			json.put("adunit_id", adUnitId);
			json.put("adunit_format", adUnitFormat);
			json.put("country", country);
			json.put("publisher_revenue", publisherRevenue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
