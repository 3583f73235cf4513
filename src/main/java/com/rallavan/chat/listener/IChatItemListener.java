/*
 * Callbacks that a chat list gives to message items: context-menu actions (delete, forward, more),
 * read receipts, and voice playback state shared across items.
 */
package com.rallavan.chat.listener;

import android.view.View;

import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageVoice;

public interface IChatItemListener {
  void onDelete(ChatMessage chatMessage);

  void onTransmitMessage(ChatMessage chatMessage);

  void onMessageMore(ChatMessage chatMessage);

  boolean sendRead(ChatMessage chatMessage);

  void stopVoicePlay(ChatMessage chatMessage);

  ChatMessageVoice getVoiceMessage();

  View getAnimView();

  void setVoiceAnim(ChatMessageVoice message,View animView);
}
