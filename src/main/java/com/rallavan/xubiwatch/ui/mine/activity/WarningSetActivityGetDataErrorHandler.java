/*
 * Routes errors from loading the warning settings to a static handler on WarningSetActivity. The
 * ErrorInfo is passed unchanged, and any throwable raised there leaves onError unwrapped.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class WarningSetActivityGetDataErrorHandler implements OnError {
    /**
     * Keeps no per-request data, so one shared instance is enough.
     */
    public static final WarningSetActivityGetDataErrorHandler INSTANCE = new WarningSetActivityGetDataErrorHandler();

    private WarningSetActivityGetDataErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            WarningSetActivity._lambda$getData$3(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no run-time check, so checked exceptions propagate without
        // being wrapped.
        throw (T) thrown;
    }
}
