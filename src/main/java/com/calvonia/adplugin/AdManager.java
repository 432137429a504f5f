/*
 * Runs the ad layer behind a game host. One shared AdManager creates MoPub banners, interstitials,
 * rewarded videos and native ads, plus optional AdMob and Amazon units, and reports ad activity as
 * counters, user properties and events to Firebase, Facebook, Tenjin and the TGA calls of
 * AdPlugIn. setActivity must run first, because nearly every method reads activity and the
 * rotation cursors are restored there. The init methods then build the units, start the SDK once
 * with the first ad unit id they see, and start the load and check threads. Show calls pick a
 * ready unit by rotation or by reported revenue and post the show to AdCallbackHolder.handler,
 * while view work is posted with runOnUiThread. The on... methods take ad events, update counters
 * kept in SharedPreferences, send milestone events and notify the host through AdPlugIn according
 * to its call type.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.InMobiGDPR;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;
import com.calvonia.adplugincore.AdCallbackHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields have package access, so the runnable, listener and thread classes built with this
 * instance can reach them from the same package. State is shared through the one object returned
 * by getInstance.
 */
public class AdManager {
	private static AdManager instance;
	/**
	 * Optional AdMob interstitial. initInterstitialUnits creates it only when admobUnitId was set
	 * before that call. isInterstitialKeyReadyWithin falls back to its loaded state when the MoPub
	 * flag for a key is not set.
	 */
	com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * A separate AdMob interstitial that initAdMobFullscreen builds and loads and
	 * showAdMobFullscreen shows. It takes no part in key rotation.
	 */
	com.google.android.gms.ads.InterstitialAd adMobFullscreen;
	/**
	 * Set by setActivity. Most methods dereference it without a null check, so it must be set
	 * before any init, show or counter call.
	 */
	Activity activity = null;

	/**
	 * Generated keys "inter0".."interN-1", parallel to interstitialIds: key i stands for ad unit
	 * id i. The revenue choice relies on this when it looks up prices by id.
	 */
	private String[] interstitialKeys;
	private String[] interstitialIds;
	/**
	 * Generated keys "reward0".."rewardN-1" and the ad unit ids they stand for, kept index-aligned
	 * like the interstitial pair.
	 */
	private String[] rewardKeys;
	private String[] rewardIds;

	/**
	 * Maps each key to its interstitial object, and each key to a loaded flag that readiness
	 * checks treat as ready when nonzero. Each interstitial init replaces both maps rather than
	 * merging into them.
	 */
	Map<String, MoPubInterstitial> interstitialsByKey;
	Map<String, Integer> interstitialLoaded;
	/**
	 * Maps each rewarded key to its ad unit id, and each key to a loaded flag that is read as
	 * ready when nonzero.
	 */
	Map<String, String> rewardIdByKey;
	Map<String, Integer> rewardLoaded;
	/**
	 * Time of the last load attempt and number of retries for each interstitial.
	 * canFetchInterstitial turns the retry count into a wait through interstitialRetryIntervals.
	 * Both start at 0 for every unit.
	 */
	Map<MoPubInterstitial, Long> interstitialLoadTime;
	Map<MoPubInterstitial, Integer> interstitialRetryCount;
	/**
	 * The same retry bookkeeping for rewarded video, keyed by ad unit id rather than by key.
	 */
	Map<String, Long> rewardLoadTime;
	Map<String, Integer> rewardRetryCount;
	PersonalInfoManager personalInfoManager;
	ArrayList<MoPubView> bannerViews;
	/**
	 * Second banner list. hasBannerLoaded counts any entry in it as a loaded banner, and
	 * getCurrentBannerHeight measures its first entry before it looks at bannerViews.
	 */
	ArrayList<MoPubView> bannerViewsAlt;
	/**
	 * The loading overlay and its text. showLoadingView builds them on first use.
	 */
	TextView loadingText;
	RelativeLayout loadingLayout;
	RelativeLayout nativeContainer;
	RequestParameters nativeRequestParams;
	MoPubNative nativeAd;
	private MoPubStaticNativeAdRenderer staticNativeRenderer;
	private MoPubVideoNativeAdRenderer videoNativeRenderer;
	private GooglePlayServicesAdRenderer googlePlayNativeRenderer;
	private FacebookAdRenderer facebookNativeRenderer;
	private String loadingMessage;
	private View nativeLayout;
	/**
	 * Last impression record for each ad type ("banner", "interstitial", "reward", "native").
	 * recordImpressionRevenue sets it and reportAdEvent merges it into its payloads. It stays null
	 * until the first qualifying impression.
	 */
	private JSONObject revenueRecords;
	String admobUnitId;

	/**
	 * Queued mode: every unit that initQueuedInterstitials created.
	 */
	private ArrayList<MoPubInterstitial> mopubInterstitials;
	private ArrayList<String> rewardedVideoIds;
	/**
	 * Queued mode: units waiting to be shown, in order. The readiness checks drop head entries
	 * that are no longer ready.
	 */
	ArrayList<MoPubInterstitial> interstitialQueue;
	ArrayList<String> rewardedVideoQueue;
	MoPubInterstitial currentInterstitial = null;

	/**
	 * Shared false value that bannerEnabled and nativeShowing start from.
	 */
	private Boolean defaultFlag = false;
	/**
	 * Set once initMoPubSdk has run. Later init calls reuse the SDK that was set up with the first
	 * id.
	 */
	private boolean sdkInitialized = false;
	boolean sdkReady = false;
	final String logTag = "AdvertiseClassLog";
	long bannerLoadTime = 0;
	/**
	 * Minimum spacing between banner load passes in loadBanners, 60 s.
	 */
	final long bannerReloadInterval = 60000;
	/**
	 * A positive value keeps a bottom banner clear of the navigation bar. getBannerHeight and
	 * getCurrentBannerHeight add the same margin. initBannersWithMarginMode overwrites this value.
	 */
	private int bannerMarginMode = 1;
	/**
	 * Start of the last queued interstitial load pass. A value of 0 lets the next pass start at
	 * once.
	 */
	long interstitialQueueTime = 0;
	final long interstitialQueueInterval = 60000;
	/**
	 * Start of the current gap between interstitials; 0 means no gap applies. The init methods and
	 * each show or dismiss set it to the current time.
	 */
	long lastInterstitialShow = 0;
	/**
	 * Default gap between interstitial shows, in milliseconds. The no-argument methods turn it
	 * into whole seconds, so 60000 gives 60.
	 */
	private long interstitialIntervalMs = 60000;
	/**
	 * Start of the last queued rewarded load pass, spaced by rewardQueueInterval.
	 */
	long rewardQueueTime = 0;
	final long rewardQueueInterval = 60000;
	/**
	 * Whether the rewarded video that just closed earned its reward. onRewardedVideoClosed picks
	 * the finish or not-finish callback from it and then clears it.
	 */
	boolean rewardCompleted = false;
	int loadAttempts = 0;
	int showAttempts = 0;
	final long shortDelay = 2000;
	final long mediumDelay = 5000;
	final long tinyDelay = 1000;

	/**
	 * Group mode: each inner list is one group of interstitials, and the maps below use those list
	 * objects as keys. ArrayList hashing follows the contents, so a group list must not change
	 * after it is stored.
	 */
	ArrayList<ArrayList<MoPubInterstitial>> interstitialGroups = new ArrayList<>();
	Map<ArrayList<MoPubInterstitial>, Long> groupLoadTime = new HashMap<>();
	/**
	 * For each group, the index of the next unit to load. A value strictly between 0 and the group
	 * size lets canFetchInterstitialGroup continue without the retry wait.
	 */
	Map<ArrayList<MoPubInterstitial>, Long> groupNextIndex = new HashMap<>();
	/**
	 * For each group, whether a load is in progress. canFetchInterstitialGroup refuses while it is
	 * true.
	 */
	Map<ArrayList<MoPubInterstitial>, Boolean> groupLoading = new HashMap<>();
	private Map<ArrayList<MoPubInterstitial>, Integer> groupRetryCount = new HashMap<>();
	/**
	 * Retry delays in milliseconds, indexed by retry count. Counts past the end reuse the last
	 * entry.
	 */
	private final ArrayList<Integer> interstitialRetryIntervals = new RetryDelayList(this);

	/**
	 * How long the loading overlay may stay up. showLoadingView resets it to 3000, and
	 * onInterstitialShown raises it to 30000.
	 */
	long loadingViewTimeoutMs = 3000;
	/**
	 * When the overlay was shown. hideLoadingView sets it back to 0.
	 */
	long loadingStartTime = 0;
	final long shortWaitMsDef = 500;
	long lastInterstitialDismiss = 0;
	final long tinyWaitMsDef = 100;
	final long retryWaitMsDef = 2000;
	final long smallWaitMsDef = 1000;

	/**
	 * Group mode for rewarded video: the id list of each group, with a cursor, last load time and
	 * retry count for each list. rewardKeyGroups holds the matching keys at the same index.
	 */
	ArrayList<ArrayList<String>> rewardIdGroups = new ArrayList<>();
	Map<ArrayList<String>, Integer> rewardGroupNextIndex = new HashMap<>();
	Map<ArrayList<String>, Long> rewardGroupLoadTime = new HashMap<>();
	private Map<ArrayList<String>, Integer> rewardGroupRetryCount = new HashMap<>();
	/**
	 * Retry delays for rewarded loads, clamped to the last entry like the interstitial table.
	 */
	private final ArrayList<Integer> rewardRetryIntervals = new RewardRetryIntervals(this);

	/**
	 * Set while a rewarded flow is on screen. onInterstitialDismissed treats a dismiss during it
	 * as a finished reward.
	 */
	boolean rewardShowing = false;
	/**
	 * Gate for showNativeAd. hideNativeAdWithin clears it.
	 */
	Boolean bannerEnabled = defaultFlag;
	private Boolean nativeShowing = defaultFlag;
	final long bannerTimeoutMs = 5000;
	long nativeShowTime = 0;
	private long nativeHideIntervalMs = 60000;
	/**
	 * isBannerRetryReady returns false while this is false.
	 */
	Boolean tgaUwEnabled = true;
	/**
	 * Together with bannerIntervalIndex, picks the wait in bannerRetryIntervals that
	 * isBannerRetryReady measures from bannerShownTime.
	 */
	long bannerShownTime = 0;
	int bannerIntervalIndex = 0;
	private final ArrayList<Integer> bannerRetryIntervals = new BackoffDelayList(this);

	/**
	 * Rotation cursors. After a show, each is saved in the "usertmp_local" preferences under its
	 * paired key, and setActivity restores them, so rotation continues across launches.
	 */
	int interstitialIndex = 0;
	final String interstitialIndexKey = "interIndex";
	int rewardIndex = 0;
	final String rewardIndexKey = "rewardIndex";
	private ArrayList<ArrayList<String>> interstitialGroupKeys = new ArrayList<>();
	int groupInterIndex = 0;
	final String groupInterIndexKey = "groupInterIndex";
	private ArrayList<ArrayList<String>> rewardKeyGroups = new ArrayList<>();
	int groupRewardIndex = 0;
	final String groupRewardIndexKey = "groupRewardIndex";
	/**
	 * Amazon slot id from initAmazonAds. It is empty until then, and initAmazonBanner refuses to
	 * run while it is empty.
	 */
	String amazonInitKey = "";
	int rewardLoadsQueued = 0;
	/**
	 * In-memory counter of AdMob interstitial clicks. onAdMobInterstitialClick reports every
	 * second click and then resets it to 0.
	 */
	int rvClickTotal = 0;
	/**
	 * Set by markBootStart and setActivity; reportBootTime measures from both.
	 */
	private long appStartTime = 0;
	private long sessionStartTime = 0;
	/**
	 * Switch for updateUwValues; false stops all uw bookkeeping.
	 */
	private Boolean uwValuesEnabled = true;
	/**
	 * Second at which updateUwValues type 2 ran. Type 3 adds the seconds that have passed since
	 * then.
	 */
	private long uwLastTime = 0;
	/**
	 * Level band for reportLevel: band r covers levels 20r+1 to 20r+20, and 0 turns reporting off.
	 */
	private int levelRangeIndex = 0;
	/**
	 * Second at which markLevelStart ran. reportLevel records the time since then.
	 */
	private long levelTimestamp = 0;

	/**
	 * Creates the instance on first call. setActivity writes the cursors through instance, so this
	 * must have run before setActivity is called.
	 */
	public static AdManager getInstance() {
		if (null == instance) {
			instance = new AdManager();
		}

		return instance;
	}

	/**
	 * Forwards the banner-shown event to the host. Like the other notify methods, it branches on
	 * AdPlugIn.call_type. Cocos2d-x gets a native call, Unity gets a call on
	 * callbackinterfaceforunity, and JS gets the function name registered under the event name in
	 * jssubscribemap. A missing interface or registration only logs.
	 */
	final void notifyShowBanner() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeShowBanner();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.showRewardedVideo();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onShowBanner");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEventD(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onShowBanner");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Banner failure event, dispatched the same way.
	 */
	final void notifyFailedBanner() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeFailedBanner();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onRewardFailed();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onFailedBanner");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEventG(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onShowBanner");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	final void notifyClickBanner() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeClickBanner();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAdClosed();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onClickBanner");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEventC(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onClickAd");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Tells the host a full-screen ad opened; onInterstitialShown calls it last.
	 */
	final void notifyShowAd() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeShowAd();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAchievement();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onShowAd");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEvent(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onShowAd");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Tells the host a full-screen ad closed. Both the interstitial and the rewarded close paths
	 * call it at the end.
	 */
	final void notifyHideAd() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeHideAd();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAdLoaded();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onHideAd");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEventF(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onHideAd");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Interstitial click event, sent at the end of onInterstitialClicked.
	 */
	private void notifyClickAd() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeClickAd();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onInvite();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onClickAd");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringEventB(jsfunc);
				} else {
					Log.w("AdvertiseClass js", "not regist onClickAd");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Has no JS branch, so under the JS call type it only logs "NO CALL TYPE".
	 */
	final void notifyFetchFailedAd() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeFetchFailedAd();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAdOpened();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Fetch-success event. Like notifyFetchFailedAd, it reaches only Cocos2d-x and Unity hosts.
	 */
	final void notifyFetchSucceededAd() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeFetchSuccessdAd();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onLowMemory();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Needs initAmazonAds to have stored the slot id first. AmazonBannerRunnable builds the banner
	 * on the UI thread.
	 */
	final void initAmazonBanner() {
		if (amazonInitKey.isEmpty()) {
			Log.e("AdvertiseClassLog", "please init amazon first.");
			return;
		}
		activity.runOnUiThread(new AmazonBannerRunnable(this));
	}

	/**
	 * True only when the app's package name is one of four fixed names. The event code uses it to
	 * choose an alternate set of event names. It answers false when there is no activity.
	 */
	private Boolean isSpecialPackage() {
		if (null == activity) {
			return false;
		}
		String packageName = activity.getApplicationContext().getPackageName();
		if (!packageName.contentEquals("com.example.gamea")
				&& !packageName.contentEquals("com.example.gameb")
				&& !packageName.contentEquals("com.example.gamec")
				&& !packageName.contentEquals("com.example.gamed")) {
			return false;
		}
		return true;
	}

	/**
	 * Adds one to today's interstitial click count and returns the new value. The daily counters
	 * all follow this pattern: the key is a prefix plus the device-local date as yyyy-MM-dd, so
	 * each day starts from 0 and keys from earlier days stay in the file. apply() updates the
	 * in-memory preferences at once, so a get right after sees the new value.
	 */
	private int addTodayInterClick() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclick" + simpleDateFormat.format(nowDate);
		int clickCount = preferences.getInt(fullKey, 0);
		clickCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, clickCount);
		editor.apply();
		return clickCount;
	}

	private int getTodayInterClick() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclick" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Highest click milestone (0 to 5) already reported today for interstitials.
	 */
	private int getTodayInterClickSend() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclicksend" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Level (0 to 2) of the second click ladder already reported today.
	 */
	private int getTodayInterClickSendSecond() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclicksend1" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Adds one to today's count of rewarded video closes, under the prefix "rv".
	 */
	private int addTodayRewardVideo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rv" + simpleDateFormat.format(nowDate);
		int videoCount = preferences.getInt(fullKey, 0);
		videoCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, videoCount);
		editor.apply();
		return videoCount;
	}

	final int getTodayRewardVideo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rv" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Level (0 to 2) of the rewarded milestone already reported today.
	 */
	private int getTodayRewardVideoSend() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rvsend" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	final int addTodayRewardClick() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rvclick" + simpleDateFormat.format(nowDate);
		int clickCount = preferences.getInt(fullKey, 0);
		clickCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, clickCount);
		editor.apply();
		return clickCount;
	}

	private int getTodayRewardClick() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rvclick" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Lifetime rewarded impression count. Unlike the daily counters, its key has no date and is
	 * never reset.
	 */
	private int addRewardVideoImpression() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int impressionCount = preferences.getInt("rewardVideoImpression", 0);
		impressionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("rewardVideoImpression", impressionCount);
		editor.apply();
		return impressionCount;
	}

	final int addRewardVideoClick() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int clickCount = preferences.getInt("rewardVideoClick", 0);
		clickCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("rewardVideoClick", clickCount);
		editor.apply();
		return clickCount;
	}

	/**
	 * Adds one to today's interstitial show count. Keys for other counters also start with
	 * "inter", but the date right after each prefix keeps them apart.
	 */
	private int addTodayInter() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "inter" + simpleDateFormat.format(nowDate);
		int showCount = preferences.getInt(fullKey, 0);
		showCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, showCount);
		editor.apply();
		return showCount;
	}

	private int getTodayInter() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "inter" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Level (0 to 3) of the show-count milestone stored today; onInterstitialShown writes it.
	 */
	private int getTodayInterSend() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "intersend" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * Adds one to today's session start count. onSessionStart reports the 3rd and 5th.
	 */
	private int addTodaySessionStart() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "sessionStart" + simpleDateFormat.format(nowDate);
		int sessionCount = preferences.getInt(fullKey, 0);
		sessionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sessionCount);
		editor.apply();
		return sessionCount;
	}

	final int addTodaySessionPlay() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "sessionPlay" + simpleDateFormat.format(nowDate);
		int sessionCount = preferences.getInt(fullKey, 0);
		sessionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sessionCount);
		editor.apply();
		return sessionCount;
	}

	final int addTotalSessionPlay() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int sessionCount = preferences.getInt("totalSessionPlay", 0);
		sessionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("totalSessionPlay", sessionCount);
		editor.apply();
		return sessionCount;
	}

	/**
	 * Does nothing until an interstitial init has built both maps. The refresh runs on the UI
	 * thread.
	 */
	final void refreshInterstitialStates() {
		if ( (null == interstitialsByKey) || (null == interstitialLoaded) ) {
			return;
		}
		activity.runOnUiThread(new InterstitialStateRunnable(this));
	}

	/**
	 * Does nothing until a rewarded init has built both maps.
	 */
	final void refreshRewardStates() {
		if ( (null == rewardIdByKey) || (null == rewardLoaded) ) {
			return;
		}
		activity.runOnUiThread(new RewardStateRunnable(this));
	}

	/**
	 * True once the wait for the current banner retry step has passed since bannerShownTime. The
	 * step index is clamped to the table, so with three entries and index 5 it uses entry 2. The
	 * table must not be empty, because an index of 0 is still read.
	 */
	final Boolean isBannerRetryReady() {
		if (tgaUwEnabled) {
			long nTimeMillis = System.currentTimeMillis();
			int index = bannerIntervalIndex;
			if (index >= bannerRetryIntervals.size()) {
				index = Math.max(0, bannerRetryIntervals.size() - 1);
			}
			Integer retryDelay = bannerRetryIntervals.get(index);
			if (nTimeMillis - bannerShownTime >= retryDelay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the dim overlay on first use and reuses it afterwards. It adds views to the activity,
	 * so it must be called on the UI thread. It does nothing unless AdPlugIn enables the loading
	 * view.
	 */
	final void showLoadingView() {
		if (AdPlugIn.getIsUseLoadingView()) {
			if (null == loadingLayout) {
				WfLoadingView loadingView = new WfLoadingView(activity);

				loadingLayout = new RelativeLayout(activity.getApplicationContext());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				viewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				loadingLayout.addView(loadingView, viewParams);
				loadingLayout.setVisibility(View.GONE);
				// A clickable full-screen layer takes the touches, so the game beneath it doesn't
				// receive them while the loading view is up.
				loadingLayout.setClickable(true);
				loadingLayout.setBackgroundColor(Color.BLACK);
				loadingLayout.setAlpha(0.9f);

				loadingText = new TextView(activity);
				// Uses a message set by setLoadingText before the first build; otherwise the text
				// is "loading".
				if ( (null != loadingMessage) && !loadingMessage.isEmpty() ) {
					loadingText.setText(loadingMessage);
				} else {
					loadingText.setText("loading");
				}
				loadingText.setTextColor(Color.WHITE);
				loadingText.setTextSize(20);
				RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				anchorParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				anchorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// Empty anchor layout centered on screen. The text is placed below it, and the
				// BELOW rule needs the id set here.
				RelativeLayout layout = new RelativeLayout(activity.getApplicationContext());
				layout.setId(R.id.loadingid);
				layout.setBackgroundColor(Color.RED);
				loadingLayout.addView(layout, anchorParams);

				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				textParams.addRule(RelativeLayout.BELOW, layout.getId());
				// The margin is in pixels, not dp.
				textParams.topMargin = 50;
				loadingLayout.addView(loadingText, textParams);
				activity.addContentView(loadingLayout, layoutParams);
			}

			// Each show restarts the 3 s window and stamps the start time.
			loadingViewTimeoutMs = 3000;
			loadingStartTime = System.currentTimeMillis();
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The start time is cleared at once on the calling thread; the view is hidden later on the UI
	 * thread.
	 */
	final void hideLoadingView() {
		loadingStartTime = 0;
		activity.runOnUiThread(new HideLoadingViewRunnable(this));
	}

	/**
	 * Audio-start event. It has no JS branch, so JS hosts only get a log.
	 */
	final void notifyStartAudio() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeStartAudio();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.showBanner();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Audio-finish event, sent after rewarded closes. It has no JS branch either.
	 */
	final void notifyFinishAudio() {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeFinishAudio();
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onConsentChanged();
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Sends InMobi the GDPR dictionary when InMobi is in use. gdpr_consent_available mirrors
	 * MoPub.canCollectPersonalInformation, and when there is no PersonalInfoManager, gdpr is
	 * reported as "1".
	 */
	final void updateInMobiConsent() {
		JSONObject jsonObject = new JSONObject();
		if (AdPlugIn.getIsUseIn()) {
			try {
				if (null != personalInfoManager) {
					// An unknown GDPR status is reported as applying. Otherwise the Boolean
					// becomes "1" or "0", the form InMobi reads.
					if (null == personalInfoManager.gdprApplies()) {
						jsonObject.put("gdpr", "1");
					} else {
						jsonObject.put("gdpr", personalInfoManager.gdprApplies() ? "1" : "0");
					}
				} else {
					jsonObject.put("gdpr", "1");
				}
				if (MoPub.canCollectPersonalInformation()) {
					jsonObject.put("gdpr_consent_available", true);
				} else {
					jsonObject.put("gdpr_consent_available", false);
				}
				InMobiGDPR.setGDPRConsentDictionary(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs when an interstitial is shown. It counts today's shows and, from the 5th on, raises the
	 * show milestone stored under "intersend": band 1 for 5–9 shows, 2 for 10–14 and 3 for 15 or
	 * more. A band is stored only when it is higher than the stored one, and a day first seen at
	 * 12 shows stores 2 directly.
	 */
	final void onInterstitialShown() {
		Log.d("AdvertiseClassLog", "onInterstitialShown");
		int showCount = addTodayInter();
		if (showCount >= 5) {
			Boolean sendFlag = false;
			int sendCount = getTodayInterSend();
			if (showCount < 10 && sendCount < 1) {
				sendFlag = true;
				setTodayInterSend(1);
			} else if (showCount >= 10 && showCount < 15 && sendCount < 2) {
				sendFlag = true;
				setTodayInterSend(2);
			} else if (showCount >= 15 && sendCount < 3) {
				sendFlag = true;
				setTodayInterSend(3);
			}
			// Click milestones need both shows and clicks, so they are checked here as well as in
			// onInterstitialClicked. The ifs are independent and sendCount is raised locally, so
			// one call can pass several of them. For example, 10 shows, 1 click and stored 0 fire
			// milestones 1, 2 and 3 and leave 3 stored.
			sendCount = getTodayInterClickSend();
			int clickCount = getTodayInterClick();
			if (showCount >= 5 && clickCount >= 1 && sendCount < 1) {
				setTodayInterClickSend(1);
				String eventName = "";
				if (isSpecialPackage()) {
					eventName = "_xadc51_10";
				} else {
					eventName = "_ev51_10";
				}
				// Each milestone goes to each service that AdPlugIn enables: to Firebase with the
				// prefix "mt", to TGA with the prefix "tga" (only within four days of first
				// login), and to Facebook.
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + eventName);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + eventName);
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					AdPlugIn.facebookLogEvent(eventName);
				}
				sendCount = 1;
			}
			if (showCount >= 8 && clickCount >= 1 && sendCount < 2) {
				setTodayInterClickSend(2);
				String eventName = "";
				if (isSpecialPackage()) {
					eventName = "_xadc81_10";
				} else {
					eventName = "_ev81_10";
				}
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + eventName);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + eventName);
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					AdPlugIn.facebookLogEvent(eventName);
				}
				sendCount = 2;
			}
			if (showCount >= 10 && clickCount >= 1 && sendCount < 3) {
				setTodayInterClickSend(3);
				String eventName = "";
				if (isSpecialPackage()) {
					eventName = "_xadc101_4";
				} else {
					eventName = "_eva1_4";
				}
				// Tenjin also gets this milestone, but only when all of these hold: 30 minutes
				// have passed since first login, it is within four days of first login, the remote
				// switch is on, and the app is on the China channel.
				if (AdPlugIn.getIsUseT() && isPastThirtyMinutes() && canSendTenjinEvent() && isChinaChannel()) {
					AdPlugIn.tenjinEvent(eventName);
				}
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + eventName);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + eventName);
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					// Facebook receives a standard event name here instead of the milestone name.
					AdPlugIn.facebookLogEvent("fb_mobile_level_achieved");
				}
				sendCount = 3;
			}
			if (showCount >= 15 && clickCount >= 2 && sendCount < 4) {
				setTodayInterClickSend(4);
				String eventName = "";
				if (isSpecialPackage()) {
					eventName = "_xadc152_4";
				} else {
					eventName = "_evf1_4";
				}
				if (AdPlugIn.getIsUseT() && isPastThirtyMinutes() && canSendTenjinEvent() && isChinaChannel()) {
					AdPlugIn.tenjinEvent(eventName);
				}
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + eventName);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + eventName);
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					AdPlugIn.facebookLogEvent("fb_mobile_achievement_unlocked");
				}
				sendCount = 4;
			}
			// The last milestone uses fixed names with no alternate-package variant, and it ends
			// the ladder at 5.
			if (showCount >= 20 && clickCount >= 3 && sendCount < 5) {
				setTodayInterClickSend(5);
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + "_ev143_11");
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + "_ev143_11");
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					AdPlugIn.facebookLogEvent("_ev143_11");
				}
			}
		}
		// The lifetime impression count is pushed as a user property to each enabled service. The
		// Firebase and TGA updates don't check isFirebaseAllowed or isTgaAllowed.
		int impressionCount = addInterstitialImpression();
		if (AdPlugIn.getIsUseFiA()) {
			AdPlugIn.firebaseSetUserProperty("mt_dadzn_8", String.valueOf(impressionCount));
		}
		if (AdPlugIn.getIsUseTG()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tga_dadzn_8", impressionCount);
				AdPlugIn.setTGARoiAdUserProperties(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
			Bundle params = new Bundle();
			params.putInt("_dadzn_8", impressionCount);
			AdPlugIn.setFacebookUserProperties(params);
		}

		// While an interstitial is up, the overlay may stay for 30 s (5000 × 6).
		loadingViewTimeoutMs = mediumDelay * 6;
		if (AdPlugIn.getIsUseGA()) {
			// Stays true until onInterstitialDismissed or onRewardedVideoClosed sets it back to
			// false.
			AdPlugIn.setIsGASNoEnd(true);
		}
		notifyShowAd();
	}

	/**
	 * Runs on an interstitial click. It first reports the lifetime click count. It then reruns the
	 * milestone ladder of onInterstitialShown with today's click count, and finally runs a second
	 * ladder based on clicks alone.
	 */
	final void onInterstitialClicked() {
		int clickCount = addInterstitialClick();
		String clickEventName = "";
		if (isSpecialPackage()) {
			clickEventName = "_dadc_2";
		} else {
			clickEventName = "_ev1_2";
		}
		// The click event goes out whenever a service is enabled; only the TGA event also needs
		// the four-day window.
		if (AdPlugIn.getIsUseFiA()) {
			AdPlugIn.firebaseEvent("mt" + clickEventName);
			AdPlugIn.firebaseSetUserProperty("mt_dadcn_8", String.valueOf(clickCount));
		}
		if (AdPlugIn.getIsUseTG()) {
			if (isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + clickEventName);
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tga_dadcn_8", clickCount);
				AdPlugIn.setTGARoiAdUserProperties(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
			AdPlugIn.facebookLogEvent("fb_mobile_ad_click");
			Bundle params = new Bundle();
			params.putInt("_dadcn_8", clickCount);
			AdPlugIn.setFacebookUserProperties(params);
		}
		clickCount = addTodayInterClick();
		// From here on, clickCount is today's click count and showCount is today's show count.
		int showCount = getTodayInter();
		int sendCount = getTodayInterClickSend();
		if (showCount >= 5 && clickCount >= 1 && sendCount < 1) {
			setTodayInterClickSend(1);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_xadc51_10";
			} else {
				eventName = "_ev51_10";
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent(eventName);
			}
			sendCount = 1;
		}
		if (showCount >= 8 && clickCount >= 1 && sendCount < 2) {
			setTodayInterClickSend(2);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_xadc81_10";
			} else {
				eventName = "_ev81_10";
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent(eventName);
			}
			sendCount = 2;
		}
		if (showCount >= 10 && clickCount >= 1 && sendCount < 3) {
			setTodayInterClickSend(3);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_xadc101_4";
			} else {
				eventName = "_eva1_4";
			}
			if (AdPlugIn.getIsUseT() && isPastThirtyMinutes() && canSendTenjinEvent() && isChinaChannel()) {
				AdPlugIn.tenjinEvent(eventName);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent("fb_mobile_level_achieved");
			}
			sendCount = 3;
		}
		if (showCount >= 15 && clickCount >= 2 && sendCount < 4) {
			setTodayInterClickSend(4);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_xadc152_4";
			} else {
				eventName = "_evf1_4";
			}
			if (AdPlugIn.getIsUseT() && isPastThirtyMinutes() && canSendTenjinEvent() && isChinaChannel()) {
				AdPlugIn.tenjinEvent(eventName);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent("fb_mobile_achievement_unlocked");
			}
			sendCount = 4;
		}
		if (showCount >= 20 && clickCount >= 3 && sendCount < 5) {
			setTodayInterClickSend(5);
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + "_ev143_11");
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + "_ev143_11");
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent("_ev143_11");
			}
		}
		int secondSendCount = getTodayInterClickSendSecond();
		// Second ladder: level 1 for 3–5 clicks today, level 2 for 6 or more. It is an else-if, so
		// a day whose first check sees 7 clicks stores 2 and never sends level 1. With 4 clicks
		// and level 1 already stored, nothing is sent.
		if (clickCount < 6 && clickCount >= 3 && secondSendCount < 1) {
			setTodayInterClickSendSecond(1);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_ggc3_4";
			} else {
				eventName = "_evd3_4";
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				// Facebook gets a standard event name for level 1 and the level name for level 2.
				AdPlugIn.facebookLogEvent("fb_mobile_add_payment_info");
			}
		} else if (clickCount >= 6 && secondSendCount < 2) {
			setTodayInterClickSendSecond(2);
			String eventName = "";
			if (isSpecialPackage()) {
				eventName = "_ggc6_4";
			} else {
				eventName = "_evd6_4";
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + eventName);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				AdPlugIn.TGAAdEvent("tga" + eventName);
			}
			if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
				AdPlugIn.facebookLogEvent(eventName);
			}
		}
		AdPlugIn.addInterClickAutoSend();
		Log.d("AdvertiseClassLog", "onInterstitialClicked");
		notifyClickAd();
	}

	/**
	 * Runs when an interstitial closes. Both timestamps are set to now, so the gap before the next
	 * interstitial counts from the close rather than from the show.
	 */
	final void onInterstitialDismissed() {
		Log.d("AdvertiseClassLog", "onInterstitialDismissed");
		int closeCount = addInterstitialClose();
		if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
			AdPlugIn.firebaseEvent("mt_dadg_2");
			AdPlugIn.firebaseSetUserProperty("mt_dadg_2", String.valueOf(closeCount));
		}
		if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
			AdPlugIn.facebookLogEvent("_dadg_2");
			Bundle params = new Bundle();
			params.putInt("_dadg_2", closeCount);
			AdPlugIn.setFacebookUserProperties(params);
		}
		lastInterstitialDismiss = System.currentTimeMillis();
		lastInterstitialShow = System.currentTimeMillis();
		if (AdPlugIn.getIsUseGA()) {
			AdPlugIn.setIsGASNoEnd(false);
		}
		refreshInterstitialStates();
		refreshRewardStates();
		// A close while a rewarded flow is marked as showing completes that flow. The host gets a
		// finish callback with an empty key and the audio-finish event, and MoPub's play status is
		// reset.
		if (rewardShowing) {
			rewardShowing = false;
			notifyFinishReward("");
			notifyFinishAudio();
			MoPubRewardedVideoManager.resetPlayStatus();
		}
		notifyHideAd();
	}

	/**
	 * Navigation bar height when bannerMarginMode is positive, else 0.
	 */
	private int getBannerBottomMargin() {
		if (bannerMarginMode > 0) {
			return getNavigationBarHeight(activity);
		}

		return 0;
	}

	/**
	 * Rewarded click milestone stored today; it is only read here.
	 */
	final int getTodayRewardClickSend() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rvclicksend" + simpleDateFormat.format(nowDate);
		return preferences.getInt(fullKey, 0);
	}

	/**
	 * A remote config value of exactly 2 turns Tenjin milestone events off; any other value leaves
	 * them on.
	 */
	Boolean isTenjinEventEnabled() {
		if (2L == AdPlugIn.getFrieBaseCfgLong("tj_event_android")) {
			return false;
		}
		return true;
	}

	/**
	 * Tenjin is allowed while the remote switch is on and less than 345,600,000 ms (4 × 24 × 3600
	 * × 1000) have passed since the stored first login. A missing first login (0) counts as inside
	 * the window.
	 */
	private Boolean canSendTenjinEvent() {
		if (!isTenjinEventEnabled()) {
			return false;
		}
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		long firstDate = preferences.getLong("firstLogin", 0);
		final long _no_cheat_last_four_days_ms = 345600000;
		Date today = new Date();
		if (0 == firstDate) {
			// first run, no login time stored yet
			return true;
		}
		if (today.getTime() - firstDate < _no_cheat_last_four_days_ms) {
			return true;
		}
		return false;
	}

	/**
	 * True for one fixed package, or when the country is "CN". The network country is used when
	 * known, else the device locale's country.
	 */
	private Boolean isChinaChannel() {
		if (activity.getApplicationContext().getPackageName().contentEquals("com.example.gamea")) {
			return true;
		}
		String country = AdPlugIn.getNetCountry();
		if (country.isEmpty()) {
			country = activity.getResources().getConfiguration().locale.getCountry();
		}
		if (country.contentEquals("CN")) {
			return true;
		}
		return false;
	}

	/**
	 * Four-day window from first login, as in canSendTenjinEvent but without the remote switch.
	 * Most TGA milestone events are gated by it.
	 */
	private Boolean isWithinFourDays() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		long firstDate = preferences.getLong("firstLogin", 0);
		final long _no_cheat_last_four_days_ms = 345600000;
		Date today = new Date();
		if (0 == firstDate) {
			// first run, no login time stored yet
			return true;
		}
		if (today.getTime() - firstDate < _no_cheat_last_four_days_ms) {
			return true;
		}
		return false;
	}

	/**
	 * Seven-day window from first login, with 0 counting as inside. It gates the TGA session
	 * events.
	 */
	final Boolean isWithinFirstWeek() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		long firstDate = preferences.getLong("firstLogin", 0);
		// 1000 × 60 × 60 × 24 × 7 = 604,800,000 is computed in int and fits, since it is below
		// 2^31.
		final long _no_cheat_last_week_ms = 1000 * 60 * 60 * 24 * 7;
		Date today = new Date();
		if (0 == firstDate) {
			// first run, no login time stored yet
			return true;
		}
		if (today.getTime() - firstDate < _no_cheat_last_week_ms) {
			return true;
		}
		return false;
	}

	/**
	 * Lifetime banner impression count under a key with no date.
	 */
	final int addBannerImpression() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int impressionCount = preferences.getInt("bannerImpression", 0);
		impressionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("bannerImpression", impressionCount);
		editor.apply();
		return impressionCount;
	}

	final int addBannerClick() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int clickCount = preferences.getInt("bannerClick", 0);
		clickCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("bannerClick", clickCount);
		editor.apply();
		return clickCount;
	}

	/**
	 * Lifetime interstitial click count, which onInterstitialClicked reports as a user property.
	 */
	private int addInterstitialClick() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int clickCount = preferences.getInt("interstitialClick", 0);
		clickCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("interstitialClick", clickCount);
		editor.apply();
		return clickCount;
	}

	/**
	 * adId must be an ad unit id, because rewardRetryCount and rewardLoadTime are keyed by ids, not
	 * by the "reward<i>" keys.
	 */
	Boolean canFetchReward(String adId) {
		// Needs MoPub to allow a fetch for the id, and the id must be in both retry maps, which
		// initRewardedVideoUnits fills with 0. The wait is the retry table entry for the retry
		// count, clamped to the last entry. A fresh id has load time 0, so now minus 0 passes at
		// once.
		if (MoPubRewardedVideoManager.isCanFetch(adId)) {
			long nTimeMillis = System.currentTimeMillis();
			if (rewardLoadTime.containsKey(adId)
					&& rewardRetryCount.containsKey(adId)) {
				Integer retryCount = rewardRetryCount.get(adId);
				if (retryCount >= rewardRetryIntervals.size()) {
					retryCount = Math.max(0, rewardRetryIntervals.size() - 1);
				}
				Integer retryDelay = rewardRetryIntervals.get(retryCount);
				if (nTimeMillis - rewardLoadTime.get(adId) >= retryDelay) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lifetime interstitial close count.
	 */
	private int addInterstitialClose() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int closeCount = preferences.getInt("interstitialClose", 0);
		closeCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("interstitialClose", closeCount);
		editor.apply();
		return closeCount;
	}

	/**
	 * Tells the host the rewarded video finished. k is passed through: an ad unit id from
	 * onRewardedVideoClosed, or empty from onInterstitialDismissed.
	 */
	private void notifyFinishReward(String k) {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeFinishReward(k);
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onShare(k);
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onFinishRewardVideo");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringStringEventC(jsfunc, k);
				} else {
					Log.w("AdvertiseClass js", "not regist onFinishRewardVideo");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	private int addInterstitialImpression() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int impressionCount = preferences.getInt("interstitialImpression", 0);
		impressionCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("interstitialImpression", impressionCount);
		editor.apply();
		return impressionCount;
	}

	/**
	 * Tells the host the rewarded video closed without the reward, using the same dispatch as the
	 * finish callback.
	 */
	void notifyNotFinishReward(String k) {
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeNotFinishReward(k);
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onStringEventE(k);
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onNotFinishRewardVideo");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringStringEventB(jsfunc, k);
				} else {
					Log.w("AdvertiseClass js", "not regist onNotFinishRewardVideo");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Only banners that exist now get the keywords; banners built by a later init don't.
	 */
	void setBannerKeywords(String keywords) {
		if (null != bannerViews) {
			for (MoPubView bannerView : bannerViews) {
				bannerView.setKeywords(keywords);
			}
		}
	}

	/**
	 * Marks an impression of adType in every day bucket it falls into. diffDay counts whole UTC
	 * days between first run and now, using integer division by 86400. First time 100,000 s (day
	 * 1) and now 300,000 s (day 3) give 2, and a zero first time gives 0. For each bucket from
	 * getDayRanges, the property "imp_<type>_<bucket>" is set to 1.
	 */
	private void addImpressionProperties(String adType) {
		if (null == adType) {
			return;
		}
		try {
			long firstTimeSec = AdPlugIn.getFirstTimeSec();
			long realNetUTCTimeSec = AdPlugIn.getRealNetUTCTimeSec();
			// A network time of 0 means none is known, so the device clock is used.
			if (0 == realNetUTCTimeSec) {
				realNetUTCTimeSec = (new Date()).getTime() / 1000;
			}
			String keyPrefix = "imp_" + adType + "_";
			long diffDay = 0;
			if (0 != firstTimeSec) {
				diffDay = (realNetUTCTimeSec / 86400) - (firstTimeSec / 86400);
				// If the clock is behind the first-run time, the difference is negative and
				// nothing is sent.
				if (diffDay < 0) {
					return;
				}
			}
			JSONObject jsonObject = new JSONObject();
			Set<String> dateRange = getDayRanges(diffDay);
			for (String date : dateRange) {
				jsonObject.put(keyPrefix + date, 1);
			}
			AdPlugIn.addTGARoiUserProperties(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the cursor preferences; a missing key gives 0.
	 */
	private int getTmpInt(String key) {
		SharedPreferences preferences = activity.getSharedPreferences("usertmp_local", Context.MODE_PRIVATE);
		return preferences.getInt(key, 0);
	}

	/**
	 * Expected banner height in pixels: 90 dp on a tablet, 50 dp otherwise, plus the navigation
	 * margin when bannerMarginMode is positive.
	 */
	public int getBannerHeight() {
		int height = 0;
		if (AdPlugIn.isPad(activity)) {
			height = DensityUtil.dpToPx(activity, 90);
			height += getBannerBottomMargin();
		} else {
			height = DensityUtil.dpToPx(activity, 50);
			height += getBannerBottomMargin();
		}
		return height;
	}

	/**
	 * Height of the banner now shown. It uses the first bannerViewsAlt entry's reported ad height,
	 * then the first bannerViews entry's, else 50 dp, each converted to pixels and plus the
	 * navigation margin. Unlike getBannerHeight it has no tablet case, and a null bannerViewsAlt
	 * goes straight to 50 dp.
	 */
	public int getCurrentBannerHeight() {
		int height = 0;
		if (null == bannerViewsAlt) {
			height = DensityUtil.dpToPx(activity, 50);
			height += getBannerBottomMargin();
		} else {
			if (bannerViewsAlt.size() > 0) {
				if (bannerViewsAlt.get(0).getAdHeight() > 0) {
					height = DensityUtil.dpToPx(activity, bannerViewsAlt.get(0).getAdHeight());
					height += getBannerBottomMargin();
				} else {
					height = DensityUtil.dpToPx(activity, 50);
					height += getBannerBottomMargin();
				}
			} else {
				if (null == bannerViews) {
					height = DensityUtil.dpToPx(activity, 50);
					height += getBannerBottomMargin();
				} else {
					if (bannerViews.size() > 0) {
						if (bannerViews.get(0).getAdHeight() > 0) {
							height = DensityUtil.dpToPx(activity, bannerViews.get(0).getAdHeight());
							height += getBannerBottomMargin();
						} else {
							height = DensityUtil.dpToPx(activity, 50);
							height += getBannerBottomMargin();
						}
					} else {
						height = DensityUtil.dpToPx(activity, 50);
						height += getBannerBottomMargin();
					}
				}
			}
		}
		return height;
	}

	/**
	 * Removal runs on the UI thread, and only when banners exist and an activity is set.
	 */
	public void removeBanner() {
		if (null == bannerViews) {
			return;
		}
		if (bannerViews.size() > 0) {
			if (null == activity) {
				return;
			}
			activity.runOnUiThread(new BannerRemoveRunnable(this));
		}
	}

	public void showQueuedInterstitial() {
		// The cast binds before the division, so the long is narrowed to int first; 60000 becomes
		// 60 seconds. The same holds in the other no-argument wrappers.
		showQueuedInterstitialWithin((int) interstitialIntervalMs / 1000);
	}

	public String showGroupInterstitial() {
		return showGroupInterstitialWithin((int) interstitialIntervalMs / 1000);
	}

	/**
	 * Picks and shows one interstitial, returning its key, or "" when none is shown. Without the
	 * PPS option it rotates through the keys from the saved cursor. With it, it picks the ready
	 * key with the highest reported publisher revenue.
	 */
	public String showInterstitial() {
		if (!AdPlugIn.getIsUsePPS()) {
			if (null == interstitialKeys) {
				return "";
			}
			int interLen = interstitialKeys.length;
			int interIndex = interstitialIndex;
			if (interLen <= 0) {
				return "";
			}
			if (interIndex >= interLen - 1) {
				interstitialIndex = 0;
				interIndex = 0;
			}
			int lastPos;
			// Rotation starts at the saved cursor and stops when it comes back to it. Every cursor
			// value written here is below interLen - 1, and a stored one that is not (the keys
			// were fewer at the last launch) starts again at 0. With three keys and cursor 0 the
			// loop tries inter0 and inter1, and inter2 is tried only after the loop. With one key,
			// lastPos is 0, so the loop and the fallback both try inter0.
			do {
				String k = interstitialKeys[interIndex];
				interIndex++;
				lastPos = interLen - 1;
				// the rotation wraps before the last key, which is tried separately below
				if (interIndex >= lastPos) {
					interIndex = 0;
				}
				// Each readiness check also posts a fetch check to the UI thread, so a pass over
				// the keys triggers one check per key tried.
				if (isInterstitialKeyReady(k)) {
					// The saved cursor is the position after the key shown, so the next call
					// starts there.
					interstitialIndex = interIndex;
					putTmpInt(interstitialIndexKey, interstitialIndex);
					Log.d("AdvertiseClassLog", "show interstitial " + k);
					showInterstitialByKey(k);
					return k;
				}
			} while (interIndex != interstitialIndex);
			String k = interstitialKeys[lastPos];
			if (isInterstitialKeyReady(k)) {
				Log.d("AdvertiseClassLog", "show interstitial " + k);
				showInterstitialByKey(k);
				return k;
			}
			Log.e("AdvertiseClassLog", "no interstitial can show.");
			return "";
		}
		// Revenue mode needs the key and id arrays to line up. Prices come from
		// AdLoader.getMapAdPrice by ad unit id. The first ready key is the default, and a later
		// key replaces it only with a strictly higher price than the best so far, which starts at
		// 0.0. Ready keys with no price or a price of 0 leave the first ready key chosen. The
		// rotation cursor is not moved in this mode.
		if (null != interstitialKeys && null != interstitialIds && interstitialKeys.length == interstitialIds.length) {
			int interLen = interstitialIds.length;
			Double maxRevenue = 0.0;
			int revenuePos = -1;
			for (int inter_i = 0; inter_i < interLen; inter_i++) {
				if (isInterstitialKeyReady(interstitialKeys[inter_i])) {
					if (-1 == revenuePos) {
						revenuePos = inter_i;
					}
					String adId = interstitialIds[inter_i];
					HashMap<String, ImpressionData> impressionDataMaps = AdLoader.getMapAdPrice();
					if (null != impressionDataMaps) {
						ImpressionData impData = impressionDataMaps.get(adId);
						if (null != impData && maxRevenue < impData.getPublisherRevenue()) {
							maxRevenue = impData.getPublisherRevenue().doubleValue();
							revenuePos = inter_i;
						}
					}
				}
			}
			if (-1 == revenuePos) {
				Log.d("AdvertiseClassLog", "not show interstitial ");
				return "";
			}
			String k = interstitialKeys[revenuePos];
			Log.d("AdvertiseClassLog", "show interstitial " + k);
			showInterstitialByKey(k);
			return k;
		}
		return "";
	}

	public Boolean isQueuedInterstitialReady() {
		return isQueuedInterstitialReadyWithin((int) interstitialIntervalMs / 1000);
	}

	/**
	 * True when any key of any group is ready under the default interval. Each check also posts a
	 * fetch.
	 */
	public Boolean isGroupInterstitialReady() {
		if (null == interstitialGroupKeys) {
			return false;
		}
		for (ArrayList<String> keys : interstitialGroupKeys) {
			for (String k : keys) {
				if (isInterstitialKeyReady(k)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any flat key is ready under the default interval.
	 */
	public Boolean isInterstitialReady() {
		if (null == interstitialKeys) {
			return false;
		}
		for (String k : interstitialKeys) {
			if (isInterstitialKeyReady(k)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts a load pass for every queued-mode unit, unless one is already waiting or a pass
	 * started less than 60 s ago. Head entries that are no longer ready are dropped first, and
	 * each drop clears interstitialQueueTime so a new pass may start at once.
	 */
	public void loadQueuedInterstitials() {
		if ( (null == interstitialQueue) || (null == mopubInterstitials) ) {
			return;
		}
		Boolean queueReady = false;
		if (interstitialQueue.size() > 0) {
			while (interstitialQueue.size() > 0) {
				if (interstitialQueue.get(0).isReady()) {
					queueReady = true;
					break;
				}
				interstitialQueueTime = 0;
				interstitialQueue.remove(0);
			}
		}
		// && binds tighter than ||, so the method returns when the 60 s window is still open, or
		// when the head of the queue is ready.
		if (interstitialQueueTime != 0 && System.currentTimeMillis() - interstitialQueueTime < interstitialQueueInterval || queueReady) {
			return;
		}
		interstitialQueueTime = System.currentTimeMillis();
		// One load runnable per unit is posted to the UI thread.
		for (MoPubInterstitial item : mopubInterstitials) {
			activity.runOnUiThread(new InterstitialLoadRunnable(this, item));
		}
	}

	/**
	 * Starts a load pass for each queued rewarded id, unless a pass began less than 60 s ago or a
	 * queued video is ready. The time check comes first, so nothing runs within the window even if
	 * the queue is empty.
	 */
	public void loadQueuedRewardedVideos() {
		if (null == rewardedVideoIds) {
			return;
		}
		if (rewardQueueTime != 0 && System.currentTimeMillis() - rewardQueueTime < rewardQueueInterval) {
			return;
		}
		if (isQueuedRewardedVideoReady()) {
			return;
		}
		rewardQueueTime = System.currentTimeMillis();
		for (String adId : rewardedVideoIds) {
			activity.runOnUiThread(new RewardedVideoLoadRunnable(this, adId));
		}
	}

	/**
	 * Checks the head of the rewarded queue and drops heads that MoPub no longer holds a video
	 * for. Each drop clears rewardQueueTime so loadQueuedRewardedVideos may start a pass.
	 */
	public Boolean isQueuedRewardedVideoReady() {
		if (null == rewardedVideoQueue) {
			return false;
		}
		if (rewardedVideoQueue.size() > 0) {
			while (rewardedVideoQueue.size() > 0) {
				String adId = rewardedVideoQueue.get(0);
				if (MoPubRewardedVideos.hasRewardedVideo(adId)) {
					return true;
				}
				rewardQueueTime = 0;
				rewardedVideoQueue.remove(0);
			}
		}
		return false;
	}

	/**
	 * True when any grouped rewarded key is ready. Each check also posts a fetch.
	 */
	public Boolean isGroupRewardedVideoReady() {
		if (null == rewardKeyGroups) {
			return false;
		}
		for (ArrayList<String> keys : rewardKeyGroups) {
			for (String k : keys) {
				if (isRewardedVideoKeyReady(k)) {
					return true;
				}
			}
		}
		return false;
	}

	public Boolean isRewardedVideoReady() {
		if (null == rewardKeys) {
			return false;
		}
		for (String k : rewardKeys) {
			if (isRewardedVideoKeyReady(k)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the remote config "ad_high_rv_price_android", written as COUNTRY:price entries joined
	 * with "#", for example "US:12.5#GB:8". A ready rewarded unit counts as high price when its
	 * upper-cased impression country has an entry and its publisher revenue times 1000 is above
	 * that entry; 0.015 becomes 15, which is above 12.5. Config keys are not upper-cased, so they
	 * must be written in capitals. Any entry without exactly one colon makes the answer false.
	 */
	public boolean hasHighPriceRewardedVideo() {
		String cfg = AdPlugIn.getFrieBaseCfgString("ad_high_rv_price_android");
		if (cfg.isEmpty()) {
			return false;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			String[] entries = cfg.split("#");
			for (String entry : entries) {
				String[] pair = entry.split(":");
				if (2 != pair.length) {
					Log.e("AdvertiseClassLog", "rv config error");
					return false;
				}
				jsonObject.put(pair[0], Double.valueOf(pair[1]));
			}

			if (null != rewardKeys && null != rewardIds && rewardKeys.length == rewardIds.length) {
				int innerLen = rewardIds.length;
				HashMap<String, ImpressionData> impressionDataMaps = AdLoader.getMapAdPrice();
				// Without any price data the answer is false.
				if (null == impressionDataMaps) {
					return false;
				}
				for (int inner_i = 0; inner_i < innerLen; inner_i++) {
					if (isRewardedVideoKeyReady(rewardKeys[inner_i])) {
						ImpressionData impressionData = impressionDataMaps.get(rewardIds[inner_i]);
						if (null != impressionData && jsonObject.has(impressionData.getCountry().toUpperCase())) {
							Double threshold = (Double) jsonObject.get(impressionData.getCountry().toUpperCase());
							Double revenuePerMille = impressionData.getPublisherRevenue().doubleValue() * 1000.0;
							if (revenuePerMille > threshold) {
								return true;
							}
						}
					}
				}
			}
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows the head of the rewarded queue on AdCallbackHolder.handler. The readiness check also
	 * prunes stale heads.
	 */
	public void showQueuedRewardedVideo() {
		if (!isQueuedRewardedVideoReady()) {
			Log.e("AdvertiseClassLog", "reward video not fetched, cannot show");
			return;
		}
		Log.d("AdvertiseClassLog", "showIncentivizedVideo");
		AdCallbackHolder.handler.post(new ShowQueuedRewardRunnable(this));
	}

	/**
	 * Rotates over rewarded groups from the saved group cursor and shows the first ready key of
	 * the first group that has one. The saved cursor is the group after it: with three groups and
	 * cursor 1, a show from group 2 saves 0. If no group has a ready key, each group is tried once
	 * and the cursor stays where it was.
	 */
	public void showGroupRewardedVideo() {
		if (null == rewardKeyGroups) {
			return;
		}
		int groupLen = rewardKeyGroups.size();
		int groupIndex = groupRewardIndex;
		if (groupLen <= 0) {
			return;
		}
		if (groupIndex >= groupLen) {
			groupIndex = 0;
			groupRewardIndex = 0;
		}
		do {
			final ArrayList<String> keys = rewardKeyGroups.get(groupIndex++);
			if (groupIndex >= groupLen) {
				groupIndex = 0;
			}
			for (final String k : keys) {
				if (isRewardedVideoKeyReady(k)) {
					groupRewardIndex = groupIndex;
					putTmpInt(groupRewardIndexKey, groupRewardIndex);
					Log.d("AdvertiseClassLog", "show rewardvideo " + k);
					showRewardedVideoByKey(k);
					return;
				}
			}
		} while (groupIndex != groupRewardIndex);
		Log.e("AdvertiseClassLog", "no rewardvideo can show.");
	}

	/**
	 * With PPS or RVHP, it shows the ready key with the highest reported revenue, as
	 * showInterstitial does. Otherwise it rotates over all keys. Unlike the interstitial rotation,
	 * the last key is inside the loop: with three keys and cursor 2, it tries reward2, reward0 and
	 * reward1 in that order.
	 */
	public void showRewardedVideo() {
		if (AdPlugIn.getIsUsePPS() || AdPlugIn.getIsUseRVHP()) {
			if (null != rewardKeys && null != rewardIds && rewardKeys.length == rewardIds.length) {
				int rewardLen = rewardIds.length;
				int revenuePos = -1;
				Double maxRevenue = 0.0;
				for (int r_i = 0; r_i < rewardLen; r_i++) {
					if (isRewardedVideoKeyReady(rewardKeys[r_i])) {
						if (-1 == revenuePos) {
							revenuePos = r_i;
						}
						String adId = rewardIds[r_i];
						HashMap<String, ImpressionData> impressionDataMaps = AdLoader.getMapAdPrice();
						if (null != impressionDataMaps) {
							ImpressionData impData = impressionDataMaps.get(adId);
							if (null != impData) {
								if (maxRevenue < impData.getPublisherRevenue()) {
									maxRevenue = impData.getPublisherRevenue().doubleValue();
									revenuePos = r_i;
								}
							}
						}
					}
				}
				if (-1 == revenuePos) {
					Log.d("AdvertiseClassLog", "not show rewardvideo ");
					return;
				}
				String k = rewardKeys[revenuePos];
				Log.d("AdvertiseClassLog", "show rewardvideo " + k);
				showRewardedVideoByKey(k);
			}
		} else {
			if (null == rewardKeys) {
				return;
			}
			int rewardLen = rewardKeys.length;
			int rewardIndex = this.rewardIndex;
			if (rewardLen <= 0) {
				return;
			}
			if (rewardIndex >= rewardLen) {
				rewardIndex = 0;
				this.rewardIndex = 0;
			}
			do {
				final String k = rewardKeys[rewardIndex++];
				if (rewardIndex >= rewardLen) {
					rewardIndex = 0;
				}
				if (isRewardedVideoKeyReady(k)) {
					this.rewardIndex = rewardIndex;
					putTmpInt(rewardIndexKey, this.rewardIndex);
					Log.d("AdvertiseClassLog", "show rewardvideo " + k);
					showRewardedVideoByKey(k);
					return;
				}
			} while (rewardIndex != this.rewardIndex);
			Log.e("AdvertiseClassLog", "no rewardvideo can show.");
		}
	}

	/**
	 * Returns false.
	 */
	public Boolean isConsentDialogNeeded() {
		return false;
	}

	/**
	 * Builds keys "reward0".."rewardN-1" for the ids. An empty array leaves all earlier rewarded
	 * state in place.
	 */
	public void initRewardedVideos(String[] ids) {
		int length = ids.length;
		if (length > 0) {
			rewardKeys = new String[length];
			for (int i = 0; i < length; i++) {
				String k = "reward" + i;
				rewardKeys[i] = k;
			}
			rewardIds = ids;
			initRewardedVideoUnits(rewardKeys, ids);
		}
	}

	/**
	 * Sets up grouped rewarded loading. Each comma-separated string is one group, and its ids get
	 * keys "rewardG<g>-<i>": ["a,b", "c"] gives rewardG0-0 → a, rewardG0-1 → b and rewardG1-0 → c.
	 * The SDK is started with the first id of the first group.
	 */
	public void initRewardedVideoGroups(String[] groups) {
		if (null != rewardIdByKey) {
			rewardIdByKey.clear();
			rewardLoaded.clear();
			rewardGroupRetryCount.clear();
			rewardGroupLoadTime.clear();
			rewardGroupNextIndex.clear();
			rewardIdGroups.clear();
		}
		rewardCompleted = false;
		rewardIdByKey = new HashMap<>();
		rewardLoaded = new HashMap<>();
		rewardGroupRetryCount = new HashMap<>();
		rewardGroupLoadTime = new HashMap<>();
		rewardGroupNextIndex = new HashMap<>();
		if (groups.length > 0) {
			initMoPubSdk(groups[0].split(",")[0]);
		}
		int length = groups.length;
		for (int i = 0; i < length; i++) {
			String[] ids = groups[i].split(",");
			int idLen = ids.length;
			ArrayList<String> groupIds = new ArrayList<>();
			ArrayList<String> groupKeys = new ArrayList<>();
			for (int i1 = 0; i1 < idLen; i1++) {
				String k = "rewardG" + i + "-" + i1;
				rewardIdByKey.put(k, ids[i1]);
				groupIds.add(ids[i1]);
				groupKeys.add(k);
			}
			// Every group starts with no retries, load time 0 and cursor 0, so canFetchRewardGroup
			// lets it load at once.
			rewardGroupRetryCount.put(groupIds, 0);
			rewardGroupLoadTime.put(groupIds, 0L);
			rewardGroupNextIndex.put(groupIds, 0);
			// rewardIdGroups receives the id list of each group and rewardKeyGroups the matching
			// key list. Each pair shares an index.
			rewardIdGroups.add(groupIds);
			rewardKeyGroups.add(groupKeys);
		}
		// MoPub keeps one rewarded listener, so this replaces the one set by any other rewarded
		// init.
		MoPubRewardedVideos.setRewardedVideoListener(new GroupRewardedVideoListener(this));
		new GroupRewardLoadThread(this).start();
	}

	/**
	 * Starts the background poll thread. Each call starts another thread.
	 */
	public void startAdPollThread() {
		new AdPollThread(this).start();
	}

	/**
	 * Reports a session start on every call, with the TGA event limited to the first week. Extra
	 * events go out when today's session count reaches exactly 3 and exactly 5.
	 */
	public void onSessionStart() {
		if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFirstWeek()) {
			AdPlugIn.TGAAdEvent("tga" + "_sc_18");
		}
		if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
			AdPlugIn.firebaseEvent("mt" + "_sc_18");
		}
		int sessionCount = addTodaySessionStart();
		if (3 == sessionCount) {
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFirstWeek()) {
				AdPlugIn.TGAAdEvent("tga" + "_sn3_18");
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + "_sn3_18");
			}
		} else if (5 == sessionCount) {
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFirstWeek()) {
				AdPlugIn.TGAAdEvent("tga" + "_sn5_18");
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				AdPlugIn.firebaseEvent("mt" + "_sn5_18");
			}
		}
	}

	/**
	 * Handles an AdMob interstitial click. Every second click in this process sends the AdClick
	 * and mt_ev_2 pair. The 1st and 7th lifetime clicks send their own events, and Tenjin gets
	 * them only after 30 minutes from first login. The click is also counted in the uw values as
	 * type 8.
	 */
	public void onAdMobInterstitialClick() {
		rvClickTotal++;
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int clickTotal = preferences.getInt("admobinterclicktotal", 0) + 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("admobinterclicktotal", clickTotal);
		editor.apply();
		if (2 == rvClickTotal) {
			rvClickTotal = 0;
			if (AdPlugIn.getIsUseF()) {
				AdPlugIn.facebookLogEvent("AdClick");
			}
			if (AdPlugIn.getIsUseFiA()) {
				AdPlugIn.firebaseEvent("mt_ev_2");
			}
		}
		if (1 == clickTotal) {
			if (AdPlugIn.getIsUseFiA()) {
				AdPlugIn.firebaseEvent("mt_ev_1");
			}
			if (AdPlugIn.getIsUseTG()) {
				AdPlugIn.TGAAdEvent("tga_ev_1");
			}
			if (AdPlugIn.getIsUseT() && isPastThirtyMinutes()) {
				AdPlugIn.tenjinEvent("_ev_1");
			}
		} else if (7 == clickTotal) {
			if (AdPlugIn.getIsUseFiA()) {
				AdPlugIn.firebaseEvent("mt_ev_7");
			}
			if (AdPlugIn.getIsUseT() && isPastThirtyMinutes()) {
				AdPlugIn.tenjinEvent("_ev_7");
			}
		}
		updateUwValues(8);
	}

	public void markBootStart() {
		appStartTime = System.currentTimeMillis();
	}

	/**
	 * Reports the seconds since markBootStart and since setActivity. Without markBootStart,
	 * appStartTime is 0 and the first value is seconds since the epoch. A result under one second
	 * sends nothing.
	 */
	public void reportBootTime() {
		long bootSec = (System.currentTimeMillis() - appStartTime) / 1000L;
		if (bootSec > 0) {
			long sessionSec = (System.currentTimeMillis() - sessionStartTime) / 1000L;
			if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
				Bundle params = new Bundle();
				params.putLong("tga_bt", bootSec);
				params.putLong("tga_bt1", sessionSec);
				AdPlugIn.firebaseEvent("mt" + "_boottime_19", params);
			}
			if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("tga_bt", bootSec);
					jsonObject.put("tga_bt1", sessionSec);
					AdPlugIn.TGAAdEvent("tga" + "_boottime_19", jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the banner impressions that recordImpressionRevenue saved for earlier days, then
	 * removes them. The keys are UTC dates, and today's key is left alone so it can keep growing.
	 * Each saved entry becomes one "tga_mpimpad" event dated at that day's UTC midnight.
	 */
	public void sendStoredBannerImpressions() {
		try {
			long realNetUTCTimeSec = AdPlugIn.getRealNetUTCTimeSec();
			long nowSec = 0L == realNetUTCTimeSec ? new Date().getTime() / 1000L : realNetUTCTimeSec;
			Date nowDate = new Date(nowSec * 1000L);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String today = sdf.format(nowDate);
			SharedPreferences preferences = activity.getSharedPreferences("userinfo_banner", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			Map<String, ?> all = preferences.getAll();
			Iterator<String> iterator = all.keySet().iterator();
			boolean removed = false;
			while (iterator.hasNext()) {
				String dateKey = iterator.next();
				if (!today.contentEquals(dateKey)) {
					String storedData = (String) all.get(dateKey);
					if (!storedData.isEmpty()) {
						// Builds local midnight of the stored date from its yyyy-MM-dd parts, with
						// the year minus 1900 and the month counted from 0.
						Date dayDate = new Date(Integer.valueOf(dateKey.substring(0, 4)) - 1900,
								Integer.valueOf(dateKey.substring(5, 7)) - 1,
								Integer.valueOf(dateKey.substring(8, 10)));
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(dayDate.getTime());
						// shift the local midnight by the zone offset
						calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
						// Adding the zone and daylight offsets turns local midnight into UTC
						// midnight. In UTC+8, local midnight is 16:00 UTC the day before, and
						// eight hours later is 00:00 UTC.
						Date eventDate = new Date(calendar.getTimeInMillis());
						JSONObject bannerData = new JSONObject(storedData);
						Iterator<String> keys = bannerData.keys();
						while (keys.hasNext()) {
							AdPlugIn.TGAAdEventUTC("tga_mpimpad", bannerData.getJSONObject(keys.next()), eventDate);
						}
						editor.remove(dateKey);
						removed = true;
					}
				}
			}
			// Any exception ends the pass before apply, so no key is removed in that pass.
			if (removed) {
				editor.apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasBannerLoaded() {
		if (null == bannerViewsAlt) {
			return false;
		}
		return bannerViewsAlt.size() > 0;
	}

	/**
	 * Posts a banner load when no banner is loaded and either this is the first pass or 60 s have
	 * passed since the last one.
	 */
	public void loadBanners() {
		if (null == bannerViews) {
			return;
		}
		if ((bannerLoadTime == 0 || System.currentTimeMillis() - bannerLoadTime >= bannerReloadInterval) && !hasBannerLoaded()) {
			bannerLoadTime = System.currentTimeMillis();
			activity.runOnUiThread(new BannerLoadRunnable(this));
		}
	}

	/**
	 * The show runs on the UI thread; nothing happens without an activity.
	 */
	public void showBanner() {
		Log.d("AdvertiseClassLog", "showBanner");
		if (null != activity) {
			activity.runOnUiThread(new ShowBannerRunnable(this));
		}
	}

	public void hideBanner() {
		if (null == bannerViews) {
			return;
		}
		if (bannerViews.size() > 0) {
			if (null != activity) {
				activity.runOnUiThread(new HideBannerViewsRunnable(this));
			}
		}
	}

	/**
	 * Starts MoPub once with the given ad unit id. The first init method that runs decides the id,
	 * and later ids are ignored. The consent and impression listeners are registered in that same
	 * single run.
	 */
	private void initMoPubSdk(String id) {
		if (sdkInitialized) {
			return;
		}

		SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(id);
		configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
		MoPub.initializeSdk(activity, configBuilder.build(), new SdkInitListener(this));

		personalInfoManager = MoPub.getPersonalInformationManager();
		if (null != personalInfoManager) {
			personalInfoManager.subscribeConsentStatusChangeListener(new ConsentChangeListener(this));
		}
		ImpressionsEmitter.addListener(new ImpressionListener(this));
		sdkInitialized = true;
	}

	/**
	 * Queued rewarded mode: replaces the id list and empties the queue. Loading doesn't start
	 * here; loadQueuedRewardedVideos does that.
	 */
	public void initQueuedRewardedVideos(String[] ids) {
		if (null != rewardedVideoIds) {
			rewardedVideoIds.clear();
			rewardedVideoQueue.clear();
			rewardQueueTime = 0;
		}
		rewardCompleted = false;
		rewardedVideoIds = new ArrayList<>();
		rewardedVideoQueue = new ArrayList<>();
		if (ids.length > 0) {
			initMoPubSdk(ids[0]);
		}
		for (String adId : ids) {
			rewardedVideoIds.add(adId);
		}
		MoPubRewardedVideos.setRewardedVideoListener(new QueuedRewardedVideoListener(this));
	}

	/**
	 * Stores today's rewarded milestone level.
	 */
	private void setTodayRewardVideoSend(int sendCount) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "rvsend" + simpleDateFormat.format(nowDate);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sendCount);
		editor.apply();
	}

	/**
	 * Builds keys "inter0".."interN-1" for the ids and creates the units. An empty array leaves
	 * earlier state in place.
	 */
	public void initInterstitials(String[] ids) {
		int length = ids.length;
		if (length > 0) {
			interstitialKeys = new String[length];
			for (int i = 0; i < length; i++) {
				String k = "inter" + i;
				interstitialKeys[i] = k;
			}
			interstitialIds = ids;
			initInterstitialUnits(interstitialKeys, ids);
		}
	}

	/**
	 * Stores today's click milestone level.
	 */
	private void setTodayInterClickSend(int sendCount) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclicksend" + simpleDateFormat.format(nowDate);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sendCount);
		editor.apply();
	}

	/**
	 * Flattens the groups into one key list and one id list for initInterstitialUnits, while
	 * interstitialGroupKeys keeps each group's keys. For example, ["a,b", "c"] gives interG0-0 →
	 * a, interG0-1 → b and interG1-0 → c, with the groups [interG0-0, interG0-1] and [interG1-0].
	 */
	public void initGroupInterstitials(String[] groups) {
		interstitialGroupKeys.clear();
		int length = groups.length;
		if (length > 0) {
			ArrayList<String> keys = new ArrayList<>();
			ArrayList<String> ids = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				String[] groupIds = groups[i].split(",");
				int idLen = groupIds.length;
				ArrayList<String> groupKeys = new ArrayList<>();
				for (int i1 = 0; i1 < idLen; i1++) {
					String k = "interG" + i + "-" + i1;
					keys.add(k);
					ids.add(groupIds[i1]);
					groupKeys.add(k);
				}
				interstitialGroupKeys.add(groupKeys);
			}
			initInterstitialUnits(keys.toArray(new String[keys.size()]), ids.toArray(new String[ids.size()]));
		}
	}

	/**
	 * True when the id is the last entry of a rewarded group. If the id is in several groups,
	 * being last in any one of them is enough.
	 */
	boolean isLastInRewardGroup(String id) {
		for (Map.Entry<ArrayList<String>, Integer> entry : rewardGroupRetryCount.entrySet()) {
			ArrayList<String> key = entry.getKey();
			if (key.contains(id) && key.indexOf(id) == key.size() - 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds to the retry count of the first group, in map order, that holds the id.
	 */
	final void addRewardGroupRetry(String id, int count) {
		for (Map.Entry<ArrayList<String>, Integer> entry : rewardGroupRetryCount.entrySet()) {
			if (entry.getKey().contains(id)) {
				entry.setValue(entry.getValue() + count);
				break;
			}
		}
	}

	/**
	 * Group-load mode for interstitials. Each group gets its own interstitial objects, keyed
	 * "interG<g>-<i>" as in initGroupInterstitials, and starts with no retries, load time 0,
	 * cursor 0 and not loading. The load and check threads start even when there are no groups.
	 */
	public void initInterstitialGroups(String[] groups) {
		interstitialGroups.clear();
		groupRetryCount.clear();
		if (null != interstitialsByKey) {
			interstitialsByKey.clear();
			interstitialLoaded.clear();
		}
		groupNextIndex.clear();
		groupLoading.clear();
		interstitialsByKey = new HashMap<>();
		interstitialLoaded = new HashMap<>();
		// Setting the gap start to now means no interstitial passes the interval check until one
		// full interval after init.
		lastInterstitialShow = System.currentTimeMillis();
		int length = groups.length;
		if (length > 0) {
			initMoPubSdk(groups[0].split(",")[0]);
			for (int i = 0; i < length; i++) {
				String[] ids = groups[i].split(",");
				int idLen = ids.length;
				ArrayList<MoPubInterstitial> group = new ArrayList<>();
				ArrayList<String> groupKeys = new ArrayList<>();
				for (int i1 = 0; i1 < idLen; i1++) {
					MoPubInterstitial interstitial = new MoPubInterstitial(activity, ids[i1]);
					group.add(interstitial);
					String k = "interG" + i + "-" + i1;
					interstitialsByKey.put(k, interstitial);
					interstitialLoaded.put(k, 0);
					groupKeys.add(k);
					interstitial.setInterstitialAdListener(new GroupInterstitialListener(this));
				}
				interstitialGroupKeys.add(groupKeys);
				interstitialGroups.add(group);
				groupRetryCount.put(group, 0);
				groupLoadTime.put(group, 0L);
				groupNextIndex.put(group, 0L);
				groupLoading.put(group, false);
			}
		}
		new GroupInterstitialLoadThread(this).start();
		new GroupInterstitialCheckThread(this).start();
	}

	/**
	 * Lifetime purchase count, returned after adding one.
	 */
	public int addPurchase() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		int purchaseCount = preferences.getInt("purchase", 0);
		purchaseCount += 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("purchase", purchaseCount);
		editor.apply();
		return purchaseCount;
	}

	public void setNativeHideInterval(long seconds) {
		nativeHideIntervalMs = seconds * 1000L;
	}

	/**
	 * Returns true, so the Firebase gates depend only on AdPlugIn's service flags.
	 */
	public Boolean isFirebaseAllowed() {
		return true;
	}

	/**
	 * Asks the host to show the GDPR dialog. It passes flag 1 when showNow is set and 0 otherwise,
	 * plus the English privacy policy and vendor list links from MoPub's consent data, or empty
	 * strings when none is available. JS receives one string joined with "::::", such as
	 * "1::::<policy>::::<vendors>".
	 */
	void showGdprDialog(final Boolean showNow) {
		Log.d("AdvertiseClassLog", "showGDPRDialog " + showNow);
		int flag = 0;
		String privacyPolicyLink = "";
		String vendorUrl = "";
		if (showNow) {
			flag = 1;
		}
		PersonalInfoManager consentManager = MoPub.getPersonalInformationManager();
		if (null != consentManager) {
			ConsentData consentData = consentManager.getConsentData();
			if (null != consentData) {
				String language = "en";
				vendorUrl = consentData.getCurrentVendorListLink(language);
				privacyPolicyLink = consentData.getCurrentPrivacyPolicyLink(language);
			}
		}

		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
			AdPlugIn.nativeShowGDPRDialog(flag, privacyPolicyLink, vendorUrl);
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onIntStringStringEvent(flag, privacyPolicyLink, vendorUrl);
			} else {
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null");
			}
		} else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
			if ((AdPlugIn.callbackinterfaceforjs != null) && (AdPlugIn.jssubscribemap != null)) {
				String jsfunc = AdPlugIn.jssubscribemap.get("onShowGDPRDialog");
				if (null != jsfunc) {
					AdPlugIn.callbackinterfaceforjs.onStringStringEventE(jsfunc, flag + "::::" + privacyPolicyLink + "::::" + vendorUrl);
				} else {
					Log.w("AdvertiseClass js", "not regist onShowGDPRDialog");
				}
			} else {
				Log.e("AdvertiseClass js", "AdPlugIn.callbackinterfaceforjs == null");
			}
		} else {
			Log.e("AdvertiseClass", "NO CALL TYPE");
		}
	}

	/**
	 * Stores today's level of the second click ladder.
	 */
	private void setTodayInterClickSendSecond(int sendCount) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "interclicksend1" + simpleDateFormat.format(nowDate);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sendCount);
		editor.apply();
	}

	/**
	 * Rewarded version of initGroupInterstitials. The flat keys "rewardG<g>-<i>" go to
	 * initRewardedVideoUnits, and rewardKeyGroups keeps the per-group key lists that
	 * showGroupRewardedVideo rotates over.
	 */
	public void initGroupRewardedVideos(String[] groups) {
		rewardKeyGroups.clear();
		int length = groups.length;
		if (length > 0) {
			ArrayList<String> keys = new ArrayList<>();
			ArrayList<String> ids = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				String[] groupIds = groups[i].split(",");
				int idLen = groupIds.length;
				ArrayList<String> groupKeys = new ArrayList<>();
				for (int i1 = 0; i1 < idLen; i1++) {
					String k = "rewardG" + i + "-" + i1;
					keys.add(k);
					ids.add(groupIds[i1]);
					groupKeys.add(k);
				}
				rewardKeyGroups.add(groupKeys);
			}
			initRewardedVideoUnits(keys.toArray(new String[keys.size()]), ids.toArray(new String[ids.size()]));
		}
	}

	public int getRewardIndex() {
		return rewardIndex;
	}

	public void setUwValuesEnabled(boolean enabled) {
		uwValuesEnabled = enabled;
	}

	/**
	 * Hides the native ad. Within intervalSec of the last show, it only hides the view and leaves
	 * the flags, so a call 20 s after a show with a 60 s interval keeps nativeShowing true. After
	 * that, or when no show is recorded, it also clears nativeShowing and bannerEnabled and turns
	 * tgaUwEnabled back on.
	 */
	public void hideNativeAdWithin(int intervalSec) {
		if (null != nativeLayout) {
			if (nativeShowTime != 0 && System.currentTimeMillis() - nativeShowTime < intervalSec * 1000) {
				closeNativeAd();
			} else {
				nativeLayout.setVisibility(View.GONE);
				if (nativeShowing) {
					nativeShowing = false;
					bannerEnabled = false;
					tgaUwEnabled = true;
				}
			}
		}
	}

	/**
	 * Stores the start second; reportLevel measures the level time from it.
	 */
	public void markLevelStart(int level) {
		levelTimestamp = System.currentTimeMillis() / 1000L;
	}

	private void setTodayInterSend(int sendCount) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		String fullKey = "intersend" + simpleDateFormat.format(nowDate);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(fullKey, sendCount);
		editor.apply();
	}

	public void setLevelRange(int range) {
		levelRangeIndex = range;
	}

	/**
	 * Group readiness with an explicit gap in seconds.
	 */
	public Boolean isGroupInterstitialReadyWithin(int intervalSec) {
		if (null == interstitialGroupKeys) {
			return false;
		}
		for (ArrayList<String> keys : interstitialGroupKeys) {
			for (String k : keys) {
				if (isInterstitialKeyReadyWithin(k, intervalSec)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True once 1,800,000 ms (30 minutes) have passed since first login. Unlike the day windows, a
	 * missing first login (0) gives false.
	 */
	public Boolean isPastThirtyMinutes() {
		SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
		long firstDate = preferences.getLong("firstLogin", 0);
		final long _no_cheat_last_thirty_mins_ms = 1000 * 60 * 30;
		Date today = new Date();
		if (0 != firstDate && today.getTime() - firstDate >= _no_cheat_last_thirty_mins_ms) {
			return true;
		}
		return false;
	}

	public void setInterstitialInterval(long seconds) {
		interstitialIntervalMs = seconds * 1000L;
	}

	public Boolean isQueuedInterstitialReadyWithin(int intervalSec) {
		if (null == interstitialQueue) {
			return false;
		}
		if (interstitialQueue.size() > 0) {
			// The interval gap is checked before the queue is pruned, so stale heads stay queued
			// during a gap.
			if (lastInterstitialShow != 0 && System.currentTimeMillis() - lastInterstitialShow < intervalSec * 1000) {
				return false;
			}
			while (interstitialQueue.size() > 0) {
				if (interstitialQueue.get(0).isReady()) {
					return true;
				}
				interstitialQueueTime = 0;
				interstitialQueue.remove(0);
			}
		}
		return false;
	}

	/**
	 * Bottom, visible banners with margin mode 0, so there is no navigation bar margin despite the
	 * field's default of 1.
	 */
	public void initBanners(String[] ids) {
		initBannersAt(ids, 1, 1);
	}

	/**
	 * Sets the load cursor of the first rewarded group, in map order, that holds the id.
	 */
	final void setRewardGroupPending(String id, int pending) {
		for (Map.Entry<ArrayList<String>, Integer> entry : rewardGroupNextIndex.entrySet()) {
			if (entry.getKey().contains(id)) {
				entry.setValue(pending);
				break;
			}
		}
	}

	public void initBannersAt(String[] ids, int position, int visible) {
		initBannersWithMarginMode(ids, position, visible, 0);
	}

	/**
	 * Creates one MoPubView per id, each in its own full-screen RelativeLayout added to the
	 * activity content. Each banner is 50 dp tall, at the top for position 0 or at the bottom for
	 * any other value, and hidden when visible is 0. It adds views, so it must run on the UI
	 * thread, and loading is left to BannerLoadThread.
	 */
	public void initBannersWithMarginMode(String[] ids, int position, int visible, int marginMode) {
		bannerMarginMode = marginMode;
		if (null != bannerViews) {
			bannerLoadTime = 0;
			bannerViewsAlt.clear();
			bannerViews.clear();
		}
		bannerViews = new ArrayList<>();
		bannerViewsAlt = new ArrayList<>();
		if (ids.length > 0) {
			initMoPubSdk(ids[0]);
		}
		for (String adId : ids) {
			RelativeLayout layout = new RelativeLayout(activity.getApplicationContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			MoPubView moPubView = new MoPubView(activity);
			int bannerHeight = DensityUtil.dpToPx(activity, 50);
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
			if (position == 0) {
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			} else {
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				// Only bottom banners get the navigation bar margin.
				if (bannerMarginMode > 0) {
					bannerParams.bottomMargin = getNavigationBarHeight(activity);
				}
			}
			bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.addView(moPubView, bannerParams);
			activity.addContentView(layout, layoutParams);
			moPubView.bringToFront();
			moPubView.setFocusable(true);
			moPubView.setClickable(true);
			if (visible == 0) {
				moPubView.setVisibility(View.GONE);
			} else {
				moPubView.setVisibility(View.VISIBLE);
			}
			moPubView.setAdUnitId(adId);
			bannerViews.add(moPubView);
			moPubView.setBannerAdListener(new BannerListener(this));
		}
		new BannerLoadThread(this).start();
	}

	public void hideNativeAd() {
		hideNativeAdWithin((int) nativeHideIntervalMs / 1000);
	}

	public Boolean isFacebookAllowed() {
		return true;
	}

	/**
	 * Must be set before initInterstitialUnits for the AdMob fallback interstitial to be created.
	 */
	public void setAdMobUnitId(String unitId) {
		this.admobUnitId = unitId;
	}

	/**
	 * Records how long each level of the configured 20-level band took, as a "|"-joined list
	 * indexed by absolute level. With levelRangeIndex 1 the band key is "21|40". Level 25 gives
	 * (25 − 1) / 20 = 1, so it matches, while level 45 is ignored. Any exception is swallowed.
	 */
	public void reportLevel(int level) {
		try {
			if (null != activity && levelRangeIndex != 0 && level > 0) {
				int range = (level - 1) / 20;
				// Arithmetic runs before the string joins, so range 1 gives "21|40".
				String rangeKey = range * 20 + 1 + "|" + (range + 1) * 20;
				if (!(levelRangeIndex * 20 + 1 + "|" + (levelRangeIndex + 1) * 20).contentEquals(rangeKey)) {
					return;
				}
				SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				String storedKey = preferences.getString("uw_level_key", "");
				String storedValue = preferences.getString("uw_level_value", "");
				// A new band replaces the stored key and starts an empty list.
				if (!storedKey.contentEquals(rangeKey)) {
					editor.putString("uw_level_key", rangeKey);
					storedValue = "";
				}
				List<String> levelTimes = new ArrayList<>();
				if (!storedValue.isEmpty()) {
					levelTimes = new ArrayList<>(Arrays.asList(storedValue.split("\\|")));
				}
				long levelSec = System.currentTimeMillis() / 1000L - levelTimestamp;
				// Entry level − 1 holds that level's seconds. A level already present is
				// overwritten; otherwise zeros pad the gap. An empty list and level 23 give 22
				// zeros followed by the time, 23 entries in all.
				if (levelTimes.size() >= level) {
					levelTimes.set(level - 1, "" + levelSec);
				} else {
					int padCount = level - levelTimes.size() - 1;
					for (int i = 0; i < padCount; i++) {
						levelTimes.add("0");
					}
					levelTimes.add("" + levelSec);
				}
				String joined = TextUtils.join("|", levelTimes);
				if (AdPlugIn.getIsUseFiA()) {
					AdPlugIn.firebaseSetUserProperty("tga_ul", joined);
					AdPlugIn.firebaseSetUserProperty("ls_s_e", rangeKey);
				}
				if (AdPlugIn.getIsUseTG()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("tga_ul", joined);
					jsonObject.put("ls_s_e", rangeKey);
					AdPlugIn.setTGARoiAdUserProperties(jsonObject);
				}
				editor.putString("uw_level_value", joined);
				editor.apply();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves a rotation cursor to the preferences that setActivity reads.
	 */
	private void putTmpInt(String key, int value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("usertmp_local", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * Clears rewardShowing and shows the AdMob full-screen ad, if it was built.
	 */
	public void showAdMobFullscreen() {
		if (null != adMobFullscreen) {
			rewardShowing = false;
			adMobFullscreen.show();
		}
	}

	/**
	 * Returns true, so the TGA gates depend only on AdPlugIn's flags and the time windows.
	 */
	public Boolean isTgaAllowed() {
		return true;
	}

	/**
	 * showInterstitial with an explicit gap in seconds; the selection and cursor handling are the
	 * same.
	 */
	public String showInterstitialWithin(int intervalSec) {
		if (!AdPlugIn.getIsUsePPS()) {
			if (null == interstitialKeys) {
				return "";
			}
			int interLen = interstitialKeys.length;
			int interIndex = interstitialIndex;
			if (interLen <= 0) {
				return "";
			}
			if (interIndex >= interLen - 1) {
				interstitialIndex = 0;
				interIndex = 0;
			}
			int lastPos;
			do {
				String k = interstitialKeys[interIndex];
				interIndex++;
				lastPos = interLen - 1;
				// the rotation wraps before the last key, which is tried separately below
				if (interIndex >= lastPos) {
					interIndex = 0;
				}
				if (isInterstitialKeyReadyWithin(k, intervalSec)) {
					interstitialIndex = interIndex;
					putTmpInt(interstitialIndexKey, interstitialIndex);
					Log.d("AdvertiseClassLog", "show interstitial " + k);
					showInterstitialByKeyWithin(k, intervalSec);
					return k;
				}
			} while (interIndex != interstitialIndex);
			String k = interstitialKeys[lastPos];
			if (isInterstitialKeyReadyWithin(k, intervalSec)) {
				Log.d("AdvertiseClassLog", "show interstitial " + k);
				showInterstitialByKeyWithin(k, intervalSec);
				return k;
			}
			Log.e("AdvertiseClassLog", "no interstitial can show.");
			return "";
		}
		if (null != interstitialKeys && null != interstitialIds && interstitialKeys.length == interstitialIds.length) {
			int interLen = interstitialIds.length;
			Double maxRevenue = 0.0;
			int revenuePos = -1;
			for (int inter_i = 0; inter_i < interLen; inter_i++) {
				if (isInterstitialKeyReadyWithin(interstitialKeys[inter_i], intervalSec)) {
					if (-1 == revenuePos) {
						revenuePos = inter_i;
					}
					String adId = interstitialIds[inter_i];
					HashMap<String, ImpressionData> impressionDataMaps = AdLoader.getMapAdPrice();
					if (null != impressionDataMaps) {
						ImpressionData impData = impressionDataMaps.get(adId);
						if (null != impData && maxRevenue < impData.getPublisherRevenue()) {
							maxRevenue = impData.getPublisherRevenue().doubleValue();
							revenuePos = inter_i;
						}
					}
				}
			}
			if (-1 == revenuePos) {
				Log.d("AdvertiseClassLog", "not show interstitial ");
				return "";
			}
			String k = interstitialKeys[revenuePos];
			Log.d("AdvertiseClassLog", "show interstitial " + k);
			showInterstitialByKeyWithin(k, intervalSec);
			return k;
		}
		return "";
	}

	/**
	 * Only hides the view; the flags stay as they are.
	 */
	public void closeNativeAd() {
		if (null != nativeLayout) {
			nativeLayout.setVisibility(View.GONE);
		}
	}

	public Boolean isInterstitialReadyWithin(int intervalSec) {
		if (null == interstitialKeys) {
			return false;
		}
		for (String k : interstitialKeys) {
			if (isInterstitialKeyReadyWithin(k, intervalSec)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The text is kept for an overlay built later, and an overlay that already exists is updated
	 * on the UI thread.
	 */
	public void setLoadingText(String text) {
		loadingMessage = text;
		if (null != loadingText) {
			activity.runOnUiThread(new LoadingTextRunnable(this, text));
		}
	}

	/**
	 * Answers 1 or 0 rather than a boolean, and 0 when the ad was never built.
	 */
	public int isAdMobFullscreenReady() {
		if (null != adMobFullscreen) {
			return adMobFullscreen.isLoaded() ? 1 : 0;
		}
		return 0;
	}

	public void initBannersAboveNavigation(String[] ids, int position, int visible) {
		initBannersWithMarginMode(ids, position, visible, 1);
	}

	/**
	 * Queued interstitial mode: creates one unit per id with the queued listener. The gap start is
	 * set to now, so with a 60 s interval nothing shows in the first 60 s.
	 */
	public void initQueuedInterstitials(String[] ids) {
		if (null != mopubInterstitials) {
			mopubInterstitials.clear();
			interstitialQueue.clear();
			interstitialQueueTime = 0;
			lastInterstitialShow = 0;
		}
		if (ids.length > 0) {
			initMoPubSdk(ids[0]);
		}
		lastInterstitialShow = System.currentTimeMillis();
		mopubInterstitials = new ArrayList<>();
		interstitialQueue = new ArrayList<>();
		for (String adId : ids) {
			MoPubInterstitial interstitial = new MoPubInterstitial(activity, adId);
			mopubInterstitials.add(interstitial);
			interstitial.setInterstitialAdListener(new QueuedInterstitialListener(this));
		}
	}

	/**
	 * Runs when a rewarded video closes. Today's close count drives a two-level milestone: level 1
	 * for 3–5 closes, level 2 for 6 or more. The event name follows the count: the 3 name for 3–5,
	 * the 6 name for 6–10 and the 11 name for 11 and up. A day first seen at 11 closes stores 2
	 * and sends the 11 name.
	 */
	void onRewardedVideoClosed(String adId) {
		Log.d("AdvertiseClassLog", "onRewardedVideoClosed:" + adId);
		int rvCount = addTodayRewardVideo();
		if (rvCount >= 3) {
			Boolean sendFlag = false;
			int sendCount = getTodayRewardVideoSend();
			if (rvCount < 6 && sendCount < 1) {
				sendFlag = true;
				setTodayRewardVideoSend(1);
			} else if (rvCount >= 6 && sendCount < 2) {
				sendFlag = true;
				setTodayRewardVideoSend(2);
			}
			if (sendFlag) {
				String eventName;
				if (isSpecialPackage()) {
					eventName = "_kjvg3_5";
				} else {
					eventName = "_evj3_5";
				}
				// Facebook gets the standard search event from 6 closes on, and the milestone name
				// below that.
				String fbEvent = "fb_mobile_search";
				if (rvCount >= 6) {
					if (isSpecialPackage()) {
						eventName = "_kjvg6_5";
					} else {
						eventName = "_evj6_5";
					}
				} else {
					fbEvent = "";
				}
				if (rvCount >= 11) {
					if (isSpecialPackage()) {
						eventName = "_kjvg11_5";
					} else {
						eventName = "_evj11_5";
					}
				}
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					AdPlugIn.firebaseEvent("mt" + eventName);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed() && isWithinFourDays()) {
					AdPlugIn.TGAAdEvent("tga" + eventName);
				}
				if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
					if (!fbEvent.isEmpty()) {
						AdPlugIn.facebookLogEvent(fbEvent);
					} else {
						AdPlugIn.facebookLogEvent(eventName);
					}
				}
			}
		}
		getTodayRewardClickSend();
		getTodayRewardClick();
		AdPlugIn.addRVCompleteAutoSend();
		// Lifetime rewarded impressions go out as user properties.
		int impressionCount = addRewardVideoImpression();
		if (AdPlugIn.getIsUseFiA()) {
			AdPlugIn.firebaseSetUserProperty("mt_jvgzn_9", String.valueOf(impressionCount));
		}
		if (AdPlugIn.getIsUseTG()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tga_jvgzn_9", impressionCount);
				AdPlugIn.setTGARoiAdUserProperties(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (AdPlugIn.getIsUseF() && isFacebookAllowed()) {
			Bundle params = new Bundle();
			params.putInt("_jvgzn_9", impressionCount);
			AdPlugIn.setFacebookUserProperties(params);
		}
		// When no rewarded flow is marked as showing, the current interstitial's play status is
		// reset.
		if (!rewardShowing) {
			if (null != currentInterstitial) {
				currentInterstitial.resetPlayStatus();
			}
		}
		refreshInterstitialStates();
		refreshRewardStates();
		rewardShowing = false;
		if (AdPlugIn.getIsUseGA()) {
			AdPlugIn.setIsGASNoEnd(false);
		}
		// rewardCompleted picks the host callback and is cleared afterwards, so the next video
		// starts as not earned.
		if (!rewardCompleted) {
			notifyNotFinishReward(adId);
		} else {
			notifyFinishReward(adId);
		}
		rewardCompleted = false;
		notifyFinishAudio();
		notifyHideAd();
	}

	/**
	 * Sets the load cursor of the first group, in map order, that holds the interstitial.
	 */
	void setGroupPending(MoPubInterstitial interstitial, int pending) {
		for (Map.Entry<ArrayList<MoPubInterstitial>, Long> entry : groupNextIndex.entrySet()) {
			if (entry.getKey().contains(interstitial)) {
				entry.setValue((long) pending);
				break;
			}
		}
	}

	/**
	 * Adds to the retry count of the group that holds the interstitial.
	 */
	void addGroupRetry(MoPubInterstitial interstitial, int count) {
		for (Map.Entry<ArrayList<MoPubInterstitial>, Integer> entry : groupRetryCount.entrySet()) {
			if (entry.getKey().contains(interstitial)) {
				entry.setValue(entry.getValue() + count);
				break;
			}
		}
	}

	/**
	 * Sets the retry count outright rather than adding to it.
	 */
	void setRewardGroupRetry(String id, int count) {
		for (Map.Entry<ArrayList<String>, Integer> entry : rewardGroupRetryCount.entrySet()) {
			if (entry.getKey().contains(id)) {
				entry.setValue(count);
				break;
			}
		}
	}

	/**
	 * Sets the group retry count outright rather than adding to it.
	 */
	void setGroupRetry(MoPubInterstitial interstitial, int count) {
		for (Map.Entry<ArrayList<MoPubInterstitial>, Integer> entry : groupRetryCount.entrySet()) {
			if (entry.getKey().contains(interstitial)) {
				entry.setValue(count);
				break;
			}
		}
	}

	/**
	 * Interstitial counterpart of canFetchReward. MoPub must allow a fetch, the unit must be in
	 * both retry maps, and the clamped retry wait must have passed since its last load time.
	 */
	Boolean canFetchInterstitial(MoPubInterstitial interstitial) {
		if (interstitial.isCanFetch()) {
			long nTimeMillis = System.currentTimeMillis();
			if (interstitialLoadTime.containsKey(interstitial) && interstitialRetryCount.containsKey(interstitial)) {
				Integer retryCount = interstitialRetryCount.get(interstitial);
				if (retryCount >= interstitialRetryIntervals.size()) {
					retryCount = Math.max(0, interstitialRetryIntervals.size() - 1);
				}
				Integer retryDelay = interstitialRetryIntervals.get(retryCount);
				if (nTimeMillis - interstitialLoadTime.get(interstitial) >= retryDelay) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rotates over interstitial groups from the saved cursor, shows the first ready key in the
	 * first group that has one, and saves the next group's index. Unlike the flat rotation, every
	 * group is inside the loop: with two groups and cursor 1, it tries group 1 and then group 0.
	 */
	public String showGroupInterstitialWithin(int intervalSec) {
		if (null == interstitialGroupKeys) {
			return "";
		}
		int groupLen = interstitialGroupKeys.size();
		int groupIndex = groupInterIndex;
		if (groupLen <= 0) {
			return "";
		}
		if (groupIndex >= groupLen) {
			groupInterIndex = 0;
			groupIndex = 0;
		}
		do {
			ArrayList<String> keys = interstitialGroupKeys.get(groupIndex);
			if (++groupIndex >= groupLen) {
				groupIndex = 0;
			}
			for (String k : keys) {
				if (isInterstitialKeyReadyWithin(k, intervalSec)) {
					groupInterIndex = groupIndex;
					putTmpInt(groupInterIndexKey, groupInterIndex);
					Log.d("AdvertiseClassLog", "show interstitial " + k);
					showInterstitialByKeyWithin(k, intervalSec);
					return k;
				}
			}
		} while (groupIndex != groupInterIndex);
		Log.e("AdvertiseClassLog", "no interstitial can show.");
		return "";
	}

	/**
	 * The readiness check also posts a fetch, and the show runs on AdCallbackHolder.handler.
	 */
	public void showRewardedVideoByKey(String k) {
		if (!isRewardedVideoKeyReady(k)) {
			Log.e("AdvertiseClassLog", "reward video not fetched, cannot show");
			return;
		}
		Log.d("AdvertiseClassLog", "showIncentivizedVideo");
		AdCallbackHolder.handler.post(new ShowRewardRunnable(this, k));
	}

	/**
	 * True when the interstitial is the last unit of its group.
	 */
	boolean isLastInGroup(MoPubInterstitial interstitial) {
		for (Map.Entry<ArrayList<MoPubInterstitial>, Integer> entry : groupRetryCount.entrySet()) {
			ArrayList<MoPubInterstitial> key = entry.getKey();
			if (key.contains(interstitial) && key.indexOf(interstitial) == key.size() - 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the native layout only while bannerEnabled is true, and stamps the time that
	 * hideNativeAdWithin compares against.
	 */
	public void showNativeAd() {
		if (isBannerEnabled()) {
			if (null != nativeLayout) {
				nativeLayout.setVisibility(View.VISIBLE);
				nativeShowTime = System.currentTimeMillis();
				nativeShowing = true;
			}
		}
	}

	/**
	 * Sets the loading flag of the first group, in map order, that holds the interstitial.
	 */
	void setGroupLoading(MoPubInterstitial interstitial, boolean loading) {
		for (Map.Entry<ArrayList<MoPubInterstitial>, Boolean> entry : groupLoading.entrySet()) {
			if (entry.getKey().contains(interstitial)) {
				entry.setValue(loading);
				break;
			}
		}
	}

	/**
	 * Registers rewarded units by key and id. The old maps are cleared before the length check, so
	 * a mismatch returns with the earlier keys no longer ready. Each id starts with no retries and
	 * load time 0, so it may load at once. The listener is then set and the load thread started.
	 */
	public void initRewardedVideoUnits(String[] keys, String[] ids) {
		if (null != rewardIdByKey) {
			rewardIdByKey.clear();
			rewardLoaded.clear();
			rewardRetryCount.clear();
			rewardLoadTime.clear();
		}
		if (ids.length != keys.length) {
			return;
		}
		rewardCompleted = false;
		rewardIdByKey = new HashMap<>();
		rewardLoaded = new HashMap<>();
		rewardRetryCount = new HashMap<>();
		rewardLoadTime = new HashMap<>();
		if (ids.length > 0) {
			initMoPubSdk(ids[0]);
		}
		int length = ids.length;
		for (int i = 0; i < length; i++) {
			rewardRetryCount.put(ids[i], 0);
			rewardLoadTime.put(ids[i], 0L);
			rewardIdByKey.put(keys[i], ids[i]);
		}
		MoPubRewardedVideos.setRewardedVideoListener(new RewardedVideoUnitListener(this));
		new RewardLoadThread(this).start();
	}

	/**
	 * Readiness comes from the cached loaded flag. Every call also posts RewardFetchRunnable for
	 * the key, so each check triggers that key's fetch check on the UI thread.
	 */
	public Boolean isRewardedVideoKeyReady(String k) {
		Boolean ready = false;
		if (null != rewardIdByKey && null != rewardLoaded) {
			if (rewardLoaded.containsKey(k) && rewardLoaded.get(k) != 0) {
				ready = true;
			}
			activity.runOnUiThread(new RewardFetchRunnable(this, k));
		}
		return ready;
	}

	/**
	 * Creates one MoPubInterstitial per key and id. As with rewarded units, the old maps are
	 * cleared before the length check. The gap start is set to now, and the AdMob fallback is
	 * built only when setAdMobUnitId ran earlier. Each successful call starts the load and check
	 * threads.
	 */
	public void initInterstitialUnits(String[] keys, String[] ids) {
		if (null != interstitialsByKey) {
			interstitialsByKey.clear();
			interstitialLoaded.clear();
			interstitialRetryCount.clear();
			interstitialLoadTime.clear();
			lastInterstitialShow = 0;
		}
		if (ids.length != keys.length) {
			Log.e("AdvertiseClassLog", "init interstitial failed, argument error!");
			return;
		}
		if (ids.length > 0) {
			initMoPubSdk(ids[0]);
		}
		lastInterstitialShow = System.currentTimeMillis();
		interstitialsByKey = new HashMap<>();
		interstitialLoaded = new HashMap<>();
		interstitialRetryCount = new HashMap<>();
		interstitialLoadTime = new HashMap<>();
		int length = ids.length;
		for (int i = 0; i < length; i++) {
			MoPubInterstitial interstitial = new MoPubInterstitial(activity, ids[i]);
			interstitialsByKey.put(keys[i], interstitial);
			interstitialRetryCount.put(interstitial, 0);
			interstitialLoadTime.put(interstitial, 0L);
			interstitial.setInterstitialAdListener(new InterstitialListener(this));
		}
		if (null != admobUnitId && !admobUnitId.isEmpty()) {
			adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
			adMobInterstitial.setAdUnitId(admobUnitId);
			adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
		}
		new InterstitialLoadThread(this).start();
		new InterstitialCheckThread(this).start();
	}

	public Boolean isBannerEnabled() {
		return bannerEnabled;
	}

	/**
	 * Amazon setup with the GDPR argument false.
	 */
	public void initAmazon(String appId, String posId) {
		initAmazonAds(appId, posId, false);
	}

	/**
	 * Returns each limit from SubscriptionDaysSet that diffDays doesn't exceed, plus "other". If
	 * the set held 1, 3 and 7, a difference of 2 would give "3", "7" and "other".
	 */
	private Set<String> getDayRanges(long diffDays) {
		Set<Integer> listDays = new SubscriptionDaysSet(this);
		Set<String> datesInfo = new HashSet<>();
		for (Integer limit : listDays) {
			if (diffDays <= limit) {
				datesInfo.add(String.valueOf(limit));
			}
		}

		datesInfo.add("other");
		return datesInfo;
	}

	public int getInterstitialIndex() {
		return interstitialIndex;
	}

	/**
	 * Decides whether a rewarded group may load. The list passed is a group's id list as stored in
	 * rewardIdGroups, and it must be a registered group because its cursor is unboxed. Every id
	 * must be fetchable. A cursor strictly inside the group allows loading at once; otherwise the
	 * clamped retry wait must have passed since the group's last load.
	 */
	Boolean canFetchRewardGroup(ArrayList<String> keys) {
		for (String k : keys) {
			if (!MoPubRewardedVideoManager.isCanFetch(k)) {
				return false;
			}
		}
		long pending = rewardGroupNextIndex.get(keys);
		if (pending > 0 && pending < keys.size()) {
			return true;
		}
		long nTimeMillis = System.currentTimeMillis();
		if (rewardGroupLoadTime.containsKey(keys) && rewardGroupRetryCount.containsKey(keys)) {
			Integer retryCount = rewardGroupRetryCount.get(keys);
			if (retryCount >= rewardRetryIntervals.size()) {
				retryCount = Math.max(0, rewardRetryIntervals.size() - 1);
			}
			Integer retryDelay = rewardRetryIntervals.get(retryCount);
			if (nTimeMillis - rewardGroupLoadTime.get(keys) >= retryDelay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps a per-day JSON of uw counters under "uwvalues". When the stored day differs from
	 * today, the old object is sent to Firebase and TGA, and a new one starts with today's date.
	 * On the very first call the stored day is empty, so an object holding only today's date is
	 * sent. Then the counter for type is updated, and any type outside 1 to 8 saves nothing unless
	 * a new day started.
	 */
	public void updateUwValues(int type) {
		try {
			if (null == activity) {
				return;
			}
			if (!uwValuesEnabled) {
				return;
			}
			SharedPreferences preferences = activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String stored = preferences.getString("uwvalues", "");
			JSONObject jsonObject = new JSONObject();
			if (!stored.isEmpty()) {
				jsonObject = new JSONObject(stored);
			}
			String storedDate = "";
			if (jsonObject.has("tga_uw_dt")) {
				storedDate = jsonObject.getString("tga_uw_dt");
			}
			// The day is the device-local date, formatted with the US locale so the digits are
			// ASCII.
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
			// 0: nothing changed yet, 1: needs saving, 2: skip saving
			int saveState;
			if (storedDate.isEmpty()) {
				jsonObject.put("tga_uw_dt", today);
				saveState = 1;
			} else {
				saveState = 0;
			}
			if (!storedDate.contentEquals(today)) {
				if (AdPlugIn.getIsUseFiA() && isFirebaseAllowed()) {
					Bundle params = new Bundle();
					Iterator<String> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						params.putString(key, String.valueOf(jsonObject.get(key)));
					}
					AdPlugIn.firebaseEvent("mt" + "_uw_20", params);
				}
				if (AdPlugIn.getIsUseTG() && isTgaAllowed()) {
					AdPlugIn.TGAAdEvent("tga" + "_uw_20", jsonObject);
				}
				jsonObject = new JSONObject();
				jsonObject.put("tga_uw_dt", today);
				saveState = 1;
			}
			switch (type) {
				case 1: {
					long firstLogin = preferences.getLong("firstLogin", 0L);
					// Counts days since first login starting from 1, so a first login earlier the
					// same UTC day gives 1. With firstLogin 0, the value is the current epoch day
					// plus one.
					jsonObject.put("tga_uw_lds", System.currentTimeMillis() / 1000L / 86400L + 1L - firstLogin / 1000L / 86400L);
					jsonObject.put("tga_uw_lc", (jsonObject.has("tga_uw_lc") ? jsonObject.getLong("tga_uw_lc") : 0L) + 1L);
					break;
				}
				case 2:
					uwLastTime = System.currentTimeMillis() / 1000L;
					// Type 2 only stamps the time, so it saves nothing unless a new day started.
					if (saveState == 0) {
						saveState = 2;
					}
					break;
				case 3: {
					jsonObject.put("tga_uw_ln", (jsonObject.has("tga_uw_ln") ? jsonObject.getLong("tga_uw_ln") : 0L) + 1L);
					long elapsed = System.currentTimeMillis() / 1000L - uwLastTime;
					// Without an earlier type 2 stamp, uwLastTime is 0 and elapsed counts from the
					// epoch.
					if (elapsed > 0L) {
						jsonObject.put("tga_uw_ats", (jsonObject.has("tga_uw_ats") ? jsonObject.getLong("tga_uw_ats") : 0L) + elapsed);
					}
					break;
				}
				case 4: {
					// Types 4 to 7 count interstitial impressions: 4 plain, and 5, 6 and 7 by ad
					// group tier, each of which also adds to the total tga_uw_in.
					jsonObject.put("tga_uw_in", (jsonObject.has("tga_uw_in") ? jsonObject.getLong("tga_uw_in") : 0L) + 1L);
					break;
				}
				case 5: {
					jsonObject.put("tga_uw_ihn", (jsonObject.has("tga_uw_ihn") ? jsonObject.getLong("tga_uw_ihn") : 0L) + 1L);
					jsonObject.put("tga_uw_in", (jsonObject.has("tga_uw_in") ? jsonObject.getLong("tga_uw_in") : 0L) + 1L);
					break;
				}
				case 6: {
					jsonObject.put("tga_uw_imn", (jsonObject.has("tga_uw_imn") ? jsonObject.getLong("tga_uw_imn") : 0L) + 1L);
					jsonObject.put("tga_uw_in", (jsonObject.has("tga_uw_in") ? jsonObject.getLong("tga_uw_in") : 0L) + 1L);
					break;
				}
				case 7: {
					jsonObject.put("tga_uw_iln", (jsonObject.has("tga_uw_iln") ? jsonObject.getLong("tga_uw_iln") : 0L) + 1L);
					jsonObject.put("tga_uw_in", (jsonObject.has("tga_uw_in") ? jsonObject.getLong("tga_uw_in") : 0L) + 1L);
					break;
				}
				case 8: {
					jsonObject.put("tga_uw_aicn", (jsonObject.has("tga_uw_aicn") ? jsonObject.getLong("tga_uw_aicn") : 0L) + 1L);
					break;
				}
				default:
					if (saveState == 0) {
						saveState = 2;
					}
					break;
			}
			// State 2 means no change worth saving, so the write is skipped.
			if (2 != saveState) {
				editor.putString("uwvalues", jsonObject.toString());
				editor.apply();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Decides whether an interstitial group may load. Every unit must be fetchable and the group
	 * must not be loading. A cursor strictly inside the group then allows loading at once;
	 * otherwise the clamped retry wait must have passed since the group's last load. The group
	 * must be one stored by initInterstitialGroups, because its flags are unboxed.
	 */
	Boolean canFetchInterstitialGroup(ArrayList<MoPubInterstitial> group) {
		for (MoPubInterstitial interstitial : group) {
			if (!interstitial.isCanFetch()) {
				return false;
			}
		}
		if (groupLoading.get(group)) {
			return false;
		}
		long pending = groupNextIndex.get(group);
		if (pending > 0 && pending < group.size()) {
			return true;
		}
		long nTimeMillis = System.currentTimeMillis();
		if (groupLoadTime.containsKey(group) && groupRetryCount.containsKey(group)) {
			Integer retryCount = groupRetryCount.get(group);
			if (retryCount >= interstitialRetryIntervals.size()) {
				retryCount = Math.max(0, interstitialRetryIntervals.size() - 1);
			}
			Integer retryDelay = interstitialRetryIntervals.get(retryCount);
			if (nTimeMillis - groupLoadTime.get(group) >= retryDelay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Estimates the navigation bar size in pixels from the real display size. In landscape it is
	 * the real width minus the content width. In portrait it is the real height minus the bottom
	 * of the visible frame, so 2340 and 2214 give 126. Before API 17, or on any exception, it
	 * returns 0.
	 */
	private int getNavigationBarHeight(Activity activity) {
		try {
			Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
			Point point = new Point();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				display.getRealSize(point);
				View decorView = activity.getWindow().getDecorView();
				int orientation = activity.getResources().getConfiguration().orientation;
				if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
					View contentView = decorView.findViewById(android.R.id.content);
					// Before layout the content width is 0, so the whole screen width would come
					// back; the result needs an activity that has been laid out.
					int margin = Math.abs(point.x - contentView.getWidth());
					Log.d("AdvertiseClassLog", "getNavigationBarHeight：" + margin);
					return margin;
				} else {
					Rect rect = new Rect();
					decorView.getWindowVisibleDisplayFrame(rect);
					int margin = Math.abs(rect.bottom - point.y);
					Log.d("AdvertiseClassLog", "getNavigationBarHeight：" + margin);
					return margin;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The gap start is stamped before the post, so a readiness check right after returns false
	 * even if the show never happens.
	 */
	public void showQueuedInterstitialWithin(int intervalSec) {
		if (!isQueuedInterstitialReadyWithin(intervalSec)) {
			Log.e("AdvertiseClassLog", "interstitial not fetched, cannot show");
			return;
		}
		Log.d("AdvertiseClassLog", "showBigAd");
		lastInterstitialShow = System.currentTimeMillis();
		AdCallbackHolder.handler.post(new ShowQueuedInterstitialRunnable(this));
	}

	/**
	 * Must be called after getInstance and before anything else. It restores the four rotation
	 * cursors, which are 0 when never saved, and starts the session clock for reportBootTime.
	 */
	public void setActivity(Activity act) {
		activity = act;
		instance.interstitialIndex = instance.getTmpInt(interstitialIndexKey);
		instance.rewardIndex = instance.getTmpInt(rewardIndexKey);
		instance.groupInterIndex = instance.getTmpInt(groupInterIndexKey);
		instance.groupRewardIndex = instance.getTmpInt(groupRewardIndexKey);
		sessionStartTime = System.currentTimeMillis();
	}

	public Boolean isInterstitialKeyReady(String k) {
		return isInterstitialKeyReadyWithin(k, (int) interstitialIntervalMs / 1000);
	}

	/**
	 * A key is ready when it is registered, the gap of intervalTime seconds has passed since
	 * lastInterstitialShow (or that is 0), and its loaded flag is nonzero. Inside the gap the
	 * answer is false and no fetch is posted. Past the gap a fetch check is posted, and a loaded
	 * AdMob fallback makes any registered key count as ready.
	 */
	public Boolean isInterstitialKeyReadyWithin(String k, int intervalTime) {
		Boolean ready = false;
		if (null != interstitialsByKey && null != interstitialLoaded && null != interstitialsByKey.get(k)
				&& (lastInterstitialShow == 0 || System.currentTimeMillis() - lastInterstitialShow >= intervalTime * 1000)) {
			if (interstitialLoaded.containsKey(k) && interstitialLoaded.get(k) != 0) {
				ready = true;
			}
			activity.runOnUiThread(new InterstitialFetchRunnable(this, k));
			if (!ready) {
				if (null != adMobInterstitial) {
					ready = adMobInterstitial.isLoaded();
				}
			}
		}
		return ready;
	}

	public void showInterstitialByKey(String k) {
		showInterstitialByKeyWithin(k, (int) interstitialIntervalMs / 1000);
	}

	/**
	 * Re-checks readiness, stamps the gap start and posts the show to AdCallbackHolder.handler. It
	 * returns before the ad appears.
	 */
	public void showInterstitialByKeyWithin(final String k, final int interval) {
		if (!isInterstitialKeyReadyWithin(k, interval)) {
			Log.e("AdvertiseClassLog", "interstitial not fetched, cannot show");
			return;
		}
		Log.d("AdvertiseClassLog", "showBigAd");
		lastInterstitialShow = System.currentTimeMillis();
		AdCallbackHolder.handler.post(new ShowInterstitialRunnable(this, k));
	}

	/**
	 * Builds the native ad once. It creates a hidden full-screen root holding a white container
	 * sized for a width × height design and scaled to fit, then a MoPubNative with four renderers
	 * and the asset request. A second call only logs.
	 */
	public void initNativeAds(String adUnitId, int width, int height, float scale) {
		if (null != nativeAd) {
			Log.e("AdvertiseClassLog", "already initNativeAds, cannot repeat init!");
			return;
		}
		initMoPubSdk(adUnitId);
		int baseW = width, baseH = height;
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int curWidth = point.x;
		int curHeight = point.y;
		float percentW, percentH;
		boolean outScreen = false;
		// A design dimension larger than the screen gets the ratio design × scale / screen, and a
		// dimension that fits keeps scale. A 720 design width on a 600-pixel screen with scale 1
		// gives 1.2, and the larger of the two ratios becomes the container scale.
		if (curWidth < baseW) {
			outScreen = true;
			percentW = baseW * scale / curWidth;
		} else {
			percentW = scale;
		}
		if (curHeight < baseH) {
			outScreen = true;
			percentH = baseH * scale / curHeight;
		} else {
			percentH = scale;
		}
		float finalScaleRate = Math.max(percentW, percentH);
		if (outScreen) {
			if (percentW > percentH) {
				baseW = point.x;
				baseH = (int) (height * scale / finalScaleRate);
			} else {
				baseH = point.y;
				baseW = (int) (width * scale / finalScaleRate);
			}
		}
		RelativeLayout mainView = new RelativeLayout(activity.getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// nativeLayout is this full-screen root, which showNativeAd and the hide methods toggle.
		activity.addContentView(mainView, layoutParams);
		nativeContainer = new RelativeLayout(activity.getApplicationContext());
		layoutParams = new RelativeLayout.LayoutParams(baseW,
				baseH);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		nativeContainer.setBackgroundColor(Color.WHITE);
		mainView.addView(nativeContainer, layoutParams);
		nativeContainer.setScaleX(finalScaleRate);
		nativeContainer.setScaleY(finalScaleRate);
		nativeLayout = mainView;
		nativeLayout.setVisibility(View.GONE);

		// Create a native ad using the unique ad unit ID for your app.
		nativeAd = new MoPubNative(activity, adUnitId, new NativeNetworkListener(this));

		// Set up an ad renderer to define how it appears on the screen.
		staticNativeRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_list_item)
				.titleId(R.id.native_title)
				.textId(R.id.native_text)
				.mainImageId(R.id.native_main_image)
				.iconImageId(R.id.native_icon_image)
				.callToActionId(R.id.native_cta)
				.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
				.build());

		videoNativeRenderer = new MoPubVideoNativeAdRenderer(new MediaViewBinder.Builder(R.layout.video_ad_list_item)
				.titleId(R.id.native_title)
				.textId(R.id.native_text)
				.mediaLayoutId(R.id.native_media_layout)
				.iconImageId(R.id.native_icon_image)
				.callToActionId(R.id.native_cta)
				.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
				.build());

		googlePlayNativeRenderer = new GooglePlayServicesAdRenderer(new MediaViewBinder.Builder(R.layout.native_ad_list_item)
				.titleId(R.id.native_title)
				.textId(R.id.native_text)
				.mediaLayoutId(R.id.native_media_layout)
				.iconImageId(R.id.native_icon_image)
				.callToActionId(R.id.native_cta)
				.privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
				.build());

		facebookNativeRenderer = new FacebookAdRenderer(new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_list_item)
				.titleId(R.id.native_title)
				.textId(R.id.native_text)
				.mediaViewId(R.id.native_media_layout)
				.adIconViewId(R.id.native_icon_image)
				.callToActionId(R.id.native_cta)
				.adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
				.build());

		// Add the ad renderer to your MoPubNative object.
		nativeAd.registerAdRenderer(staticNativeRenderer);
		nativeAd.registerAdRenderer(videoNativeRenderer);
		nativeAd.registerAdRenderer(googlePlayNativeRenderer);
		nativeAd.registerAdRenderer(facebookNativeRenderer);
		// The request asks for title, text, icon, main image and call-to-action text.
		EnumSet<RequestParameters.NativeAdAsset> nativeAdAsset = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
				RequestParameters.NativeAdAsset.TEXT,
				RequestParameters.NativeAdAsset.ICON_IMAGE,
				RequestParameters.NativeAdAsset.MAIN_IMAGE,
				RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
		nativeRequestParams = new RequestParameters.Builder()
				.desiredAssets(nativeAdAsset).build();
		// Starts the native polling thread.
		new NetworkPollThread(this).start();
	}

	/**
	 * Amazon setup with the GDPR argument true.
	 */
	public void initAmazonWithGdpr(String appId, String posId) {
		initAmazonAds(appId, posId, true);
	}

	/**
	 * Initializes the Google Mobile Ads SDK with the app id and starts loading the full-screen ad
	 * at once; isAdMobFullscreenReady reports when it has loaded.
	 */
	public void initAdMobFullscreen(final String appId, String adUnitId) {
		com.google.android.gms.ads.MobileAds.initialize(activity, appId);
		adMobFullscreen = new com.google.android.gms.ads.InterstitialAd(activity);
		adMobFullscreen.setAdUnitId(adUnitId);
		adMobFullscreen.setAdListener(new AdMobFullscreenListener(this));
		adMobFullscreen.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
	}

	/**
	 * Needs setActivity first: without an activity it logs and ends the process with
	 * System.exit(1). Otherwise it stores the slot id, registers the app with Amazon and builds
	 * the banner.
	 */
	public void initAmazonAds(String appid, String posid, Boolean isGdpr) {
		Activity currentActivity = activity;
		if (null == currentActivity) {
			Log.e("AdvertiseClassLog", "please init Adplugin sdk first(call AdPlugIn.setMainActivity)");
			System.exit(1);
			return;
		}
		amazonInitKey = posid;
		AdRegistration.getInstance(appid, currentActivity.getApplicationContext());
		AdRegistration.enableLogging(isGdpr);
		AdRegistration.enableTesting(isGdpr);
		AdRegistration.useGeoLocation(true); // enable geo location
		AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
		initAmazonBanner();
	}

	/**
	 * Turns a MoPub impression record into revenue data. The format picks the type: anything with
	 * "banner" or "medium" is a banner, then "inter" or "fullscreen" is an interstitial, then
	 * "reward", then "native"; anything else is logged and dropped. Revenue from networks other
	 * than AdMob is spread over the day buckets, and the impression's UTC date is always set as
	 * "lasttime".
	 */
	void recordImpressionRevenue(JSONObject impData) {
		if (null == impData) {
			return;
		}
		try {
			long firstTimeSec = AdPlugIn.getFirstTimeSec();
			long realNetUTCTimeSec = AdPlugIn.getRealNetUTCTimeSec();
			if (0 == realNetUTCTimeSec) {
				realNetUTCTimeSec = (new Date()).getTime() / 1000;
			}
			String keyPrefix = null;
			String adType = "";
			if (!impData.has("adunit_format")) {
				return;
			}
			adType = (String) impData.get("adunit_format");
			if (null == adType || adType.isEmpty()) {
				return;
			}
			// The banner test comes first, so a format such as "Medium Rectangle" is a banner.
			if (-1 == adType.toLowerCase().indexOf("banner") && -1 == adType.toLowerCase().indexOf("medium")) {
				if (-1 != adType.toLowerCase().indexOf("inter") || -1 != adType.toLowerCase().indexOf("fullscreen")) {
					keyPrefix = "revenue_" + "interstitial_";
					adType = "interstitial";
				} else if (-1 != adType.toLowerCase().indexOf("reward")) {
					keyPrefix = "revenue_" + "reward_";
					adType = "reward";
				} else if (-1 != adType.toLowerCase().indexOf("native")) {
					keyPrefix = "revenue_" + "native_";
					adType = "native";
				} else {
					Log.e("AdvertiseClassLog", "unknown adtype:" + adType);
					return;
				}
			} else {
				keyPrefix = "revenue_" + "banner_";
				adType = "banner";
			}
			long diffDay = 0;
			if (0 != firstTimeSec) {
				diffDay = (realNetUTCTimeSec / 86400) - (firstTimeSec / 86400);
				if (diffDay < 0) {
					return;
				}
			}
			JSONObject jsonObject = new JSONObject();
			Set<String> dateRange = getDayRanges(diffDay);
			Double revenue = 0.0;
			if (impData.has("publisher_revenue")) {
				// Only a Double revenue is read; any other number type leaves 0.0.
				if (impData.get("publisher_revenue") instanceof Double) {
					revenue = (Double) impData.get("publisher_revenue");
				}
			}
			String network_name = "";
			if (impData.has("network_name")) {
				network_name = (String) impData.get("network_name");
			}
			// AdMob impressions skip the revenue and impression properties.
			if (!network_name.toLowerCase().contains("admob")) {
				for (String date : dateRange) {
					jsonObject.put(keyPrefix + date, revenue);
				}
				AdPlugIn.addTGARoiUserProperties(jsonObject);
				addImpressionProperties(adType);
			}
			JSONObject lastTimeData = new JSONObject();
			Date realNetUTCDate = new Date(realNetUTCTimeSec * 1000);
			// The per-day banner key and "lasttime" use the UTC date of the impression time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String dateStr = sdf.format(realNetUTCDate);
			lastTimeData.put("lasttime", dateStr);
			AdPlugIn.setTGARoiUserProperties(lastTimeData);
			// The detailed record needs TGA on and either AdPlugIn's SIAN flag or an AdMob
			// network. Its time and country fall back to the device when the network values are
			// unknown.
			if (AdPlugIn.getIsUseTG() && (AdPlugIn.getIsSIAN() || network_name.toLowerCase().contains("admob"))) {
				Date eventTime = new Date();
				String time_type = "local";
				if (0 != AdPlugIn.getRealNetUTCTimeSec()) {
					eventTime = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
					time_type = "net";
				}
				String currentCountry = AdPlugIn.getNetCountry();
				String cType = "net";
				if (null == currentCountry || currentCountry.isEmpty()) {
					currentCountry = activity.getResources().getConfiguration().locale.getCountry();
					cType = "local";
				}

				JSONObject eventData = new JSONObject();
				JSONObject bannerEvent = new JSONObject();
				if (impData.has("adunit_format")) {
					eventData.put("adtype", impData.get("adunit_format"));
					bannerEvent.put("adtype", impData.get("adunit_format"));
				}
				eventData.put("timetype", time_type);
				eventData.put("revenue", revenue);
				if (impData.has("network_name")) {
					eventData.put("mopubadnetwork", impData.get("network_name"));
					bannerEvent.put("mopubadnetwork", impData.get("network_name"));
				}
				if (impData.has("precision")) {
					eventData.put("precision", impData.get("precision"));
				}
				if (impData.has("adunit_id")) {
					eventData.put("adunitid", impData.get("adunit_id"));
					bannerEvent.put("adunitid", impData.get("adunit_id"));
				}
				if (impData.has("country")) {
					eventData.put("mopubcountry", impData.get("country"));
					bannerEvent.put("mopubcountry", impData.get("country"));
				}
				eventData.put("country", currentCountry);
				eventData.put("countrytype", cType);
				bannerEvent.put("country", currentCountry);
				bannerEvent.put("countrytype", cType);
				if (impData.has("adgroup_id")) {
					eventData.put("lineitemid", impData.get("adgroup_id"));
					bannerEvent.put("lineitemid", impData.get("adgroup_id"));

				}
				if (impData.has("network_placement_id")) {
					eventData.put("networkplaceid", impData.get("network_placement_id"));
					bannerEvent.put("networkplaceid", impData.get("network_placement_id"));
				}
				// Banner impressions are not sent one by one. They are counted per UTC day in
				// "userinfo_banner", with one entry per line item and MoPub country, and
				// sendStoredBannerImpressions sends past days later. Other types go out at once.
				if (adType.contentEquals("banner")) {
					SharedPreferences preferences = activity.getSharedPreferences("userinfo_banner", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					String storedData = preferences.getString(dateStr, "");
					JSONObject bannerData;
					if (storedData.isEmpty()) {
						bannerData = new JSONObject();
					} else {
						bannerData = new JSONObject(storedData);
					}
					String bannerKey = "";
					// Without both a line item and a country there is no key, and the banner
					// impression isn't stored.
					if (bannerEvent.has("lineitemid") && bannerEvent.has("mopubcountry")) {
						bannerKey = bannerEvent.getString("lineitemid") + "_" + bannerEvent.getString("mopubcountry");
					}
					if (!bannerKey.isEmpty()) {
						boolean counted = false;
						Iterator<String> iterator = bannerData.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							if (key.contentEquals(bannerKey)) {
								JSONObject object = bannerData.getJSONObject(key);
								int count = 0;
								if (object.has("count")) {
									count = object.getInt("count");
								}
								count += 1;
								object.put("count", count);
								counted = true;
								break;
							}
						}
						if (!counted) {
							bannerEvent.put("count", 1);
							bannerData.put(bannerKey, bannerEvent);
						}
						editor.putString(dateStr, bannerData.toString());
						editor.apply();
					}
				} else {
					AdPlugIn.TGAAdEventUTC("tga_mpimpad", eventData, eventTime);
				}
				if (null == revenueRecords) {
					revenueRecords = new JSONObject();
				}
				// The record is a parsed copy, so it shares no objects with eventData.
				JSONObject record = new JSONObject(eventData.toString());
				revenueRecords.put(adType, record);
			}
			// Interstitial impressions also count in the uw values by ad group name. "high" is
			// checked first, then "middle" or "medium", then "low", else the impression counts as
			// plain, so "High-Low" counts as high.
			if (adType.contentEquals("interstitial")) {
				String name = "";
				if (impData.has("adgroup_name")) {
					name = impData.getString("adgroup_name");
				}
				if (name.toLowerCase().contains("high")) {
					updateUwValues(5);
				} else if (name.toLowerCase().contains("middle") ||
						name.toLowerCase().contains("medium")) {
					updateUwValues(6);
				} else if (name.toLowerCase().contains("low")) {
					updateUwValues(7);
				} else {
					updateUwValues(4);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends eventName to TGA with the time source, the country (network first, then locale), and
	 * the ad type and network. It adds the fields of the last impression record for the same type
	 * when one exists.
	 */
	public void reportAdEvent(String adType, String adNetwork, String eventName) {
		if (AdPlugIn.getIsUseTG() && null != adType && null != adNetwork && null != eventName) {
			Date eventTime = new Date();
			String time_type;
			if (0 != AdPlugIn.getRealNetUTCTimeSec()) {
				eventTime = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
				time_type = "net";
			} else {
				time_type = "local";
			}
			String currentCountry = AdPlugIn.getNetCountry();
			String cType;
			if (null != currentCountry && !currentCountry.isEmpty()) {
				cType = "net";
			} else {
				currentCountry = activity.getResources().getConfiguration().locale.getCountry();
				cType = "local";
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("timetype", time_type);
				jsonObject.put("country", currentCountry);
				jsonObject.put("countrytype", cType);
				jsonObject.put("adtype", adType);
				jsonObject.put("adnetwork", adNetwork);
				// Adds fields from the last impression record of the same ad type, when one
				// exists. The casts assume the value types set in recordImpressionRevenue; revenue
				// is read as any number, as a whole one comes back from the copy as Integer.
				if (null != revenueRecords && revenueRecords.has(adType)) {
					JSONObject record = (JSONObject) revenueRecords.get(adType);
					if (record.has("adtype")) {
						jsonObject.put("mopubadtype", (String) record.get("adtype"));
					}
					if (record.has("mopubadnetwork")) {
						jsonObject.put("mopubadnetwork", (String) record.get("mopubadnetwork"));
					}
					if (record.has("revenue")) {
						jsonObject.put("revenue", record.getDouble("revenue"));
					}
					if (record.has("precision")) {
						jsonObject.put("precision", (String) record.get("precision"));
					}
					if (record.has("adunitid")) {
						jsonObject.put("adunitid", (String) record.get("adunitid"));
					}
					if (record.has("mopubcountry")) {
						jsonObject.put("mopubcountry", (String) record.get("mopubcountry"));
					}
					if (record.has("lineitemid")) {
						jsonObject.put("lineitemid", (String) record.get("lineitemid"));
					}
					if (record.has("networkplaceid")) {
						jsonObject.put("networkplaceid", (String) record.get("networkplaceid"));
					}
				}
				AdPlugIn.TGAAdEventUTC(eventName, jsonObject, eventTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Grants or revokes MoPub consent and sends InMobi a matching dictionary; without a
	 * PersonalInfoManager, neither happens. When AdPlugIn uses its own GDPR dialog, the dialog is
	 * then shown with flag 0.
	 */
	public void setConsent(Boolean granted) {
		PersonalInfoManager consentManager = MoPub.getPersonalInformationManager();
		if (null != consentManager) {
			if (granted) {
				consentManager.grantConsent();
				if (AdPlugIn.getIsUseIn()) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("gdpr", "1");
						jsonObject.put("gdpr_consent_available", true);
						InMobiGDPR.setGDPRConsentDictionary(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				consentManager.revokeConsent();
				if (AdPlugIn.getIsUseIn()) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("gdpr", "1");
						jsonObject.put("gdpr_consent_available", false);
						InMobiGDPR.setGDPRConsentDictionary(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (AdPlugIn.getIsUseOwnGDPRDialog()) {
			showGdprDialog(false);
		}
	}

	/**
	 * The lifecycle hooks are empty.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
