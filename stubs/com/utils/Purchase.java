package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing helper's purchase: the store's purchase JSON (orderId, packageName,
 * productId, purchaseTime, purchaseState, purchaseToken, developerPayload), its item type
 * ("inapp"/"subs") and the store's signature.
 */
public class Purchase {
	private final String itemType;
	private final String json;
	private final String signature;
	private final JSONObject data;

	public Purchase(String itemType, String json, String signature) throws JSONException {
		this.itemType = itemType;
		this.json = json;
		this.signature = signature;
		this.data = new JSONObject(json);
	}

	public String getItemType() {
		return itemType;
	}

	public String getOriginalJson() {
		return json;
	}

	public String getPurchaseInfo() {
		return json;
	}

	public String getSignature() {
		return signature;
	}

	public String getOrderId() {
		return data.optString("orderId");
	}

	public long getPurchaseTime() {
		return data.optLong("purchaseTime");
	}

	public String getSku() {
		return data.optString("productId");
	}

	public String getProductId() {
		return getSku();
	}

	public String getToken() {
		return data.optString("purchaseToken");
	}

	public String getDeveloperPayload() {
		return data.optString("developerPayload");
	}
}
