/*
 * Routes failures of MyDoctorAndNurse's initData request into the static
 * MyDoctorAndNurse._lambda$initData$6. Any throwable from it passes out of onError through
 * sneakyThrow.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class MyDoctorAndNurseInitDataErrorHandler implements OnError {
    /**
     * A single stateless instance is shared, and the private constructor keeps it the only one.
     */
    public static final MyDoctorAndNurseInitDataErrorHandler INSTANCE = new MyDoctorAndNurseInitDataErrorHandler();

    private MyDoctorAndNurseInitDataErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Throwable input also goes to OnError$_CC.$default$accept rather than to code in this
        // class.
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // This uses a different static method from the getGid handler, so the two requests can
            // react to failure separately.
            MyDoctorAndNurse._lambda$initData$6(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The call site infers T as RuntimeException, which lets a checked exception out without a
        // declaration.
        throw (T) throwable;
    }
}
