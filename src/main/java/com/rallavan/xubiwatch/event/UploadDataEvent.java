package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 定时上传
 * </pre>
 */
public class UploadDataEvent {
}
