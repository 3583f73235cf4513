/*
 * Turns ping results into login state: a failed ping posts LoginEvent(false) and then tells
 * SmackImpl the connection failed, while each successful ping posts LoginEvent(true).
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.event.LoginEvent;
import com.isseiaoki.simplecropview.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class IMPingStatusListener implements PingStatusListener {

    @Override
    public void pingFailed() {
        Logger.i("<XMPP> ping failed");
        EventBus.getDefault().post(new LoginEvent(false));
        SmackImpl.getInstance().callOnConnectionFailed();
    }

    @Override
    public void pingSuccess() {
        EventBus.getDefault().post(new LoginEvent(true));
    }
}
