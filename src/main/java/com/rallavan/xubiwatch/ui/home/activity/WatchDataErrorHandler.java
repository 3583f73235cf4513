/*
 * Forwards each ErrorInfo given to onError to _lambda$getWatchData$9$RealTimeDataActivity on the
 * RealTimeDataActivity supplied at construction; any throwable from that call propagates unwrapped
 * via rethrow.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class WatchDataErrorHandler implements OnError {
    public final RealTimeDataActivity activity;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public WatchDataErrorHandler(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            // Runs on whatever thread invokes onError; this class adds no thread switching of its
            // own before calling into the activity.
            activity._lambda$getWatchData$9$RealTimeDataActivity(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
