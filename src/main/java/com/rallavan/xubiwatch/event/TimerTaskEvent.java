/*
 * Holds a single real-time flag, set at construction and changeable later; the field is declared
 * below the methods that use it.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 定时任务
 * </pre>
 */
public class TimerTaskEvent {
    public TimerTaskEvent(boolean isRealTime) {
        this.isRealTime = isRealTime;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    /**
     * 是否是实时上传
     */
    private boolean isRealTime;
}
