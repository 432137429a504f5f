/*
 * A runnable example, not a check: it makes no assertions and passes unless something throws. It
 * launches HelloCpp against the stub server and prints every Unity event and the start-up values.
 */
package com.calvonia.example;

import com.calvonia.adplugin.AdCallbackApi;
import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.CallType;
import com.calvonia.stubserver.StubServer;
import com.daldenix.ffzombie.mm.HelloCpp;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: acts as the game. It sets the Unity call type, hands in a callback that
 * prints every event, launches HelloCpp (Robolectric is its host here) and prints what the start
 * set going.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	@Test
	public void run() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
		AdPlugIn.call_type = CallType.CALLTYPE_CALLBYUNITY;
		// The proxy prints each call and returns null, which only suits callback methods that
		// return void or an object.
		AdPlugIn.callbackinterfaceforunity = (AdCallbackApi) Proxy.newProxyInstance(
				AdCallbackApi.class.getClassLoader(), new Class<?>[]{AdCallbackApi.class},
				(proxy, method, args) -> {
					System.out.println("host event: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
					return null;
				});

		HelloCpp activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
		System.out.println("HelloCpp started: " + activity.getLocalClassName());
		// Waits up to 50 × 100 ms for network time, the advertising id and the country, idling the
		// main looper so main-thread work runs; on timeout it prints whatever is there, 0 or
		// empty.
		for (int i = 0; i < 50 && (AdPlugIn.getRealNetUTCTimeSec() == 0 || !AdPlugIn.advertisingIdFetched
				|| AdPlugIn.getNetCountry().isEmpty()); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("network time (s): " + AdPlugIn.getRealNetUTCTimeSec());
		System.out.println("first launch time (s): " + AdPlugIn.getFirstTimeSec());
		System.out.println("IP country: " + AdPlugIn.getNetCountry());
		System.out.println("advertising id: " + AdPlugIn.advertisingId);
	}
}
