/*
 * Forwards each ErrorInfo given to onError to the static
 * HistoryDataPressureStatActivity._lambda$getHistoryData$6; the handler keeps no state, and the
 * private constructor leaves INSTANCE as the only object made.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class HistoryDataErrorHandler implements OnError {
    public static final HistoryDataErrorHandler INSTANCE = new HistoryDataErrorHandler();

    private HistoryDataErrorHandler() {
    }

    @Override
    public void accept(Object value) throws Throwable {
        // Both accept overloads hand off to OnError$_CC.$default$accept with this handler as
        // receiver, so their behaviour is defined there, not in this class.
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            HistoryDataPressureStatActivity._lambda$getHistoryData$6(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
