/*
 * Checks the local notification chain under Robolectric. LocalNotifyScheduler saves an alarm,
 * restoreAlarms or scheduleAll hands it to the AlarmManager, and sending its pending intent
 * reaches AlarmReceiver, which posts the notification. Each test reads back the shadow alarm and
 * notification managers of a freshly built HelloCpp, then drives the boot, job, cancel and tap
 * paths. Scheduled alarms are inspected and fired by hand rather than waited for.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Looper;

import com.daldenix.ffzombie.mm.HelloCpp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotifyTest {
	/**
	 * Millisecond constants; the daily repeat interval is DAY and the weekly one is seven DAYs.
	 */
	private static final long HOUR = 3600000L, DAY = 24 * HOUR;
	private HelloCpp act;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager posted;

	@Before
	public void start() {
		act = Robolectric.buildActivity(HelloCpp.class).setup().get();
		alarms = shadowOf(act.getSystemService(AlarmManager.class));
		posted = shadowOf(act.getSystemService(NotificationManager.class));
	}

	/** Saves one alarm, schedules it through restoreAlarms and returns the scheduled alarm. */
	private ScheduledAlarm schedule(int id, long first, String title, String content) {
		// Saving alone schedules nothing; only the restore puts the alarm in the AlarmManager, and
		// peek leaves it in the shadow's list.
		LocalNotifyScheduler.saveAlarm(act, id, first, R.drawable.icon, new String[] {title}, new String[] {content}, false);
		LocalNotifyScheduler.restoreAlarms(act);
		return alarms.peekNextScheduledAlarm();
	}

	/** The alarm's broadcast reaches AlarmReceiver, which posts the notification. */
	private Notification fire(ScheduledAlarm alarm, int id) throws Exception {
		// Sending the operation delivers the broadcast, and idling the main looper lets the
		// receiver run before the notification is read.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return posted.getNotification(id);
	}

	@Test
	public void savedAlarmFiresAndPostsTitleTextAndIcon() throws Exception {
		long first = System.currentTimeMillis() + HOUR;
		ScheduledAlarm alarm = schedule(7, first, "Zombies", "Come back");
		assertEquals(first, alarm.triggerAtTime);
		// A daily alarm repeats every DAY from the exact first time.
		assertEquals(DAY, alarm.interval);

		Notification n = fire(alarm, 7);
		assertEquals("Zombies", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Icon.TYPE_BITMAP, n.getSmallIcon().getType());
		// The small icon is a bitmap decoded from the same resource, compared pixel for pixel.
		assertTrue(BitmapFactory.decodeResource(act.getResources(), R.drawable.icon).sameAs(n.getSmallIcon().getBitmap()));
		// AlarmReceiver schedules the saved alarms again.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void oneShotScheduleAndFirstTimesInThePast() throws Exception {
		NotifyData data = new NotifyData();
		data.notifyId = 3;
		data.repeating = false;
		data.triggerTime = System.currentTimeMillis() + HOUR;
		data.iconRes = R.drawable.icon;
		data.targetActivity = HelloCpp.class;
		data.titles = new String[] {"One"};
		data.contents = new String[] {"Shot"};
		LocalNotifyScheduler.scheduleAll(act, java.util.Collections.singletonMap(3, data));
		// Unlike peek, get removes the alarm from the shadow list.
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals((long) data.triggerTime, alarm.triggerAtTime);
		// repeating false gives a one-shot alarm with interval 0.
		assertEquals(0, alarm.interval);
		assertEquals("Shot", fire(alarm, 3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// A past first time moves to the next day, or the next week for weekly alarms.
		long past = System.currentTimeMillis() - HOUR;
		LocalNotifyScheduler.saveAlarm(act, 1, past, R.drawable.icon, new String[] {"d"}, new String[] {"d"}, false);
		LocalNotifyScheduler.saveAlarm(act, 2, past, R.drawable.icon, new String[] {"w"}, new String[] {"w"}, true);
		// Cleared so that only the two alarms restored next are counted.
		alarms.getScheduledAlarms().clear();
		LocalNotifyScheduler.restoreAlarms(act);
		List<ScheduledAlarm> all = alarms.getScheduledAlarms();
		assertEquals(2, all.size());
		// Worked times: an hour in the past becomes past + DAY for the daily alarm and past + 7
		// DAY for the weekly one.
		assertEquals(past + DAY, all.get(0).triggerAtTime);
		assertEquals(past + 7 * DAY, all.get(1).triggerAtTime);
	}

	@Test
	public void reSavedAlarmShowsItsNewTexts() throws Exception {
		long first = System.currentTimeMillis() + HOUR;
		schedule(7, first, "Old", "old text");
		// Saving id 7 again overwrites the stored texts, so the fired notification shows the new
		// ones.
		Notification n = fire(schedule(7, first, "New", "new text"), 7);
		assertEquals("New", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("new text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void cancelOneAlarmAndAllNotifications() throws Exception {
		ScheduledAlarm alarm = schedule(7, System.currentTimeMillis() + HOUR, "T", "C");
		fire(alarm, 7);
		assertEquals(1, posted.size());
		// Cancelling removes id 7's alarm; cancelling all notifications then clears the one that
		// was posted.
		LocalNotifyScheduler.cancelTimerAlarm(7, act);
		assertEquals(0, alarms.getScheduledAlarms().size());
		LocalNotifyScheduler.cancelAllNotifications(act);
		assertEquals(0, posted.size());
	}

	@Test
	public void bootAndJobRestoreSavedAlarms() {
		JobScheduler jobs = act.getSystemService(JobScheduler.class);
		LocalNotifyScheduler.saveAlarm(act, 7, System.currentTimeMillis() + HOUR, R.drawable.icon, new String[] {"T"}, new String[] {"C"}, false);
		// Nothing is scheduled until a restore runs.
		assertEquals(0, alarms.getScheduledAlarms().size());

		// The boot broadcast restores the saved alarm and also schedules job 111 with a one-hour
		// minimum latency.
		act.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(HOUR, jobs.getPendingJob(111).getMinLatencyMillis());

		LocalNotifyScheduler.cancelTimerAlarm(7, act);
		jobs.cancelAll();
		// With the alarm and the jobs gone, starting the job service restores the alarm and
		// schedules job 111 again.
		JbNotS service = Robolectric.buildService(JbNotS.class).create().get();
		service.onStartJob(null);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertNotNull(jobs.getPendingJob(111));
	}

	@Test
	public void tapOpensTheGameWithItsOwnParam() throws Exception {
		for (int id = 501; id <= 502; id++) {
			LocalNotifyScheduler.saveAlarm(act, id, System.currentTimeMillis() + HOUR, R.drawable.icon, new String[] {"T"}, new String[] {"C"}, false);
		}
		LocalNotifyScheduler.restoreAlarms(act);
		// The list is copied because each send reaches AlarmReceiver, which schedules the saved
		// alarms again and changes the list while it is being walked.
		for (ScheduledAlarm alarm : new java.util.ArrayList<>(alarms.getScheduledAlarms())) {
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int id = 501; id <= 502; id++) {
			// Tapping each notification starts HelloCpp with param intent_param_<id>, so the two
			// ids keep separate content intents.
			posted.getNotification(id).contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(act.getApplication()).getNextStartedActivity();
			assertEquals(HelloCpp.class.getName(), started.getComponent().getClassName());
			assertEquals("intent_param_" + id, started.getStringExtra("param"));
		}
	}
}
