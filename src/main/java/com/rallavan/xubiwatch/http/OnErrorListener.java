package com.rallavan.xubiwatch.http;

/**
 * 请求失败回调，拿到的是解析好的 ErrorInfo
 */
public interface OnErrorListener extends OnError {
}
