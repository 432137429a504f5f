/*
 * Turns the outcome of a purchase flow reported by BillingHelper into one result for the game
 * through PurchaseManager.sendPurchaseCallback. Its arguments are product id, success, currency,
 * purchase info, signature, order id and a restore flag, with "INVALID" passed where a value is
 * missing. Failures, response code 7, unverified signatures, non-consumable products and
 * consumables each take their own path. Product data is read from productMap under productsLock:
 * AdInfo.link gives the currency and AdInfo.type the price in thousandths. In server mode,
 * verified purchases go to recordPurchase instead of the callback; consumables go to consume with
 * purchaseListener.
 */
package com.calvonia.adplugin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;
import com.utils.BillingHelper;
import com.utils.BillingResult;
import com.utils.Inventory;
import com.utils.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseResultListener
implements BillingHelper.PurchaseUpdateListener {
    final PurchaseManager billingManager;

    PurchaseResultListener(PurchaseManager manager) {
        this.billingManager = manager;
    }

    @Override
    public void onPurchaseUpdated(BillingResult result, Purchase purchase) {
        // Cleared before any check, so every path below, early returns included, ends with
        // purchasing false.
        this.billingManager.purchasing = false;
        // Without a helper the purchase object is ignored, and the pending product,
        // currentProductId, is reported as failed.
        if (this.billingManager.billingHelper == null) {
            this.billingManager.sendPurchaseCallback(this.billingManager.currentProductId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            return;
        }
        // Every failure returns before the success paths; only response code 7 can still report
        // success or record the purchase.
        if (result.isFailure()) {
            AdInfo advertiseLink;
            Log.e("iapclass", "purchase failed:" + result.getResponseCode() + "msg:" + result.getMessage());
            // 响应码 7：按已拥有的购买恢复处理
            if (result.getResponseCode() == 7) {
                if (null != purchase) {
                    // The lookup comes first because each callback below needs the product's
                    // currency; the lock is held only for the map read.
                    PurchaseManager.productsLock.lock();
                    advertiseLink = this.billingManager.productMap.get(purchase.getProductId());
                    PurchaseManager.productsLock.unlock();
                    // An owned purchase whose signature does not verify is reported as a failure,
                    // with the product's currency when productMap knows it, and is never recorded.
                    if (!this.billingManager.verifySignature(purchase)) {
                        if (null != advertiseLink) {
                            this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, advertiseLink.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                        } else {
                            this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                        }
                        return;
                    }
                    // Server mode records the purchase whether or not the product is known,
                    // passing type 1 for in-app or 2 for subs and 1 as the last argument. Client
                    // mode reports success with the restore flag true, so the known and unknown
                    // branches differ only in currency.
                    if (null != advertiseLink) {
                        if (this.billingManager.isServerMode()) {
                            int type = 1;
                            if (purchase.getItemType().equalsIgnoreCase("subs")) {
                                type = 2;
                            }
                            this.billingManager.recordPurchase(purchase, type, 1);
                        } else {
                            this.billingManager.sendPurchaseCallback(purchase.getProductId(), true, advertiseLink.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), true);
                        }
                    } else if (this.billingManager.isServerMode()) {
                        int type = 1;
                        if (purchase.getItemType().equalsIgnoreCase("subs")) {
                            type = 2;
                        }
                        this.billingManager.recordPurchase(purchase, type, 1);
                    } else {
                        this.billingManager.sendPurchaseCallback(purchase.getProductId(), true, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), true);
                    }
                    // The first-subscription event follows any verified owned subscription, in
                    // server mode too.
                    if (purchase.getItemType().equalsIgnoreCase("subs")) {
                        this.billingManager.sendFirstSubscriptionEvent();
                    }
                } else {
                    // Code 7 without a purchase object still reports success as a restore for
                    // currentProductId, with no data to verify.
                    this.billingManager.sendPurchaseCallback(this.billingManager.currentProductId, true, "INVALID", "INVALID", "INVALID", "INVALID", true);
                }
            } else if (null != purchase) {
                // Other failure codes report failure, carrying the purchase's data when one came
                // back; nothing is stored or recorded.
                PurchaseManager.productsLock.lock();
                advertiseLink = this.billingManager.productMap.get(purchase.getProductId());
                PurchaseManager.productsLock.unlock();
                if (null != advertiseLink) {
                    this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, advertiseLink.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                } else {
                    this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                }
            } else {
                this.billingManager.sendPurchaseCallback(this.billingManager.currentProductId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            }
            return;
        }
        // A success result with no purchase object is reported as a failure of the pending
        // product.
        if (purchase == null) {
            this.billingManager.sendPurchaseCallback(this.billingManager.currentProductId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            return;
        }
        // Signature verification gates both the non-consumable and consumable paths; a failed
        // check reports failure and neither stores nor consumes the purchase.
        if (!this.billingManager.verifySignature(purchase)) {
            PurchaseManager.productsLock.lock();
            AdInfo advertiseLink = this.billingManager.productMap.get(purchase.getProductId());
            PurchaseManager.productsLock.unlock();
            if (null != advertiseLink) {
                this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, advertiseLink.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
            } else {
                this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
            }
            return;
        }
        // Products listed in nonConsumableIds are stored and then reported or recorded here; all
        // other products are consumed in the final branch.
        if (this.billingManager.nonConsumableIds.containsKey(purchase.getProductId())) {
            Inventory inventory = this.billingManager.inventory;
            // storePurchase runs before the product lookup and before any callback or server
            // record on this path.
            this.billingManager.storePurchase(purchase);
            PurchaseManager.productsLock.lock();
            AdInfo advertiseLink2 = this.billingManager.productMap.get(purchase.getProductId());
            PurchaseManager.productsLock.unlock();
            if (null != advertiseLink2) {
                // Server mode hands the purchase to recordPurchase with 0 as the last argument,
                // against 1 on the owned-item path, and sends no analytics here.
                if (this.billingManager.isServerMode()) {
                    int type = 1;
                    if (purchase.getItemType().equalsIgnoreCase("subs")) {
                        type = 2;
                    }
                    this.billingManager.recordPurchase(purchase, type, 0);
                } else {
                    // Client mode reports success with the restore flag false before any analytics
                    // call.
                    this.billingManager.sendPurchaseCallback(purchase.getProductId(), true, advertiseLink2.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                    // All analytics in this block, including the sinks gated by getIsUseFiA,
                    // getIsUseTG and getIsUseF, run only when one of these two flags is on;
                    // otherwise the callback is the only report.
                    if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()) {
                        if (purchase.getItemType().equalsIgnoreCase("subs")) {
                            // Order ids of reported subscriptions are kept in this private
                            // preferences file (mode 0), one key per order id.
                            SharedPreferences subscriptions = this.billingManager.activity.getSharedPreferences("GOOGLE_IAP_SUBSCRIPTIONS_ORDERID", 0);
                            // A product id ending in "week" sends analytics only when the file
                            // already has an entry. The order id is written after the events, so
                            // the first such purchase with an empty file sends none and later ones
                            // do.
                            if (purchase.getProductId().endsWith("week")) {
                                if (!subscriptions.getAll().isEmpty()) {
                                    // tenjinPurchaseEvent needs both getIsUseT and getIsTIS and
                                    // gets quantity 1 and the price in currency units: type 4990
                                    // gives 4.99.
                                    if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                        AdPlugIn.tenjinPurchaseEvent(purchase.getProductId(), advertiseLink2.link, 1, Double.valueOf(advertiseLink2.type) / 1000.0, purchase.getPurchaseInfo(), purchase.getSignature());
                                    }
                                    if (AdPlugIn.getIsUseGA()) {
                                        String FullCurrency1 = advertiseLink2.link;
                                        // Integer division drops the last digit, so 4999 also
                                        // gives 499.
                                        int myPrice = advertiseLink2.type / 10;
                                        String paymentInfo = "";
                                        String orderId = purchase.getProductId();
                                        String sku = "";
                                        String receipt = purchase.getPurchaseInfo();
                                        String store = "google_play";
                                        String signature = purchase.getSignature();

                                        // GameAnalytics gets the price in cents (4990 thousandths
                                        // give 499), with the product id in the orderId slot.
                                        GameAnalytics.addBusinessEventWithCurrency(FullCurrency1, myPrice, paymentInfo, orderId, sku, receipt, store, signature);
                                    }
                                    // The event suffix is the text after the last dot of the
                                    // product id: "pack.coins" gives "_purchase_coins", and an id
                                    // with no dot is used whole.
                                    int ii = purchase.getProductId().lastIndexOf(".");
                                    String purchaseName = purchase.getProductId();
                                    if (-1 != ii) {
                                        purchaseName = purchase.getProductId().substring(ii + 1);
                                    }
                                    String purchaseName2 = "_purchase_" + purchaseName;
                                    // The Tenjin event is sent only after isPastThirtyMinutes, but
                                    // the purchase count below is incremented either way.
                                    if (AdManager.getInstance().isPastThirtyMinutes()) {
                                        AdPlugIn.tenjinEvent(purchaseName2);
                                    }
                                    // The count returned by addPurchase is passed to each sink
                                    // below as a user property.
                                    int purchaseCount = AdManager.getInstance().addPurchase();
                                    if (AdPlugIn.getIsUseFiA()) {
                                        // The Firebase sink gets the suffix with an "mt" prefix
                                        // and the count as a string.
                                        AdPlugIn.firebaseEvent("mt" + purchaseName2);
                                        AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseCount));
                                    }
                                    if (AdPlugIn.getIsUseTG()) {
                                        // The TGA sink gets a "tga" prefix and the count as a JSON
                                        // property; a JSONException is only printed.
                                        AdPlugIn.TGAAdEvent("tga" + purchaseName2);
                                        JSONObject purchaseNumber = new JSONObject();
                                        try {
                                            purchaseNumber.put("tga_purchase_metajoy", purchaseCount);
                                            AdPlugIn.setTGARoiAdUserProperties(purchaseNumber);
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (AdPlugIn.getIsUseF()) {
                                        // The Facebook sink gets the bare suffix, with the count
                                        // as an int in a Bundle.
                                        AdPlugIn.facebookLogEvent(purchaseName2);
                                        Bundle purchaseInfo = new Bundle();
                                        purchaseInfo.putInt("_purchase_metajoy", purchaseCount);
                                        AdPlugIn.setFacebookUserProperties(purchaseInfo);
                                    }
                                    // trackProductEvents gets the same price in currency units and
                                    // the same currency as the purchase event.
                                    this.billingManager.trackProductEvents(purchase.getProductId(), Double.valueOf(advertiseLink2.type) / 1000.0, advertiseLink2.link);
                                }
                            } else {
                                // Subscriptions whose id does not end in "week" send the same
                                // events without checking the preferences file.
                                if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                    AdPlugIn.tenjinPurchaseEvent(purchase.getProductId(), advertiseLink2.link, 1, Double.valueOf(advertiseLink2.type) / 1000.0, purchase.getPurchaseInfo(), purchase.getSignature());
                                }
                                if (AdPlugIn.getIsUseGA()) {
                                    String FullCurrency1 = advertiseLink2.link;
                                    int myPrice = advertiseLink2.type / 10;
                                    String paymentInfo = "";
                                    String orderId = purchase.getProductId();
                                    String sku = "";
                                    String receipt = purchase.getPurchaseInfo();
                                    String store = "google_play";
                                    String signature = purchase.getSignature();

                                    GameAnalytics.addBusinessEventWithCurrency(FullCurrency1, myPrice, paymentInfo, orderId, sku, receipt, store, signature);
                                }
                                int ii = purchase.getProductId().lastIndexOf(".");
                                String purchaseName = purchase.getProductId();
                                if (-1 != ii) {
                                    purchaseName = purchase.getProductId().substring(ii + 1);
                                }
                                String purchaseName2 = "_purchase_" + purchaseName;
                                if (AdManager.getInstance().isPastThirtyMinutes()) {
                                    AdPlugIn.tenjinEvent(purchaseName2);
                                }
                                int purchaseCount = AdManager.getInstance().addPurchase();
                                if (AdPlugIn.getIsUseFiA()) {
                                    AdPlugIn.firebaseEvent("mt" + purchaseName2);
                                    AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseCount));
                                }
                                if (AdPlugIn.getIsUseTG()) {
                                    AdPlugIn.TGAAdEvent("tga" + purchaseName2);
                                    JSONObject purchaseNumber = new JSONObject();
                                    try {
                                        purchaseNumber.put("tga_purchase_metajoy", purchaseCount);
                                        AdPlugIn.setTGARoiAdUserProperties(purchaseNumber);
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (AdPlugIn.getIsUseF()) {
                                    AdPlugIn.facebookLogEvent(purchaseName2);
                                    Bundle purchaseInfo = new Bundle();
                                    purchaseInfo.putInt("_purchase_metajoy", purchaseCount);
                                    AdPlugIn.setFacebookUserProperties(purchaseInfo);
                                }
                                this.billingManager.trackProductEvents(purchase.getProductId(), Double.valueOf(advertiseLink2.type) / 1000.0, advertiseLink2.link);
                            }
                            // Both subscription branches write the order id last, and apply stores
                            // it asynchronously. This entry is what lets later weekly purchases
                            // send events.
                            SharedPreferences.Editor edit = subscriptions.edit();
                            edit.putInt(purchase.getOrderId(), 1);
                            edit.apply();
                        } else {
                            // Non-consumables that are not subscriptions send the same sequence
                            // without touching the preferences file.
                            if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                AdPlugIn.tenjinPurchaseEvent(purchase.getProductId(), advertiseLink2.link, 1, Double.valueOf(advertiseLink2.type) / 1000.0, purchase.getPurchaseInfo(), purchase.getSignature());
                            }
                            if (AdPlugIn.getIsUseGA()) {
                                String FullCurrency1 = advertiseLink2.link;
                                int myPrice = advertiseLink2.type / 10;
                                String paymentInfo = "";
                                String orderId = purchase.getProductId();
                                String sku = "";
                                String receipt = purchase.getPurchaseInfo();
                                String store = "google_play";
                                String signature = purchase.getSignature();

                                GameAnalytics.addBusinessEventWithCurrency(FullCurrency1, myPrice, paymentInfo, orderId, sku, receipt, store, signature);
                            }
                            int ii = purchase.getProductId().lastIndexOf(".");
                            String purchaseName = purchase.getProductId();
                            if (-1 != ii) {
                                purchaseName = purchase.getProductId().substring(ii + 1);
                            }
                            String purchaseName2 = "_purchase_" + purchaseName;
                            if (AdManager.getInstance().isPastThirtyMinutes()) {
                                AdPlugIn.tenjinEvent(purchaseName2);
                            }
                            int purchaseCount = AdManager.getInstance().addPurchase();
                            if (AdPlugIn.getIsUseFiA()) {
                                AdPlugIn.firebaseEvent("mt" + purchaseName2);
                                AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseCount));
                            }
                            if (AdPlugIn.getIsUseTG()) {
                                AdPlugIn.TGAAdEvent("tga" + purchaseName2);
                                JSONObject purchaseNumber = new JSONObject();
                                try {
                                    purchaseNumber.put("tga_purchase_metajoy", purchaseCount);
                                    AdPlugIn.setTGARoiAdUserProperties(purchaseNumber);
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (AdPlugIn.getIsUseF()) {
                                AdPlugIn.facebookLogEvent(purchaseName2);
                                Bundle purchaseInfo = new Bundle();
                                purchaseInfo.putInt("_purchase_metajoy", purchaseCount);
                                AdPlugIn.setFacebookUserProperties(purchaseInfo);
                            }
                            this.billingManager.trackProductEvents(purchase.getProductId(), Double.valueOf(advertiseLink2.type) / 1000.0, advertiseLink2.link);
                        }
                    }
                }
            } else if (this.billingManager.isServerMode()) {
                // A product unknown to productMap is recorded in server mode the same way as a
                // known one.
                int type = 1;
                if (purchase.getItemType().equalsIgnoreCase("subs")) {
                    type = 2;
                }
                this.billingManager.recordPurchase(purchase, type, 0);
            } else {
                // In client mode, an unknown product reports "INVALID" as the currency to the
                // game. Its analytics use "USD" with price 0, skip the GameAnalytics event, and
                // are not gated by getIsUseT or getIsUseGA.
                this.billingManager.sendPurchaseCallback(purchase.getProductId(), true, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                    AdPlugIn.tenjinPurchaseEvent(purchase.getProductId(), "USD", 1, Double.valueOf(0.0), purchase.getPurchaseInfo(), purchase.getSignature());
                }
                int ii = purchase.getProductId().lastIndexOf(".");
                String purchaseName = purchase.getProductId();
                if (-1 != ii) {
                    purchaseName = purchase.getProductId().substring(ii + 1);
                }
                String purchaseName2 = "_purchase_" + purchaseName;
                if (AdManager.getInstance().isPastThirtyMinutes()) {
                    AdPlugIn.tenjinEvent(purchaseName2);
                }
                int purchaseCount = AdManager.getInstance().addPurchase();
                if (AdPlugIn.getIsUseFiA()) {
                    AdPlugIn.firebaseEvent("mt" + purchaseName2);
                    AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchaseCount));
                }
                if (AdPlugIn.getIsUseTG()) {
                    AdPlugIn.TGAAdEvent("tga" + purchaseName2);
                    JSONObject purchaseNumber = new JSONObject();
                    try {
                        purchaseNumber.put("tga_purchase_metajoy", purchaseCount);
                        AdPlugIn.setTGARoiAdUserProperties(purchaseNumber);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (AdPlugIn.getIsUseF()) {
                    AdPlugIn.facebookLogEvent(purchaseName2);
                    Bundle purchaseInfo = new Bundle();
                    purchaseInfo.putInt("_purchase_metajoy", purchaseCount);
                    AdPlugIn.setFacebookUserProperties(purchaseInfo);
                }
                this.billingManager.trackProductEvents(purchase.getProductId(), Double.valueOf(0.0), "USD");
            }
            // After each of the three branches above, a subscription also triggers the
            // first-subscription event, server mode included.
            if (purchase.getItemType().equalsIgnoreCase("subs")) {
                this.billingManager.sendFirstSubscriptionEvent();
            }
        } else {
            try {
                // Consumables get no callback here when consume is accepted; the outcome goes to
                // purchaseListener.
                this.billingManager.billingHelper.consume(purchase, this.billingManager.purchaseListener);
            }
            catch (BillingHelper.BillingException ex) {
                // Only a BillingException thrown by consume itself is reported here, as a failure
                // with the purchase's data.
                PurchaseManager.productsLock.lock();
                AdInfo advertiseLink = this.billingManager.productMap.get(purchase.getProductId());
                PurchaseManager.productsLock.unlock();
                if (null != advertiseLink) {
                    this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, advertiseLink.link, purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                } else {
                    this.billingManager.sendPurchaseCallback(purchase.getProductId(), false, "INVALID", purchase.getPurchaseInfo(), purchase.getSignature(), purchase.getOrderId(), false);
                }
            }
        }
    }
}
