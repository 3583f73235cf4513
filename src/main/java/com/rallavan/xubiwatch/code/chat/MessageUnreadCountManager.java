package com.rallavan.xubiwatch.code.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.elvishew.xlog.XLog;
import com.rallavan.chat.event.UpdateMsgEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Recounts the unread IM messages over all JMessage conversations and tells the screens to
 * refresh their unread marks (MainActivity's chat-tab dot listens for UpdateMsgEvent).
 */
public class MessageUnreadCountManager {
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
        int count = 0;
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                count += conversation.getUnReadMsgCnt();
            }
        }
        XLog.d("unread IM messages: " + count);
        EventBus.getDefault().post(new UpdateMsgEvent());
    }
}
