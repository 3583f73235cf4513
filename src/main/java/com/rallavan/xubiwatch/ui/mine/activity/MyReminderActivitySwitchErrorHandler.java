/*
 * Forwards errors from toggling a reminder on or off to a static handler on MyReminderActivity.
 * onError only delegates, and any failure there is rethrown without wrapping.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class MyReminderActivitySwitchErrorHandler implements OnError {
    /**
     * Holds no state, so a single instance is reused for every toggle request.
     */
    public static final MyReminderActivitySwitchErrorHandler INSTANCE = new MyReminderActivitySwitchErrorHandler();

    private MyReminderActivitySwitchErrorHandler() {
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
            MyReminderActivity._lambda$switchRemind$10(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so no cast check runs and even checked exceptions leave without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
