/*
 * Routes OnError failures to one RemoteMeasurePresenter: onError passes the ErrorInfo to
 * _lambda$getData_Blood$0$RemoteMeasurePresenter on the presenter given at construction, and any
 * exception it raises, checked or not, reaches the caller as the same object.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RemoteMeasurePresenterBloodErrorHandler implements OnError {
    public final RemoteMeasurePresenter presenter;

    public RemoteMeasurePresenterBloodErrorHandler(RemoteMeasurePresenter remoteMeasurePresenter) {
        this.presenter = remoteMeasurePresenter;
    }

    public final void onError(ErrorInfo errorInfo) {
        try {
            this.presenter._lambda$getData_Blood$0$RemoteMeasurePresenter(errorInfo);
        } catch (Throwable thrown) {
            // The call to rethrow ends by throwing, so the leading throw is never reached; it only
            // marks the branch as terminating for the compiler.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
