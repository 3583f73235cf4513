package com.rallavan.xubiwatch.code.doctor.workbench.model.chat;

/**
 * Body of a picture message in the chat history: the picture address and its original size.
 */
public class ImageContent {
    private final String mediaUrl;
    private final double width;
    private final double height;

    public ImageContent(String mediaUrl, double width, double height) {
        this.mediaUrl = mediaUrl;
        this.width = width;
        this.height = height;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
