/*
 * Static hub that the host configures and that the rest of the plug-in calls into. Its public
 * fields hold feature switches, ids and start-up values, and the getters return them as they are.
 * Each analytics helper checks its switch, and usually that an activity is set, before calling
 * Firebase, ThinkingAnalytics, Facebook or Tenjin, so calls made before setMainActivity or with a
 * switch off do nothing. setMainActivity has to come first. Push-ad and app-wall events go through
 * dispatchHost, which routes them by call_type to the Unity or JS callback.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calvonia.adplugincore.AdCallbackHolder;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tenjin.android.TenjinSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Currency;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The host's entry point: it sets call_type and the callbacks, and gets every plug-in event back
 * through the dispatch here. The cocos2d-x natives are bound by the game's library.
 */
public class AdPlugIn {

	/**
	 * Chooses the dispatch route; while it stays CALLTYPE_NOT_DEFINED, dispatchHost only logs.
	 */
	public static CallType call_type = CallType.CALLTYPE_NOT_DEFINED;
	public static AdCallbackApi callbackinterfaceforunity = null;
	public static AdCallbackApi callbackinterfaceforjs = null;
	/**
	 * Maps each event key, such as onPushAdClose, to the JS function name it is forwarded to; a
	 * key missing here is logged and dropped.
	 */
	public static Map<String, String> jssubscribemap = null;
	public static Activity activity = null;

	// Feature switches, set by the host.
	public static boolean fiaEnabled = false;
	public static boolean tgaEnabled = false;
	public static boolean facebookEnabled = false;
	public static boolean tenjinEnabled = false;
	public static boolean tenjinTransactionEnabled = false;
	public static boolean gaEnabled = false;
	public static boolean inmobiEnabled = false;
	public static boolean loadingViewEnabled = false;
	public static boolean ownGdprDialog = false;
	public static boolean ownGdprDialogTestMode = false;
	public static boolean ppsEnabled = false;
	public static boolean rvhpEnabled = false;
	public static boolean sianEnabled = false;
	public static boolean debugPurchaseWithServer = false;

	/**
	 * The main ThinkingAnalytics app id, which ROI calls also fall back to while tgaRoiAppId is
	 * empty.
	 */
	public static String tgaAppId = "";
	public static String tgaRoiAppId = "";
	public static String tenjinApiKey = "";
	public static String mopubInterId = "";
	public static String defaultPlacements = "";
	// The notification sound, as raw resource type/name under the app package.
	public static String notifyAudio = "raw/notify";
	public static String debugToastText = "";
	public static View adView = null;

	// Start-up values: network time, first launch time, IP country, advertising id.
	public static long lastSyncTime = 0;
	public static int adStatus = 0;
	public static long firstLaunchTime = 0;
	public static long firstLaunchTime2 = 0;
	/**
	 * In this class only fetchCountryByIP writes it, and only with a non-empty country.
	 */
	public static String netCountry = "";
	public static AdvertisingIdClient.Info advertisingInfo = null;
	public static String advertisingId = "";
	public static boolean advertisingIdFetched = false;

	static boolean gaSessionNoEnd = false;
	static int interClickAutoSend = 0;
	static int rvCompleteAutoSend = 0;

	public static native void nativeShowBanner();
	public static native void nativeFailedBanner();
	public static native void nativeClickBanner();
	public static native void nativeShowAd();
	public static native void nativeHideAd();
	public static native void nativeClickAd();
	public static native void nativeFetchFailedAd();
	public static native void nativeFetchSuccessdAd();
	public static native void nativeStartAudio();
	public static native void nativeFinishAudio();
	public static native void nativeFinishReward(String key);
	public static native void nativeNotFinishReward(String key);
	public static native void nativeShowGDPRDialog(int flag, String policyUrl, String vendorUrl);
	public static native void nativePurchaseID(String id, boolean ok, boolean restore);
	public static native void nativeGetProductPrice(String id, String price, String currency, boolean subs);

	/**
	 * Sets going what the plug-in's jobs read: the activity, the core event relay, the first-login
	 * stamp and the start-up threads (network time, IP country, advertising id).
	 */
	public static void setMainActivity(Activity act) {
		// Stored first, because the helpers in this class treat a null activity as a reason to do
		// nothing.
		activity = act;
		AdManager.getInstance().setActivity(act);
		AdCallbackHolder.callback = new AdCoreImpl();

		// The private "userinfo_local" store keeps the first-login stamp across launches;
		// contains() limits the write to the first run, and apply() saves it in the background.
		SharedPreferences prefs = act.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		if (!prefs.contains("firstLogin")) {
			prefs.edit().putLong("firstLogin", System.currentTimeMillis()).apply();
		}
		// Read from the "firsttime" key, with 0 when that key was never written; getFirstTimeSec
		// returns this value.
		firstLaunchTime2 = prefs.getLong("firsttime", 0);

		// Each lookup runs on its own thread, so this method returns at once.
		new NetworkTimeSyncThread().start();
		new CountryLookupThread().start();
		new AdvertisingIdFetcher().start();
	}

	/**
	 * The system property adplugin.server ("http://127.0.0.1:8765") points every fixed server
	 * address at that server; unset, the address is kept.
	 */
	public static String serverUrl(String url) {
		// An unset or empty property leaves every address unchanged.
		String server = System.getProperty("adplugin.server", "");
		if (server.isEmpty()) {
			return url;
		}
		// The host starts after "://"; if that marker is absent, indexOf gives -1 and hostStart
		// becomes 2.
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		return server + (pathStart < 0 ? "" : url.substring(pathStart));
	}

	public static boolean getIsUseFiA() { return fiaEnabled; }
	public static boolean getIsUseTG() { return tgaEnabled; }
	public static boolean getIsUseF() { return facebookEnabled; }
	public static boolean getIsUseT() { return tenjinEnabled; }
	public static boolean getIsTIS() { return tenjinTransactionEnabled; }
	public static boolean getIsUseGA() { return gaEnabled; }
	public static boolean getIsUseIn() { return inmobiEnabled; }
	public static boolean getIsUseLoadingView() { return loadingViewEnabled; }
	public static boolean getIsUseOwnGDPRDialog() { return ownGdprDialog; }
	public static boolean getIsUseOwnGDPRDialogTestMode() { return ownGdprDialogTestMode; }
	public static boolean getIsUsePPS() { return ppsEnabled; }
	public static boolean getIsUseRVHP() { return rvhpEnabled; }
	public static boolean getIsSIAN() { return sianEnabled; }
	public static boolean getIsDebugPurchaseWithServer() { return debugPurchaseWithServer; }

	public static String getTGAMainAppID() { return tgaAppId; }
	public static String getTGARoiAppID() { return tgaRoiAppId; }
	public static AdvertisingIdClient.Info getAdvertisInfo() { return advertisingInfo; }
	/**
	 * Returns lastSyncTime as it stands, which is 0 until it is set.
	 */
	public static long getRealNetUTCTimeSec() { return lastSyncTime; }
	public static long getFirstTimeSec() { return firstLaunchTime2; }
	public static String getNetCountry() { return netCountry; }

	/**
	 * Reads straight from the shared FirebaseRemoteConfig instance, with no switch or activity
	 * check.
	 */
	public static long getFrieBaseCfgLong(String key) {
		return FirebaseRemoteConfig.getInstance().getLong(key);
	}

	public static String getFrieBaseCfgString(String key) {
		return FirebaseRemoteConfig.getInstance().getString(key);
	}

	/**
	 * Asks urls[i] for the IP's country and goes on with the next URL on failure; after the last
	 * one the country stays "".
	 */
	public static void fetchCountryByIP(String[] urls, int i) {
		// Past the last URL the recursion stops and netCountry keeps its value; the depth equals
		// the number of URLs that missed, so three URLs mean at most three nested calls.
		if (i >= urls.length) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			// Going through serverUrl lets the same property redirect the lookup; each URL gets up
			// to 10 s to connect and 10 s per read.
			connection = (HttpURLConnection) new URL(serverUrl(urls[i])).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			StringBuilder body = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				body.append(line);
			}
			reader.close();
			JSONObject json = new JSONObject(body.toString());
			// "countryCode" wins over "country"; if both are absent, the empty result makes this
			// URL count as a miss.
			String country = json.optString("countryCode", json.optString("country", ""));
			if (!country.isEmpty()) {
				netCountry = country;
				// The return still runs the finally block, so the connection is closed on success
				// as well.
				return;
			}
		} catch (Exception e) {
			// Any exception, including an HTTP error status thrown by getInputStream or malformed
			// JSON, is logged and falls through to the next URL.
			Log.e("adpluginlog", "country lookup failed: " + urls[i]);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached after a miss or an exception, and moves on to urls[i + 1].
		fetchCountryByIP(urls, i + 1);
	}

	/**
	 * Returns 1 or 0 rather than a boolean; the result is 0 before setMainActivity, when the
	 * service is missing, or when there is no connected active network.
	 */
	public static int isNetworkConnected() {
		if (activity == null) {
			return 0;
		}
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return (info != null && info.isConnected()) ? 1 : 0;
	}

	public static boolean isPad(Activity act) {
		// The size bits of screenLayout are compared against LARGE, so both large and xlarge
		// screens count as a pad.
		int size = act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void firebaseEvent(String name) {
		// Passes null params, so the event is logged with no parameters.
		firebaseEvent(name, null);
	}

	public static void firebaseEvent(String name, Bundle params) {
		if (fiaEnabled && activity != null) {
			FirebaseAnalytics.getInstance(activity).logEvent(name, params);
		}
	}

	public static void firebaseSetUserProperty(String name, String value) {
		if (fiaEnabled && activity != null) {
			FirebaseAnalytics.getInstance(activity).setUserProperty(name, value);
		}
	}

	/**
	 * Returns null when ThinkingAnalytics is off or no activity is set, so every caller checks for
	 * null; roi picks tgaRoiAppId unless it is empty, in which case the main id is used.
	 */
	private static ThinkingAnalyticsSDK tga(boolean roi) {
		if (!tgaEnabled || activity == null) {
			return null;
		}
		return ThinkingAnalyticsSDK.sharedInstance(activity, (roi && !tgaRoiAppId.isEmpty()) ? tgaRoiAppId : tgaAppId);
	}

	public static void TGAAdEvent(String name) {
		// Passes an empty JSONObject, so the event carries no properties.
		TGAAdEvent(name, new JSONObject());
	}

	public static void TGAAdEvent(String name, JSONObject props) {
		ThinkingAnalyticsSDK sdk = tga(false);
		if (sdk != null) {
			sdk.track(name, props);
		}
	}

	public static void TGAAdEventUTC(String name, JSONObject props, Date time) {
		ThinkingAnalyticsSDK sdk = tga(false);
		if (sdk != null) {
			// The time is given explicitly, together with the UTC zone, instead of being left to
			// the SDK.
			sdk.track(name, props, time, TimeZone.getTimeZone("UTC"));
		}
	}

	public static void setTGARoiAdUserProperties(JSONObject props) {
		ThinkingAnalyticsSDK sdk = tga(true);
		if (sdk != null) {
			sdk.user_set(props);
		}
	}

	public static void setTGARoiUserProperties(JSONObject props) {
		// Does the same thing as setTGARoiAdUserProperties: a user_set on the ROI instance.
		setTGARoiAdUserProperties(props);
	}

	public static void addTGARoiUserProperties(JSONObject props) {
		ThinkingAnalyticsSDK sdk = tga(true);
		if (sdk != null) {
			sdk.user_add(props);
		}
	}

	public static void setTGARoiUserPropertiesOnce(JSONObject props) {
		ThinkingAnalyticsSDK sdk = tga(true);
		if (sdk != null) {
			sdk.user_setOnce(props);
		}
	}

	public static void facebookLogEvent(String name) {
		// Passes null params through the same switch and activity checks.
		FacebookEventWithBundle(name, null);
	}

	public static void FacebookEventWithBundle(String name, Bundle params) {
		if (facebookEnabled && activity != null) {
			AppEventsLogger.newLogger(activity).logEvent(name, params);
		}
	}

	public static void setFacebookUserProperties(Bundle params) {
		// Only the Facebook switch is checked; this static call needs no activity.
		if (facebookEnabled) {
			AppEventsLogger.updateUserProperties(params);
		}
	}

	public static void FacebookLogPurchase(double amount, String currency) {
		if (facebookEnabled && activity != null) {
			// BigDecimal.valueOf goes through the double's shortest decimal string, so 0.99 stays
			// 0.99 rather than its binary expansion; Currency.getInstance throws
			// IllegalArgumentException for a code that is not ISO 4217.
			AppEventsLogger.newLogger(activity).logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency));
		}
	}

	public static void tenjinEvent(String name) {
		if (tenjinEnabled && activity != null) {
			// Each call asks TenjinSDK for its instance with tenjinApiKey.
			TenjinSDK.getInstance(activity, tenjinApiKey).eventWithName(name);
		}
	}

	public static void tenjinPurchaseEvent(String sku, String currency, int quantity, double price, String purchaseJson, String signature) {
		if (tenjinEnabled && activity != null) {
			TenjinSDK.getInstance(activity, tenjinApiKey).transaction(sku, currency, quantity, price, purchaseJson, signature);
		}
	}

	/**
	 * A full-screen ad covers the game: the GameAnalytics session is not to end meanwhile.
	 */
	public static void setIsGASNoEnd(boolean noEnd) {
		gaSessionNoEnd = noEnd;
	}

	public static void addInterClickAutoSend() {
		interClickAutoSend++;
	}

	public static void addRVCompleteAutoSend() {
		rvCompleteAutoSend++;
	}

	/**
	 * Each wrapper pairs the Unity int code with the key that dispatchHost looks up in
	 * jssubscribemap; the notify forms send no id, and the dispatch forms pass one.
	 */
	public static void notifyPushAdClose() { notifyHost(8, "onPushAdClose"); }
	public static void notifyPushAdStart() { notifyHost(9, "onPushAdStart"); }
	public static void notifyPushAdClick() { notifyHost(12, "onPushAdClick"); }
	public static void notifyAppWallClose() { notifyHost(14, "onAppWallClose"); }
	public static void notifyAppWallExit() { notifyHost(15, "onAppWallExitApplication"); }
	public static void notifyPushAdVideoStart() { notifyHost(16, "onPushAdVideoStart"); }
	public static void notifyPushAdVideoClose() { notifyHost(17, "onPushAdVideoClose"); }
	public static void notifyPushAdVideoClick() { notifyHost(18, "onPushAdVideoClick"); }
	public static void notifyLocalVideoClose() { notifyHost(29, "onLocalVideoClose"); }
	public static void dispatchAppWallClick(String id) { dispatchHost(13, "onAppWallClick", id); }
	public static void dispatchPushAdStart(String id) { dispatchHost(19, "onPushAdStartName", id); }
	public static void dispatchPushAdClick(String id) { dispatchHost(20, "onPushAdClickName", id); }
	public static void dispatchPushAdVideoStart(String id) { dispatchHost(21, "onPushAdVideoStartName", id); }
	public static void dispatchPushAdVideoClick(String id) { dispatchHost(22, "onPushAdVideoClickName", id); }

	private static void notifyHost(int code, String jsKey) {
		// Routes with a null id, which selects the no-id callback for both Unity and JS.
		dispatchHost(code, jsKey, null);
	}

	/**
	 * Host dispatch by call type, as AdManager's notify methods do; SubscribeType's code tells
	 * Unity which event it is. No native is bound for these events.
	 */
	private static void dispatchHost(int code, String jsKey, String id) {
		// Unity receives only the int code, plus the id when there is one, and never jsKey.
		if (call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (callbackinterfaceforunity != null) {
				if (id == null) {
					callbackinterfaceforunity.onIntEvent(code);
				} else {
					callbackinterfaceforunity.onIntStringEvent(code, id);
				}
			} else {
				Log.e("AdPlugIn unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((callbackinterfaceforjs != null) && (jssubscribemap != null)) {
				// JS receives the registered function name, not jsKey itself.
				String jsfunc = jssubscribemap.get(jsKey);
				if (null == jsfunc) {
					Log.w("AdPlugIn js", "not regist " + jsKey);
				} else if (id == null) {
					callbackinterfaceforjs.onStringEvent(jsfunc);
				} else {
					callbackinterfaceforjs.onStringStringEvent(jsfunc, id);
				}
			} else {
				Log.e("AdPlugIn js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else if (call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			Log.e("AdPlugIn", "no native for " + jsKey);
		} else {
			Log.e("AdPlugIn", "NO CALL TYPE");
		}
	}
}
