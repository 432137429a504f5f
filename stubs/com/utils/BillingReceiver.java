package com.utils;

/**
 * Stand-in for the billing helper's PURCHASES_UPDATED receiver as the app registers it.
 */
public class BillingReceiver extends PurchasesUpdatedReceiver {
	public BillingReceiver(Listener listener) {
		super(listener);
	}
}
