/*
 * Names what kind of device data to refresh through a type string, with optional descriptive text
 * and a timer flag. Neither constructor sets the flag, so it stays false until setTimer is called;
 * type and text read back as empty strings when null.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 更新蓝牙设备数据
 * </pre>
 */
public class RefreshBleDataEvent {
    /**
     * 所刷新的类型
     */
    private String type;

    /**
     * 是否定时上传
     */
    private boolean isTimer;

    /**
     * 描述
     */
    private String text;

    public RefreshBleDataEvent(String type) {
        this.type = type;
    }

    public RefreshBleDataEvent(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public boolean isTimer() {
        return isTimer;
    }

    public void setTimer(boolean timer) {
        isTimer = timer;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
