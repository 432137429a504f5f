/*
 * Shared fixture for the cross-promotion tests. The constructor order matters: start the stub
 * server, null the singletons so each test gets fresh managers, register a store activity for
 * market: links so store clicks resolve, install the recorders, and only then launch HelloCpp, so
 * its start already sees them. The recorders are dynamic proxies that log each call as a name plus
 * arguments. await drives the main looper while polling, and started and find pull activities and
 * views out of Robolectric's shadows.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonia.adplugin.AdCallbackApi;
import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.CallType;
import com.calvonia.stubserver.StubServer;
import com.daldenix.ffzombie.mm.HelloCpp;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game as host of the cross-promotion tests: the stub server, a store app, fresh singletons,
 * HelloCpp started, the Unity (or JS) callback and the Gen A callback recording the events they get.
 */
final class PromoHost {
	final List<String> unity = new ArrayList<>();
	final List<String> genA = new ArrayList<>();
	final List<String> js = new ArrayList<>();
	final HelloCpp game;

	PromoHost() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
		// Each listed class must declare a static field named exactly "instance"; otherwise reset
		// throws NoSuchFieldException and the constructor fails.
		for (Class<?> c : Arrays.asList(PushAdClass.class, AppWallClass.class, PromotionManager.class, AppWallManager.class, VideoManager.class)) {
			reset(c);
		}
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
		// The activity is registered for ACTION_VIEW with the market scheme, so a store link has
		// an activity to resolve to in the test package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addDataScheme("market");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYUNITY;
		AdPlugIn.callbackinterfaceforunity = recorder(AdCallbackApi.class, unity);
		AdPlugInCore.callbackinterface = recorder(CallBackInterface.class, genA);
		game = Robolectric.buildActivity(HelloCpp.class).setup().get();
	}

	/** From now on the game is a JS host, subscribed to the push-ad start and app-wall click under their keys. */
	void asJs() {
		// Only the call type and the JS callback change; the Unity recorder stays installed but
		// stops getting events routed by call type. Each key maps to itself, so recorded JS calls
		// show the key as the function name, for example "onStringEvent[onPushAdStart]".
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYJS;
		AdPlugIn.callbackinterfaceforjs = recorder(AdCallbackApi.class, js);
		AdPlugIn.jssubscribemap = new HashMap<>();
		for (String key : Arrays.asList("onPushAdStart", "onPushAdStartName", "onAppWallClick")) {
			AdPlugIn.jssubscribemap.put(key, key);
		}
	}

	/** Drops a singleton, as a fresh start of the game would. */
	static void reset(Class<?> c) throws Exception {
		// getDeclaredField sees only fields declared on c itself, not inherited ones; passing null
		// to set works because the field is static.
		Field f = c.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static <T> T recorder(Class<T> type, List<String> events) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
				(proxy, method, args) -> {
					// Arrays.toString gives "[a, b]", so a call such as onIntEvent(9) is logged as
					// "onIntEvent[9]"; a call with no arguments logs just the name.
					events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					// Returning null suits only methods with a void or reference return type; a
					// primitive return type would fail when unboxed.
					return null;
				}));
	}

	/** Runs the main looper until the condition holds (workers load meanwhile), at most 10 s. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before the first sleep, so an already-true condition returns at
		// once; otherwise it tries 200 times at 50 ms, 10 s in all, before assertTrue fails.
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 200 && !met; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}

	/** Waits for the next activity the game starts, checks its class and creates it. */
	<T extends Activity> T started(Class<T> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled. Each
		// getNextStartedActivity call removes one intent, so an unexpected start in between makes
		// the class check below fail.
		await(() -> (next[0] = shadowOf(game).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		// Building from the intent gives the new activity the extras the game passed, which the
		// tests read back with getIntent().
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** The store page the activity opened last. */
	static String storeOpened(Activity activity) {
		// This takes the activity's next started intent; if nothing was started it is null and
		// this throws.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** The first view of the type (with the text, when given) in the activity's views. */
	static <T extends View> T find(Activity activity, Class<T> type, String text) {
		// A breadth-first walk: the list grows while it is being read, acting as a queue. When
		// text is given the view is cast to TextView, so only TextView types such as Button may be
		// searched by text.
		List<View> views = new ArrayList<>(Arrays.asList(activity.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
				return type.cast(v);
			}
			if (v instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
					views.add(((ViewGroup) v).getChildAt(c));
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}
}
