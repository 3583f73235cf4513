package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 跳转绑定设备
 * </pre>
 */
public class RouteToBindDeviceEvent {
}
