package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 血压数据结果
 * </pre>
 */
public class BloodPressureDataEvent {
    /**
     * Carries no payload; receivers act on the event type alone.
     */
    public BloodPressureDataEvent() {
    }
}
