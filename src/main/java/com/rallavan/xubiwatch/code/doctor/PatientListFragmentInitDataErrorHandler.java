/*
 * Connects OnError failures from a PatientListFragment's initData request to that fragment's own
 * _lambda$initData$5$PatientListFragment method. Unlike the stateless handlers, it keeps a
 * reference to one fragment, so each fragment needs its own handler.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PatientListFragmentInitDataErrorHandler implements OnError {
    /**
     * Holding this reference keeps the fragment reachable for as long as the handler is held.
     */
    public final PatientListFragment fragment;

    /**
     * A null fragment is accepted here, and the NullPointerException it causes in onError is
     * rethrown through sneakyThrow.
     */
    public PatientListFragmentInitDataErrorHandler(PatientListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Both accept overloads go through OnError$_CC.$default$accept with this handler.
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // This is an instance call, so the error reaches the fragment that created this
            // handler.
            this.fragment._lambda$initData$5$PatientListFragment(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked, erased cast lets any Throwable escape onError as itself.
        throw (T) throwable;
    }
}
