package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 后台业务接收器：
 * 收到广播时恢复本地闹钟与作业调度。
 */
public class BtComRec extends BroadcastReceiver {    
    /**
     * 恢复后台工作：
     * - 复位并恢复本地提醒闹钟；
     * - Android 21+ 触发一次本地作业调度。
     * @param context 应用上下文
     */
    public static void startBackgroundWork(Context context) {

    	// Any exception is swallowed here, and a failure in restoreAlarms also skips scheduleJob.
    	try
    	{
    		LocalNotifyScheduler.restoreAlarms(context);
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    			JbNotS.scheduleJob(context);
            }
    	}
    	catch ( Exception e )
    	{
    	}

    }

    /**
     * 广播处理入口：
     * - 收到空上下文立即返回；
     * - 拉起本地闹钟恢复与作业调度。
     * @param context 应用上下文
     * @param intent 广播意图
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 空指针保护
        if (context == null) return;

        try
        {
            // startBackgroundWork already catches Exception, so this catch is a second layer.
            startBackgroundWork(context);
        }
        catch ( Exception e )
        {
            // 忽略异常
        }
    }

}
