/*
 * Maps "buddy", "group" or "stranger" to a new target subclass and any other type to null. A null
 * type throws from the String switch.
 */
package com.rallavan.chat.model;

public class ChatTargetFactory {
    public static ChatTarget createChatTargetByType(String type) {
        switch (type) {
            case "buddy":
                return new ChatTargetBuddy();
            case "group":
                return new ChatTargetGroup();
            case "stranger":
                return new ChatTargetStranger();
            default:
                return null;
        }
    }
}
