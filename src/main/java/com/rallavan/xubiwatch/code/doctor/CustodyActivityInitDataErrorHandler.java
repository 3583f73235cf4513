/*
 * Forwards OnError failures from CustodyActivity's initData request to the static
 * CustodyActivity._lambda$initData$2. Any throwable from that method is rethrown as is by
 * sneakyThrow.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class CustodyActivityInitDataErrorHandler implements OnError {
    /**
     * The private constructor stops other classes from creating instances, so callers share this
     * stateless instance.
     */
    public static final CustodyActivityInitDataErrorHandler INSTANCE = new CustodyActivityInitDataErrorHandler();

    private CustodyActivityInitDataErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Defers to OnError$_CC.$default$accept with this handler, so Object input gets the
        // interface's shared handling.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The ErrorInfo goes through unchanged, and this class does not check it for null.
            CustodyActivity._lambda$initData$2(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast keeps the thrown object's own type and stack trace, because nothing
        // wraps it.
        throw (T) throwable;
    }
}
