/*
 * Drives PurchaseManager end to end under Robolectric, against the BillingHelper billing stub, the
 * analytics stubs and, in two tests, the local stub verification server, and checks the strings
 * the game host receives. startAsUnity launches HelloCpp, points AdPlugIn's Unity callback at the
 * AdsHost recorder, whose shared event list is host, and seeds three products. init() then wires
 * the manager in a fixed order, draining the main looper after connecting and after the product
 * queries. A purchase is paid only if payNextFlow staged it before buy; otherwise the flow ends
 * unpaid. stop resets the static server, remote-config and debug-switch state that single tests
 * change, so that it cannot leak into later tests.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvonia.stubserver.StubServer;
import com.daldenix.ffzombie.mm.HelloCpp;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.utils.BillingHelper;
import com.utils.Purchase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * One consumable in-app product, one in-app product that init declares non-consumable, and one
	 * product of billing type "subs".
	 */
	static final String GEMS = "com.game.gems", NOADS = "com.game.noads", VIP = "com.game.vip.month";
	/**
	 * This list is the recorder's own log, so clearing it here clears what AdsHost records; answer
	 * locks it because results may be appended from worker threads.
	 */
	final List<String> host = AdsHost.events;
	HelloCpp activity;
	/**
	 * The singleton carries purchaseMap between tests, and pendingPurchases is static, which is
	 * why startAsUnity clears the pending list.
	 */
	PurchaseManager pm = PurchaseManager.getInstance();

	@Before
	public void startAsUnity() throws Exception {
		// Cleared before the launch so that events left by an earlier test can never satisfy an
		// assertion here.
		host.clear();
		activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
		// The Unity call type makes callbackinterfaceforunity the receiver; both analytics flags
		// are on because the paid-purchase test asserts GameAnalytics and Firebase events.
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYUNITY;
		AdPlugIn.callbackinterfaceforunity = AdsHost.recorder();
		AdPlugIn.fiaEnabled = AdPlugIn.gaEnabled = true;
		BillingHelper.reset();
		// Each product gets an id, a billing type, a display price, a currency and an amount; the
		// $0.99 product's 990 arrives at GameAnalytics as 99, as asserted below.
		BillingHelper.setProduct(GEMS, "inapp", "$0.99", "USD", 990);
		BillingHelper.setProduct(NOADS, "inapp", "$2.99", "USD", 2990);
		BillingHelper.setProduct(VIP, "subs", "$4.99", "USD", 4990);
		PurchaseManager.pendingPurchases.clear();
		// Waits for the advertising-id fetch that the launch starts, so that start-up work is done
		// before any billing call is made.
		AdsHost.await(() -> AdPlugIn.advertisingIdFetched);
	}

	@After
	public void stop() {
		StubServer.stop();
		FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<>());
		AdPlugIn.debugPurchaseWithServer = false;
	}

	/**
	 * The key is set before init, and init's connection is delivered by the first looper idle;
	 * only then are the non-consumable and product ids queried, with each count equal to its
	 * array's length. The second idle delivers the product details, which is when the JS price
	 * callback in jsHostGetsPriceAndPurchaseStrings fires.
	 */
	void init() {
		pm.setPublicKey("PUBLIC_KEY");
		pm.init(activity);
		ShadowLooper.idleMainLooper();
		pm.setNonConsumableIds(new String[]{NOADS}, 1);
		pm.queryProductDetails(new String[]{GEMS, NOADS}, 2, new String[]{VIP}, 1);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The same arguments always give the same JSON, which lets the restore check rebuild the exact
	 * expected text. The token is derived from the order id, so every order has its own token.
	 */
	static Purchase purchase(String type, String sku, String orderId, String packageName) throws Exception {
		JSONObject json = new JSONObject().put("orderId", orderId).put("packageName", packageName).put("productId", sku)
				.put("purchaseTime", 1700000000000L).put("purchaseState", 0).put("purchaseToken", "token-" + orderId)
				.put("developerPayload", "PAYLOAD_SALT_PLACEHOLDER");
		return new Purchase(type, json.toString(), "c2lnbmF0dXJl");
	}

	/**
	 * Idling the looper runs the billing flow's result on the main thread before the test checks
	 * host.
	 */
	void buy(String sku, int kind) {
		pm.purchase(sku, kind);
		ShadowLooper.idleMainLooper();
	}

	/** The host's first answer starting with this text, waited for (bounded); "" when none came. */
	String answer(String start) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about 10 s, and returns the first match in list order;
		// clear host before a step whose prefix has already been answered.
		for (int i = 0; i < 100; i++) {
			// The lock covers only the scan, and the sleep runs outside it so that recorder
			// threads can append in the meantime.
			synchronized (host) {
				for (String call : host) {
					if (call.startsWith(start)) {
						return call;
					}
				}
			}
			Thread.sleep(100);
		}
		return "";
	}

	/**
	 * A prefix that never arrives costs the full 10-second wait before this returns false.
	 */
	boolean got(String start) throws InterruptedException {
		return !answer(start).isEmpty();
	}

	@Test
	public void pricesReachTheHostAndUnknownProductsAreInvalid() throws Exception {
		init();
		// "com.game.unknown" was never given to BillingHelper, so its reply has INVALID in every
		// field and false.
		pm.queryProducts(new String[]{GEMS, "com.game.unknown"}, 2);
		ShadowLooper.idleMainLooper();
		assertTrue(host.contains("onGetProductPrice[" + GEMS + ", , $0.99, true]"));
		// The subscription's price is here even though this query omits VIP, because init's
		// subscription query already reported it.
		assertTrue(host.contains("onGetProductPrice[" + VIP + ", , $4.99, true]"));
		assertTrue(host.contains("onGetProductPrice[INVALID, INVALID, INVALID, false]"));
	}

	@Test
	public void unpaidBuysFailAndPaidOnesSucceedWithAnalytics() throws Exception {
		init();
		// No flow has been staged yet, so all three buys end unpaid with INVALID fields, whatever
		// the product type.
		buy(GEMS, 1);
		buy(NOADS, 0);
		buy(VIP, 2);
		assertTrue(host.contains("onPurchaseResult[" + GEMS + ", false, INVALID, INVALID, INVALID, false]"));
		assertTrue(host.contains("onPurchaseResult[" + NOADS + ", false, INVALID, INVALID, INVALID, false]"));
		assertTrue(host.contains("onPurchaseResult[" + VIP + ", false, INVALID, INVALID, INVALID, false]"));

		String pkg = activity.getPackageName();
		// Each payNextFlow pays only the next buy, so staging and buying must alternate.
		BillingHelper.payNextFlow(purchase("inapp", GEMS, "GPA.1", pkg));
		buy(GEMS, 1);
		BillingHelper.payNextFlow(purchase("inapp", NOADS, "GPA.2", pkg));
		buy(NOADS, 0);
		BillingHelper.payNextFlow(purchase("subs", VIP, "GPA.3", pkg));
		buy(VIP, 2);
		assertTrue(got("onPurchaseResultWithInfo[" + GEMS + ", true, USD"));
		assertTrue(got("onPurchaseResultWithInfo[" + NOADS + ", true, USD"));
		assertTrue(got("onPurchaseResultWithInfo[" + VIP + ", true, USD"));
		// The consumable GEMS is recorded in purchaseMap as well.
		assertTrue(pm.purchaseMap.keySet().containsAll(Arrays.asList(GEMS, NOADS, VIP)));
		// GameAnalytics reads cents; Firebase gets each purchase, the first subscription and the count
		assertTrue(GameAnalytics.businessEvents.containsAll(Arrays.asList(GEMS + ":99:USD", NOADS + ":299:USD", VIP + ":499:USD")));
		assertTrue(FirebaseAnalytics.getInstance(activity).events.containsAll(
				Arrays.asList("mt_purchase_gems", "mt_purchase_noads", "mt_purchase_month", "mt_trysuccess")));
		assertEquals("3", FirebaseAnalytics.getInstance(activity).userProperties.get("mt_purchase_metajoy"));

		// restore: the owned non-consumable and subscription come back flagged restored; the
		// consumed gems are gone
		host.clear();
		pm.restorePurchases();
		ShadowLooper.idleMainLooper();
		assertTrue(got("onPurchaseResultWithInfo[" + NOADS + ", true, USD"));
		// The full line has the original JSON, rebuilt by purchase() from the same arguments, the
		// signature, and a final true for restored.
		assertTrue(host.contains("onPurchaseResult[" + NOADS + ", true, USD, " + purchase("inapp", NOADS, "GPA.2", pkg).getOriginalJson() + ", c2lnbmF0dXJl, true]"));
		assertTrue(got("onPurchaseResult[" + VIP + ", true, USD"));
		assertFalse(host.stream().anyMatch(c -> c.startsWith("onPurchaseResult[" + GEMS)));
	}

	@Test
	public void buyingAnOwnedProductIsARestoredSuccess() throws Exception {
		// The owned purchase is added before init, so the manager finds it while starting; buying
		// it then succeeds with no staged flow, and the reply carries the stored order id with
		// restored true.
		BillingHelper.addOwned(purchase("inapp", NOADS, "GPA.O", activity.getPackageName()));
		init();
		host.clear();
		buy(NOADS, 0);
		assertTrue(answer("onPurchaseResultWithInfo[" + NOADS + ", true, USD").endsWith("GPA.O, true]"));
		// Switching to a JS host in mid-test sends the second buy of the owned product to the
		// function subscribed under "onPurchase". Its last field is 1, where a fresh purchase in
		// the next test gives 0.
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYJS;
		AdPlugIn.callbackinterfaceforjs = AdsHost.recorder();
		AdPlugIn.jssubscribemap = new HashMap<>();
		AdPlugIn.jssubscribemap.put("onPurchase", "f2");
		buy(NOADS, 0);
		assertTrue(host.contains("sendPurchaseResult[f2, " + NOADS + "::::1::::1]"));
	}

	@Test
	public void jsHostGetsPriceAndPurchaseStrings() throws Exception {
		// The subscription is set up before init because init's product query is what sends the
		// price to "f1".
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYJS;
		AdPlugIn.callbackinterfaceforjs = AdsHost.recorder();
		AdPlugIn.jssubscribemap = new HashMap<>();
		AdPlugIn.jssubscribemap.put("onGetPrice", "f1");
		AdPlugIn.jssubscribemap.put("onPurchase", "f2");
		init();
		assertTrue(host.contains("sendPriceResult[f1, " + GEMS + "::::::::$0.99::::1]"));
		BillingHelper.payNextFlow(purchase("inapp", GEMS, "GPA.4", activity.getPackageName()));
		buy(GEMS, 1);
		assertTrue(host.contains("sendPurchaseResult[f2, " + GEMS + "::::1::::0]"));
	}

	@Test
	public void serverVerifiesNewOrdersRepeatsAndRevokesBadOnes() throws Exception {
		// The remote-config value "openServer_google" = "1" sends verification to the stub server,
		// with no debug switch needed.
		StubServer.start(StubServer.DEFAULT_PORT);
		Map<String, String> config = new HashMap<>();
		config.put("openServer_google", "1");
		FirebaseRemoteConfig.getInstance().setDefaults(config);
		// The whole verification path runs with a device model that holds non-ASCII characters.
		ShadowBuild.setModel("Mi \u5c0f\u7c73");
		init();
		String pkg = activity.getPackageName();
		// nanoTime makes the order new to the stub server on every run, so the first reply is not
		// "seen before" and the result ends with restored false.
		String order = "GPA.S" + System.nanoTime();
		BillingHelper.payNextFlow(purchase("inapp", NOADS, order, pkg));
		buy(NOADS, 0);
		assertTrue(answer("onPurchaseResultWithInfo[" + NOADS + ", true, USD").endsWith(order + ", false]"));
		// the same order again (restore) is answered "seen before" and still granted, restored
		host.clear();
		pm.restorePurchases();
		ShadowLooper.idleMainLooper();
		assertTrue(answer("onPurchaseResultWithInfo[" + NOADS + ", true, USD").endsWith(order + ", true]"));

		// with the debug switch instead, a purchase of another app is revoked
		FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<>());
		AdPlugIn.debugPurchaseWithServer = true;
		// The package name differs from the activity's, so the stub rejects it: the buy is
		// reported false and the purchase must leave pendingPurchases.
		BillingHelper.payNextFlow(purchase("inapp", GEMS, "GPA.B" + System.nanoTime(), "com.other.app"));
		buy(GEMS, 1);
		assertTrue(got("onPurchaseResultWithInfo[" + GEMS + ", false, USD"));
		// Revocation ends on a worker thread, so the test waits for the list to empty before
		// asserting.
		AdsHost.await(() -> PurchaseManager.pendingPurchases.isEmpty());
		assertTrue(PurchaseManager.pendingPurchases.isEmpty());

		// a 200 reply that is no JSON is only logged
		Response noJson = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:8765/android/inapppurchase").build())
				.protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("not json", null)).build();
		// The callback gets the reply directly, with a null call; the test only needs onResponse
		// to return without throwing.
		new PurchaseVerifyCallback(pm, 0, new String[]{"verify"}, order, "", 0).onResponse(null, noJson);
	}

	/** In server mode, with an owned product and many resends under way, this start must not hang. */
	@Test
	public void unfinishedPurchaseIsGrantedAtTheNextInit() throws Exception {
		// The incomplete-purchase store is seeded before init with one GPA.9 entry whose
		// purchasestate is 0 and 200 entries with purchasestate 1. The grant of GEMS and the
		// emptied store afterwards show that init processed all of them.
		String json = purchase("inapp", GEMS, "GPA.9", activity.getPackageName()).getOriginalJson();
		JSONObject entry = new JSONObject().put("purchasestate", 0).put("purchaseinfo", json)
				.put("signature", "c2lnbmF0dXJl").put("isrestore", 0).put("purchasetype", 1);
		SharedPreferences.Editor unfinished = activity.getSharedPreferences("purchase_incomplete", Context.MODE_PRIVATE).edit();
		unfinished.putString("GPA.9", entry.toString());
		for (int i = 0; i < 200; i++) {
			String order = "GPA.U" + i + "." + System.nanoTime();
			// Each copy keeps the template's fields and swaps in purchasestate 1 and a
			// purchaseinfo whose order id is unique thanks to nanoTime.
			unfinished.putString(order, new JSONObject(entry.toString()).put("purchasestate", 1)
					.put("purchaseinfo", purchase("inapp", GEMS, order, activity.getPackageName()).getOriginalJson()).toString());
		}
		// commit writes synchronously, so every entry is stored before init reads the preferences.
		unfinished.commit();
		StubServer.start(StubServer.DEFAULT_PORT);
		AdPlugIn.debugPurchaseWithServer = true;
		String owned = "GPA.O" + System.nanoTime();
		BillingHelper.addOwned(purchase("inapp", NOADS, owned, activity.getPackageName()));
		// a hang waits in a lock that no test timeout can interrupt, so a watchdog ends the run
		// (surefire reports PurchaseTest as crashed)
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(60000);
				Runtime.getRuntime().halt(1);
			} catch (InterruptedException e) {
			}
		});
		watchdog.start();
		try {
			init();
		} finally {
			watchdog.interrupt();
		}
		assertTrue(got("onPurchaseResultWithInfo[" + GEMS + ", true"));
		assertTrue(answer("onPurchaseResultWithInfo[" + NOADS + ", true, USD").endsWith(owned + ", true]"));
		// The resends finish off the main thread, so the test waits until the store is empty
		// before asserting.
		AdsHost.await(() -> activity.getSharedPreferences("purchase_incomplete", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(activity.getSharedPreferences("purchase_incomplete", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void aBuyBeforeTheStoreIsReadyFailsWithoutBlockingTheNext() throws Exception {
		init();
		// A second init right after the first means the buy below starts before the new connection
		// is delivered, so it fails with INVALID. The next staged buy then succeeds, which shows
		// the failed attempt left nothing blocking.
		pm.init(activity);
		buy(GEMS, 1);
		assertTrue(host.contains("onPurchaseResult[" + GEMS + ", false, INVALID, INVALID, INVALID, false]"));
		BillingHelper.payNextFlow(purchase("inapp", GEMS, "GPA.5", activity.getPackageName()));
		buy(GEMS, 1);
		assertTrue(got("onPurchaseResultWithInfo[" + GEMS + ", true"));
	}
}
