package com.gameanalytics.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GameAnalytics SDK: business events are logged and kept in memory instead of
 * being sent.
 */
public class GameAnalytics {
	public static final List<String> businessEvents = new ArrayList<>();

	public static synchronized void addBusinessEventWithCurrency(String currency, int amount, String itemType,
			String itemId, String cartType, String receipt, String store, String signature) {
		// No field is validated here, unlike GameAnalytics, which drops invalid business events.
		businessEvents.add(itemId + ":" + amount + ":" + currency);
		Log.i("GameAnalytics", "business " + itemId + " " + amount + " " + currency);
	}
}
