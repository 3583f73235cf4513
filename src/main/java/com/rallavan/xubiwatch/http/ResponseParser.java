/*
 * Parses a response envelope into its data field of type T, returning it only when the code is 200
 * and data is present; otherwise it throws ParseException carrying the code as text and the
 * envelope message. For String targets a null data field falls back to the envelope message, so a
 * successful message-only reply still returns text.
 */
package com.rallavan.xubiwatch.http;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

@SuppressWarnings("unchecked")
public class ResponseParser<T> extends AbstractParser<T> {
    protected ResponseParser() {

    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final Response<T> data = convert(response, ParameterizedTypeImpl.get(Response.class, mType));
        T t = data.getData(); //获取data字段
        if (t == null && mType == String.class) {
            t = (T) data.getMsg();
        }

        int code = data.getCode();
        if (code == 200 && t != null) {
            return t;
        } else {
            throw new ParseException(String.valueOf(code), data.getMsg(), response);
        }
    }
}
