/*
 * Models a video-call record in the chat list. Its item type comes from direction, sending reports
 * success at once, and the conversation list shows a fixed "[视频通话]" label instead of the content.
 */
package com.rallavan.chat.model;

import com.rallavan.chat.ChatConstant;
import org.jivesoftware.smack.packet.Message;

public class ChatMessageVideoCall extends ChatMessage {
    public ChatMessageVideoCall() {
    }

    public ChatMessageVideoCall(Message message) {
        super(message);
    }

    /**
     * Returns -1 for any direction other than send or receive.
     */
    @Override
    public int getItemType() {
        switch (getDirection()) {
            case ChatConstant.SEND:
                return ChatConstant.SEND_VIDEO_CALL;
            case ChatConstant.RECEIVE:
                return ChatConstant.RECEIVE_VIDEO_CALL;
            default:
                return -1;
        }
    }

    @Override
    public void sendMessage(boolean isGroupChat, String chatJid, ChatMessage chatMessage, Message detail) {
        if (chatMessageListener != null) {
            chatMessageListener.sendSuccess(chatMessage);
        }
    }

    @Override
    public String getMessageListContent() {
        return "[视频通话]";
    }

    private void addMsgToDB(boolean isGroupChat) {
    }
}
