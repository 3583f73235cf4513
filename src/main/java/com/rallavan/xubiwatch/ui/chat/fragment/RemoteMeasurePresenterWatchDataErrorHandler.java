/*
 * Forwards OnError failures to a RemoteMeasurePresenter together with a string fixed when the
 * handler is built: onError calls _lambda$getWatchData$11$RemoteMeasurePresenter with that string
 * first and the ErrorInfo second, and anything thrown propagates unchanged.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RemoteMeasurePresenterWatchDataErrorHandler implements OnError {
    public final RemoteMeasurePresenter presenter;
    /**
     * Fixed at construction and passed back on every onError call, so the presenter receives the
     * same value each time this handler fires.
     */
    public final String param;

    public RemoteMeasurePresenterWatchDataErrorHandler(RemoteMeasurePresenter remoteMeasurePresenter, String str) {
        this.presenter = remoteMeasurePresenter;
        this.param = str;
    }

    public final void onError(ErrorInfo errorInfo) {
        try {
            this.presenter._lambda$getWatchData$11$RemoteMeasurePresenter(this.param, errorInfo);
        } catch (Throwable thrown) {
            // rethrow never returns; the outer throw only lets the compiler treat the branch as
            // ending.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
