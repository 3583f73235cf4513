/*
 * Chat target for the stranger type, adding no fields.
 */
package com.rallavan.chat.model;

public class ChatTargetStranger extends ChatTarget {

    public ChatTargetStranger() {
    }
}
