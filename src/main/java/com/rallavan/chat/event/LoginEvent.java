package com.rallavan.chat.event;

/**
 * Posted when the chat login succeeds or fails, and when the connection is lost.
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
