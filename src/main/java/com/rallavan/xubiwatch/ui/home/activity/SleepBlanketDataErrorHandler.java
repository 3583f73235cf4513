/*
 * Forwards each ErrorInfo given to onError to _lambda$getSleepBlanketData$11$RealTimeDataActivity
 * on the RealTimeDataActivity it was built with.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class SleepBlanketDataErrorHandler implements OnError {
    /**
     * Held for the handler's whole life, so the activity stays reachable as long as this handler
     * is referenced; a null here makes onError throw NullPointerException.
     */
    public final RealTimeDataActivity activity;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public SleepBlanketDataErrorHandler(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            activity._lambda$getSleepBlanketData$11$RealTimeDataActivity(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
