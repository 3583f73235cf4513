/*
 * Sends errors from saving the birthday to a static handler on UserInfoActivity. The ErrorInfo
 * goes through as received, and whatever that handler throws escapes onError unchanged.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class UserInfoActivitySaveBirthdayErrorHandler implements OnError {
    /**
     * Holds no state, so one shared instance serves every save.
     */
    public static final UserInfoActivitySaveBirthdayErrorHandler INSTANCE = new UserInfoActivitySaveBirthdayErrorHandler();

    private UserInfoActivitySaveBirthdayErrorHandler() {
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
            UserInfoActivity._lambda$saveBirthday$7(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to the erased T checks nothing, the caught throwable is thrown again as
        // the very same object.
        throw (T) thrown;
    }
}
