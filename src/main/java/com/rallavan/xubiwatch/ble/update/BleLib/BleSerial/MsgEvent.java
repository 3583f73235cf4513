/*
 * Pairs an event key with the callbacks that handle it.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.BleSerial;

public class MsgEvent {
    public int event;
    public MsgEventCallback msgEventCallback;
}
