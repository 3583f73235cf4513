package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 设置设备侧定时测量成功
 * </pre>
 */
public class ArmBandSetTimerSuccessEvent {

}
