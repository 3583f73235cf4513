/*
 * Forwards each ErrorInfo given to onError to
 * HealthTipListActivity._lambda$getData$3$HealthTipListActivity together with the refresh flag
 * fixed at construction, so the target always sees the flag value this handler was built with.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class HealthTipListErrorHandler implements OnError {
    public final HealthTipListActivity activity;
    public final boolean refresh;

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    public HealthTipListErrorHandler(HealthTipListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            // refresh goes first and errorInfo second, matching the target's parameter order; any
            // throwable from the call passes through rethrow unwrapped.
            activity._lambda$getData$3$HealthTipListActivity(refresh, errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
