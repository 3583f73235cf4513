/*
 * Forwards each ErrorInfo given to onError to _lambda$startWatchCommand$7$RealTimeDataActivity on
 * the RealTimeDataActivity captured at construction; the accept overloads defer to OnError$_CC.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class StartWatchCommandErrorHandler implements OnError {
    public final RealTimeDataActivity activity;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public StartWatchCommandErrorHandler(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            activity._lambda$startWatchCommand$7$RealTimeDataActivity(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T do nothing at run time, so the same throwable object is
        // thrown; T is inferred as RuntimeException where onError calls it.
        throw (T) thrown;
    }
}
