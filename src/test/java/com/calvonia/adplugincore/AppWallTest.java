/*
 * Tests the app wall served by the stub server through both of its entry points, AdPlugInCore and
 * AppWallManager, each time on a fresh PromoHost. It checks which apps are listed, the requested
 * orientation, the store pages opened on click, and the exact event order on the Unity, JS and
 * callback-interface recorders.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvonia.appwall.AppWallActivity;
import com.calvonia.appwall.ExitActivity;
import com.calvonia.lasthunterz.R;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	@Test
	public void appWallShowsFiveAppsNotInstalledAndReportsClicksAndClose() throws Exception {
		PromoHost host = new PromoHost();
		AdPlugInCore core = AdPlugInCore.getInstance();
		core.setMainActivity(host.game);
		core.initAppWall(0);
		PromoHost.await(core::ifSucFetchAppWall);
		core.showAppAll();

		// The server lists the game itself and six others: the first five others are shown, the
		// first big, four in the grid beside the all-apps tile.
		AppWallActivity wall = host.started(AppWallActivity.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, wall.getRequestedOrientation());
		// The only ImageView is the large first entry; this click happens while the host is still
		// Unity, so the Unity recorder gets exactly one event.
		PromoHost.find(wall, ImageView.class, null).performClick();
		assertEquals("market://details?id=com.example.wall1", PromoHost.storeOpened(wall));
		// From here on, clicks reach the JS recorder instead of Unity, while genA keeps receiving
		// every click and the close.
		host.asJs();
		GridView grid = PromoHost.find(wall, GridView.class, null);
		assertEquals(5, grid.getAdapter().getCount());
		// Grid positions 0 to 3 hold four apps, and position 4 is the all-apps tile, which makes a
		// count of 5. Position 3 is com.example.wall5 because the first app is shown big, outside
		// the grid.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.itembackground).performClick();
		assertEquals("market://details?id=com.example.wall5", PromoHost.storeOpened(wall));
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.itembackground).performClick();
		PromoHost.find(wall, Button.class, "Close").performClick();
		assertTrue(wall.isFinishing());
		assertEquals(Arrays.asList("onAppWallClickListener[com.example.wall1]", "onAppWallClickListener[com.example.wall5]",
				"onAppWallClickListener[WindforceAllApps]", "onAppWallClose"), host.genA);
		assertEquals(Arrays.asList("onIntStringEvent[13, com.example.wall1]"), host.unity);
		assertEquals(Arrays.asList("onStringStringEvent[onAppWallClick, com.example.wall5]",
				"onStringStringEvent[onAppWallClick, WindforceAllApps]"), host.js);
	}

	@Test
	public void appWallManagerShowsTheWallAndTheExitWall() throws Exception {
		PromoHost host = new PromoHost();
		AppWallManager manager = AppWallManager.getInstance();
		manager.init(host.game);
		// before any load there is nothing to show or load again
		manager.showOrLoad();
		// A snapshot of the threads taken before the load tells the loader threads apart, and the
		// wait below requires that no new "pool-" thread is still alive.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		manager.loadInterstitial(1);
		PromoHost.await(manager::isAppWallReady);
		// the wall's and its images' loader threads end with their downloads
		PromoHost.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
		manager.showAppWall();
		AppWallActivity wall = host.started(AppWallActivity.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wall.getRequestedOrientation());
		AppWallManager.closeAppWalls();
		assertTrue(wall.isFinishing());

		// Once the wall has loaded and closed, showOrLoad brings up ExitActivity; the Exit and
		// Cancel buttons each finish it and send one Unity event, in the order asserted.
		manager.showOrLoad();
		ExitActivity exit = host.started(ExitActivity.class);
		PromoHost.find(exit, Button.class, "Exit").performClick();
		assertTrue(exit.isFinishing());
		manager.showOrLoad();
		PromoHost.find(host.started(ExitActivity.class), Button.class, "Cancel").performClick();
		assertEquals(Arrays.asList("onIntEvent[15]", "onIntEvent[14]"), host.unity);
	}
}
