/*
 * Logs each HTTP exchange through XLog as it passes through the OkHttp chain. intercept forwards
 * the request, then printResult logs URL, method, decoded parameters and headers with any token
 * header masked; failures go to printError and are rethrown. JSON responses are logged as one JSON
 * object, while other parseable responses are logged as errors and, for text parameters, shown as
 * a toast after 600 ms. The response body is buffered and a clone is read, so the caller can still
 * consume it.
 */
package com.rallavan.xubiwatch.http;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.elvishew.xlog.XLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 打印http日志
 */
public class LoggerInterceptor implements Interceptor {

    /**
     * If printResult itself throws after a real response arrived, that response is closed and the
     * exception propagates, so a logging failure fails the call.
     */
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = null;
        Request request = chain.request();
        try {
            response = chain.proceed(request);
            printResult(request, response); //打印http日志
        } catch (Exception e) {
            e.printStackTrace();
            printError(request, e.getMessage()); //打印http错误信息
            if (response != null && response.body() != null) {
                response.close();
            }
            throw e;
        }
        return response;
    }

    private void printResult(Request request, okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        /* RequestBody */
        boolean hasRequestBody = request.body() != null;
        Buffer requestBuffer = new Buffer();
        if (hasRequestBody) {
            request.body().writeTo(requestBuffer);
        }
        // '&' separators become double spaces, e.g. a=1&b=2 logs as 'a=1  b=2'.
        String params = hasRequestBody ? parseParams(request.body(), requestBuffer)
                .replaceAll("&", "  ") : "null";
        StringBuilder headerSb = new StringBuilder();
        for (int i = 0; i < request.headers().size(); i++) {
            // Header names equal to token in any letter case have their value replaced by ***.
            String name = request.headers().name(i);
            // 不打印登录令牌
            headerSb.append(name).append("=").append("token".equalsIgnoreCase(name) ? "***" : request.headers().value(i));
            if (i < request.headers().size() - 1) {
                headerSb.append("  ");
            }
        }
        // Bodies without a content type, with length 0, or whose type mentions neither text nor
        // json are not read; an unknown length of -1 still passes.
        if (!isParseable(body)) {
            XLog.e("Url: " + request.url().toString() + "\nMethod: " + request.method() + "\nParams: " +
                    params + "\nHeaders: " + headerSb.toString() + "\nError: isParseable(responseBody) return false");
            return;
        }
        BufferedSource source = body.source();
        // Loads the whole body into the source's buffer; cloning that buffer below lets the log
        // read a copy while the original bytes stay for the real consumer.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer responseBuffer = source.getBuffer();
        String contentEncoding = response.headers().get("Content-Encoding");
        String result = parseContent(body, contentEncoding, responseBuffer.clone());
        if (!isJson(body)) {
            if (result == null) {
                result = "responseBody is null";
            } else if (result.startsWith("<!doctype") || result.startsWith("<!DOCTYPE")) {
                int start = result.indexOf("<title>");
                int end = result.indexOf("</title>");
                if (start > 0 && end > 0) {
                    result = result.substring(start + 7, end);
                }
            }
            XLog.e("Url: " + request.url().toString() + "\nMethod: " + request.method() + "\nParams: " +
                    params + "\nHeaders: " + headerSb.toString() + "\nError: " + result);
            // Only requests with text parameters trigger a toast; it is posted to the UI thread
            // after 600 ms and any exception from showing it is swallowed.
            if (!params.equals("This Params isn't Text")) {
                String toastText = result;
                HandlerUtil.runOnUiThreadDelay(() -> {
                    try {
                        new Toastor().showToast(toastText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 600);
            }
        } else {
            try {
                StringBuilder jsonBuffer = new StringBuilder();
                // Params is quoted only when it does not already start like a JSON object or
                // array, e.g. {"a":1} goes in raw but a=1 becomes "a=1"; the response is inserted
                // raw.
                jsonBuffer.append("{")
                        .append("\"Url\":\"").append(request.url().toString()).append("\",")
                        .append("\"Method\":\"").append(request.method()).append("\",")
                        .append("\"Params\":").append(params.startsWith("{") || params.startsWith("[") ? "" : "\"").append(params)
                        .append(params.startsWith("{") || params.startsWith("[") ? "" : "\"").append(",")
                        .append("\"Headers\":\"").append(headerSb.toString()).append("\",")
                        .append("\"Response\":").append(result).append("}");
                XLog.json(jsonBuffer.toString());
            } catch (Exception e) {
                // If building or logging the JSON throws, the same fields are logged at debug
                // level with params always quoted.
                XLog.d("{" +
                        "\"Url\":\"" + request.url() + "\"," +
                        "\"Method\":\"" + request.method() + "\"," +
                        "\"Params\":\"" + params + "\"," +
                        "\"Headers\":\"" + headerSb.toString() + "\"," +
                        "\"Response\":" + result + "" +
                        "}");
            }
        }


    }

    /**
     * Logs the same request summary as printResult, with the exception message in place of a
     * response.
     */
    private void printError(Request request, String e) throws IOException {
        /* RequestBody */
        boolean hasRequestBody = request.body() != null;
        Buffer requestBuffer = new Buffer();
        if (hasRequestBody) {
            request.body().writeTo(requestBuffer);
        }
        String params = hasRequestBody ? parseParams(request.body(), requestBuffer)
                .replaceAll("&", "  ") : "null";
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < request.headers().size(); i++) {
            String name = request.headers().name(i);
            // 不打印登录令牌
            headers.append(name).append("=").append("token".equalsIgnoreCase(name) ? "***" : request.headers().value(i));
            if (i < request.headers().size() - 1) {
                headers.append("  ");
            }
        }
        XLog.e("Url: " + request.url().toString() + "\nMethod: " + request.method() +
                "\nParams: " + params + "\nHeaders: " + headers.toString() + "\nError: " + e);
    }

    private String parseContent(ResponseBody body, String encoding, Buffer buffer) {
        // UTF-8 is the default unless the response content type names a charset.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        return buffer.readString(charset);
    }

    private String parseParams(RequestBody request, Buffer requestBuffer) throws UnsupportedEncodingException {
        // Bodies without a content type log as Unknown, multipart bodies as a fixed marker that
        // also suppresses the error toast; other bodies are read as text and URL-decoded.
        if (request.contentType() == null) {
            return "Unknown";
        }
        if (!request.contentType().toString().contains("multipart")) {
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = request.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String text = requestBuffer.readString(charset);
            try {
                return URLDecoder.decode(text, convertCharset(charset));
            } catch (IllegalArgumentException e) {
                return text;
            }
        }
        return "This Params isn't Text";
    }

    private boolean isParseable(ResponseBody responseBody) {
        return responseBody != null && responseBody.contentType() != null && responseBody.contentLength() != 0 &&
                (responseBody.contentType().toString().contains("text") || isJson(responseBody));
    }

    private boolean isJson(ResponseBody responseBody) {
        if (responseBody != null && responseBody.contentType() != null) {
            return responseBody.contentType().toString().contains("json");
        }
        return false;
    }

    /**
     * Extracts a charset name from its toString form: text without '[' is returned whole,
     * otherwise the part between '[' and the last character, e.g. 'x[UTF-8]' gives 'UTF-8'.
     */
    private String convertCharset(Charset charset) {
        String s = charset.toString();
        int i = s.indexOf("[");
        if (i == -1) {
            return s;
        }
        return s.substring(i + 1, s.length() - 1);
    }
}
