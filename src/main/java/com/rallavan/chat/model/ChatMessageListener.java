/*
 * Callback pair reporting whether a message send or upload succeeded.
 */
package com.rallavan.chat.model;

/**
 * 消息发送结果通知
 */

public interface ChatMessageListener {

  void sendSuccess(ChatMessage chatBackMessage);

  void sendFailure(ChatMessage chatBackMessage);
}
