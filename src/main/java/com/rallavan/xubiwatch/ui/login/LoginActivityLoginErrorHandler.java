/*
 * Routes every login request error, as an OnError callback, to the static
 * LoginActivity._lambda$login$2.
 */
package com.rallavan.xubiwatch.ui.login;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class LoginActivityLoginErrorHandler implements OnError {

    public static final LoginActivityLoginErrorHandler INSTANCE = new LoginActivityLoginErrorHandler();

    /**
     * Private so INSTANCE stays the only object.
     */
    private LoginActivityLoginErrorHandler() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LoginActivity._lambda$login$2(errorInfo);
    }
}
