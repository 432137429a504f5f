/*
 * Schedules and cancels broadcast alarms through AlarmManager. Both schedule methods build an
 * Intent with the given action, the background-receiver flag and each map entry as a Serializable
 * extra. They then wrap it in a broadcast PendingIntent keyed by requestCode. scheduleExactAlarm
 * fires once at an exact wall-clock time, using the strongest call the running SDK offers, while
 * scheduleRepeatingAlarm fires daily. cancelAlarm needs the same action and requestCode that were
 * used to schedule.
 */
package com.calvonia.adplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class AlarmScheduler {
    // Intent flag 0x01000000: deliver the broadcast to background receivers as well
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    /**
     * triggerTime is wall-clock milliseconds since the epoch because RTC_WAKEUP is used. A null
     * bindData simply adds no extras.
     */
    public static void scheduleExactAlarm(Context context, int requestCode, long triggerTime, String action,Map<String,Serializable> bindData) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        if(bindData != null) {
            Iterator<String> iter = bindData.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Serializable v = bindData.get(key);
                intent.putExtra(key,v);
            }
        }
        // Action and requestCode identify the PendingIntent; extras are ignored in that match, so
        // cancelAlarm can find it without them, and FLAG_UPDATE_CURRENT puts these extras into it.
        PendingIntent sender = PendingIntent.getBroadcast(context,requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23, setExactAndAllowWhileIdle still fires during Doze. On 21–22, setAlarmClock
        // gives exact timing and also uses sender as the show intent. On 19–20, setExact is used,
        // and older releases only have set, which is exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, sender);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime,sender), sender);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, sender);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
                }
            }
        }
    }
    /**
     * Unlike the one-shot path, this does not branch on SDK level. From API 19, setRepeating is
     * inexact, so the daily firings may drift.
     */
    public static void scheduleRepeatingAlarm(Context context, int requestCode, long triggerTime, String action,Map<String,Serializable> bindData){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        if(bindData != null) {
            Iterator<String> iter = bindData.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Serializable v = bindData.get(key);
                intent.putExtra(key,v);
            }
        }
        PendingIntent sender = PendingIntent.getBroadcast(context,requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats once a day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,triggerTime,AlarmManager.INTERVAL_DAY,sender);
    }
    public static void cancelAlarm(Context context, String action,int requestCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Flags 0 returns the matching PendingIntent, or creates one if none exists. Cancelling it
        // removes any alarm set with the same action and requestCode.
        PendingIntent sender = PendingIntent.getBroadcast(context,requestCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
