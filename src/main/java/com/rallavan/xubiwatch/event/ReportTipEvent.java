package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 检测报告双点标志
 * </pre>
 */
public class ReportTipEvent {
}
