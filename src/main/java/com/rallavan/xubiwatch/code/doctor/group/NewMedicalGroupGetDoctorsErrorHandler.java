/*
 * Stateless OnError singleton that passes every ErrorInfo to
 * NewMedicalGroupActivity._lambda$getDoctors$17. Both accept overloads go to OnError$_CC, and any
 * throwable from the forwarded call escapes onError through rethrow without being wrapped.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class NewMedicalGroupGetDoctorsErrorHandler implements OnError {
    public static final NewMedicalGroupGetDoctorsErrorHandler INSTANCE = new NewMedicalGroupGetDoctorsErrorHandler();

    /**
     * Private constructor, so INSTANCE is the single shared handler; the class keeps no state of
     * its own.
     */
    private NewMedicalGroupGetDoctorsErrorHandler() {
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
            NewMedicalGroupActivity._lambda$getDoctors$17(errorInfo);
        } catch (Throwable thrown) {
            // Written as a throw so the catch block ends; rethrow never returns normally, and it
            // throws the original throwable.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
