/*
 * Every ads test goes through this helper, which holds shared static state: the event list and the
 * last started activity are replaced on each start.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldenix.ffzombie.mm.HelloCpp;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The game's side in the ads tests: a host callback that records every event it gets, the start
 * through HelloCpp, and waiting on the main looper for what the ad threads set going.
 */
final class AdsHost {
	/** Host events as "method[args]". */
	static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	/**
	 * The activity from the latest start, used by the tests for preferences and as a context.
	 */
	static HelloCpp activity;

	static AdCallbackApi recorder() {
		return (AdCallbackApi) Proxy.newProxyInstance(AdCallbackApi.class.getClassLoader(),
				new Class<?>[]{AdCallbackApi.class}, (proxy, method, args) -> {
					// No-argument calls give the bare name, e.g. onAdClosed; others append the
					// arguments, e.g. onShare[reward-a].
					events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
	}

	/**
	 * Starts the game (HelloCpp) for a host already set, and the ad SDK through a first init; the
	 * load threads start once its ready flag is up, 2 s after the SDK init.
	 */
	static AdManager start() {
		// Events are cleared before the start so that each test sees only its own.
		events.clear();
		activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
		AdManager ads = AdManager.getInstance();
		ads.initQueuedInterstitials(new String[]{"sdk-unit"});
		// 2.1 s of looper time covers the 2 s delay before the ready flag goes up.
		idle(2100);
		return ads;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until done holds; the ad threads poll every 1 to 5 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of a 50 ms sleep plus 50 ms of looper time: the sleep lets the
		// background threads run, and the idle runs what they posted.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(50);
		}
		assertTrue(done.getAsBoolean());
	}

	static int count(String event) {
		// Counting iterates the list, and a synchronized list needs the caller to hold its lock
		// while iterating.
		synchronized (events) {
			return Collections.frequency(events, event);
		}
	}
}
