package com.rallavan.xubiwatch.utils;

import cn.com.heaton.blelibrary.ble.Ble;

import com.rallavan.chat.ChatSDK;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.common.CommMessage;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.http.socket.WebSocket;
import com.rallavan.xubiwatch.timer.TimerTaskService;

import java.util.ArrayList;

/**
 * Ends the user session before the login screen opens: the user's preferences and bound devices
 * are cleared, and the socket, the timer task, the XMPP chat and the device connections stop.
 */
public class LoginOutUtil {

    public static void clearAndStop(BaseActivity activity) {
        UserDataSPUtil.getInstance().clear();
        AppDataBase.getInstance().deviceDao().deleteAll();
        WebSocket.getInstance().disconnect();
        TimerTaskService.stop(activity);
        // Clears the start flags so startChat() stays idle until the next login saves them again.
        CommMessage.unStartChat();
        ChatSDK.getInstance().stopChat();
        // The bound devices belonged to this user, so their connections end with the session.
        Ble<BleRssiDevice> ble = Ble.getInstance();
        for (BleRssiDevice device : new ArrayList<>(ble.getConnectedDevices())) {
            ble.disconnect(device, null);
        }
    }
}
