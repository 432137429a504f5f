/*
 * Tests VideoManager's three sources, local asset, named asset and URL, all played in
 * VideoActivity. Robolectric's media player is given fake media info so that preparing any source
 * succeeds. The recorded Unity events show the start, click and close order for each source.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.Button;

import com.calvonia.promotion.VideoActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

	@Test
	public void videosPlayInVideoActivityAndReportClickAndClose() throws Exception {
		PromoHost host = new PromoHost();
		// Every data source reports a 1000 ms duration with no preparation delay, so prepare
		// finishes when the looper idles.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		VideoManager video = VideoManager.getInstance();

		video.loadAssetVideo(host.game, "promo.mp4", 320, 180);
		// Idling runs the preparation callbacks before play is asked for.
		ShadowLooper.idleMainLooper();
		video.playLocalVideo();
		VideoActivity local = host.started(VideoActivity.class);
		PromoHost.find(local, Button.class, "X").performClick();
		assertTrue(local.isFinishing());

		// A named asset video is shown through PromotionManager (status 2).
		video.loadNamedAssetVideo(host.game, "com.example.video", "promo.mp4", 320, 180);
		ShadowLooper.idleMainLooper();
		// PromotionManager is initialised after the named video has loaded, and it reports ready
		// because of that video, not any campaign; showing it starts VideoActivity and sets status
		// back to 0.
		PromotionManager.getInstance().init(host.game);
		assertTrue(PromotionManager.getInstance().isPromotionReady());
		PromotionManager.getInstance().showPromotion();
		VideoActivity named = host.started(VideoActivity.class);
		assertEquals(0, video.status);
		// Clicking the video surface opens the store page of the named package.
		PromoHost.find(named, SurfaceView.class, null).performClick();
		assertEquals("market://details?id=com.example.video", PromoHost.storeOpened(named));
		PromoHost.find(named, Button.class, "X").performClick();

		video.loadUrlVideo(host.game, "com.example.clip", "http://127.0.0.1:8765/clip.mp4", 320, 180);
		ShadowLooper.idleMainLooper();
		video.playPreparedVideo();
		PromoHost.find(host.started(VideoActivity.class), Button.class, "X").performClick();
		// The local video adds only event 29. The named video adds its start, click and close
		// events with the package, and the URL video has the same events without the click.
		assertEquals(Arrays.asList("onIntEvent[29]",
				"onIntEvent[16]", "onIntStringEvent[21, com.example.video]", "onIntEvent[18]", "onIntStringEvent[22, com.example.video]", "onIntEvent[17]",
				"onIntEvent[16]", "onIntStringEvent[21, com.example.clip]", "onIntEvent[17]"), host.unity);

		// a video that can't be opened is only logged
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:8765/gone.mp4"), new IOException("unreachable"));
		video.loadUrlVideo(host.game, "com.example.gone", "http://127.0.0.1:8765/gone.mp4", 320, 180);
		video.loadAssetVideo(host.game, "gone.mp4", 320, 180);
		video.loadNamedAssetVideo(host.game, "com.example.gone", "gone.mp4", 320, 180);
	}
}
