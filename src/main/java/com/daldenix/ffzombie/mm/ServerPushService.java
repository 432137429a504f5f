/*
 * Posts a fixed reminder notification at 12:00 and 18:00 local time from a sticky background
 * service. The first start command builds the notification, in Chinese when the device language
 * ends in "zh", and starts a polling thread. That thread wakes every minute and posts through the
 * shared notification manager. Tapping the notification opens HelloCpp. onDestroy clears the
 * thread's running flag to end the loop.
 */
package com.daldenix.ffzombie.mm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvonia.lasthunterz.R;

import java.util.Calendar;

/**
 * 后台推送服务，完成新消息通知
 */

public class ServerPushService extends Service {
	
	// 消息通知线程
	private MessageThread messageThread = null;
	// 消息启动Activity
	private Intent messageIntent = null;
	// PendingIntent
	private PendingIntent messagePendingIntent = null;
	// 消息ID
	private int messageNotificationID = 1000;
	// Notification
	private Notification messageNotification = null;
	// NotificationManager
	private NotificationManager messageNotificationManager = null;

	/**
	 * Non-null while a polling thread is active, which keeps a second one from being started.
	 */
	private MessageThread thread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Setup runs once per service instance, so repeated start commands neither rebuild the
		// notification nor spawn extra threads.
		if (thread == null) {
			messageIntent = new Intent(this, HelloCpp.class);
			messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);

			String msg = "Zombies coming!Let's kill them all!";
			if(getResources().getConfiguration().locale.getLanguage().endsWith("zh")){
				msg = "僵尸入侵！勇士，趕快回來開始新的征程吧！";
			}

			messageNotification = new Notification.Builder(this)
					.setContentTitle("Last Hunter Z")
					.setContentText(msg)
					.setContentIntent(messagePendingIntent)
					.setSmallIcon(R.drawable.icon)
					.build();
			messageNotification.icon = R.drawable.icon;
			messageNotification.tickerText = "Last Hunter Z";
			messageNotification.defaults = Notification.DEFAULT_SOUND;

			messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			thread = new MessageThread();
			thread.isRunning = true;
			thread.start();
		}

		super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
		return Service.START_STICKY;
	}

	// 服务器端消息，固定返回"yes"
	public String getServerMessage() {
		return "yes";
	}

	public void onDestroy() {
		if(thread != null){
			// The loop only sees this volatile flag after its current sleep ends, so the thread
			// can run up to a minute past onDestroy.
			thread.isRunning = false;
			thread = null;
		}

		super.onDestroy();
	}
	
	// 消息通知线程的实现：每分钟检查一次时间，在12点和18点整发Notification
	class MessageThread extends Thread {
		// 设置结束标识符
		public volatile boolean isRunning = true;

		public MessageThread() {

		}

		public void run() {
			while (isRunning) {
				try {
					// 睡眠1分钟
					Thread.sleep(1 * 60 * 1000);
					Calendar c = Calendar.getInstance();
					int hour = c.get(Calendar.HOUR_OF_DAY);
					int minute = c.get(Calendar.MINUTE);
					// With one-minute sleeps a check usually lands once in minute 0, for example
					// at 18:00:20, and the next one at 18:01:20 no longer matches.
					if ((hour == 12 || hour == 18) && minute == 0 && getServerMessage().equals("yes")) {
						// 发出Notification
						messageNotificationManager.notify(messageNotificationID, messageNotification);
						// 每次通知完，必须设置新的ID，否则不能实现通知不断出现在状态栏的效果
						messageNotificationID++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} // end of while
		}
	} // end of MessageThread

} // end of ServerPushService
