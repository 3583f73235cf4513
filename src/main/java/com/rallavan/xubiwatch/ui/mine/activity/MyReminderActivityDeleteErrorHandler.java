/*
 * Forwards errors from deleting a reminder to a static handler on MyReminderActivity. Nothing is
 * inspected or changed, and exceptions from that handler escape unwrapped through rethrow.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class MyReminderActivityDeleteErrorHandler implements OnError {
    /**
     * Holds no state, so one shared instance covers every delete request.
     */
    public static final MyReminderActivityDeleteErrorHandler INSTANCE = new MyReminderActivityDeleteErrorHandler();

    private MyReminderActivityDeleteErrorHandler() {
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
            MyReminderActivity._lambda$deleteRemind$7(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is a no-op and the caught throwable propagates exactly as
        // thrown.
        throw (T) thrown;
    }
}
