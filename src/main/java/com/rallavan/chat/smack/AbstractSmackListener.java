/*
 * Gives empty bodies for every SmackListener callback, so a subclass overrides only the message,
 * apply, target-change or connection events it needs and the rest are ignored.
 */
package com.rallavan.chat.smack;

import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatTarget;

import org.jivesoftware.smack.packet.Message;

/**
 * 通信层监听接口抽象类
 */
public abstract class AbstractSmackListener implements SmackListener {

    /**
     * Receives a changed message with its status code; this base version does nothing with either.
     */
    @Override
    public void messageChange(final ChatMessage message, int code) {

    }

    @Override
    public void otherChange(final ChatTarget target, int changeCode) {

    }

    @Override
    public void receiveMessage(Message message, int code) {

    }

    @Override
    public void receiveApply(Message message, int code) {

    }

    @Override
    public void connectionFailed() {
    }

    @Override
    public void connectionClosedOnConflict() {
    }

    @Override
    public void reConnectionSuccess() {

    }
}
