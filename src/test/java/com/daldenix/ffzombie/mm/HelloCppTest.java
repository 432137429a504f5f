/*
 * Starts HelloCpp under Robolectric and checks what its start-up leaves behind: AdPlugIn holds the
 * activity, OneSignal got a context, Tapjoy was asked for its app id, and a ServerPushService was
 * started whose notification shows the app icon and reopens HelloCpp.
 */
package com.daldenix.ffzombie.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.content.Intent;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.lasthunterz.R;
import com.onesignal.OneSignal;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {

	@Test
	public void startSetsGoingPushTapjoyAndReminderService() throws Exception {
		// setup() drives the activity through create, start and resume, so all start-up work has
		// run before the checks.
		HelloCpp activity = Robolectric.buildActivity(HelloCpp.class).setup().get();

		assertSame(activity, AdPlugIn.activity);
		assertNotNull(OneSignal.initializedContext);
		assertEquals("YOUR_TAPJOY_APP_ID", TapjoyConnect.requestedAppId);

		// getNextStartedService takes the oldest recorded start, so ServerPushService must be the
		// first service HelloCpp starts or the next assertion fails.
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ServerPushService.class.getName(), started.getComponent().getClassName());
		ServerPushService service = Robolectric.buildService(ServerPushService.class, started).create().startCommand(0, 1).get();
		// The notification lives in a private field and is read by reflection, so renaming that
		// field breaks this test.
		Field field = ServerPushService.class.getDeclaredField("messageNotification");
		field.setAccessible(true);
		Notification notification = (Notification) field.get(service);
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals(HelloCpp.class.getName(), Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		service.onDestroy();
	}
}
