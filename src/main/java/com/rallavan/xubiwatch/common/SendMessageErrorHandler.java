/*
 * Stateless singleton OnError callback that forwards every ErrorInfo, unchanged, to
 * CommMessage._lambda$sendMessage$1; the private constructor keeps INSTANCE as the only object.
 */
package com.rallavan.xubiwatch.common;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class SendMessageErrorHandler implements OnError {
    public static final SendMessageErrorHandler INSTANCE = new SendMessageErrorHandler();

    private SendMessageErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommMessage._lambda$sendMessage$1(errorInfo);
    }
}
