/*
 * Keeps the heartbeat loop going when an alarm broadcast arrives: it queues another
 * HeartBeatService tick while the SDK flag allows heartbeats, and otherwise queues a stop request.
 */
package com.rallavan.chat.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallavan.chat.ChatSDK;

/**
 * 心跳广播接收
 */

public class HeartBeatReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    if (ChatSDK.getInstance().isStartHeartBeatService()) {
      HeartBeatService.start(context);
    } else {
      HeartBeatService.stop(context);
    }
  }
}
