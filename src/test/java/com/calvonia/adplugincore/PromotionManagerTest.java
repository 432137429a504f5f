/*
 * Tests PromotionManager loading, preloading and showing interstitials from the stub server, with
 * the results read from the PromoHost recorders.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;

import com.calvonia.promotion.PromotionActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {

	@Test
	public void interstitialShowsOnLoadAndReportsToTheHost() throws Exception {
		PromoHost host = new PromoHost();
		PromotionManager manager = PromotionManager.getInstance();
		manager.init(host.game);
		// loadPromotion shows the ad as soon as it has loaded, so started() waits for the activity
		// and needs no ready check first.
		manager.loadPromotion("lasthunterz", 0);
		PromotionActivity ad = host.started(PromotionActivity.class);
		PromoHost.find(ad, ImageView.class, null).performClick();
		assertEquals("market://details?id=com.example.promo", PromoHost.storeOpened(ad));
		PromoHost.find(ad, Button.class, "X").performClick();
		assertTrue(ad.isFinishing());

		String image = ad.getIntent().getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH");
		// The temp image path of the first ad is reused to launch one directly for another
		// package; that launch adds only the start events, since it is never clicked or closed.
		manager.launchPromotionActivity(image, "com.example.other", 0);
		PromotionActivity launched = host.started(PromotionActivity.class);
		assertEquals("com.example.other", launched.getIntent().getStringExtra("com.calvonia.EXTRA_PACKAGE_NAME"));
		assertEquals(Arrays.asList("onIntEvent[9]", "onIntStringEvent[19, com.example.promo]", "onIntEvent[12]",
				"onIntStringEvent[20, com.example.promo]", "onIntEvent[8]",
				"onIntEvent[9]", "onIntStringEvent[19, com.example.other]"), host.unity);

		host.asJs();
		// After asJs, the same load reports its start through the JS recorder under the subscribed
		// key names.
		manager.loadPromotion("lasthunterz", 0);
		host.started(PromotionActivity.class);
		assertEquals(Arrays.asList("onStringEvent[onPushAdStart]", "onStringStringEvent[onPushAdStartName, com.example.promo]"), host.js);
	}

	@Test
	public void refusedCampaignFailsThePreloadAndLetsTheNextOneGo() throws Exception {
		// The server's answer for app "bad" has a non-integer type: the parser refuses it.
		PromoHost host = new PromoHost();
		PromotionManager manager = PromotionManager.getInstance();
		manager.init(host.game);
		manager.prepare();
		manager.preloadPromotion("bad", 0);
		// requested goes false once the refused preload has ended, and neither a ready promotion
		// nor a fallback is left.
		PromoHost.await(() -> !manager.requested);
		assertFalse(manager.isPromotionReady());
		assertNull(manager.fallbackPromotion);

		// A valid preload right after the refused one becomes ready, which shows the failure did
		// not block later requests.
		manager.preloadPromotion("lasthunterz", 1);
		PromoHost.await(manager::isPromotionReady);
		manager.showPromotion();
		host.started(PromotionActivity.class);
		// Showing the promotion uses it up, so it is no longer ready afterwards.
		assertFalse(manager.isPromotionReady());
	}
}
