/*
 * Passes OnError callbacks from MyDoctorAndNurse's getGid request to the static
 * MyDoctorAndNurse._lambda$getGid$3. Exceptions raised there propagate from onError unchanged by
 * way of sneakyThrow.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class MyDoctorAndNurseGetGidErrorHandler implements OnError {
    /**
     * No instance fields exist, so this one shared instance is used.
     */
    public static final MyDoctorAndNurseGetGidErrorHandler INSTANCE = new MyDoctorAndNurseGetGidErrorHandler();

    private MyDoctorAndNurseGetGidErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Object input goes to the interface's shared default, OnError$_CC.$default$accept.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // This handler adds no logic of its own, so the static method decides everything about
            // the failure.
            MyDoctorAndNurse._lambda$getGid$3(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The generic cast is unchecked and erased, so a checked exception is rethrown as itself,
        // not wrapped.
        throw (T) throwable;
    }
}
