/*
 * Passes each registration error unchanged to the static LoginActivity._lambda$register$6 through
 * the OnError callback.
 */
package com.rallavan.xubiwatch.ui.login;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class LoginActivityRegisterErrorHandler implements OnError {

    /**
     * Stateless, so one shared instance is reused for every request.
     */
    public static final LoginActivityRegisterErrorHandler INSTANCE = new LoginActivityRegisterErrorHandler();

    private LoginActivityRegisterErrorHandler() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LoginActivity._lambda$register$6(errorInfo);
    }
}
