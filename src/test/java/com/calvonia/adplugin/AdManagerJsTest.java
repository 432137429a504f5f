/*
 * Drives banners, a queued interstitial, queued rewarded videos and the consent dialog with the JS
 * call type. It checks that each event reaches the host as the subscribed function name, plus the
 * unit id for rewards, under the recorder's method names.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdsHost.await;
import static com.calvonia.adplugin.AdsHost.events;
import static com.calvonia.adplugin.AdsHost.idle;
import static org.junit.Assert.assertTrue;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad jobs with a JS host: each event reaches the JS function subscribed under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerJsTest {

	@Test
	public void eventsReachTheSubscribedJsFunctions() throws Exception {
		// The call type, callback and subscription map are static on AdPlugIn and are set before
		// AdsHost.start, so the first init already sees the JS host.
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYJS;
		AdPlugIn.callbackinterfaceforjs = AdsHost.recorder();
		AdPlugIn.jssubscribemap = new HashMap<>();
		for (String name : new String[]{"onShowBanner", "onFailedBanner", "onClickBanner", "onShowAd", "onHideAd",
				"onClickAd", "onFinishRewardVideo", "onNotFinishRewardVideo", "onShowGDPRDialog"}) {
			AdPlugIn.jssubscribemap.put(name, "js_" + name);
		}
		AdManager ads = AdsHost.start();

		// The empty second unit id is what produces the failed-banner event next to the shown one.
		ads.initBanners(new String[]{"js-banner", ""});
		await(() -> events.contains("onStringEventD[js_onShowBanner]") && events.contains("onStringEventG[js_onFailedBanner]"));
		ads.bannerViews.get(0).click();
		idle(0);
		assertTrue(events.contains("onStringEventC[js_onClickBanner]"));

		ads.initQueuedInterstitials(new String[]{"js-inter"});
		ads.loadQueuedInterstitials();
		idle(0);
		ads.showQueuedInterstitialWithin(0);
		idle(0);
		ads.currentInterstitial.click();
		ads.currentInterstitial.dismiss();
		idle(0);
		assertTrue(events.contains("onStringEvent[js_onShowAd]"));
		assertTrue(events.contains("onStringEventB[js_onClickAd]"));
		assertTrue(events.contains("onStringEventF[js_onHideAd]"));

		ads.initQueuedRewardedVideos(new String[]{"js-reward"});
		// The same unit runs twice: it is loaded and shown again each round, first completed with
		// a reward, then closed early.
		for (boolean complete : new boolean[]{true, false}) {
			ads.loadQueuedRewardedVideos();
			idle(0);
			ads.showQueuedRewardedVideo();
			idle(0);
			if (complete) {
				MoPubRewardedVideos.complete("js-reward", new MoPubReward(true, "coins", 10));
			} else {
				MoPubRewardedVideos.close("js-reward");
			}
			idle(0);
		}
		assertTrue(events.contains("onStringStringEventC[js_onFinishRewardVideo, js-reward]"));
		assertTrue(events.contains("onStringStringEventB[js_onNotFinishRewardVideo, js-reward]"));

		// With the own-dialog switch on, setConsent reports the dialog event whose second argument
		// starts with 0 followed by separators.
		AdPlugIn.ownGdprDialog = true;
		ads.setConsent(true);
		assertTrue(events.stream().anyMatch(e -> e.startsWith("onStringStringEventE[js_onShowGDPRDialog, 0::::")));
	}
}
