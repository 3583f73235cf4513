/*
 * Passes OnError failures from a PendingPatientListFragment's initData request to that fragment's
 * _lambda$initData$4$PendingPatientListFragment. Each handler belongs to the one fragment given to
 * its constructor, and sneakyThrow rethrows any exception from that call without wrapping it.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PendingPatientListFragmentInitDataErrorHandler implements OnError {
    /**
     * This field is final and set once, so the handler always reports to the same fragment.
     */
    public final PendingPatientListFragment fragment;

    public PendingPatientListFragmentInitDataErrorHandler(PendingPatientListFragment fragment) {
        // The constructor does not check for null, so a null fragment fails only when onError
        // runs.
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Throwable {
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Defers Throwable input to OnError$_CC.$default$accept, as the Object overload does.
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The call reaches the fragment's instance state, which the static handlers cannot do.
            this.fragment._lambda$initData$4$PendingPatientListFragment(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // With T inferred as RuntimeException, no throws clause is needed and the throwable is not
        // wrapped.
        throw (T) throwable;
    }
}
