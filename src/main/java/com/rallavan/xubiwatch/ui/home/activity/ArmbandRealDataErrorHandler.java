/*
 * Forwards each ErrorInfo passed to onError to the static
 * HistoryDataPressureStatActivity._lambda$getArmbandRealData$13, so the handler holds no state and
 * the single INSTANCE serves every caller.
 */
package com.rallavan.xubiwatch.ui.home.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ArmbandRealDataErrorHandler implements OnError {
    public static final ArmbandRealDataErrorHandler INSTANCE = new ArmbandRealDataErrorHandler();

    private ArmbandRealDataErrorHandler() {
    }

    @Override
    public void accept(Object value) throws Throwable {
        OnError$_CC.$default$accept(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError$_CC.$default$accept(this, throwable);
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
        try {
            HistoryDataPressureStatActivity._lambda$getArmbandRealData$13(errorInfo);
        } catch (Throwable throwable) {
            // onError declares no checked exceptions, so any throwable from the target escapes
            // unwrapped through rethrow; the leading throw only marks this path as ending, since
            // rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
