package com.rallavan.chat.event;

import com.rallavan.chat.model.ChatMessage;

/**
 * Posted when a meeting message arrives.
 */
public class MeetingEvent {
    private final ChatMessage message;

    public MeetingEvent(ChatMessage message) {
        this.message = message;
    }
}
