package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 跳转登录页
 * </pre>
 */
public class RouteToLoginEvent {
}
