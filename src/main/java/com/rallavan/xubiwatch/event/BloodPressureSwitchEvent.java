package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 血压计测量开启/关闭
 * </pre>
 * open is true once the start command reached the device and false when the measurement stopped
 * or failed. A failure also sets error, the message to show and the device mac.
 */
public class BloodPressureSwitchEvent {

    private final boolean open;

    private boolean error;

    private String message;

    private String mac;

    public BloodPressureSwitchEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
