/*
 * Callback that receives a chat message for a measurement action.
 */
package com.rallavan.chat.listener;

import com.rallavan.chat.model.ChatMessage;

public interface IRemoteMeasurement {
    void onMeasurement(ChatMessage message);
}
