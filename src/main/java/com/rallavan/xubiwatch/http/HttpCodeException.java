/*
 * An unchecked exception carrying an error code string and a message. The message is also passed
 * to super, so getMessage() returns msg.
 */
package com.rallavan.xubiwatch.http;

/**
 * 业务错误：服务器返回了错误码，ErrorInfo 取出其中的 code 和 msg
 */
public class HttpCodeException extends RuntimeException {

    private final String code;
    private final String msg;

    public HttpCodeException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
