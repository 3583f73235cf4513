/*
 * Forwards each ErrorInfo given to onError to
 * _lambda$getSleepBlanketHistoryData$4$SleepBlanketReportListActivity on the
 * SleepBlanketReportListActivity passed in at construction.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class SleepBlanketHistoryDataErrorHandler implements OnError {
    public final SleepBlanketReportListActivity activity;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public SleepBlanketHistoryDataErrorHandler(SleepBlanketReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            activity._lambda$getSleepBlanketHistoryData$4$SleepBlanketReportListActivity(errorInfo);
        } catch (Throwable throwable) {
            // onError declares no checked exceptions; rethrow lets a checked throwable from the
            // target escape anyway, and the throw keyword here just ends the path for the compiler
            // because rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
