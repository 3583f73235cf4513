/*
 * Sends errors from saving the gender to a static handler on UserInfoActivity. onError adds no
 * logic of its own, and exceptions from that handler are rethrown unwrapped.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class UserInfoActivitySaveGenderErrorHandler implements OnError {
    /**
     * Stateless, so a single instance is shared across all requests.
     */
    public static final UserInfoActivitySaveGenderErrorHandler INSTANCE = new UserInfoActivitySaveGenderErrorHandler();

    private UserInfoActivitySaveGenderErrorHandler() {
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
            UserInfoActivity._lambda$saveGender$3(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T erased, the cast is a no-op; the RuntimeException return type exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
