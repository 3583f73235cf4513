/*
 * Routes nickname-change request errors to a static handler on ModifyNickNameActivity. The
 * ErrorInfo is passed on untouched, and any throwable raised there leaves onError unwrapped.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ModifyNickNameActivityErrorHandler implements OnError {
    /**
     * Stateless singleton, since the handler keeps no per-request data.
     */
    public static final ModifyNickNameActivityErrorHandler INSTANCE = new ModifyNickNameActivityErrorHandler();

    private ModifyNickNameActivityErrorHandler() {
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
            ModifyNickNameActivity._lambda$onViewClicked$3(errorInfo);
        } catch (Throwable thrown) {
            // Writing throw here tells the compiler this branch ends, although rethrow itself
            // never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // No run-time check happens on the erased cast, so the original exception type is
        // preserved.
        throw (T) thrown;
    }
}
