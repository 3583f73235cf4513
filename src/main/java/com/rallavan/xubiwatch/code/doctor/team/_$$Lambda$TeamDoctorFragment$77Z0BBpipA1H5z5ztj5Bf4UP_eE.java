/*
 * Binds one TeamDoctorFragment to the OnError callback and sends each error to that fragment's
 * _lambda$initData$5$TeamDoctorFragment. Unlike the shared stateless instances, each object
 * carries the fragment it was built with.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$TeamDoctorFragment$77Z0BBpipA1H5z5ztj5Bf4UP_eE implements OnError {
    /**
     * This is fixed at construction and final, so handling errors for another fragment needs a new
     * instance.
     */
    public final TeamDoctorFragment f$0;

    public _$$Lambda$TeamDoctorFragment$77Z0BBpipA1H5z5ztj5Bf4UP_eE(TeamDoctorFragment teamDoctorFragment) {
        this.f$0 = teamDoctorFragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.f$0._lambda$initData$5$TeamDoctorFragment(errorInfo);
        } catch (Throwable thrown) {
            // Checked or unchecked throwables from the fragment handler propagate unchanged,
            // because rethrow throws them itself.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
