/*
 * Adapts the static RealTimeRecordListFragment._lambda$getRecordList$4 to OnError, forwarding each
 * ErrorInfo to it.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RealTimeRecordListErrorHandler implements OnError {
    /**
     * This is one shared, stateless instance, and the private constructor below keeps other
     * instances from being made.
     */
    public static final RealTimeRecordListErrorHandler INSTANCE = new RealTimeRecordListErrorHandler();

    private RealTimeRecordListErrorHandler() {
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The call is static, so no fragment instance is needed; failures propagate through
            // sneakyThrow with their original type.
            RealTimeRecordListFragment._lambda$getRecordList$4(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
