/*
 * Forwards network errors from the add-reminder submit to a static handler on AddReminderActivity.
 * onError passes the ErrorInfo straight through, and anything that handler throws escapes
 * unchanged.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class AddReminderActivityErrorHandler implements OnError {
    /**
     * Holds no state, so one shared instance serves every request.
     */
    public static final AddReminderActivityErrorHandler INSTANCE = new AddReminderActivityErrorHandler();

    private AddReminderActivityErrorHandler() {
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
            AddReminderActivity._lambda$submit$2(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time and the original throwable leaves
        // as-is; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
