/*
 * Stateless OnError that sends every error to the static
 * RemoteMeasurePresenter._lambda$startWatch$9, so no presenter reference is held and one shared
 * object serves all callers.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class RemoteMeasurePresenterStartWatchErrorHandler implements OnError {
    /**
     * A single instance is enough because the handler keeps no fields.
     */
    public static final RemoteMeasurePresenterStartWatchErrorHandler INSTANCE = new RemoteMeasurePresenterStartWatchErrorHandler();

    /**
     * The private constructor keeps INSTANCE as the only object of this type.
     */
    private RemoteMeasurePresenterStartWatchErrorHandler() {
    }

    public final void onError(ErrorInfo errorInfo) {
        try {
            RemoteMeasurePresenter._lambda$startWatch$9(errorInfo);
        } catch (Throwable thrown) {
            // The thrown object leaves unchanged; the throw in front of rethrow only tells the
            // compiler this branch ends.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
