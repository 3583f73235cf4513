/*
 * Forwards each ErrorInfo passed to onError to
 * _lambda$updataBloodPressureWatch$4$RealTimeDataActivity on the RealTimeDataActivity given at
 * construction; the two accept overloads add nothing and defer to OnError$_CC.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class BloodPressureWatchErrorHandler implements OnError {
    public final RealTimeDataActivity activity;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public BloodPressureWatchErrorHandler(RealTimeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            activity._lambda$updataBloodPressureWatch$4$RealTimeDataActivity(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; at the
        // call site T is inferred as RuntimeException, which is why onError needs no throws
        // clause.
        throw (T) thrown;
    }
}
