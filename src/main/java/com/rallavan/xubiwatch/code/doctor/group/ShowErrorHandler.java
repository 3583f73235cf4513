/*
 * Stateless OnError singleton that just calls show on every ErrorInfo it receives; both accept
 * overloads delegate to OnError$_CC.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ShowErrorHandler implements OnError {
    public static final ShowErrorHandler INSTANCE = new ShowErrorHandler();

    /**
     * Private constructor leaves INSTANCE as the single shared handler.
     */
    private ShowErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Nothing is forwarded to an activity here, and any unchecked exception from show reaches
        // the caller as it is.
        errorInfo.show();
    }
}
