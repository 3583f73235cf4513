/*
 * Hands OnError failures from FindDoctorActivity's search to the static
 * FindDoctorActivity._lambda$search$3. The ErrorInfo passes through unchanged, and sneakyThrow
 * lets any exception it throws escape without being wrapped.
 */
package com.rallavan.xubiwatch.code.doctor;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.OnError$_CC;

public final class FindDoctorActivitySearchErrorHandler implements OnError {
    /**
     * Because the handler keeps no state, one instance serves every search request.
     */
    public static final FindDoctorActivitySearchErrorHandler INSTANCE = new FindDoctorActivitySearchErrorHandler();

    private FindDoctorActivitySearchErrorHandler() {
    }

    @Override
    public void accept(Object o) throws Throwable {
        // Both accept overloads reuse OnError$_CC.$default$accept and pass this handler as the
        // receiver.
        OnError$_CC.$default$accept(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    @Override // com.rallavan.xubiwatch.http.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            FindDoctorActivity._lambda$search$3(errorInfo);
        } catch (Throwable throwable) {
            // Catching Throwable here and rethrowing keeps onError's signature free of checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without a throws clause on onError.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T resolves to RuntimeException, so no throws clause is needed, and the original object
        // is thrown.
        throw (T) throwable;
    }
}
