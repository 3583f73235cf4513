package com.rallavan.chat.event;

/**
 * Posted when messages were stored. miId names the chat partner whose messages changed, or is null
 * when the change is not tied to one partner.
 */
public class UpdateMsgEvent {
    private String miId;

    public UpdateMsgEvent() {
    }

    public UpdateMsgEvent(String miId) {
        this.miId = miId;
    }

    public String getMiId() {
        return miId;
    }
}
