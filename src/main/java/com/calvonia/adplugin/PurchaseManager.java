/*
 * Runs the in-app purchase side of the plugin through one shared instance. init builds the billing
 * helper, starts its setup, reloads unfinished orders from SharedPreferences and starts a restore
 * thread. Product queries fill productMap and pass the ids to the billing helper on the UI thread,
 * while purchase launches a store flow whose results come back through listener objects built with
 * this instance. Each recorded order is kept in the static pendingPurchases map under
 * purchaseLock, written to disk, then sent with device and product details to a verification
 * server over OkHttp. Results and prices reach the game through the bridge that AdPlugIn.call_type
 * selects, and analytics events go out once per order.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager implements com.utils.PurchasesUpdatedReceiver.Listener {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still exist
     * beside it.
     */
    private static PurchaseManager instance = null;

    private String publicKey;

    /**
     * Guards pendingPurchases; both are static, so every instance shares the lock and the map.
     */
    static Lock purchaseLock = new ReentrantLock();
    /**
     * Guards productMap while the query methods rebuild it and while sendPurchaseToServer reads
     * it.
     */
    static Lock productsLock = new ReentrantLock();

    public Map<String, com.utils.Purchase> purchaseMap = new HashMap<>();
    public Map<String, AdInfo> productMap = new HashMap<>();
    /**
     * Used as a set, with each key mapping to itself; trackProductEvents counts ids found here
     * only once per product.
     */
    Map<String, String> nonConsumableIds = new HashMap<>();
    /**
     * Unfinished orders keyed by order id, or by purchase time when the order id is empty;
     * savePendingPurchases mirrors them in the purchase_incomplete preferences file.
     */
    static Map<String, JSONObject> pendingPurchases = new HashMap<>();

    boolean initialized = false;
    Activity activity = null;
    com.utils.BillingHelper billingHelper = null;
    /**
     * Set true when a query or purchase starts, and further queries and purchases then return
     * early; in this class it is reset only when the billing helper throws.
     */
    boolean purchasing = false;
    private int requestCode = 10001;
    /**
     * Passed as the developer payload to both purchase flows, and verifySignature compares against
     * it.
     */
    private String signatureSalt = "PAYLOAD_SALT_PLACEHOLDER";
    String currentProductId = "";

    com.utils.PurchasesUpdatedReceiver iapHelper = null;
    protected com.utils.StoreHelper storeHelper;
    com.utils.Inventory inventory = null;

    /**
     * 120000 ms is two minutes; pollIntervalMs below is 10 * 1000 = 10000 ms.
     */
    private final long retryTimeoutMs = 120000L;
    private final long pollIntervalMs = 10 * 1000;
    boolean enabled = true;

    public PurchaseManager() { }

    public static PurchaseManager getInstance() {
        if(instance == null)
            instance = new PurchaseManager();
        return instance;
    }

    public void setPublicKey(String key) {
        publicKey = key;
    }

    // 初始化支付，并读取补单信息
    public void init(Activity activity_) {
        // The activity must be set before loadPendingPurchases reads its SharedPreferences and
        // before any query or purchase uses it.
        activity = activity_;

        billingHelper = new com.utils.BillingHelper(activity, publicKey);

        // Setup completes asynchronously in BillingConnectedListener; queries and purchases return
        // early while initialized is false.
        billingHelper.startSetup(new BillingConnectedListener(this));

        // 读取补单信息
        loadPendingPurchases();
    }

    // 读取本地补单信息，并开启补单线程
    private void loadPendingPurchases() {
        SharedPreferences pf = activity.getSharedPreferences("purchase_incomplete", Context.MODE_PRIVATE);
        Map<String, ?> allEntries = pf.getAll();

        // Each stored value is the JSON text of one order; a malformed value ends the loop at that
        // entry, and the entries after it are not loaded.
        purchaseLock.lock();
        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                JSONObject obj = new JSONObject((String) entry.getValue());
                pendingPurchases.put(entry.getKey(), obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch, so the lock is released on both the normal path and the
        // exception path.
        purchaseLock.unlock();

        // 开启补单线程
        new PurchaseRestoreThread(PurchaseManager.this).start();
    }

    // 保存补单信息到本地
    final boolean savePendingPurchases() {
        if(purchaseLock == null)
            return false;

        SharedPreferences settings = activity.getSharedPreferences("purchase_incomplete", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Clearing first makes the file match the map exactly, so orders removed from
        // pendingPurchases also disappear from disk.
        editor.clear();

        purchaseLock.lock();
        for(Map.Entry<String, JSONObject> entry : pendingPurchases.entrySet()) {
            JSONObject o = entry.getValue();
            editor.putString(entry.getKey(), o.toString());
        }
        purchaseLock.unlock();

        // commit writes synchronously and returns whether the write succeeded, unlike apply.
        return editor.commit();
    }

    // 是否通过服务器验证订单
    final boolean isServerMode() {
        // 判断是否有服务器验证判定，或者在debug模式中
        if(AdPlugIn.getFrieBaseCfgLong("openServer_google") > 0
        || AdPlugIn.getIsDebugPurchaseWithServer()) {
            return true;
        }

        return false;
    }

    final void sendFirstSubscriptionEvent() {
        SharedPreferences sharesubs = activity.getSharedPreferences("GOOGLE_IAP_SUBSCRIPTIONS_ORDERID", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call after the preferences are created sends the
        // events.
        int firstSentSubs = sharesubs.getInt("firstSentSubs", 0);
        // 第一次购买订阅商品，推送FacebookEvent和FirebaseEvent
        if(firstSentSubs <= 0) {
            SharedPreferences.Editor editor = sharesubs.edit();
            // The flag is saved before the events are sent, so they go out only once for these
            // preferences.
            editor.putInt("firstSentSubs", 1);
            editor.apply();

            if(AdPlugIn.getIsUseF()) {
                Bundle facebookparams = new Bundle();
                facebookparams.putString("fb_registration_method", "sub_trysuccess");
                AdPlugIn.FacebookEventWithBundle("fb_mobile_complete_registration", facebookparams);
            }

            if(AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseEvent("mt_trysuccess");
            }
        }
    }

    // 拉取商品信息
    public void queryProducts(String[] product_ids, int num_ids) {
        // Returns with no callback when setup is not done or when another query or purchase is
        // still running.
        if(billingHelper == null || initialized != true || purchasing == true)
            return;
        purchasing = true;

        // record products
        productsLock.lock();
        // Rebuilt from scratch, with each id getting an AdInfo whose title is the id, so ids from
        // an earlier query are dropped.
        productMap.clear();
        for(int i = 0; i < num_ids; ++i) {
            AdInfo tmp = new AdInfo();
            tmp.title = product_ids[i];
            productMap.put(tmp.title, tmp);
        }
        productsLock.unlock();

        // The billing call itself runs on the UI thread through InAppProductsRunnable.
        activity.runOnUiThread(new InAppProductsRunnable(product_ids, num_ids));
    }

    // 拉取订阅商品信息
    public void queryProductDetails(String[] product_ids, int num_ids, String[] sub_ids, int num_subs) {
        if(billingHelper == null || initialized != true || purchasing == true)
            return;
        purchasing = true;

        // record products
        productsLock.lock();
        productMap.clear();
        for(int i = 0; i < num_ids; ++i) {
            AdInfo tmp = new AdInfo();
            tmp.title = product_ids[i];
            productMap.put(tmp.title, tmp);
        }
        // Subscription ids share productMap with in-app ids; a subscription id equal to an in-app
        // id replaces that entry.
        for(int i = 0; i < num_subs; ++i) {
            AdInfo tmp = new AdInfo();
            tmp.title = sub_ids[i];
            productMap.put(tmp.title, tmp);
        }
        productsLock.unlock();

        activity.runOnUiThread(new ProductsUpdateRunnable(product_ids, num_ids, sub_ids, num_subs));
    }

    /**
     * Copies the first num_ids ids into a list and asks the billing helper for in-app details
     * only, passing null for subscriptions; results go to queryListener.
     */
    public class InAppProductsRunnable implements Runnable {
        private String[] product_ids;
        private int num_ids;
        public InAppProductsRunnable(String[] product_ids, int num_ids) {
            this.product_ids = product_ids;
            this.num_ids = num_ids;
        }

        public void run() {
            ArrayList<String> skuList = new ArrayList<> ();
            for(int i = 0; i < num_ids; ++i) {
                skuList.add(product_ids[i]);
            }

            if(billingHelper != null) {
                try {
                    billingHelper.queryProductDetailsAsync(true, skuList, null, queryListener);
                } catch (com.utils.BillingHelper.BillingException e) {
                    // Clears the busy flag so that a later query or purchase can run.
                    purchasing = false;
                }
            }
        }
    }

    /**
     * Product queries and restorePurchases both use this listener, so both kinds of result arrive
     * at the same place.
     */
    com.utils.BillingHelper.QueryInventoryFinishedListener queryListener = new PurchaseInventoryListener(this);

    /**
     * Accepts a purchase only when its developer payload equals signatureSalt, the value sent with
     * the purchase flows; a null payload is rejected.
     */
    boolean verifySignature(com.utils.Purchase purchase) {
        String signaturestr = purchase.getDeveloperPayload();
        if(signaturestr == null || !signaturestr.equals(signatureSalt))
            return false;
        else
            return true;
    }

    com.utils.BillingHelper.OnPurchaseFinishedListener purchaseListener = new PurchaseValidationCallback(this);

    // purchase callback
    com.utils.BillingHelper.PurchaseUpdateListener purchaseFinishListener = new PurchaseResultListener(this);

    public void setNonConsumableIds(String[] non_consumable_ids, int number) {
        // Replaces the whole set, and only the first number entries of the array are used.
        nonConsumableIds.clear();;
        for(int i = 0; i < number; ++i) {
            nonConsumableIds.put(non_consumable_ids[i], non_consumable_ids[i]);
        }
    }

    /**
     * Works like InAppProductsRunnable but also passes the subscription ids, so one request covers
     * both kinds.
     */
    public class ProductsUpdateRunnable implements Runnable {
        private String[] product_ids;
        private int num_ids;
        private String[] subs_ids;
        private int num_subs;
        public ProductsUpdateRunnable(String[] product_ids, int num_ids, String[] subs_ids, int num_subs) {
            this.product_ids = product_ids;
            this.num_ids = num_ids;
            this.subs_ids = subs_ids;
            this.num_subs = num_subs;
        }

        public void run() {
            ArrayList<String> skuList = new ArrayList<> ();
            for(int i = 0; i < num_ids; ++i) {
                skuList.add(product_ids[i]);
            }
            ArrayList<String> subList = new ArrayList<> ();
            for(int i = 0; i < num_subs; ++i) {
                subList.add(subs_ids[i]);
            }

            if(billingHelper != null) {
                try {
                    billingHelper.queryProductDetailsAsync(true, skuList, subList, queryListener);
                } catch (com.utils.BillingHelper.BillingException e) {
                    purchasing = false;
                }
            }
        }
    }

    public void purchase(String productId, int sub_ins) {
        if(billingHelper == null || initialized == false || purchasing == true) {
            // Even when busy or not ready, the caller still gets a failed result, with INVALID in
            // every text field.
            sendPurchaseCallback(productId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
            return;
        }

        // 用户通过这个手段购买订阅商品，记录member信息
        if(sub_ins == 0 || sub_ins == 2) {
            nonConsumableIds.put(productId, productId);
        }

        currentProductId = productId;
        purchasing = true;
        try {
            if(sub_ins == 2) {
                billingHelper.launchSubscriptionPurchaseFlow(activity, productId, requestCode, purchaseFinishListener, signatureSalt);
            } else {
                billingHelper.launchPurchaseFlow(activity, productId, requestCode, purchaseFinishListener, signatureSalt);
            }
        } catch (com.utils.BillingHelper.BillingException e) {
            // When the flow cannot start, the busy flag is cleared and a failed result is sent,
            // the same as the early-return path.
            purchasing = false;
            sendPurchaseCallback(productId, false, "INVALID", "INVALID", "INVALID", "INVALID", false);
        }
    }

    // 重新拉取库存信息
    @Override
    public void restorePurchases() {
        try {
            // Reuses queryListener; a BillingException here is ignored, and the caller then gets
            // no result.
            billingHelper.queryInventoryAsync(queryListener);
        } catch (com.utils.BillingHelper.BillingException e) {
        }
    }

    // 购买流程callback
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here so the billing helper receives the
        // outcome of a flow started with requestCode.
        if(billingHelper != null)
            billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    // 发送购买callback
    final void sendPurchaseCallback(String productId, Boolean success, String purchaseType, String orderid, String purchaseToken, String orderinfo, Boolean isRestore) {
        Log.d("AdPlugInIapLog", "purchasecallback:"+productId+","+success+","+purchaseType+","+orderinfo+","+isRestore);
        // Cocos2d-x receives only the id, success and restore values, while Unity gets two calls
        // and the second one adds orderinfo.
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativePurchaseID(productId, success, isRestore);
        } else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if(AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onPurchaseResult(productId, success, purchaseType, orderid, purchaseToken, isRestore);
                // Dual callback
                AdPlugIn.callbackinterfaceforunity.onPurchaseResultWithInfo(productId, success, purchaseType, orderid, purchaseToken, orderinfo, isRestore);
            } else {
                Log.e("IAPCLASS unity", "AdPlugIn.callbackinterfaceforunity == null");
            }
        } else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String subscribeid = AdPlugIn.jssubscribemap.get("onPurchase");
                String result = "";
                if(subscribeid == null) {
                    // Without an onPurchase subscription nothing is delivered to JS.
                    Log.w("AdvertiseClass js", "not regist onPurchase");
                    return;
                } else {
                    // JS gets one string with fields joined by four colons and booleans as 1 or 0;
                    // for example, id gem with success and no restore gives gem::::1::::0.
                    result = productId+"::::";
                    result += (success ? 1 : 0)+"::::";
                    result += (isRestore ? 1 : 0);
                    AdPlugIn.callbackinterfaceforjs.sendPurchaseResult(subscribeid, result);
                    return ;
                }
            } else {
                Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
            }
        } else {
            Log.e("IAPCLASS", "NO CALL TYPE");
        }
    }

    // 发送商品价格callback
    void sendGetPriceCallback(String productId, String price, String currencyCode, boolean isSubscription) {
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeGetProductPrice(productId, price, currencyCode, isSubscription);
        } else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if(AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onGetProductPrice(productId, price, currencyCode, isSubscription);
            } else {
                Log.e("IAPCLASS unity", "AdPlugIn.callbackinterfaceforunity == null");
            }
        } else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String subscribeid = AdPlugIn.jssubscribemap.get("onGetPrice");
                String result = "";
                if(subscribeid == null) {
                    Log.w("AdvertiseClass js", "not regist onGetPrice");
                    return;
                } else {
                    // Same format as the purchase result; for example, gem, 0.99, USD and no
                    // subscription give gem::::0.99::::USD::::0.
                    result = productId+"::::";
                    result += price+"::::";
                    result += currencyCode + "::::";
                    result += (isSubscription ? 1 : 0);
                    AdPlugIn.callbackinterfaceforjs.sendPriceResult(subscribeid, result);
                    return;
                }
            } else {
                Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
            }
        } else {
            Log.e("IAPCLASS", "NO CALL TYPE");
        }
    }

    // 发送数据到服务器验证订单
    void sendPurchaseToServer(String purchaseinfo, String signature, int purchaseType, int url_index) {
        JSONObject deviceinfo = new JSONObject();
        AdvertisingIdClient.Info adinfo = AdPlugIn.getAdvertisInfo();
        // Without advertising info or an activity no request is made, and the method only logs.
        if(adinfo != null && activity != null) {
            try {
                deviceinfo.put("advertiseid", adinfo.getId());
                deviceinfo.put("bundleid", activity.getApplicationContext().getPackageName());
                deviceinfo.put("limitadtrack", adinfo.isLimitAdTrackingEnabled() ? "1" : "0");
                deviceinfo.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
                // Joins versionName and versionCode with a dot; for example, 1.2 and 15 give
                // 1.2.15.
                deviceinfo.put("appversion", activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName+"."+activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode);
                deviceinfo.put("country", activity.getResources().getConfiguration().locale.getCountry());
                deviceinfo.put("osversionrelease", String.valueOf(Build.VERSION.RELEASE));
                deviceinfo.put("buildid", String.valueOf(Build.ID));
                deviceinfo.put("locale", Locale.getDefault().toString());
                deviceinfo.put("devicemodel", Build.MODEL);

                if(AdPlugIn.getIsUseTG()) {
                    // tgaappid prefers the ROI app id and falls back to the main id; the distinct
                    // id follows the same choice and becomes 0 when it is null.
                    if(!AdPlugIn.getTGARoiAppID().isEmpty())
                        deviceinfo.put("tgaappid", AdPlugIn.getTGARoiAppID());
                    else
                        deviceinfo.put("tgaappid", AdPlugIn.getTGAMainAppID());
                    deviceinfo.put("tgamainappid", AdPlugIn.getTGAMainAppID());

                    String distinctid = ThinkingAnalyticsSDK.sharedInstance(activity, AdPlugIn.getTGAMainAppID()).getDistinctId();
                    if(!AdPlugIn.getTGARoiAppID().isEmpty()) {
                        distinctid = ThinkingAnalyticsSDK.sharedInstance(activity, AdPlugIn.getTGARoiAppID()).getDistinctId();
                    }
                    if (distinctid == null) {
                        distinctid = "0";
                    }
                    deviceinfo.put("tgadistinctid", distinctid);
                }

                JSONArray productInfo = new JSONArray();
                productsLock.lock();
                for(Map.Entry<String, AdInfo> entry : productMap.entrySet()) {
                    String key = entry.getKey();
                    AdInfo value = entry.getValue();

                    JSONObject productinfo = new JSONObject();
                    productinfo.put("name", key);
                    // please use double format
                    productinfo.put("price", String.valueOf(Double.valueOf(value.type).doubleValue() / 1000.0));
                    productinfo.put("currency", value.link);
                    productInfo.put(productinfo);
                }
                productsLock.unlock();

                deviceinfo.put("products", productInfo);
                // 只需要上传一个签名
                deviceinfo.put("signature", signature);

                String[] urls = {
                		"https://www.store-api.example/android/",
                		"https://iap.store-api.example/android/"
                };
                // An index past the end of urls falls back to the first entry, so url_index 5 uses
                // urls[0]; debug mode overrides both.
                String url_root = urls[0];
                if(url_index < urls.length) {
                    url_root = urls[url_index];
                }
                // 调试模式测试环境
                if(AdPlugIn.getIsDebugPurchaseWithServer()) {
                    url_root = "https://www.store-api-test.example/android/";
                }

                String url = "";
                // purchaseType 1 goes to the inapppurchase path and any other value goes to
                // subscription.
                if(purchaseType == 1)
                    url = url_root + "inapppurchase";
                else
                    url = url_root + "subscription";

                // 校验并将账单信息发送至服务器
                OkHttpClient httpclient = new OkHttpClient();
                Headers.Builder headerbuilder = new Headers.Builder();
                // okhttp takes ASCII header values only: other characters go as JSON unicode escapes
                StringBuilder userinfo = new StringBuilder();
                for (char c : deviceinfo.toString().toCharArray())
                    userinfo.append(c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
                headerbuilder.add("userinfo", userinfo.toString());
                headerbuilder.add("purchaseinfo", purchaseinfo);
                Headers header = headerbuilder.build();

                Request.Builder launcher = new Request.Builder();
                launcher.headers(header);
                launcher.url(AdPlugIn.serverUrl(url));
                // The call is queued through Firebase Performance's OkHttp wrapper so it is
                // measured; PurchaseVerifyCallback receives this instance, the url index, the url
                // list, the purchase data and the type.
                FirebasePerfOkHttpClient.enqueue(httpclient.newCall(launcher.build()), new PurchaseVerifyCallback(this, url_index, urls, purchaseinfo, signature, purchaseType));

            } catch (JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("AdPlugInIapLog", "no adinfo");
        }
    }

    // 记录购买，并发送数据去后台验证
    void recordPurchase(com.utils.Purchase info, int subscription, int restore) {
        // purchaseLock is a static field set when the class loads, so within this class only a
        // null purchase takes this path.
        if(info == null || purchaseLock == null) {
            Log.e("AdPlugInIapLog", "helper or purchase is null");
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("purchasestate", 1);
            obj.put("purchaseinfo", info.getOriginalJson());
            obj.put("signature", info.getSignature());
            obj.put("isrestore", restore);
            obj.put("purchasetype", subscription);

            purchaseLock.lock();
            String orderid = info.getOrderId();
            // A purchase without an order id is keyed by its purchase time as text.
            if(orderid.isEmpty())
            	orderid = String.valueOf(info.getPurchaseTime());
            // An order already known is ignored, with no save and no second server request; the
            // lock is released before both exits.
            if(pendingPurchases.containsKey(orderid)) {
            	purchaseLock.unlock();
            	return;
            }
            pendingPurchases.put(orderid, obj);
            purchaseLock.unlock();

            // Saved before the network request, so the order is still on disk if the app stops
            // before the server answers.
            savePendingPurchases();

            // 发送数据到服务器
            sendPurchaseToServer(info.getOriginalJson(), info.getSignature(), subscription, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void storePurchase(com.utils.Purchase purchase) {
        try {
            // Rebuilt from its type, JSON and signature and keyed by SKU, so a newer purchase of
            // the same SKU replaces the older one.
            com.utils.Purchase subset = new com.utils.Purchase(purchase.getItemType(), purchase.getOriginalJson(),
                    purchase.getSignature());
            purchaseMap.put(purchase.getSku(), subset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void trackPurchaseEvents(String orderId, String productId, double priceAmountMicros, String priceCurrencyCode) {
        // A null or empty order id or product id skips all tracking.
        if(orderId == null || productId == null ||
                orderId.length() <= 0 || productId.length() <= 0) {
            return;
        }

        SharedPreferences sharePurchase = activity.getSharedPreferences("IAP_SENDPURCHASE_ORDERID", Context.MODE_PRIVATE);
        int sentPurchase = sharePurchase.getInt(orderId, 0);
        // Events go out once per order id, recorded in IAP_SENDPURCHASE_ORDERID; the mark is saved
        // before the events are sent.
        if(sentPurchase == 0) {
            SharedPreferences.Editor editor = sharePurchase.edit();
            editor.putInt(orderId, 1);
            editor.apply();
        } else {
            return;
        }

        // The event suffix is the text after the last dot, so com.game.gems100 gives
        // _purchase_gems100; an id with no dot is used whole.
        int lastIndex = productId.lastIndexOf(".");
        String lastString = (-1 != lastIndex) ? productId.substring(lastIndex + 1) : productId;
        String builtEventName = "_purchase" + "_" + lastString;

        // Tenjin gets the event only when AdManager.isPastThirtyMinutes returns true.
        if (AdPlugIn.getIsUseT() && AdManager.getInstance().isPastThirtyMinutes()) {
            AdPlugIn.tenjinEvent(builtEventName);
        }

        // The count returned by addPurchase is set as a user property for Firebase, ThinkingData
        // and Facebook.
        int purchasenum = AdManager.getInstance().addPurchase();

        if(AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseEvent("mt" + builtEventName);
            AdPlugIn.firebaseSetUserProperty("mt_purchase_metajoy", String.valueOf(purchasenum));
        }

        if(AdPlugIn.getIsUseTG()) {
            AdPlugIn.TGAAdEvent("tga" + builtEventName);
            JSONObject properties = new JSONObject();
            try {
                properties.put("tga_purchase_metajoy", purchasenum);
                AdPlugIn.setTGARoiAdUserProperties(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(AdPlugIn.getIsUseF()) {
            // 发送FacebookEvent
            AdPlugIn.facebookLogEvent(builtEventName);
            Bundle paramBundle = new Bundle();
            paramBundle.putInt("_purchase_metajoy", purchasenum);
            AdPlugIn.setFacebookUserProperties(paramBundle);
        }

        // Per-product totals are sent after the per-order events.
        trackProductEvents(productId, priceAmountMicros, priceCurrencyCode);
    }

    void trackProductEvents(String productId, double priceAmountMicros, String priceCurrencyCode) {
        // 非消耗品和订阅商品只统计一次
        if (nonConsumableIds.containsKey(productId) || productId.toLowerCase().endsWith("noads") || productId.toLowerCase().endsWith("week") || productId.toLowerCase().endsWith("month") || productId.toLowerCase().endsWith("year")) {
            SharedPreferences sharePreference = activity.getSharedPreferences("IAP_FBFIREBASE_TOTAL_PURCHASE", Context.MODE_PRIVATE);
            int sent = sharePreference.getInt(productId, 0);
            if (sent > 0) {
                return;
            }
            SharedPreferences.Editor editor = sharePreference.edit();
            editor.putInt(productId, 1);
            editor.apply();
        }

        if(AdPlugIn.getIsUseT() && AdManager.getInstance().isPastThirtyMinutes()) {
            AdPlugIn.tenjinEvent("_purchase_all");
        }

        if(AdPlugIn.getIsUseTG())
            AdPlugIn.TGAAdEvent("tga_purchase");
        if (AdPlugIn.getIsUseF()) {
            // Facebook's purchase log receives the amount exactly as it was passed in.
            AdPlugIn.FacebookLogPurchase(priceAmountMicros, priceCurrencyCode);
        }
        if(AdPlugIn.getIsUseFiA())
            AdPlugIn.firebaseEvent("mt_purchase");
    }
}
