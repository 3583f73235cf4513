package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 更新主页
 * </pre>
 */
public class HomeRefreshEvent {
}
