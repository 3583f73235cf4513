/*
 * Binds a BloodUaFragment to OnError, forwarding each ErrorInfo to that fragment's
 * _lambda$getBloodSugarData$1$BloodUaFragment.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class BloodUaErrorHandler implements OnError {
    /**
     * The handler holds this fragment reference for its whole life, which keeps the fragment
     * reachable while the handler is.
     */
    public final BloodUaFragment fragment;

    public BloodUaErrorHandler(BloodUaFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getBloodSugarData$1$BloodUaFragment(errorInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the caught Throwable leaves unchanged, stack trace
        // and all.
        throw (T) thrown;
    }
}
