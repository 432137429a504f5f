/*
 * Saves, restores, schedules and posts local notifications. saveAlarm stores each alarm as JSON in
 * the "alarm_local" preferences. restoreAlarms rebuilds NotifyData objects from them, moves each
 * trigger time into the future, and passes them to scheduleAll. scheduleAll registers
 * AlarmScheduler alarms under "TIMER_ACTION" with the serialized NotifyData in the payload.
 * scheduleNotify posts a notification at once: it picks a random title and content pair, builds
 * the notification for the device's API level, and sends taps to NotificationBroadcastReceiver.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalNotifyScheduler {
	/**
	 * Registers one alarm for each positive time: every entry of triggerTimes if that list is
	 * non-empty, or else the single triggerTime. The repeating flag chooses a repeating or an
	 * exact alarm. The payload holds the id and the serialized NotifyData, so the receiver can
	 * rebuild the notification.
	 */
	public static void scheduleAll(Context context, Map<Integer, NotifyData> nofityDatas) {
        try {

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Iterator<Integer> itr = nofityDatas.keySet().iterator();

            while (itr.hasNext()) {
                Integer key = itr.next();
                // A missing key or null value returns instead of skipping, so entries after it in
                // iteration order are not scheduled.
                if (!nofityDatas.containsKey(key)) {
                    return;
                }

                NotifyData nofityData = nofityDatas.get(key);
                if (null == nofityData) {
                    return;
                }
                if (nofityData.triggerTimes.size() <= 0) {
                    // triggerTime and repeating are unboxed here, so a null in either throws into
                    // the outer catch and stops the whole loop.
                    if (nofityData.triggerTime > 0) {
                        try {
                            Map<String, Serializable> data = new HashMap();
                            data.put("KEY_NOTIFY_ID", nofityData.notifyId);
                            data.put("KEY_NOTIFY", NotifyData.serialize(nofityData));

                            if (nofityData.repeating) {
                                AlarmScheduler.scheduleRepeatingAlarm(context, nofityData.notifyId, nofityData.triggerTime, "TIMER_ACTION", data);
                            } else {
                                AlarmScheduler.scheduleExactAlarm(context, nofityData.notifyId, nofityData.triggerTime, "TIMER_ACTION", data);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    // Each positive time in the list gets its own call with the same notifyId and
                    // payload.
                    Iterator timeItr = nofityData.triggerTimes.iterator();

                    while (timeItr.hasNext()) {
                        long time = ((Long) timeItr.next()).longValue();
                        if (time > 0) {
                            try {
                                Map<String, Serializable> data = new HashMap();
                                data.put("KEY_NOTIFY_ID", nofityData.notifyId);
                                data.put("KEY_NOTIFY", NotifyData.serialize(nofityData));
                                if (nofityData.repeating) {
                                    AlarmScheduler.scheduleRepeatingAlarm(context, nofityData.notifyId, time, "TIMER_ACTION", data);
                                } else {
                                    AlarmScheduler.scheduleExactAlarm(context, nofityData.notifyId, time, "TIMER_ACTION", data);
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void restoreAlarms(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Reads every value that saveAlarm wrote. A malformed value, a missing field or an
            // unknown class throws into the empty catch, which abandons the whole restore before
            // scheduleAll, so nothing gets scheduled.
            SharedPreferences sp = context.getSharedPreferences("alarm_local", Context.MODE_PRIVATE);
            Map<String, ?> alarms = sp.getAll();
            Collection<?> aValues = alarms.values();
            Map<Integer, NotifyData> nofityDatas=new HashMap<>();
            for (String alarm : (Collection<String>) aValues) {
                JSONObject jsonObject = new JSONObject(alarm);

                NotifyData nofityData = new NotifyData();
                long nowTime = System.currentTimeMillis();
                // Every restored alarm is scheduled as repeating, whatever was saved.
                nofityData.repeating = true;
                nofityData.notifyId = jsonObject.getInt("id");
                if(jsonObject.has("titleList") && jsonObject.has("contentList")){
                    JSONArray  titleList= jsonObject.getJSONArray("titleList");
                    JSONArray  contentList= jsonObject.getJSONArray("contentList");
                    // A time-seeded Random picks one pair index, and lists of different lengths
                    // fall back to index 0. saveAlarm never stores empty lists; an empty
                    // contentList here would make nextInt throw.
                    Random rd = new Random(nowTime);
                    int index = rd.nextInt(contentList.length());
                    if(titleList.length()!=contentList.length() || index>=contentList.length())
                    {
                        index=0;
                    }
                    nofityData.title=titleList.getString(index);
                    nofityData.content=contentList.getString(index);

                    int titleCount = titleList.length();
                    nofityData.titles= new String[titleCount];
                    // The full lists are copied so postNotification can pick a new random pair
                    // each time it posts.
                    for(int i = 0;i<titleCount;i++) {nofityData.titles[i]=titleList.get(i).toString();}

                    int contentCount=contentList.length();
                    nofityData.contents= new String[contentCount];
                    for(int i = 0;i<contentCount;i++) {nofityData.contents[i]=contentList.get(i).toString();}
                }else{
                    nofityData.title=jsonObject.getString("title");
                    nofityData.content=jsonObject.getString("content");
                }

                nofityData.intentParam = "intent_param_" + nofityData.notifyId;

                long time = jsonObject.getLong("firstTime");
                // A trigger time already past is moved forward. Weekly alarms add whole weeks
                // until the time is not before now. Daily alarms jump in one step: with a first
                // time of 08:00 three days ago and now 10:00, (now - time) / day = 3, plus 1 gives
                // 4 days, so the alarm lands at 08:00 tomorrow. The daily result is always later
                // than now.
                if(time<nowTime){
                    boolean isweek;
                    if(jsonObject.has("isweek")){
                        isweek = jsonObject.getBoolean("isweek");
                    }else{
                        isweek=false;
                    }
                    if(isweek){
                        long offset=DateUtils.WEEK_IN_MILLIS;
                        while(time<nowTime){
                            time = time + offset;
                        }
                    }else{
                        time = time+((nowTime-time)/DateUtils.DAY_IN_MILLIS+1)*DateUtils.DAY_IN_MILLIS;
                    }
                }
                nofityData.triggerTime = time;

                String className=jsonObject.getString("className");
                // Loads the activity class by the fully qualified name saveAlarm stored.
                Class<?> targetClass=Class.forName(className);
                nofityData.targetActivity = (Class<? extends Activity>) targetClass;
                nofityData.iconRes = jsonObject.getInt("icon");
                nofityDatas.put(nofityData.notifyId,nofityData);
            }
            if(nofityDatas.size()>0){
                scheduleAll(context,nofityDatas);
            }

        } catch (Exception e) {}
    }

	/**
	 * Passes the current time as timeDelay, which is always positive, so the zero check in
	 * postNotification does not stop it.
	 */
	public static void scheduleNotify(Context context, NotifyData nofityData) {
        if (context != null && nofityData != null) {
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                postNotification(context, nofityData, nofityData.notifyId, System.currentTimeMillis(), nm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
	private static void postNotification(Context context, NotifyData nofityData, int id, long timeDelay, NotificationManager nMgr) {
		if (context != null && nofityData != null) {
            if (nMgr == null) {
                nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }


            // A timeDelay of zero or less drops the notification without posting anything.
            if (timeDelay <= 0L) {
                return;
            }
            // setClass further down replaces this component with NotificationBroadcastReceiver, so
            // a tap delivers the "notification_clicked" action and the "param" extra to that
            // receiver.
            Intent intent = new Intent(context, nofityData.targetActivity);
            if (nofityData.intentParam != null && nofityData.intentParam.trim().length() > 0) {
                intent.putExtra("param", nofityData.intentParam);
            }

            String content = nofityData.content;
            String title=nofityData.title;
            // contents and titles must be non-null here, and contents non-empty, or this throws
            // into the caller's catch and nothing is posted. The index is always below
            // contents.length, and only the titles check can fail, when titles is shorter.
            Random rd = new Random(System.currentTimeMillis());
            int index = rd.nextInt(nofityData.contents.length);
            if (index < nofityData.contents.length) {
                content = nofityData.contents[index];
            }
            if (index < nofityData.titles.length) {
                title = nofityData.titles[index];
            }
            intent.setClass(context, NotificationBroadcastReceiver.class);
            intent.setAction("notification_clicked");
            // The request code is the notification's id, so each notification keeps its own
            // PendingIntent and "param" extra; FLAG_UPDATE_CURRENT refreshes that id's extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;


            // There are three builders: API 26 and up uses a channel and an Icon made from a
            // bitmap, API 23 to 25 uses NotificationCompat, and API 16 to 22 uses
            // Notification.Builder. On older versions notification stays null and nothing is
            // posted.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channel_id = "my_channel_01";
                String channel_name = "GameTips";

                NotificationChannel channel = new NotificationChannel(
                        channel_id,
                        channel_name,
                        NotificationManager.IMPORTANCE_DEFAULT);

                channel.enableLights(true);//设置提示灯
                channel.setDescription("It's time to play games");//设置描述
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(true);//设置是否震动
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                // The sound is the resource named by AdPlugIn.notifyAudio in this app's package,
                // and the same URI is used by the other two branches.
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + AdPlugIn.notifyAudio), null);
                nMgr.createNotificationChannel(channel);



                Notification.Builder builder_new = new Notification.Builder(context,channel_id);

                builder_new.setAutoCancel(true).
                        setContentIntent(pendingIntent).
                        setContentTitle(title).
                        setContentText(content).
                        setOngoing(false).
                        setWhen(System.currentTimeMillis());
                if (nofityData.subText != null && nofityData.subText.trim().length() > 0) {
                    builder_new.setSubText(nofityData.subText);
                }

                // Both icons are decoded from the same resource; if it doesn't decode to a bitmap,
                // the method returns without posting.
                Icon smallIcon = Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), nofityData.iconRes));
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), nofityData.iconRes);

                if (smallIcon == null || largeIcon == null) {
                    Log.d("NewNotificationUtil","icon--fail---");
                    return;
                }
                builder_new.setSmallIcon(smallIcon).setLargeIcon(largeIcon);
                notification = builder_new.build();


            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This builder takes no channel id, which matches this branch's range, below API
                // 26.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + AdPlugIn.notifyAudio));
                if (nofityData.subText != null && nofityData.subText.trim().length() > 0) {
                    builder.setSubText(nofityData.subText);
                }

                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), nofityData.iconRes);


                if (largeIcon == null) {
                    Log.d("NewNotificationUtil","icon--fail---");
                    return;
                }
                // Here the small icon uses the resource id directly, and only the large icon needs
                // the decoded bitmap.
                builder.setSmallIcon(nofityData.iconRes);
                builder.setLargeIcon(largeIcon);
                notification = builder.build();

            }else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){

                Notification.Builder builder = new Notification.Builder(context);

                builder.setAutoCancel(true).
                        setContentIntent(pendingIntent).
                        setContentTitle(title).
                        setContentText(content).
                        setOngoing(false).
                        setWhen(System.currentTimeMillis()).
                        setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + AdPlugIn.notifyAudio));


                if (nofityData.subText != null && nofityData.subText.trim().length() > 0) {
                    builder.setSubText(nofityData.subText);
                }

                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), nofityData.iconRes);
                if (largeIcon == null) {
                    Log.d("NewNotificationUtil", "icon--fail---");
                    return;
                }

                builder.setSmallIcon(nofityData.iconRes);
                builder.setLargeIcon(largeIcon);
                notification = builder.build();



            }


            if (notification != null) {
                // Posting under the notifyId replaces any shown notification with the same id.
                nMgr.notify(id, notification);
            }

        }
    }

	/**
	 * Clears every notification this app has posted. Scheduled alarms and saved entries stay, and
	 * errors are only logged.
	 */
	public static void cancelAllNotifications(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        } catch (Exception e) {
            Log.e("NotificationUtil", "clear notify failed", e);
        }
    }

	/**
	 * Cancels the alarm under the same action and id that scheduleAll used. The saved
	 * "alarm_local" entry remains, so restoreAlarms would schedule it again.
	 */
	public static void cancelTimerAlarm(int notifyId, Context context) {
        AlarmScheduler.cancelAlarm(context, "TIMER_ACTION", notifyId);
    }

    /**
     * Only saves the alarm and does not schedule it. It rejects a null activity, an icon of 0, and
     * title and content lists that are null, empty or of different lengths. Saving the same id
     * again overwrites the entry under "id"+id, and any failure is silently dropped.
     */
    public static void saveAlarm(Activity activity, int id, long firstTime,int iconRes,String[] titleList, String[] contentList,boolean isWeek) {
        if (activity == null ||iconRes==0||titleList==null||contentList==null||titleList.length<=0||contentList.length<=0 ||titleList.length!=contentList.length) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("firstTime", firstTime);
            jsonObject.put("icon", iconRes);
            // The first pair is also stored as title and content.
            jsonObject.put("title", titleList[0]);
            jsonObject.put("content", contentList[0]);
            jsonObject.put("titleList", new JSONArray(Arrays.asList(titleList)));
            jsonObject.put("contentList", new JSONArray(Arrays.asList(contentList)));
            jsonObject.put("isweek", isWeek);

            String className=activity.getLocalClassName();
            if(activity.getClass()!=null){
                // className ends up as the fully qualified name that Class.forName in
                // restoreAlarms needs.
                className = activity.getClass().getName();
            }
            jsonObject.put("className",className);

            SharedPreferences sp = activity.getSharedPreferences("alarm_local", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("id"+id, jsonObject.toString());
            editor.apply();
        } catch (Exception e) {

        }
    }
}
