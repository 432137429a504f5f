/*
 * Receives alarm broadcasts. For a TIMER_ACTION intent, it rebuilds the NotifyData carried in the
 * KEY_NOTIFY extra and schedules it. For any non-null intent whose timer extra is present or
 * absent, it then asks LocalNotifyScheduler to restore alarms.
 */
package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if ("TIMER_ACTION".equals(intent.getAction())) {
                String serialized = intent.getStringExtra("KEY_NOTIFY");
                // A timer intent without the extra returns early, so restoreAlarms is skipped on
                // that path.
                if (serialized == null) {
                    return;
                }
                NotifyData data = NotifyData.deserialize(serialized);
                if (data != null) {
                    LocalNotifyScheduler.scheduleNotify(context, data);
                }
            }
            // This runs for intents of any action, not only TIMER_ACTION.
            LocalNotifyScheduler.restoreAlarms(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
