/*
 * An immutable event with one final flag set at construction: true for a start, false for an end.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 血压实时测量开始/结束
 * </pre>
 */
public class BloodPressureRealStatusEvent {

    private final boolean start;

    public BloodPressureRealStatusEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
