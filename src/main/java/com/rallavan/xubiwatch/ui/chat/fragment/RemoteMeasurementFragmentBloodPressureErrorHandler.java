/*
 * Adapts OnError to a RemoteMeasurementFragment rather than a presenter: each error goes to the
 * fragment's _lambda$showSettingBloodPressureTask$3$RemoteMeasurementFragment method, and anything
 * that method throws leaves onError as the same object, with no throws clause.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RemoteMeasurementFragmentBloodPressureErrorHandler implements OnError {
    public final RemoteMeasurementFragment fragment;

    public RemoteMeasurementFragmentBloodPressureErrorHandler(RemoteMeasurementFragment remoteMeasurementFragment) {
        this.fragment = remoteMeasurementFragment;
    }

    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$showSettingBloodPressureTask$3$RemoteMeasurementFragment(errorInfo);
        } catch (Throwable thrown) {
            // The caught throwable is thrown again inside rethrow, so the caller sees the original
            // type and stack trace; the leading throw never runs and is there for the compiler.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
