package com.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory: product details and owned purchases by product id.
 */
public class Inventory {
	final Map<String, SkuDetails> details = new HashMap<>();
	final Map<String, Purchase> purchases = new HashMap<>();

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
