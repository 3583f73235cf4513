/*
 * Forwards errors from the reminder-list load to one MyReminderActivity instance. Unlike its
 * static neighbours, it must be built per activity, because the error method it calls is an
 * instance method. Throwables from that method pass through unwrapped.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class MyReminderActivityGetDataErrorHandler implements OnError {
    /**
     * Set once in the constructor; the handler keeps this activity reachable for as long as the
     * handler itself is referenced.
     */
    public final MyReminderActivity activity;

    public MyReminderActivityGetDataErrorHandler(MyReminderActivity myReminderActivity) {
        this.activity = myReminderActivity;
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
            // A null activity would make this call throw NullPointerException.
            this.activity._lambda$getData$4$MyReminderActivity(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast does nothing at run time, so the original exception leaves unchanged.
        throw (T) thrown;
    }
}
