/*
 * Adapts the static BloodPressureFragment._lambda$getBloodPressureData$1 to OnError, forwarding
 * each ErrorInfo to it.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class BloodPressureErrorHandler implements OnError {
    /**
     * The class has no fields, so one shared instance is enough, and the private constructor
     * prevents any others.
     */
    public static final BloodPressureErrorHandler INSTANCE = new BloodPressureErrorHandler();

    private BloodPressureErrorHandler() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            BloodPressureFragment._lambda$getBloodPressureData$1(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this unchecked cast checks nothing and the caught Throwable
        // is rethrown as is.
        throw (T) thrown;
    }
}
