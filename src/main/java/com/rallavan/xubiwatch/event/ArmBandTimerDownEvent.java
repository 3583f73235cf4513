package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 定时数据传输结束
 * </pre>
 */
public class ArmBandTimerDownEvent {

}
