package com.rallavan.chat.event;

/**
 * Posted when the chat connection is closed or cannot be opened; login is false in every such case.
 */
public class LoginOutEvent {
    private final boolean login;

    public LoginOutEvent(boolean login) {
        this.login = login;
    }
}
