/*
 * Single callback for handing a ChatMessage off to be sent.
 */
package com.rallavan.chat.listener;

import com.rallavan.chat.model.ChatMessage;

public interface ISendMessage {
  void sendMessage(ChatMessage chatMessage);


}
