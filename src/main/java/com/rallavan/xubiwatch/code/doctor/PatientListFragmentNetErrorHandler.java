/*
 * Routes failures of PatientListFragment's getNet request to the static
 * PatientListFragment._lambda$getNet$8. It needs no fragment instance, so callers share one
 * object, and sneakyThrow rethrows anything that method throws.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PatientListFragmentNetErrorHandler implements OnError {
    /**
     * Unlike the initData handler for the same fragment, this one holds no fragment reference and
     * can be shared.
     */
    public static final PatientListFragmentNetErrorHandler INSTANCE = new PatientListFragmentNetErrorHandler();

    private PatientListFragmentNetErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // The shared default OnError$_CC.$default$accept handles Object input.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Because the target method is static, no fragment instance takes part in handling
            // this failure.
            PatientListFragment._lambda$getNet$8(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The generic cast never runs a check, so checked exceptions pass out unchanged.
        throw (T) throwable;
    }
}
