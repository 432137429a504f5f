/*
 * Handles the result of a billing inventory query for a PurchaseManager. On failure it sends one
 * INVALID price callback. On success it first copies each known product's price data into the
 * manager's productMap, then reports every product's price and settles what the user owns. Owned
 * subscriptions are recorded in server mode, or reported once per order to the enabled trackers
 * and confirmed by a purchase callback; owned consumables are consumed, and owned non-consumables
 * are recorded or confirmed. Both loops run while holding PurchaseManager.productsLock, and the
 * queried inventory is stored on the manager only after a successful pass.
 */
package com.calvonia.adplugin;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.utils.BillingHelper;
import com.utils.BillingResult;
import com.utils.Inventory;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseInventoryListener implements BillingHelper.QueryInventoryFinishedListener {
    /**
     * The manager whose state this listener reads and updates: the purchasing flag, billingHelper,
     * productMap, nonConsumableIds and inventory.
     */
    final PurchaseManager billingManager;

    PurchaseInventoryListener(PurchaseManager paramBillingActivity) {
        this.billingManager = paramBillingActivity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult paramBillingResult, Inventory paramInventory) {
        // Cleared before any early return, so a failed or ignored query still leaves the manager
        // free to start another purchase or query.
        this.billingManager.purchasing = false;
        // With no helper left on the manager, the result is dropped and no callback at all is
        // sent.
        if (this.billingManager.billingHelper == null) {
            return;
        }
        if (paramBillingResult.isFailure()) {
            System.out.println("----- onQueryInventoryFinished::" + paramBillingResult.getMessage());
            // One callback stands for the whole failed query, not one per product, and the
            // inventory field is left as it was.
            this.billingManager.sendGetPriceCallback("INVALID", "INVALID", "INVALID", false);
            return;
        }
        if (paramBillingResult.isSuccess()) {

            // Held across both loops, so code taking the same lock never sees prices filled in but
            // purchases not yet settled.
            PurchaseManager.productsLock.lock();
            // First pass: each product found in the inventory gets the formatted price in message,
            // the currency code in link and the price amount in type. Products the inventory lacks
            // keep their previous values.
            for (Map.Entry<String, AdInfo> localEntry : this.billingManager.productMap
                    .entrySet()) {
                String str1 = localEntry.getKey();
                if (paramInventory.getSkuDetails(str1) == null) {
                    continue;
                }
                SkuDetails paramSkuDetails1 = paramInventory
                        .getSkuDetails(str1);
                String price1 = paramSkuDetails1.getPrice();
                AdInfo localGameItem = localEntry.getValue();
                localGameItem.message = price1;
                localGameItem.link = paramSkuDetails1.getPriceCurrencyCode();
                localGameItem.type = paramSkuDetails1.getPriceAmount();
            }

            // Second pass: a product missing from the inventory yields its own INVALID callback
            // and is skipped. With three products and one unknown, that gives one INVALID callback
            // and two price callbacks.
            for (Map.Entry<String, AdInfo> localEntry : this.billingManager.productMap
                    .entrySet()) {
                String productId = localEntry.getKey();
                if (paramInventory.getSkuDetails(productId) == null) {
                    System.out.println("<=======> Can't get SkuDetails products");
                    this.billingManager.sendGetPriceCallback("INVALID", "INVALID", "INVALID", false);
                    continue;
                }
                SkuDetails paramSkuDetails = paramInventory.getSkuDetails(productId);
                String price = paramSkuDetails.getPrice();
                AdInfo localGameItem = localEntry.getValue();
                // The logged value is type divided by 1000.0; for example, a type of 4990000 logs
                // 4990.0.
                System.out.println("<=======> getProductPriceCallback::::"
                        + productId + "::::" + price + "::::" + localGameItem.type + "::::" + (Double.valueOf(localGameItem.type).doubleValue()) / 1000.0);

                this.billingManager.sendGetPriceCallback(productId, "", price, true);

                Purchase localPurchase = paramInventory.getPurchase(productId);

                // Subscriptions are recognised by the type string "subs", compared ignoring case;
                // every other type goes to the consumable or non-consumable branch.
                if (paramSkuDetails.getType().equalsIgnoreCase("subs")) {
                    if (localPurchase != null) {

                        // In server mode the purchase goes to recordPurchase with arguments 2 and
                        // 1, and no local tracking or purchase callback happens here. The
                        // non-consumable branch uses 1 and 1.
                        if (this.billingManager.isServerMode()) {
                            this.billingManager.recordPurchase(localPurchase, 2, 1);
                        } else {

                            // Tracking runs only when one of these flags is set, but the purchase
                            // callback below is sent either way.
                            if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()) {
                                // Each subscription order is reported once; on the first run existing orders are only recorded
                                SharedPreferences localSharedPreferences = this.billingManager.activity
                                        .getSharedPreferences("GOOGLE_IAP_SUBSCRIPTIONS_ORDERID", 0);
                                // Emptiness is checked for each product in turn. With two owned
                                // subscriptions and empty preferences, only the first order id is
                                // stored silently; the second then finds the file non-empty and is
                                // reported.
                                if (localSharedPreferences.getAll().isEmpty()) {
                                    SharedPreferences.Editor localEditor2 = localSharedPreferences.edit();
                                    localEditor2.putInt(localPurchase.getOrderId(), 1);
                                    localEditor2.apply();
                                } else if (localSharedPreferences.getInt(localPurchase.getOrderId(), 0) == 0) {
                                    // This event needs both getIsUseT and getIsTIS. It is sent
                                    // with quantity 1 and a price of type / 1000.0.
                                    if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                        AdPlugIn.tenjinPurchaseEvent(
                                                localPurchase.getSku(),
                                                localGameItem.link,
                                                1,
                                                ((Double.valueOf(localGameItem.type)) / 1000.0),
                                                localPurchase.getOriginalJson(),
                                                localPurchase.getSignature());
                                    }

                                    if (AdPlugIn.getIsUseGA()) {
                                        // The GameAnalytics business event takes the currency code
                                        // from link and type / 10 as the amount, along with the
                                        // sku, receipt JSON and signature, under the "google_play"
                                        // store label.
                                        GameAnalytics.addBusinessEventWithCurrency(
                                                localGameItem.link,
                                                localGameItem.type / 10,
                                                "",
                                                localPurchase.getSku(),
                                                "",
                                                localPurchase.getOriginalJson(),
                                                "google_play",
                                                localPurchase.getSignature());
                                    }

                                    // The order is marked as reported before the remaining events
                                    // fire, so the next inventory query skips it even if a later
                                    // tracker fails.
                                    SharedPreferences.Editor editor = localSharedPreferences.edit();
                                    editor.putInt(localPurchase.getOrderId(), 1);
                                    editor.apply();

                                    String localObject6 = localPurchase.getSku();

                                    // The short name is the part of the sku after its last dot, so
                                    // "game.sub_month" becomes "sub_month". A sku without a dot is
                                    // used whole, which gives purchaseName "_purchase_sub_month".
                                    int paymentId = localObject6.lastIndexOf(".");
                                    if (-1 != paymentId) {
                                        localObject6 = localPurchase.getSku().substring(paymentId + 1);
                                    }

                                    String purchaseName = "_purchase_" + localObject6;

                                    if (AdManager.getInstance().isTenjinEventEnabled()) {
                                        AdPlugIn.tenjinEvent(purchaseName);
                                    }
                                    // addPurchase returns the running purchase total, which the
                                    // trackers below store as a user property.
                                    int totalPurchases = AdManager.getInstance().addPurchase();

                                    if (AdPlugIn.getIsUseFiA()) {
                                        // Each tracker gets its own prefix on the same name, for
                                        // example "mt_purchase_sub_month" here and
                                        // "tga_purchase_sub_month" below.
                                        String firebaseEventName = "mt" + purchaseName;
                                        AdPlugIn.firebaseEvent(firebaseEventName);
                                        AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(totalPurchases));
                                    }

                                    if (AdPlugIn.getIsUseTG()) {
                                        String tgaEventName = "tga" + purchaseName;
                                        AdPlugIn.TGAAdEvent(tgaEventName);
                                        JSONObject localJSONObject = new JSONObject();
                                        try {
                                            localJSONObject.put("tga_purchase_metajoy", totalPurchases);
                                            AdPlugIn.setTGARoiAdUserProperties(localJSONObject);
                                        } catch (JSONException localJSONException) {
                                            // A JSON failure is only logged; the TGA event above
                                            // has already been sent.
                                            localJSONException.printStackTrace();
                                        }
                                    }

                                    if (AdPlugIn.getIsUseF()) {
                                        AdPlugIn.facebookLogEvent(purchaseName);
                                        Bundle localBundle = new Bundle();
                                        localBundle.putInt("_purchase_metajoy", totalPurchases);
                                        AdPlugIn.setFacebookUserProperties(localBundle);
                                    }

                                    // The product event gets the full sku, type / 1000.0 as the
                                    // value, and the currency code.
                                    this.billingManager.trackProductEvents(localPurchase.getSku(), localGameItem.type / 1000.0, localGameItem.link);
                                }
                            }

                            // In local mode this callback is sent for every owned subscription,
                            // even when tracking is off or the order was already reported.
                            this.billingManager.sendPurchaseCallback(productId, Boolean.valueOf(true), localGameItem.link, localPurchase.getOriginalJson(), localPurchase.getSignature(),
                                    localPurchase.getOrderId(), Boolean.valueOf(true));
                        }

                        // Called for every owned subscription, in server mode and local mode
                        // alike.
                        this.billingManager.sendFirstSubscriptionEvent();
                    } else {
                        // An unowned subscription gets a false callback with INVALID receipt
                        // fields; the final flag is still true.
                        this.billingManager.sendPurchaseCallback(productId, Boolean.valueOf(false), localGameItem.link, "INVALID", "INVALID", "INVALID",
                                Boolean.valueOf(true));
                    }

                } else {
                    // Any product not listed in nonConsumableIds is treated as a consumable. If
                    // owned, it is consumed, with the result going to purchaseListener, and
                    // nothing else is reported for it here.
                    if (!this.billingManager.nonConsumableIds.containsKey(productId)) {
                        if (localPurchase != null) {
                            try {
                                // If another async operation is running, the exception is
                                // swallowed and the purchase stays unconsumed until a later query
                                // finds it again.
                                this.billingManager.billingHelper.consumeAsync(paramInventory.getPurchase(productId), this.billingManager.purchaseListener);
                            } catch (BillingHelper.AsyncInProgressException localIabAsyncInProgressException) {
                            }
                        }
                        continue;
                    }
                    // An owned non-consumable is recorded with 1 and 1 in server mode; otherwise a
                    // purchase callback confirms it.
                    if (localPurchase == null) continue;
                    if (this.billingManager.isServerMode()) {
                        this.billingManager.recordPurchase(localPurchase, 1, 1);
                    } else {
                        this.billingManager.sendPurchaseCallback(productId, Boolean.valueOf(true), localGameItem.link, localPurchase.getOriginalJson(),
                                localPurchase.getSignature(), localPurchase.getOrderId(), Boolean.valueOf(true));
                    }
                }
            }
            PurchaseManager.productsLock.unlock();
            // Stored only on success, after the lock has been released.
            this.billingManager.inventory = paramInventory;
        }
    }
}
