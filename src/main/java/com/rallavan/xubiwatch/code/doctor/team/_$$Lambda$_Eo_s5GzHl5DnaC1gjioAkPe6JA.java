/*
 * A single stateless OnError instance that hands each error straight to ErrorInfo.show, with no
 * target method in between.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class _$$Lambda$_Eo_s5GzHl5DnaC1gjioAkPe6JA implements OnError {
    public static final _$$Lambda$_Eo_s5GzHl5DnaC1gjioAkPe6JA INSTANCE = new _$$Lambda$_Eo_s5GzHl5DnaC1gjioAkPe6JA();

    private _$$Lambda$_Eo_s5GzHl5DnaC1gjioAkPe6JA() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        errorInfo.show();
    }
}
