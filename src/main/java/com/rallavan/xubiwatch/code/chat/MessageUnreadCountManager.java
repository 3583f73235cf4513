/*
 * A lazily created singleton whose one action posts a new UpdateMsgEvent on the default EventBus;
 * it holds no unread count of its own.
 */
package com.rallavan.xubiwatch.code.chat;

import com.rallavan.chat.event.UpdateMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens to refresh their unread marks (MainActivity's chat-tab dot listens for
 * UpdateMsgEvent).
 */
public class MessageUnreadCountManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile MessageUnreadCountManager instance;

    private MessageUnreadCountManager() {
    }

    public static MessageUnreadCountManager getInstance() {
        if (instance == null) {
            synchronized (MessageUnreadCountManager.class) {
                if (instance == null) {
                    instance = new MessageUnreadCountManager();
                }
            }
        }
        return instance;
    }

    public void initNotReading() {
        EventBus.getDefault().post(new UpdateMsgEvent());
    }
}
