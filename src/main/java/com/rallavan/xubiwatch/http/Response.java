/*
 * A generic holder with getters only. An unset code reads as 0, and an unset msg or data reads as
 * null.
 */
package com.rallavan.xubiwatch.http;

/**
 * 接口返回的统一结构：{"code": 200, "msg": "...", "data": ...}，由 ResponseParser 解析
 */
public class Response<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
