/*
 * Forwards network errors from the feedback screen's click handling to a static method on
 * FeedbackActivity. Any throwable from that method propagates without being wrapped.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class FeedbackActivityErrorHandler implements OnError {
    /**
     * Holds no state, so a single shared instance is enough for every call.
     */
    public static final FeedbackActivityErrorHandler INSTANCE = new FeedbackActivityErrorHandler();

    private FeedbackActivityErrorHandler() {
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
            // Static call: the handler needs no activity reference.
            FeedbackActivity._lambda$onViewClicked$4(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no check, so checked and unchecked throwables both pass through
        // untouched.
        throw (T) thrown;
    }
}
