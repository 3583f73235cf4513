/*
 * Callbacks reporting the result of a ping.
 */
package com.rallavan.chat.smack;

public interface PingStatusListener {
    void pingSuccess();
    void pingFailed();
}
