/*
 * Forwards each ErrorInfo given to onError to the static
 * HistoryDataPressureStatActivity._lambda$getBloodSugarHistoryData$9; with no fields, it is
 * reached through the single INSTANCE behind a private constructor.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class BloodSugarHistoryDataErrorHandler implements OnError {
    public static final BloodSugarHistoryDataErrorHandler INSTANCE = new BloodSugarHistoryDataErrorHandler();

    private BloodSugarHistoryDataErrorHandler() {
    }

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            // Errors thrown here, checked or not, reach the caller of onError as the same object,
            // because rethrow throws them without wrapping.
            HistoryDataPressureStatActivity._lambda$getBloodSugarHistoryData$9(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
