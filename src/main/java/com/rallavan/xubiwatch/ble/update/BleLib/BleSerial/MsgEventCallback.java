/*
 * Per-key handler pair: onCallback processes a received frame, and Notify writes the outgoing
 * request.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.BleSerial;

import com.rallavan.xubiwatch.ble.update.BleLib.IBleCallback;

public interface MsgEventCallback {
    void onCallback(int[] data, IBleCallback callback);

    void Notify(int[] data, IBleCallback callback);
}
