/*
 * Notice message type: sending needs no upload, so it reports success to the listener at once. It
 * uses the RECEIVE_NOTICE view type and shows as "[通知]" in lists.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.ChatConstant;
import org.jivesoftware.smack.packet.Message;

public class ChatMessageNotice extends ChatMessage {

    @Override
    public void sendMessage(boolean method, String url, ChatMessage chatMessage, Message xmppMessage) {
        if (chatMessageListener != null) {
            chatMessageListener.sendSuccess(chatMessage);
        }
    }

    public ChatMessageNotice() {
    }

    public ChatMessageNotice(Message message) {
        super(message);
    }

    /**
     * Returns the same view type whatever the direction.
     */
    @Override public int getItemType() {
        return ChatConstant.RECEIVE_NOTICE;
    }

    @Override public String getMessageListContent() {
        return "[通知]";
    }
}
