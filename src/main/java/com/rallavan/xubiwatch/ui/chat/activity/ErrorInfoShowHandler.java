/*
 * Implements OnError by calling show on the received ErrorInfo itself, with one shared stateless
 * instance; a null ErrorInfo throws NullPointerException.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ErrorInfoShowHandler implements OnError {
    public static final ErrorInfoShowHandler INSTANCE = new ErrorInfoShowHandler();

    private ErrorInfoShowHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        errorInfo.show();
    }
}
