package com.utils;

/**
 * Stand-in for the billing helper's product details: type, formatted price, currency code and
 * the price in thousandths (4990 = 4.99).
 */
public class SkuDetails {
	private final String type;
	private final String price;
	private final String currency;
	private final int priceAmount;

	SkuDetails(String type, String price, String currency, int priceAmount) {
		this.type = type;
		this.price = price;
		this.currency = currency;
		this.priceAmount = priceAmount;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceCurrencyCode() {
		return currency;
	}

	public int getPriceAmount() {
		return priceAmount;
	}
}
