package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 设置手环定时数据传输间隔
 * </pre>
 * durationTime is the interval saved under SP_DURATION_TIME.
 */
public class ArmBandTimerTaskEvent {

    private final int durationTime;

    public ArmBandTimerTaskEvent(int durationTime) {
        this.durationTime = durationTime;
    }

    public int getDurationTime() {
        return durationTime;
    }
}
