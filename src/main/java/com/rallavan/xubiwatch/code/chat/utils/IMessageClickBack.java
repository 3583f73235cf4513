package com.rallavan.xubiwatch.code.chat.utils;

import cn.jpush.im.android.api.model.Message;

/**
 * What the chat screen does after an entry of a message's long-press menu (ChatMessageDialogUtil).
 */
public interface IMessageClickBack {

    /**
     * The user deleted the message from this device.
     */
    void deleteMessage(Message message);

    /**
     * The user's own message was taken back; it is now a retract notice.
     */
    void withdraw(Message message);
}
