/*
 * Forwards each error from the BLE device lookup, unchanged, to the static
 * LoginActivity._lambda$getBleDevice$13.
 */
package com.rallavan.xubiwatch.ui.login;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class LoginActivityBleDeviceErrorHandler implements OnError{

    /**
     * One shared instance suffices because the handler keeps no state.
     */
    public static final LoginActivityBleDeviceErrorHandler INSTANCE = new LoginActivityBleDeviceErrorHandler();

    private LoginActivityBleDeviceErrorHandler() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LoginActivity._lambda$getBleDevice$13(errorInfo);
    }
}
