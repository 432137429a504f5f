/*
 * Starts HelloCpp with the zh resource qualifier, builds the ServerPushService it asked to start,
 * and checks the reminder notification's Chinese text, its sound-only defaults and its HelloCpp
 * tap intent, and that the reminder thread is running.
 */
package com.daldenix.ffzombie.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reminder thread checks the clock only after a one-minute sleep, so this checks the reminder
 * it posts at 12:00 and 18:00 and that the thread runs, without waiting for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushServiceTest {

	/**
	 * getDeclaredField searches only the object's own class, so a field inherited from a
	 * superclass is not found here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	@Config(qualifiers = "zh")
	public void reminderIsChineseAndOpensTheGame() throws Exception {
		HelloCpp activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
		Intent start = shadowOf(activity.getApplication()).getNextStartedService();
		ServerPushService service = Robolectric.buildService(ServerPushService.class, start).create().startCommand(0, 1).get();

		Notification n = (Notification) field(service, "messageNotification");
		// Notification.Builder keeps the content text in extras under EXTRA_TEXT, so the text is
		// read from there.
		assertEquals("僵尸入侵！勇士，趕快回來開始新的征程吧！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// An exact match: a vibrate or lights flag added to the sound default would fail this
		// check.
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HelloCpp.class.getName(), open.getComponent().getClassName());
		assertTrue(((Thread) field(service, "thread")).isAlive());
		service.onDestroy();
	}
}
