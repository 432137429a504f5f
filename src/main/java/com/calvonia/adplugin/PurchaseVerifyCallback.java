/*
 * Handles the OkHttp reply to a purchase verification request made by
 * PurchaseManager.sendPurchaseToServer. A network failure or a non-200 status resends the same
 * order to the next address in serverAddress. A 200 reply is parsed, and its "result" decides
 * whether the matching entry in PurchaseManager.pendingPurchases is granted or dropped. Pending
 * entries change only under purchaseLock and product lookups run under productsLock. Each change
 * is saved with savePendingPurchases before sendPurchaseCallback reports the outcome.
 */
package com.calvonia.adplugin;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseVerifyCallback implements Callback {
    final PurchaseManager manager;
    /**
     * Position in serverAddress that this request used; every retry passes index + 1 back to
     * sendPurchaseToServer.
     */
    final int index;
    final String[] serverAddress;
    final String orderid;
    final String datastr;
    final int type;

    PurchaseVerifyCallback(PurchaseManager manager, int index, String[] serverAddress, String orderid, String datastr, int type) {
        this.manager = manager;
        this.index = index;
        this.serverAddress = serverAddress;
        this.orderid = orderid;
        this.datastr = datastr;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("AdPlugInIapLog", "xy okhttp onFailure" + e.toString());
        // retry with the next server address, if any
        if (index + 1 < serverAddress.length) {
            PurchaseManager owner = manager;
            String order = orderid;
            String payload = datastr;
            int purchaseType = type;
            int currentIndex = index;
            // With three addresses, a failure at index 0 retries at 1 and then at 2; a failure at
            // the last index only logs.
            owner.sendPurchaseToServer(order, payload, purchaseType, currentIndex + 1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only a non-200 status retries; a 200 reply with bad data or a failing result code is
        // never resent.
        if (200 == response.code()) {
            JSONObject result;
            String productId = "";
            Boolean isRestore;
            try {
                // string() reads the whole body, which also closes the response on this path.
                result = new JSONObject(response.body().string());
                // Missing fields or an unset purchaseLock only log an error; no entry is changed
                // and nothing is retried.
                if (PurchaseManager.purchaseLock != null && result.has("result") && result.has("orderid")) {
                    int resultCode = result.optInt("result");
                    String orderId = result.optString("orderid");
                    // Codes 0 and 2 grant the purchase; every other code counts as a rejection and
                    // removes the entry.
                    if (resultCode == 0 || 2 == resultCode) {
                        int newState;
                        String currency = "INVALID";
                        PurchaseManager.purchaseLock.lock();
                        if (PurchaseManager.pendingPurchases.containsKey(orderId)) {
                            double price = 0.0d;
                            JSONObject purchase = (JSONObject) PurchaseManager.pendingPurchases.get(orderId);
                            if (!purchase.has("purchasestate")) {
                                Log.d("AdPlugInIapLog", "unexpect error! no purchasestate!");
                                // Every return from inside the locked section has to unlock first,
                                // or purchaseLock stays held.
                                PurchaseManager.purchaseLock.unlock();
                                return;
                            }
                            // clear the lowest state bit
                            int state = purchase.getInt("purchasestate") & -2;
                            purchase.put("purchasestate", state);
                            PurchaseManager.pendingPurchases.put(orderId, purchase);
                            purchase.getInt("purchasetype");
                            // isrestore is stored as an int, and any nonzero value marks a
                            // restored purchase.
                            Boolean restored = Boolean.valueOf(purchase.getInt("isrestore") != 0);
                            // bit 16 marks the prize as already given
                            if ((state & 16) == 0) {
                                // productId stays empty when the prize was already given, which
                                // later skips both the callback and the tracking.
                                productId = new JSONObject(purchase.getString("purchaseinfo")).getString("productId");
                                newState = state | 16;
                                purchase.put("purchasestate", newState);
                                PurchaseManager.pendingPurchases.put(orderId, purchase);
                            } else {
                                Log.d("AdPlugInIapLog", "already received prize! not repeat give prize");
                                newState = state;
                            }
                            // The entry is removed only when bit 16 is the sole bit left: state 1
                            // becomes 0 and then 16 and is removed, while state 3 becomes 2 and
                            // then 18 and stays pending.
                            if (16 == newState) {
                                PurchaseManager.pendingPurchases.remove(orderId);
                            }
                            // Released before saving and calling back, so the file write and the
                            // callbacks run without purchaseLock.
                            PurchaseManager.purchaseLock.unlock();
                            // A failed save logs and returns without reporting the purchase.
                            if (manager.savePendingPurchases()) {
                                if (productId == null || productId.isEmpty()) {
                                    return;
                                }
                                PurchaseManager.productsLock.lock();
                                AdInfo product = manager.productMap.get(productId);
                                PurchaseManager.productsLock.unlock();
                                if (product != null) {
                                    currency = product.link;
                                    // type is the price in thousandths, so 1990 gives 1.99. An unknown
                                    // product reports 0.0 and "INVALID".
                                    price = ((double) product.type) / 1000.0d;
                                }
                                // The local purchase object stays readable here even after its
                                // removal from the map.
                                manager.sendPurchaseCallback(productId, Boolean.valueOf(true), currency, purchase.getString("purchaseinfo"), purchase.getString("signature"), orderId, restored);
                                manager.trackPurchaseEvents(orderId, productId, price, currency);
                                return;
                            }
                            Log.d("AdPlugInIapLog", "save purchase to file failed");
                            return;
                        }
                        Log.d("AdPlugInIapLog", "result no pruchase info!");
                        PurchaseManager.purchaseLock.unlock();
                    } else {
                        PurchaseManager.purchaseLock.lock();
                        if (PurchaseManager.pendingPurchases.containsKey(orderId)) {
                            JSONObject purchase = (JSONObject) PurchaseManager.pendingPurchases.get(orderId);
                            purchase.getInt("purchasetype");
                            if (purchase.getInt("isrestore") != 0) {
                                isRestore = true;
                            } else {
                                isRestore = false;
                            }
                            // Read while the lock is held, so a missing purchaseinfo or productId
                            // throws into the catch below, which releases the lock.
                            String failedProductId = new JSONObject(purchase.getString("purchaseinfo")).getString("productId");
                            PurchaseManager.pendingPurchases.remove(orderId);
                            PurchaseManager.purchaseLock.unlock();
                            if (manager.savePendingPurchases()) {
                                // An empty productId ends the call with no callback; an unknown
                                // product is still reported, with currency "INVALID".
                                if (failedProductId != null && !failedProductId.isEmpty()) {
                                    PurchaseManager.productsLock.lock();
                                    AdInfo product = manager.productMap.get(failedProductId);
                                    PurchaseManager.productsLock.unlock();
                                    String currency = product != null ? product.link : "INVALID";
                                    manager.sendPurchaseCallback(failedProductId, Boolean.valueOf(false), currency, purchase.getString("purchaseinfo"), purchase.getString("signature"), orderId, isRestore);
                                    return;
                                }
                                return;
                            }
                            Log.d("AdPlugInIapLog", "save purchase info to file failed!");
                            return;
                        }
                        Log.d("AdPlugInIapLog", "result no pruchase info!");
                        PurchaseManager.purchaseLock.unlock();
                    }
                } else {
                    Log.e("AdPlugInIapLog", "result data error!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The cast lets the catch ask whether this thread holds the lock, since the
                // exception can come before locking or after unlocking, and unlocking a lock that
                // is not held throws.
                if (((ReentrantLock) PurchaseManager.purchaseLock).isHeldByCurrentThread()) {
                    PurchaseManager.purchaseLock.unlock();
                }
            }
        } else {
            Log.w("AdPlugInIapLog", "xy okhttp success, status code:" + response.code());
            // Closed here because the body is never read on this path.
            response.close();
            // retry with the next server address, if any
            if (index + 1 < serverAddress.length) {
                PurchaseManager owner = manager;
                String order = orderid;
                String payload = datastr;
                int purchaseType = type;
                int currentIndex = index;
                owner.sendPurchaseToServer(order, payload, purchaseType, currentIndex + 1);
            }
        }
    }
}
