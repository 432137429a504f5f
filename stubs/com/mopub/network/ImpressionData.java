package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for MoPub's impression-level revenue data of one ad, with the line item (adgroup) it
 * was filled from.
 */
public class ImpressionData {
	private final String adUnitId;
	private final String adUnitFormat;
	private final String country;
	private final Double publisherRevenue;
	private final String lineItemId;
	private final String lineItemName;

	public ImpressionData(String adUnitId, String adUnitFormat, String country, double publisherRevenue,
			String lineItemId, String lineItemName) {
		this.adUnitId = adUnitId;
		this.adUnitFormat = adUnitFormat;
		this.country = country;
		this.publisherRevenue = publisherRevenue;
		this.lineItemId = lineItemId;
		this.lineItemName = lineItemName;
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
			json.put("adgroup_id", lineItemId);
			json.put("adgroup_name", lineItemName);
			// Fixed here for every ad, unlike MoPub, which sets the network name and precision per
			// impression, so either can differ there.
			json.put("network_name", "mopub");
			json.put("network_placement_id", adUnitId);
			json.put("precision", "publisher_defined");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
