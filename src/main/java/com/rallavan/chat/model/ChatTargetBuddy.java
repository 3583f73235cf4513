/*
 * Chat target for one-to-one chats. It carries the "chat" type string, the Smack chat message type
 * and the hints for when the other side is not a friend.
 */
package com.rallavan.chat.model;

import org.jivesoftware.smack.packet.Message;

public class ChatTargetBuddy extends ChatTarget {
    private String chatType = "chat";
    private String sendFailHint = "对方不是您好友，发送失败";
    private String enterChatFailHint = "对方不是您的好友";
    private Message.Type messageType = Message.Type.chat;
    private String chatTitle;
    private String senderNickName;

}
