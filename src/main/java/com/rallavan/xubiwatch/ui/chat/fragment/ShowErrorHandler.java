/*
 * Stateless OnError that reports each failure by calling show on the ErrorInfo it receives;
 * INSTANCE is the single shared object.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ShowErrorHandler implements OnError {
    public static final ShowErrorHandler INSTANCE = new ShowErrorHandler();

    private ShowErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        errorInfo.show();
    }
}
