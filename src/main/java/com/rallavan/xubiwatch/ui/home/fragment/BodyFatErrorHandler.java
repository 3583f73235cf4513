/*
 * Binds a BodyFatFragment to OnError, sending each ErrorInfo to that fragment's
 * _lambda$getData$1$BodyFatFragment.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class BodyFatErrorHandler implements OnError {
    /**
     * The field is final and set once, so every onError call on this handler reaches the same
     * fragment.
     */
    public final BodyFatFragment fragment;

    public BodyFatErrorHandler(BodyFatFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$BodyFatFragment(errorInfo);
        } catch (Throwable thrown) {
            // Rethrows whatever the fragment method threw, unwrapped, so callers see its original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
