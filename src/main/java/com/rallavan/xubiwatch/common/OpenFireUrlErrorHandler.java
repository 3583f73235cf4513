/*
 * Stateless singleton OnError callback that hands every ErrorInfo, unchanged, to
 * CommMessage._lambda$getOpenFireUrl$3; the private constructor keeps INSTANCE as the only object.
 */
package com.rallavan.xubiwatch.common;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class OpenFireUrlErrorHandler implements OnError {
    public static final OpenFireUrlErrorHandler INSTANCE = new OpenFireUrlErrorHandler();

    private OpenFireUrlErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommMessage._lambda$getOpenFireUrl$3(errorInfo);
    }
}
