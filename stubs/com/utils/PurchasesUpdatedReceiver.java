package com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the billing helper's receiver of the store's PURCHASES_UPDATED broadcast: it asks
 * its listener to re-read the purchases.
 */
public class PurchasesUpdatedReceiver extends BroadcastReceiver {
	private final Listener listener;

	public interface Listener {
		void restorePurchases();
	}

	public PurchasesUpdatedReceiver(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.restorePurchases();
	}
}
