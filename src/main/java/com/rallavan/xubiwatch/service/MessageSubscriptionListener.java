/*
 * Callback that the subscription service invokes from onOpen when its WebSocket opens.
 */
package com.rallavan.xubiwatch.service;

public interface MessageSubscriptionListener {
    void connectSuccess();
}
