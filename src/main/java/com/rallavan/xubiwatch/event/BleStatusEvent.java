/*
 * An immutable event whose single final flag, fixed at construction, tells subscribers the
 * Bluetooth state.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 蓝牙开关状态
 * </pre>
 */
public class BleStatusEvent {

    /**
     * 蓝牙是否打开
     */
    private final boolean on;

    public BleStatusEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
