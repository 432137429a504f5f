/*
 * Handles the outcome of a purchase flow for PurchaseManager. It rejects a null purchase or a
 * missing billing helper with an all-INVALID callback. After a successful result it stores the
 * purchase and then takes one of two paths. In server mode it hands the purchase to
 * recordPurchase. Otherwise it reports to the game callback and to each enabled analytics service.
 * Product metadata comes from productMap under productsLock; an unknown SKU falls back to
 * "INVALID", "USD" and a price of 0. A failed result still sends the real purchase data, but with
 * the success flag false.
 */
package com.calvonia.adplugin;

import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.utils.BillingHelper;
import com.utils.BillingResult;
import com.utils.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseValidationCallback implements BillingHelper.OnPurchaseFinishedListener {
    final PurchaseManager purchaseHandler;

    PurchaseValidationCallback(PurchaseManager handler) {
        this.purchaseHandler = handler;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, BillingResult result) {
        PurchaseManager ph = this.purchaseHandler;
        // purchasing is cleared before any early return, so every outcome releases the in-progress
        // state.
        ph.purchasing = false;

        if (purchase == null) {
            // With no purchase there is no SKU, so the callback uses the product ID
            // PurchaseManager recorded for the current attempt.
            ph.sendPurchaseCallback(ph.currentProductId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            return;
        }

        if (this.purchaseHandler.billingHelper == null) {
            this.purchaseHandler.sendPurchaseCallback(purchase.getSku(), false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            return;
        }

        if (result.isSuccess()) {
            PurchaseManager ph2 = this.purchaseHandler;
            ph2.storePurchase(purchase);

            // productsLock guards productMap and is held only for the single lookup.
            PurchaseManager.productsLock.lock();
            AdInfo info = this.purchaseHandler.productMap.get(purchase.getSku());
            PurchaseManager.productsLock.unlock();

            if (info != null) {
                // In server mode no local callback or analytics event is sent here;
                // recordPurchase(purchase, 1, 0) takes over.
                if (this.purchaseHandler.isServerMode()) {
                    this.purchaseHandler.recordPurchase(purchase, 1, 0);
                } else {
                    // info.link fills the slot that the unknown-product branch fills with
                    // "INVALID", and later "USD".
                    this.purchaseHandler.sendPurchaseCallback(purchase.getSku(), true, info.link, purchase.getOriginalJson(), purchase.getSignature(), purchase.getToken(), false);

                    if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                        // info.type is divided by 1000 to get the price, so a type of 4990 is sent
                        // as 4.99.
                        AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), info.link, 1, Double.valueOf(info.type) / 1000.0D, purchase.getOriginalJson(), purchase.getSignature());
                    }

                    if (AdPlugIn.getIsUseGA()) {
                        // GameAnalytics gets info.type / 10 with integer division, so 4990 becomes
                        // 499 and 4995 also becomes 499.
                        GameAnalytics.addBusinessEventWithCurrency(info.link, info.type / 10, "", purchase.getSku(), "", purchase.getOriginalJson(), "google_play", purchase.getSignature());
                    }

                    // The event name uses the SKU text after its last dot. For example,
                    // "com.game.gems100" gives "_purchase_gems100"; a SKU with no dot is used
                    // whole.
                    int dotPos = purchase.getSku().lastIndexOf(".");
                    String eventName = "_purchase_" + (-1 != dotPos ? purchase.getSku().substring(dotPos + 1) : purchase.getSku());

                    // The Tenjin event is sent only once AdManager reports that thirty minutes
                    // have passed.
                    if (AdManager.getInstance().isPastThirtyMinutes()) {
                        AdPlugIn.tenjinEvent(eventName);
                    }

                    // addPurchase is called whatever the flags are, and its returned total becomes
                    // the purchase-count property for each enabled service below.
                    int purchaseTotal = AdManager.getInstance().addPurchase();

                    if (AdPlugIn.getIsUseFiA()) {
                        // The Firebase event adds an "mt" prefix, for example
                        // "mt_purchase_gems100".
                        AdPlugIn.firebaseEvent("mt" + eventName);
                        AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseTotal));
                    }

                    if (AdPlugIn.getIsUseTG()) {
                        AdPlugIn.TGAAdEvent("tga" + eventName);
                        JSONObject props = new JSONObject();
                        try {
                            props.put("tga_purchase_metajoy", purchaseTotal);
                            AdPlugIn.setTGARoiAdUserProperties(props);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                    if (AdPlugIn.getIsUseF()) {
                        AdPlugIn.facebookLogEvent(eventName);
                        Bundle fbParams = new Bundle();
                        fbParams.putInt("_purchase_metajoy", purchaseTotal);
                        AdPlugIn.setFacebookUserProperties(fbParams);
                    }

                    // trackProductEvents gets the same divided-by-1000 price as the Tenjin event,
                    // with info.link.
                    this.purchaseHandler.trackProductEvents(purchase.getSku(), (double) info.type / 1000.0D, info.link);
                }
            } else {
                // This branch mirrors the known-product branch, but there is no metadata, so it
                // uses a price of 0.0 with "USD" and leaves out the GameAnalytics event.
                if (this.purchaseHandler.isServerMode()) {
                    this.purchaseHandler.recordPurchase(purchase, 1, 0);
                } else {
                    this.purchaseHandler.sendPurchaseCallback(purchase.getSku(), true, "INVALID", purchase.getOriginalJson(), purchase.getSignature(), purchase.getToken(), false);

                    if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                        AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), "USD", 1, 0.0D, purchase.getOriginalJson(), purchase.getSignature());
                    }

                    int dotPos = purchase.getSku().lastIndexOf(".");
                    String eventName = "_purchase_" + (-1 != dotPos ? purchase.getSku().substring(dotPos + 1) : purchase.getSku());

                    if (AdManager.getInstance().isPastThirtyMinutes()) {
                        AdPlugIn.tenjinEvent(eventName);
                    }

                    int purchaseTotal = AdManager.getInstance().addPurchase();

                    if (AdPlugIn.getIsUseFiA()) {
                        AdPlugIn.firebaseEvent("mt" + eventName);
                        AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseTotal));
                    }

                    if (AdPlugIn.getIsUseTG()) {
                        AdPlugIn.TGAAdEvent("tga" + eventName);
                        JSONObject props = new JSONObject();
                        try {
                            props.put("tga_purchase_metajoy", purchaseTotal);
                            AdPlugIn.setTGARoiAdUserProperties(props);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                    if (AdPlugIn.getIsUseF()) {
                        AdPlugIn.facebookLogEvent(eventName);
                        Bundle fbParams = new Bundle();
                        fbParams.putInt("_purchase_metajoy", purchaseTotal);
                        AdPlugIn.setFacebookUserProperties(fbParams);
                    }

                    this.purchaseHandler.trackProductEvents(purchase.getSku(), 0.0D, "USD");
                }
            }
        } else {
            // The result was not successful, so the caller gets the purchase details with the
            // success flag false.
            this.purchaseHandler.sendPurchaseCallback(purchase.getSku(), false, "INVALID", purchase.getOriginalJson(), purchase.getSignature(), purchase.getToken(), false);
        }
    }
}
