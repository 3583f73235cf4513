/*
 * Serves as the generic OnError handler: it lets the ErrorInfo show itself and adds no handling of
 * its own.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ShowErrorHandler implements OnError {
    /**
     * This handler holds no fields, so one shared instance can be reused anywhere.
     */
    public static final ShowErrorHandler INSTANCE = new ShowErrorHandler();

    private ShowErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Both accept overloads defer to OnError$_CC.$default$accept with this handler.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        // There is no try block here, so anything show throws, including a NullPointerException
        // for a null errorInfo, reaches the caller directly.
        errorInfo.show();
    }
}
