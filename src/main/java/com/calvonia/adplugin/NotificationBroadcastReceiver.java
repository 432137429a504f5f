/*
 * Turns a delivered broadcast into an app launch, finding the launcher activity of the receiving
 * package itself.
 */
package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a local notification ("notification_clicked") and opens the game through
 * its launch intent, handing on the "param" extra.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A receiver's Context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If the broadcast has no "param" extra, null is copied.
		launch.putExtra("param", intent.getStringExtra("param"));
		context.startActivity(launch);
	}
}
