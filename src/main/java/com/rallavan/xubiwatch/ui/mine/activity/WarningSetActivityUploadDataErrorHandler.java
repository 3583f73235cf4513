/*
 * Routes errors from uploading the warning settings to a static handler on WarningSetActivity.
 * onError only delegates, and exceptions thrown there escape unchanged through rethrow.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class WarningSetActivityUploadDataErrorHandler implements OnError {
    /**
     * Holds no state, so every upload reuses this single instance.
     */
    public static final WarningSetActivityUploadDataErrorHandler INSTANCE = new WarningSetActivityUploadDataErrorHandler();

    private WarningSetActivityUploadDataErrorHandler() {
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
            WarningSetActivity._lambda$uploadData$7(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original throwable, checked or not, is
        // thrown as-is.
        throw (T) thrown;
    }
}
