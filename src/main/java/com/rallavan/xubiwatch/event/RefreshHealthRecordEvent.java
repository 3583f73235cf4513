package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 刷新上传记录
 * </pre>
 */
public class RefreshHealthRecordEvent {
}
