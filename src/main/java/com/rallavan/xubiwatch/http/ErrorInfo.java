/*
 * Turns any request failure into a numeric code and a readable message that can be shown as a
 * toast. The constructor tests the throwable's type in order: HTTP status errors, JSON errors,
 * unknown host, timeouts, refused connections, parsed business errors, then HttpCodeException.
 * Only the last two set code, and a 425 from the parser also broadcasts a login action. If no
 * branch yields text, the throwable's own message or an empty string is used.
 */
package com.rallavan.xubiwatch.http;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pridevex.base.SuperApp;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.BaseApp;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private Throwable throwable;
    private String msg;//可解析出来的错误信息
    private int code;//错误状态码

    ///////////////////////////////////////////////////////////////////////////
    // 解析错误。
    ///////////////////////////////////////////////////////////////////////////
    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;

        if (throwable instanceof HttpStatusCodeException) { // 联网了，但是请求失败，如404
            String message = throwable.getLocalizedMessage();
            // The HTTP status is matched as the exception's localized message string.
            if (message.equals("416")) {
                msg = "请求范围不符合要求";
            } else if (message.equals("404")) {
                msg = "请求地址不存在";
                appendCode();
            } else {
                msg = "请求失败";
                appendCode();
            }
        } else if (throwable instanceof JsonSyntaxException || throwable instanceof JsonParseException) { // Json解析错误
            msg = "数据解析失败，请稍后再试";
        } else if (throwable instanceof UnknownHostException) { // 无网络
            // Distinguishes having no network at all from a network that exists but could not
            // resolve the host.
            if (!PhoneUtil.isNetWorkAvailable(SuperApp.getInstance())) {
                msg = "当前无网络，请检查你的网络设置";
            } else {// 有网络，则判断是域名无法解析
                msg = "网络连接不可用，请稍后重试！";
            }
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
            msg = "连接超时，请稍后再试";
        } else if (throwable instanceof ConnectException) {
            msg = "网络不给力，请稍候重试！";
        } else if (throwable instanceof ParseException) {
            // The code text is read from the localized message; Integer.valueOf throws
            // NumberFormatException out of the constructor if it is not numeric.
            String code = throwable.getLocalizedMessage();
            this.code = Integer.valueOf(code);
            msg = throwable.getMessage();
            appendCode(code);
            // Code 425 triggers the app-wide login broadcast; the extra flags are added only on
            // API level 26 and up.
            if (this.code == 425) { // 通知重新登录
                Intent intent = new Intent();
                intent.setAction("com.rallavan.xubiwatch.app.login");
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    intent.addFlags(0x01400000);
                }
                BaseApp.getContext().sendBroadcast(intent);
            }
        } else if (throwable instanceof HttpCodeException) {
            HttpCodeException httpLogicCodeException = (HttpCodeException) throwable;
            // Same parsing rule as above: a non-numeric code string throws NumberFormatException.
            String code = httpLogicCodeException.getCode();
            this.code = Integer.valueOf(code);
            msg = httpLogicCodeException.getMsg();
            appendCode(code);
        }
        // Fallback for branches that left msg empty, including any unmatched throwable type; msg
        // is non-null afterwards.
        if (TextUtils.isEmpty(msg)) { // 未解析出错误信息时使用异常信息
            msg = TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage();
        }
    }

    public void appendCode() {
        appendCode(code + "");
    }

    public void appendCode(String code) {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Falls back to the throwable's message when msg is empty, the same fallback the constructor
     * applies.
     */
    public void show() {
        new Toastor().showToast(TextUtils.isEmpty(msg) ? throwable.getMessage() : msg);
    }

    /**
     * Shows the given text, or the stored msg when the argument is null or empty.
     */
    public void show(String msg) {
        Toastor toastor = new Toastor();
        if (TextUtils.isEmpty(msg)) msg = this.msg;
        toastor.showToast(msg);
    }
}
