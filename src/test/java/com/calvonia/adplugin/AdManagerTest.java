/*
 * Each test starts the game through AdsHost with Unity as the host, then drives one ad kind
 * through AdManager: banners, plain, grouped and queued interstitials, rewarded videos, native
 * ads, AdMob fullscreen, Amazon bids, consent, the loading overlay and the analytics counters. Ad
 * SDK work runs on background threads and the main looper, so assertions come after idle or await.
 * AdsHost.events records what reached the host. Static switches on AdPlugIn are reset after every
 * test.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdsHost.await;
import static com.calvonia.adplugin.AdsHost.count;
import static com.calvonia.adplugin.AdsHost.events;
import static com.calvonia.adplugin.AdsHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.InMobiGDPR;
import com.mopub.network.AdLoader;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad jobs run from the start (HelloCpp) with a Unity host. Unity's callback names match the
 * events only by position: showRewardedVideo = banner shown, onRewardFailed = banner failed,
 * onAdClosed = banner clicked, onAchievement = ad shown, onAdLoaded = ad hidden, onInvite = ad
 * clicked, onAdOpened = fetch failed, showBanner = audio paused, onShare(key) = reward finished,
 * onStringEventE(key) = reward not finished.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * One reward value shared by every completion; its content is never checked, only that a
	 * completion happened.
	 */
	private static final MoPubReward REWARD = new MoPubReward(true, "coins", 10);
	private AdManager ads;

	@Before
	public void startAsUnity() {
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYUNITY;
		AdPlugIn.callbackinterfaceforunity = AdsHost.recorder();
		ads = AdsHost.start();
		// Interval 0 lets the tests show interstitials back to back; tests that need the gap raise
		// it themselves.
		ads.setInterstitialInterval(0);
	}

	@After
	public void switchesOff() {
		// These switches live in static fields, so without this reset a switch one test turns on
		// would still be on in the next.
		AdPlugIn.fiaEnabled = AdPlugIn.tgaEnabled = AdPlugIn.facebookEnabled = AdPlugIn.sianEnabled = false;
		AdPlugIn.loadingViewEnabled = AdPlugIn.ownGdprDialog = AdPlugIn.ownGdprDialogTestMode = AdPlugIn.inmobiEnabled = false;
		AdPlugIn.lastSyncTime = 0;
	}

	@Test
	public void bannersLoadShowHideAndRemove() throws Exception {
		// The empty second unit cannot load, which brings the failed-banner event alongside the
		// shown one.
		ads.initBannersAboveNavigation(new String[]{"banner-unit", ""}, 0, 0);
		await(() -> ads.hasBannerLoaded() && events.contains("onRewardFailed"));
		assertTrue(events.contains("showRewardedVideo"));
		MoPubView banner = ads.bannerViews.get(0);
		// The banner must carry the align-parent-top rule, and it stays hidden until showBanner.
		assertTrue(((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP] != 0);
		assertEquals(View.GONE, banner.getVisibility());
		ads.showBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		ads.hideBanner();
		assertEquals(View.GONE, banner.getVisibility());
		banner.click();
		idle(0);
		assertTrue(events.contains("onAdClosed"));
		// The reported height is at least the 50 dp standard banner, and the two height getters
		// agree.
		assertTrue(ads.getCurrentBannerHeight() >= DensityUtil.dpToPx(AdsHost.activity, 50));
		assertEquals(ads.getBannerHeight(), ads.getCurrentBannerHeight());

		ads.removeBanner();
		// The banner's parent is detached from its own parent, so removal takes out the whole
		// container, not just the view.
		assertNull(((View) banner.getParent()).getParent());
		assertTrue(ads.bannerViews.isEmpty());
		assertFalse(ads.hasBannerLoaded());
	}

	@Test
	public void interstitialsRotateShowByKeyAndKeepTheInterval() throws Exception {
		// Keys are numbered by position: three units become inter0, inter1 and inter2, and
		// showInterstitial returns the key it showed.
		ads.initInterstitials(new String[]{"inter-a", "inter-b", "inter-c"});
		await(() -> ads.isInterstitialKeyReady("inter0") && ads.isInterstitialKeyReady("inter1")
				&& ads.isInterstitialKeyReady("inter2"));
		assertEquals("inter0", ads.showInterstitial());
		idle(0);
		ads.interstitialsByKey.get("inter0").click();
		ads.interstitialsByKey.get("inter0").dismiss();
		idle(0);
		assertTrue(events.contains("onInvite"));
		assertTrue(events.contains("onAdLoaded"));
		// within 60 s of the dismissal nothing may show; the rotation goes on with the next key
		assertFalse(ads.isInterstitialReadyWithin(60));
		assertEquals("", ads.showInterstitialWithin(60));
		assertEquals("inter1", ads.showInterstitial());
		ads.showInterstitialByKey("inter2");
		idle(0);
		// Worked count: inter0 and inter1 by rotation plus inter2 by key make three shown events.
		assertEquals(3, count("onAchievement"));
		// a stored cursor on the last key (fewer units than at its last launch) with nothing ready
		String[] shown = {"hung", "hung"};
		// Right after a show, with the interval set to 60 s, no unit can qualify, so both calls
		// must return an empty key.
		ads.interstitialIndex = 2;
		ads.setInterstitialInterval(60);
		// The calls run on a daemon thread joined for at most 5 s; if they never return, shown
		// keeps its "hung" marks and the assertion fails instead of the test hanging.
		Thread rotation = new Thread(() -> {
			shown[0] = ads.showInterstitialWithin(60);
			shown[1] = ads.showInterstitial();
		});
		rotation.setDaemon(true);
		rotation.start();
		rotation.join(5000);
		assertEquals("[, ]", Arrays.toString(shown));
	}

	@Test
	public void adMobBacksUpAFailedInterstitial() throws Exception {
		// The AdMob unit is set before init so the empty unit's fetch failure can fall back to
		// AdMob, which is still shown under key inter0.
		ads.setAdMobUnitId("admob-inter");
		ads.initInterstitials(new String[]{""});
		await(() -> ads.isInterstitialReady());
		assertTrue(events.contains("onAdOpened"));
		assertEquals("inter0", ads.showInterstitial());
		idle(0);
		assertTrue(events.contains("onAchievement"));
		// The AdMob unit is cleared before the close; after the close the backup field is expected
		// to be null.
		ads.setAdMobUnitId("");
		ads.adMobInterstitial.close();
		idle(0);
		assertTrue(events.contains("onAdLoaded"));
		assertNull(ads.adMobInterstitial);
	}

	@Test
	public void groupedInterstitialsRotateGroupsAndFallThroughTheWaterfall() throws Exception {
		// A flat list makes one group per unit, keyed interG<group>-<unit>; successive
		// showGroupInterstitial calls move from group 0 to group 1.
		ads.initGroupInterstitials(new String[]{"flat-a", "flat-b"});
		await(() -> ads.isInterstitialKeyReady("interG0-0") && ads.isInterstitialKeyReady("interG1-0"));
		assertEquals("interG0-0", ads.showGroupInterstitial());
		assertEquals("interG1-0", ads.showGroupInterstitial());
		idle(0);

		// the first unit of the group fails, so the group loads its next one
		ads.initInterstitialGroups(new String[]{",wf-b"});
		await(() -> ads.isGroupInterstitialReady());
		// The group's second unit answers under key interG0-1; with the two earlier group shows,
		// the shown count reaches three.
		assertEquals("interG0-1", ads.showGroupInterstitialWithin(0));
		idle(0);
		assertEquals(3, count("onAchievement"));
	}

	@Test
	public void queuedInterstitialShowsTheHeadOfTheQueue() throws Exception {
		// Init and load are separate calls here; after the load both units wait in the queue, and
		// a show takes the head.
		ads.initQueuedInterstitials(new String[]{"queue-a", "queue-b"});
		ads.loadQueuedInterstitials();
		idle(0);
		assertEquals(2, ads.interstitialQueue.size());
		ads.showQueuedInterstitialWithin(0);
		idle(0);
		assertTrue(events.contains("onAchievement"));
		assertEquals(1, ads.interstitialQueue.size());
		// One unit is still queued, yet it does not count as ready within 60 s of the show just
		// made.
		assertFalse(ads.isQueuedInterstitialReadyWithin(60));
		// currentInterstitial is the one just shown; dismissing it gives the hidden event.
		ads.currentInterstitial.dismiss();
		idle(0);
		assertTrue(events.contains("onAdLoaded"));
	}

	@Test
	public void rewardedVideoTellsFinishedOrNotWithTheUnit() throws Exception {
		ads.initRewardedVideos(new String[]{"reward-a", "reward-b"});
		// Rewarded keys follow the same numbering: reward0 and reward1.
		await(() -> ads.isRewardedVideoKeyReady("reward0") && ads.isRewardedVideoKeyReady("reward1"));
		ads.showRewardedVideo();
		idle(0);
		// A show reports both the ad-shown and the audio-paused events.
		assertTrue(events.contains("onAchievement") && events.contains("showBanner"));
		MoPubRewardedVideos.complete("reward-a", REWARD);
		idle(0);
		// Completion reports finished with the unit id, and the test then expects onConsentChanged
		// as well as ad hidden.
		assertTrue(events.contains("onShare[reward-a]"));
		assertTrue(events.contains("onConsentChanged") && events.contains("onAdLoaded"));

		ads.showRewardedVideoByKey("reward1");
		idle(0);
		// Closing without completion reports not finished, with that unit's id.
		MoPubRewardedVideos.close("reward-b");
		idle(0);
		assertTrue(events.contains("onStringEventE[reward-b]"));
	}

	@Test
	public void groupedRewardedVideoFallsThroughTheWaterfall() throws Exception {
		// The leading empty unit fails, so the group falls through to group-reward, whose
		// completion is reported with its own id.
		ads.initRewardedVideoGroups(new String[]{",group-reward"});
		await(() -> ads.isGroupRewardedVideoReady());
		ads.showGroupRewardedVideo();
		idle(0);
		MoPubRewardedVideos.complete("group-reward", REWARD);
		idle(0);
		assertTrue(events.contains("onShare[group-reward]"));
	}

	@Test
	public void queuedRewardedVideoShowsTheHeadOfTheQueue() throws Exception {
		ads.initQueuedRewardedVideos(new String[]{"queued-reward"});
		ads.loadQueuedRewardedVideos();
		idle(0);
		// The unit is ready only after loading; it leaves the queue when shown, so readiness drops
		// to false.
		assertTrue(ads.isQueuedRewardedVideoReady());
		ads.showQueuedRewardedVideo();
		idle(0);
		assertTrue(events.contains("onAchievement"));
		assertFalse(ads.isQueuedRewardedVideoReady());
		MoPubRewardedVideos.close("queued-reward");
		idle(0);
		assertTrue(events.contains("onStringEventE[queued-reward]"));
	}

	@Test
	public void nativeAdLoadsThenShowsHidesAndCloses() throws Exception {
		ads.initNativeAds("native-unit", 600, 400, 1.0f);
		// isBannerEnabled is the condition awaited for the native load; the ad view then sits in
		// nativeContainer inside a hidden layout.
		await(() -> ads.isBannerEnabled());
		View layout = (View) ads.nativeContainer.getParent();
		assertEquals(1, ads.nativeContainer.getChildCount());
		assertEquals(View.GONE, layout.getVisibility());
		ads.showNativeAd();
		assertEquals(View.VISIBLE, layout.getVisibility());
		ads.closeNativeAd();
		assertEquals(View.GONE, layout.getVisibility());
		// shown within the host's hide interval: only closed; after it, banners are switched off
		ads.setNativeHideInterval(30);
		ads.showNativeAd();
		ads.hideNativeAd();
		assertEquals(View.GONE, layout.getVisibility());
		assertTrue(ads.isBannerEnabled());
		ads.setNativeHideInterval(0);
		ads.showNativeAd();
		ads.hideNativeAd();
		assertEquals(View.GONE, layout.getVisibility());
		assertFalse(ads.isBannerEnabled());
	}

	@Test
	public void adMobFullscreenShowsOnce() throws Exception {
		// Once the looper runs, the fullscreen is loaded; readiness is an int, 1 when ready and 0
		// after the close.
		ads.initAdMobFullscreen("admob-app", "admob-fullscreen");
		idle(0);
		assertEquals(1, ads.isAdMobFullscreenReady());
		// The instance is kept in a local because the close is triggered on it after the show.
		com.google.android.gms.ads.InterstitialAd fullscreen = ads.adMobFullscreen;
		ads.showAdMobFullscreen();
		idle(0);
		assertTrue(events.contains("onAchievement"));
		fullscreen.close();
		idle(0);
		assertTrue(events.contains("onAdLoaded"));
		assertEquals(0, ads.isAdMobFullscreenReady());
	}

	@Test
	public void amazonBidReachesTheBannerKeywords() throws Exception {
		ads.initBanners(new String[]{"amazon-banner"});
		// Banners are set up before the Amazon init; the bid then reaches the existing banner as a
		// keyword starting with amzn_b.
		ads.initAmazon("amazon-app", "amazon-slot");
		idle(0);
		assertTrue(ads.bannerViews.get(0).getKeywords().startsWith("amzn_b:"));
	}

	@Test
	public void consentGoesToTheSdkInMobiAndTheHostsOwnDialog() throws Exception {
		// Own dialog, its test mode and InMobi are switched on together before a single consent
		// call.
		AdPlugIn.ownGdprDialog = AdPlugIn.ownGdprDialogTestMode = AdPlugIn.inmobiEnabled = true;
		ads.setConsent(true);
		// Consent true makes InMobi's dictionary report consent available.
		assertTrue(InMobiGDPR.getGDPRConsentDictionary().getBoolean("gdpr_consent_available"));
		// the consent change asks again (test mode), then setConsent shows the dialog closed
		assertEquals(1, events.stream().filter(e -> e.startsWith("onIntStringStringEvent[1, ")).count());
		assertEquals(1, events.stream().filter(e -> e.startsWith("onIntStringStringEvent[0, ")).count());
		ads.setConsent(false);
		// Consent false flips that flag, while the gdpr entry stays at 1.
		assertFalse(InMobiGDPR.getGDPRConsentDictionary().getBoolean("gdpr_consent_available"));
		assertEquals("1", InMobiGDPR.getGDPRConsentDictionary().getString("gdpr"));
	}

	@Test
	public void loadingOverlayShowsTheHostsText() throws Exception {
		AdPlugIn.loadingViewEnabled = true;
		// Text set before the overlay shows is still applied when it appears, and later calls
		// update it live.
		ads.setLoadingText("Loading the ad");
		ads.initQueuedInterstitials(new String[]{"overlay-unit"});
		ads.loadQueuedInterstitials();
		idle(0);
		ads.showQueuedInterstitialWithin(0);
		idle(0);
		assertEquals(View.VISIBLE, ads.loadingLayout.getVisibility());
		assertEquals("Loading the ad", ads.loadingText.getText().toString());
		ads.setLoadingText("Still loading");
		assertEquals("Still loading", ads.loadingText.getText().toString());
		// the spinner runs one animation however often it is measured
		int[] frames = new int[2];
		// The two views override invalidate to count frames instead of drawing.
		WfLoadingView once = new WfLoadingView(AdsHost.activity) {
			@Override
			public void invalidate() {
				frames[0]++;
			}
		};
		WfLoadingView thrice = new WfLoadingView(AdsHost.activity) {
			@Override
			public void invalidate() {
				frames[1]++;
			}
		};
		// once is measured one time, thrice three times at widths 100, 101 and 102; after 500 ms
		// of looper time both must have drawn the same number of frames.
		once.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), 100);
		for (int size = 100; size < 103; size++) {
			thrice.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST), 100);
		}
		idle(500);
		assertTrue(frames[0] > 0);
		assertEquals(frames[0], frames[1]);
	}

	@Test
	public void dailyCountersSendTheirAnalyticsEvents() throws Exception {
		AdPlugIn.fiaEnabled = AdPlugIn.tgaEnabled = AdPlugIn.facebookEnabled = true;
		// A stored record from an earlier day, with the click counter at 4, sets up the day
		// change.
		AdsHost.activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE).edit()
				.putString("uwvalues", "{\"tga_uw_dt\":\"2020-01-01\",\"tga_uw_aicn\":4}").commit();
		ads.onAdMobInterstitialClick();
		// Worked count: the stale 4 is reported on the first update and replaced, so two clicks
		// leave the counter at 2, and the second click also sends the every-second-click events.
		ads.onAdMobInterstitialClick();
		FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(AdsHost.activity);
		ThinkingAnalyticsSDK tga = ThinkingAnalyticsSDK.sharedInstance(AdsHost.activity, "");
		// first click ever, every second click, and yesterday's counters on the day's first update
		assertTrue(firebase.events.contains("mt_ev_1") && tga.events.contains("tga_ev_1"));
		assertTrue(firebase.events.contains("mt_ev_2") && AppEventsLogger.events.contains("AdClick"));
		assertTrue(firebase.events.contains("mt_uw_20") && tga.events.contains("tga_uw_20"));
		String uw = AdsHost.activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE).getString("uwvalues", "");
		assertTrue(uw.contains("\"tga_uw_aicn\":2"));
	}

	@Test
	public void sessionBootAndLevelReporting() throws Exception {
		AdPlugIn.fiaEnabled = true;
		FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(AdsHost.activity);
		firebase.events.clear();
		// Three session starts give three mt_sc_18 events, and the third one also gives mt_sn3_18.
		for (int i = 0; i < 3; i++) {
			ads.onSessionStart();
		}
		assertEquals(3, java.util.Collections.frequency(firebase.events, "mt_sc_18"));
		assertTrue(firebase.events.contains("mt_sn3_18"));
		ads.markBootStart();
		// Sleeping past a second gives the boot report a measurable duration.
		Thread.sleep(1100);
		ads.reportBootTime();
		assertTrue(firebase.events.contains("mt_boottime_19"));

		// With range 1 and a start at level 20, reporting level 20 sets no span yet; reporting 40
		// sets ls_s_e to 21|40.
		ads.setLevelRange(1);
		ads.markLevelStart(20);
		ads.reportLevel(20);
		assertNull(firebase.userProperties.get("ls_s_e"));
		ads.reportLevel(40);
		assertEquals("21|40", firebase.userProperties.get("ls_s_e"));
		// The tga_ul list holds 40 entries after level 40 and still 40 after level 41, so its
		// length is capped.
		assertEquals(40, firebase.userProperties.get("tga_ul").split("\\|").length);
		ads.reportLevel(41);
		assertEquals(40, firebase.userProperties.get("tga_ul").split("\\|").length);
	}

	@Test
	public void impressionRevenueIsReportedAndStoredBannerDaysSent() throws Exception {
		AdPlugIn.tgaEnabled = AdPlugIn.sianEnabled = true;
		ThinkingAnalyticsSDK tga = ThinkingAnalyticsSDK.sharedInstance(AdsHost.activity, "");
		// The line item is registered on AdLoader before the unit loads, so the impression carries
		// it.
		AdLoader.setLineItem("revenue-unit", "Interstitial High 1");
		ads.initQueuedInterstitials(new String[]{"revenue-unit"});
		ads.loadQueuedInterstitials();
		idle(0);
		ads.showQueuedInterstitialWithin(0);
		idle(0);
		// The impression sends tga_mpimpad and sets a revenue user property for the interstitial
		// type.
		assertTrue(tga.events.contains("tga_mpimpad"));
		assertTrue(tga.userProperties.has("revenue_interstitial_other"));
		// the stand-in's revenue is 0.0, which comes back from the stored record as a whole number
		ads.reportAdEvent("interstitial", "MoPub", "ad_show_done");
		assertTrue(tga.events.contains("ad_show_done"));
		// the line item's "high" moves the interstitial tier
		String uw = AdsHost.activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE).getString("uwvalues", "");
		assertTrue(uw.contains("\"tga_uw_ihn\":1"));

		// banner impressions are counted per UTC day and line item, and sent on a later day
		tga.events.clear();
		// Two banner units each log one impression into today's record, keyed lineitem-<unit> plus
		// the device country.
		ads.initBanners(new String[]{"banner-a", "banner-b"});
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The record key is the UTC day, so the date must be formatted in UTC to find it.
		String today = utc.format(new Date());
		SharedPreferences stored = AdsHost.activity.getSharedPreferences("userinfo_banner", Context.MODE_PRIVATE);
		await(() -> stored.getString(today, "").contains("lineitem-banner-b_"));
		JSONObject day = new JSONObject(stored.getString(today, ""));
		String country = "_" + Locale.getDefault().getCountry();
		assertEquals(1, day.getJSONObject("lineitem-banner-a" + country).getInt("count"));
		assertEquals(1, day.getJSONObject("lineitem-banner-b" + country).getInt("count"));
		// Sending on the same day sends nothing; moving lastSyncTime a day ahead makes today's
		// record count as past, so both entries are sent and the record is removed.
		ads.sendStoredBannerImpressions();
		assertFalse(tga.events.contains("tga_mpimpad"));
		AdPlugIn.lastSyncTime = System.currentTimeMillis() / 1000L + 86400L;
		ads.sendStoredBannerImpressions();
		assertEquals(2, java.util.Collections.frequency(tga.events, "tga_mpimpad"));
		assertFalse(stored.contains(today));
	}
}
