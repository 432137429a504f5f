/*
 * Tests push ads from the stub server in two modes. In add mode, addPushAd shows at once and
 * deletes its temp image on close. In fetch mode, the ad is shown on request, and the campaign's
 * saved copy is reused from the files directory.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.calvonia.promotion.PromotionActivity;
import com.calvonia.promotion.Utils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushAdTest {

	@Test
	public void pushAdShowsTheCampaignImageOpensTheStoreAndReportsStartClickClose() throws Exception {
		PromoHost host = new PromoHost();
		AdPlugInCore core = AdPlugInCore.getInstance();
		core.setMainActivity(host.game);
		core.addPushAd("lasthunterz", 0);

		PromotionActivity ad = host.started(PromotionActivity.class);
		// addPushAd starts the ad without a separate show call, and the start event comes before
		// any click.
		assertEquals(Arrays.asList("onPushAdStartListener"), host.genA);
		ImageView image = PromoHost.find(ad, ImageView.class, null);
		// The bitmap must be the campaign image, which the stub serves 90 pixels wide.
		assertEquals(90, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		assertEquals("market://details?id=com.example.promo", PromoHost.storeOpened(ad));
		PromoHost.find(ad, Button.class, "X").performClick();
		assertTrue(ad.isFinishing());
		assertEquals(Arrays.asList("onPushAdStartListener", "onPushAdClickListener", "onPushAdCloseListener"), host.genA);
		assertEquals(Arrays.asList("onIntEvent[9]", "onIntStringEvent[19, com.example.promo]", "onIntEvent[12]",
				"onIntStringEvent[20, com.example.promo]", "onIntEvent[8]"), host.unity);
		// In add mode the temp image is deleted once the ad has closed.
		assertFalse(new File(ad.getIntent().getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH")).exists());

		// The add mode locks the instance: the init/fetch calls do nothing.
		core.initPushAd();
		core.fetchPushAd("lasthunterz", 0);
		assertFalse(core.ifSucFetchPushAd());
	}

	@Test
	public void fetchedPushAdShowsOnceFromTheSavedImage() throws Exception {
		PromoHost host = new PromoHost();
		AdPlugInCore core = AdPlugInCore.getInstance();
		core.setMainActivity(host.game);
		core.initPushAd();
		core.fetchPushAd("lasthunterz", 1);
		PromoHost.await(core::ifSucFetchPushAd);
		core.showPushAd();
		PromotionActivity first = host.started(PromotionActivity.class);
		// The default of 0 makes a missing extra fail the check; the first, downloaded copy is
		// marked for deletion.
		assertEquals(1, first.getIntent().getIntExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", 0));
		// A show uses up the fetch, so the next show needs a new fetch.
		assertFalse(core.ifSucFetchPushAd());

		// The campaign says save 1: the next fetch of its version shows the saved copy, kept on close.
		PromoHost.await(() -> Utils.packname2imageinfomap.containsKey("com.example.promo"));
		core.fetchPushAd("lasthunterz", 1);
		PromoHost.await(core::ifSucFetchPushAd);
		core.showPushAd();
		PromotionActivity second = host.started(PromotionActivity.class);
		// Here the default is 1, so a missing extra fails; the saved copy is not marked for
		// deletion and survives the close, as checked below.
		assertEquals(0, second.getIntent().getIntExtra("com.calvonia.EXTRA_IFNEEDDELETEFILE", 1));
		String saved = second.getIntent().getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH");
		assertEquals(new File(host.game.getFilesDir(), Utils.packname2imageinfomap.get("com.example.promo").filename).getPath(), saved);
		PromoHost.find(second, Button.class, "X").performClick();
		assertTrue(new File(saved).exists());
		// the app-wall scan keeps to app-wall images
		AppWallManager.getInstance().init(host.game);
		assertFalse(Utils.packname2imageinfomap_appwall.containsKey("com.example.promo"));
		// There are two starts but only one close, because the first ad is never closed.
		assertEquals(Arrays.asList("onPushAdStartListener", "onPushAdStartListener", "onPushAdCloseListener"), host.genA);
	}
}
