/*
 * Session contract: login, logout, sending a chat message with a SendListener callback, and an
 * authentication check.
 */
package com.rallavan.chat.smack;

import org.jivesoftware.smack.packet.Message;

public interface Smack {

    boolean login(String account, String password) throws RuntimeException;

    boolean logout();

    void sendChatMessage(String toJid, Message message, SmackImpl.SendListener sendListener);

    /**
     * 检查用户是否登录
     */
    boolean isAuthenticatedAndReConnect();

}
