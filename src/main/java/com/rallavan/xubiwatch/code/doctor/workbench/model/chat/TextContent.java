package com.rallavan.xubiwatch.code.doctor.workbench.model.chat;

/**
 * Body of a text message in the chat history.
 */
public class TextContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
