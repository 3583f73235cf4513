package com.rallavan.xubiwatch.code.doctor.workbench.model.chat;

/**
 * Body of a voice message in the chat history: the recording address and its length in seconds.
 */
public class VoiceContent {
    private final String mediaUrl;
    private final int duration;

    public VoiceContent(String mediaUrl, int duration) {
        this.mediaUrl = mediaUrl;
        this.duration = duration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getDuration() {
        return duration;
    }
}
