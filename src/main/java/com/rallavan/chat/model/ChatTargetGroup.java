/*
 * Chat target for group chats. It carries the "groupchat" type string, the Smack groupchat message
 * type and the hints for when the user has left the group.
 */
package com.rallavan.chat.model;

import org.jivesoftware.smack.packet.Message;

public class ChatTargetGroup extends ChatTarget {
    private String chatType = "groupchat";
    private String sendFailHint = "您已不在该群中，发送失败";
    private String enterChatFailHint = "您已不在该群中";
    private Message.Type messageType = Message.Type.groupchat;
    private String chatTitle;
    private String senderNickName;

}
