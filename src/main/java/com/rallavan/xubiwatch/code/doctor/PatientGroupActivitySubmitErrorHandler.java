/*
 * Sends OnError failures from PatientGroupActivity's submit request to the static
 * PatientGroupActivity._lambda$submit$7. Exceptions from it are rethrown unchanged by sneakyThrow,
 * so onError needs no throws clause.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PatientGroupActivitySubmitErrorHandler implements OnError {
    /**
     * Stateless, so one shared instance covers every submit request.
     */
    public static final PatientGroupActivitySubmitErrorHandler INSTANCE = new PatientGroupActivitySubmitErrorHandler();

    private PatientGroupActivitySubmitErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Defers to the interface's shared default, OnError$_CC.$default$accept, and passes this
        // handler in.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // The ErrorInfo is not copied or checked before it is handed on.
            PatientGroupActivity._lambda$submit$7(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException, so the compiler accepts throwing a checked exception
        // here unwrapped.
        throw (T) throwable;
    }
}
