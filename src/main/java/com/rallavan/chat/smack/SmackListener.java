/*
 * Callbacks for incoming messages and applications, connection failure, reconnection, conflict
 * closure, and changes to a chat message or chat target, each carrying an int type.
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatTarget;

import org.jivesoftware.smack.packet.Message;

public interface SmackListener {

    void receiveMessage(Message message, int type);

    void connectionFailed();

    void reConnectionSuccess();

    void connectionClosedOnConflict();

    void messageChange(ChatMessage chatMessage, int type);

    void otherChange(ChatTarget chatTarget, int type);

    void receiveApply(Message message, int type);
}
