/*
 * Forwards OnError failures from PatientGroupActivity's initData request to the static
 * PatientGroupActivity._lambda$initData$11. onError adds nothing but passing the error on, and
 * sneakyThrow lets any thrown exception escape unwrapped.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PatientGroupActivityInitDataErrorHandler implements OnError {
    /**
     * This class has no state, so one instance serves every call.
     */
    public static final PatientGroupActivityInitDataErrorHandler INSTANCE = new PatientGroupActivityInitDataErrorHandler();

    private PatientGroupActivityInitDataErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Both accept forms use OnError$_CC.$default$accept with this handler.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The same activity has separate handlers for its getPatientData and submit requests,
            // so each request sends its failure to its own method.
            PatientGroupActivity._lambda$initData$11(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // No wrapper is added and no check happens at run time, so the caller receives the exact
        // throwable.
        throw (T) throwable;
    }
}
