/*
 * Keeps a wake-up alarm chain going, one alarm at a time. start and stop both enqueue work under
 * the same job ID. onHandleWork does nothing for a STOP intent; otherwise it sets a single
 * TimeTaskReceiver broadcast SP_DURATION_TIME minutes ahead on the elapsed-realtime clock. The
 * receiver calls start after each firing, so the chain continues until a stop is enqueued; a STOP
 * job itself schedules nothing.
 */
package com.rallavan.xubiwatch.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.pridevex.base.utils.AppDataSPUtil;

/**
 * 描述: 定时任务
 */
public class TimerTaskService extends JobIntentService {
    /**
     * JobIntentService needs one job ID per service class, so start and stop share it.
     */
    private static final int JOB_ID = 10333;
    
    public static void start(Context context) {
        Intent intent = new Intent();
        enqueueWork(context, TimerTaskService.class, JOB_ID, intent);
    }
    
    public static void stop(Context context) {
        Intent intent = new Intent();
        // onHandleWork checks only that this extra exists, not its value.
        intent.putExtra("STOP", true);
        enqueueWork(context, TimerTaskService.class, JOB_ID, intent);
    }
    
    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null && intent.hasExtra("STOP")) {
            Log.e("TimerTaskService", "----->定时停止");
            return;
        }
        
        Log.i("TimerTaskService", "----->定时任务");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        
        int minSpace = AppDataSPUtil.getInstance().getInt("SP_DURATION_TIME", 10);
        // The long cast comes before the multiply, so large minute counts do not overflow int; 10
        // minutes gives 600000 ms.
        long interval = (long) minSpace * 60 * 1000;
        
        long triggerAtTime = SystemClock.elapsedRealtime() + interval;
        
        Intent i = new Intent(this, TimeTaskReceiver.class);
        // Request code 0 and an equal intent yield the same PendingIntent each time, so the cancel
        // below removes any alarm this service set earlier before the new one is set.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0x00, i, 0x00);
        //取消之前的广播接收器
        alarmManager.cancel(pi);
        //在设定的分钟数后唤醒设备，并且广播给接收器
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
    }
}
