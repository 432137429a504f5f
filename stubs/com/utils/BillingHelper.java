package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's Play billing helper, answering like a store where nothing is paid: setup
 * succeeds; only products named by a test's own setProduct have details; nothing is owned; a
 * purchase flow ends cancelled, or answers 7 (already owned) with the purchase for a product held
 * as owned; consuming what is not owned answers 8. Only payNextFlow (the next flow for that
 * product pays) or addOwned puts a purchase in. It signs nothing. Answers
 * come on the main looper; an async call before setup ends or while another runs throws, as the
 * store's helper does.
 */
public class BillingHelper {
	private static final Map<String, SkuDetails> products = new HashMap<>();
	private static final Map<String, Purchase> owned = new HashMap<>();
	private static final Map<String, Purchase> paid = new HashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean setupDone = false;
	private boolean asyncInProgress = false;

	public static class BillingException extends Exception {
		BillingException(String message) {
			super(message);
		}
	}

	public static class AsyncInProgressException extends Exception {
		AsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface BillingSetupListener {
		void onBillingSetupFinished(BillingResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}

	public interface PurchaseUpdateListener {
		void onPurchaseUpdated(BillingResult result, Purchase purchase);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(Purchase purchase, BillingResult result);
	}

	public BillingHelper(Context context, String publicKey) {
	}

	/** A test's own call: the store knows this product ("inapp" or "subs"; amount in thousandths). */
	public static synchronized void setProduct(String sku, String type, String price, String currency, int priceAmount) {
		products.put(sku, new SkuDetails(type, price, currency, priceAmount));
	}

	/** A test's own call: the next purchase flow for this purchase's product is paid with it. */
	public static synchronized void payNextFlow(Purchase purchase) {
		paid.put(purchase.getSku(), purchase);
	}

	/** A test's own call: the store holds this purchase as owned. */
	public static synchronized void addOwned(Purchase purchase) {
		owned.put(purchase.getSku(), purchase);
	}

	/** Forgets every product, owned purchase and payment. */
	public static synchronized void reset() {
		products.clear();
		owned.clear();
		paid.clear();
	}

	public void startSetup(BillingSetupListener listener) {
		handler.post(() -> {
			setupDone = true;
			listener.onBillingSetupFinished(new BillingResult(0, "Setup successful."));
		});
	}

	public void queryProductDetailsAsync(boolean querySkuDetails, List<String> inapp, List<String> subs,
			QueryInventoryFinishedListener listener) throws BillingException {
		startAsync();
		Inventory inventory = inventory(inapp);
		if (subs != null) {
			inventory.details.putAll(inventory(subs).details);
		}
		answer(() -> listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws BillingException {
		startAsync();
		Inventory inventory = inventory(null);
		answer(() -> listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseUpdateListener listener,
			String payload) throws BillingException {
		startAsync();
		Purchase purchase;
		BillingResult result;
		synchronized (BillingHelper.class) {
			purchase = paid.remove(sku);
			if (purchase != null) {
				owned.put(sku, purchase);
				result = new BillingResult(0, "Success.");
			} else {
				purchase = owned.get(sku);
				result = purchase == null ? new BillingResult(1, "User canceled.") : new BillingResult(7, "Item already owned.");
			}
		}
		Purchase answered = purchase;
		answer(() -> listener.onPurchaseUpdated(result, answered));
	}

	public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseUpdateListener listener, String payload) throws BillingException {
		launchPurchaseFlow(activity, sku, requestCode, listener, payload);
	}

	public void consume(Purchase purchase, OnPurchaseFinishedListener listener) throws BillingException {
		boolean had;
		synchronized (BillingHelper.class) {
			had = owned.remove(purchase.getSku()) != null;
		}
		listener.onPurchaseFinished(purchase, had ? new BillingResult(0, "Successful consume.") : new BillingResult(8, "Item not owned."));
	}

	public void consumeAsync(Purchase purchase, OnPurchaseFinishedListener listener) throws AsyncInProgressException {
		if (asyncInProgress) {
			throw new AsyncInProgressException("Another async operation is in progress.");
		}
		asyncInProgress = true;
		answer(() -> {
			try {
				consume(purchase, listener);
			} catch (BillingException e) {
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void startAsync() throws BillingException {
		if (!setupDone) {
			throw new BillingException("Billing helper is not set up.");
		}
		if (asyncInProgress) {
			throw new BillingException("Another async operation is in progress.");
		}
		asyncInProgress = true;
	}

	private void answer(Runnable result) {
		handler.post(() -> {
			asyncInProgress = false;
			result.run();
		});
	}

	/** Details of the named products the store knows (all it knows for null), and every owned purchase. */
	private static synchronized Inventory inventory(List<String> skus) {
		Inventory inventory = new Inventory();
		for (Map.Entry<String, SkuDetails> entry : products.entrySet()) {
			if (skus == null || skus.contains(entry.getKey())) {
				inventory.details.put(entry.getKey(), entry.getValue());
			}
		}
		inventory.purchases.putAll(owned);
		return inventory;
	}
}
