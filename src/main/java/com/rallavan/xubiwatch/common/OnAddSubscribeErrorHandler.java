/*
 * Stateless singleton OnError callback: each ErrorInfo it receives is passed unchanged to
 * ChatSubscribeListener.OnAddSubscribe._lambda$run$1, and the private constructor leaves INSTANCE
 * as the only object.
 */
package com.rallavan.xubiwatch.common;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class OnAddSubscribeErrorHandler implements OnError {
    public static final OnAddSubscribeErrorHandler INSTANCE = new OnAddSubscribeErrorHandler();

    private OnAddSubscribeErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        ChatSubscribeListener.OnAddSubscribe._lambda$run$1(errorInfo);
    }
}
