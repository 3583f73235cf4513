package com.rallavan.chat.event;

/**
 * Posted on each heartbeat tick. The type is one of HeartBeatService.NORMAL, RECONNECTION or STOP.
 */
public class HeartBeatEvent {
    private final String type;

    public HeartBeatEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
