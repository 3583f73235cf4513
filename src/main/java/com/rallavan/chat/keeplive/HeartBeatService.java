/*
 * Runs one heartbeat tick per queued job and reschedules the next one through an alarm. start and
 * stop enqueue work under the same job id. A normal tick posts a NORMAL HeartBeatEvent when the
 * chat service is alive and authenticated; otherwise it asks ChatSDK to reconnect and posts
 * RECONNECTION. It then sets a wakeup alarm that fires HeartBeatReceiver about five seconds later,
 * and that receiver enqueues the next tick. A stop job posts STOP and returns before any alarm is
 * set, so the chain ends until start is enqueued again.
 */
package com.rallavan.chat.keeplive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.event.HeartBeatEvent;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 心跳服务
 */
public class HeartBeatService extends JobIntentService {

  private static final int JOB_ID = 10222;
  public static final String STOP = "STOP";
  public static final String RECONNECTION = "RECONNECTION";
  public static final String NORMAL = "NORMAL";

  /**
   * Delay between ticks in milliseconds: 5 * 1000 = 5000 ms.
   */
  private long intervalTime = 5 * 1000;

  public static void start(Context context) {
    JobIntentService.enqueueWork(context, HeartBeatService.class, JOB_ID, new Intent());
  }

  public static void stop(Context context) {
    Intent intent = new Intent();
    intent.putExtra(STOP, true);
    JobIntentService.enqueueWork(context, HeartBeatService.class, JOB_ID, intent);
  }

  @Override protected void onHandleWork(Intent intent) {
    // Only the presence of the STOP key is checked, not its boolean value. Returning here, before
    // the alarm code, is what ends the loop.
    if (intent != null && intent.hasExtra(STOP)) {//停止心跳服务
      EventBus.getDefault().post(new HeartBeatEvent(STOP));
      Logger.i("心跳Service  Stop");
      return;
    }

    if (!ChatSDK.getInstance().isChatServiceDestroy() && ChatSDK.getInstance().isAuthenticated()) {
      EventBus.getDefault().post(new HeartBeatEvent(NORMAL));
    } else {
      ChatSDK.getInstance().reConnection();
      EventBus.getDefault().post(new HeartBeatEvent(RECONNECTION));
      Logger.i("心跳Service  reConnection");
    }
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    long triggerAtTime = SystemClock.elapsedRealtime() + intervalTime;
    Intent i = new Intent(this, HeartBeatReceiver.class);
    PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, i, 0);
    // Cancelling the same PendingIntent first leaves at most one pending heartbeat alarm, so
    // repeated ticks don't stack up timers.
    alarmManager.cancel(pIntent);
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pIntent);
  }
}
