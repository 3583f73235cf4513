/*
 * Forwards errors from the avatar save request to a static handler on ModifyAvatarActivity.
 * onError does nothing else, and failures inside that handler are rethrown as they are.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class ModifyAvatarActivityErrorHandler implements OnError {
    /**
     * Holds no state, so one instance is shared by every save attempt.
     */
    public static final ModifyAvatarActivityErrorHandler INSTANCE = new ModifyAvatarActivityErrorHandler();

    private ModifyAvatarActivityErrorHandler() {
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
            ModifyAvatarActivity._lambda$saveAvatar$7(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails and the caught object is thrown
        // unchanged, with no wrapper.
        throw (T) thrown;
    }
}
