/*
 * Handles each alarm broadcast scheduled by TimerTaskService. If Bluetooth is off, no device is
 * connected, or no stored token exists, it enqueues a stop and the alarm chain ends. Otherwise it
 * posts a TimerTaskEvent once enough time has passed since the last recorded run, then calls
 * TimerTaskService.start to arm the next alarm.
 */
package com.rallavan.xubiwatch.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;

import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.xubiwatch.event.TimerTaskEvent;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 定时任务广播接收者
 */
public class TimeTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //检查蓝牙连接，登录状态
        Ble ble = Ble.getInstance();
        if (!ble.isBleEnable() || ble.getConnectedDevices().isEmpty()
                || TextUtils.isEmpty(UserDataSPUtil.getInstance().getString("SP_TOKEN"))) {
            //停止定时任务
            TimerTaskService.stop(context);
            return;
        }
        
        //处理定时任务
        long lastTime = UserDataSPUtil.getInstance().getLong("SP_INTERVAL_TIME");
        long currentTime = System.currentTimeMillis();
        // With the default of 10 minutes the threshold is 9 × 60 × 1000 = 540000 ms, one minute
        // below the alarm period TimerTaskService uses, so a firing on the regular schedule passes
        // the check.
        int interval = AppDataSPUtil.getInstance().getInt("SP_DURATION_TIME", 10) - 1;
        if ((currentTime - lastTime) >= (long) interval * 60 * 1000) {
            // The timestamp is saved before the event is posted, so the next firing measures from
            // this run.
            UserDataSPUtil.getInstance().put("SP_INTERVAL_TIME", currentTime);
            EventBus.getDefault().post(new TimerTaskEvent(false));
        }
        
        //重新执行定时任务
        TimerTaskService.start(context);
    }
}
