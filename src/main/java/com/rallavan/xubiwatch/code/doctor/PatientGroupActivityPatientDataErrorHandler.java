/*
 * Links failures of PatientGroupActivity's getPatientData call to the static
 * PatientGroupActivity._lambda$getPatientData$15. The ErrorInfo passes through unchanged, and a
 * throwable raised by that method leaves onError as is through sneakyThrow.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class PatientGroupActivityPatientDataErrorHandler implements OnError {
    /**
     * A single shared instance is enough, since the handler carries no fields.
     */
    public static final PatientGroupActivityPatientDataErrorHandler INSTANCE = new PatientGroupActivityPatientDataErrorHandler();

    private PatientGroupActivityPatientDataErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Object and Throwable input both go to OnError$_CC.$default$accept, never to onError in
        // this class.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Swapping in another static method here changes how failures of the patient-data
            // request are handled.
            PatientGroupActivity._lambda$getPatientData$15(errorInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure turns the cast to T into a no-op, so checked and unchecked throwables both pass
        // through.
        throw (T) throwable;
    }
}
