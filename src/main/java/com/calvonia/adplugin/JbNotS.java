/*
 * A JobService that restores local notification alarms and then reschedules itself, forming a loop
 * that repeats about every hour once scheduleJob has been called. Every scheduling reuses job id
 * 111, so JobScheduler replaces any pending instance instead of stacking copies.
 */
package com.calvonia.adplugin;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

public class JbNotS extends JobService {

    public static void scheduleJob(Context context) {
        // A null context or a device before Lollipop gets no job, so the loop never starts there.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(111, new ComponentName(context,
                    JbNotS.class));
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            // Because the deadline equals the latency, the job runs at one hour even if the
            // charging and idle conditions are not met.
            long delay = DateUtils.HOUR_IN_MILLIS;
            builder.setMinimumLatency(delay);
            builder.setOverrideDeadline(delay);
            if (null != jobScheduler) {
                jobScheduler.schedule(builder.build());
            }
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            LocalNotifyScheduler.restoreAlarms(this);
        } catch (Exception ignored) {}
        // Rescheduling runs even if restoreAlarms threw, which keeps the loop going.
        scheduleJob(this);
        // Returning false tells the system the work is already done, so the job is released at
        // once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to retry a stopped job; the next run comes only from
        // the rescheduling in onStartJob.
        return false;
    }
}
