package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tenjin SDK: events and transactions are logged and kept in memory instead of
 * being sent.
 */
public class TenjinSDK {
	private static final TenjinSDK instance = new TenjinSDK();
	public final List<String> events = new ArrayList<>();

	public static TenjinSDK getInstance(Context context, String apiKey) {
		return instance;
	}

	public synchronized void eventWithName(String name) {
		events.add(name);
		Log.i("TenjinSDK", name);
	}

	public synchronized void transaction(String sku, String currency, int quantity, double unitPrice,
			String purchaseData, String dataSignature) {
		events.add("transaction:" + sku);
		Log.i("TenjinSDK", "transaction " + sku + " " + quantity + " x " + unitPrice + " " + currency);
	}
}
