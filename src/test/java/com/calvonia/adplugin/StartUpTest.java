/*
 * Checks what AdPlugIn reports after HelloCpp launches: first with the stub server down, then with
 * it up. It covers network UTC time, the IP country, the advertising id, and the first-launch time
 * saved in the "userinfo_local" preferences. Times are seconds, compared to the local clock with a
 * 5 s tolerance.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvonia.stubserver.StubServer;
import com.daldenix.ffzombie.mm.HelloCpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void startReportsTimeCountryAndAdIdWithFallbacksWhileServerIsDown() throws Exception {
		// Server down: no network time (callers use the local clock) and no IP country (callers
		// use the locale).
		Robolectric.buildActivity(HelloCpp.class).setup();
		AdsHost.await(() -> AdPlugIn.advertisingIdFetched);
		// The pause lets the failed requests settle, so the zero and empty values below are the
		// final fallbacks.
		Thread.sleep(500);
		assertEquals(0, AdPlugIn.getRealNetUTCTimeSec());
		assertEquals("", AdPlugIn.getNetCountry());
		assertTrue(AdPlugIn.getAdvertisInfo().getId().length() > 0);
		// The stored advertisingId is the upper-cased form of the id.
		assertEquals(AdPlugIn.getAdvertisInfo().getId().toUpperCase(), AdPlugIn.advertisingId);

		StubServer.start(StubServer.DEFAULT_PORT);
		try {
			Robolectric.buildActivity(HelloCpp.class).setup();
			AdsHost.await(() -> AdPlugIn.getFirstTimeSec() != 0 && !AdPlugIn.getNetCountry().isEmpty());
			long now = System.currentTimeMillis() / 1000;
			assertTrue(Math.abs(AdPlugIn.getRealNetUTCTimeSec() - now) < 5);
			long first = AdPlugIn.getFirstTimeSec();
			assertTrue(Math.abs(first - now) < 5);
			assertFalse(AdPlugIn.getNetCountry().isEmpty());

			// A new process starts with nothing in memory: the first launch time and the first
			// login come back from the preferences, unchanged.
			SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences("userinfo_local", Context.MODE_PRIVATE);
			long firstLogin = prefs.getLong("firstLogin", 0);
			assertTrue(firstLogin > 0);
			// firsttime is rewritten one day earlier (86400 s) and the in-memory copy is cleared.
			// Getting first - 86400 back after the next launch proves the value was read from the
			// preferences and not taken from the clock.
			prefs.edit().putLong("firsttime", first - 86400).commit();
			AdPlugIn.firstLaunchTime2 = 0;
			Thread.sleep(5);
			Robolectric.buildActivity(HelloCpp.class).setup();
			assertEquals(first - 86400, AdPlugIn.getFirstTimeSec());
			assertEquals(firstLogin, prefs.getLong("firstLogin", 0));
		} finally {
			StubServer.stop();
		}
	}
}
