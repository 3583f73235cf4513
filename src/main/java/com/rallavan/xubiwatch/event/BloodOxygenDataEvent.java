package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 血氧数据
 * </pre>
 */
public class BloodOxygenDataEvent {
    /**
     * Carries no payload; receivers act on the event type alone.
     */
    public BloodOxygenDataEvent() {
    }
}
