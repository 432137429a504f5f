package com.mopub.network;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's MoPub fork's ad loader, which keeps the price data of the last ad each
 * unit loaded. The network's price per unit is set with setPrice (none set: 0.0), and the name
 * of the line item a unit fills from with setLineItem (none set: "lineitem-" and the unit id); the
 * line item's id is "lineitem-" and the unit id, the country the device's.
 */
public class AdLoader {
	private static final Map<String, Double> prices = new ConcurrentHashMap<>();
	private static final Map<String, String> lineItems = new ConcurrentHashMap<>();
	private static final HashMap<String, ImpressionData> adPrices = new HashMap<>();

	public static synchronized HashMap<String, ImpressionData> getMapAdPrice() {
		return new HashMap<>(adPrices);
	}

	/** Sets the publisher revenue the network pays for one impression of a unit's ads. */
	public static void setPrice(String adUnitId, double publisherRevenue) {
		prices.put(adUnitId, publisherRevenue);
	}

	/** Names the line item a unit's ads fill from; the name carries its tier (high, middle, low). */
	public static void setLineItem(String adUnitId, String lineItemName) {
		lineItems.put(adUnitId, lineItemName);
	}

	/** Records a filled ad of a unit and returns its impression data. */
	public static synchronized ImpressionData recordFill(String adUnitId, String adUnitFormat) {
		Double price = prices.get(adUnitId);
		String lineItemId = "lineitem-" + adUnitId;
		String lineItemName = lineItems.get(adUnitId);
		ImpressionData data = new ImpressionData(adUnitId, adUnitFormat, Locale.getDefault().getCountry(),
				null == price ? 0.0 : price, lineItemId, null == lineItemName ? lineItemId : lineItemName);
		adPrices.put(adUnitId, data);
		return data;
	}
}
