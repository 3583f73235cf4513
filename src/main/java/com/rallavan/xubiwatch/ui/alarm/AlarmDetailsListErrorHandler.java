/*
 * Passes each error from the alarm-details list request to the static
 * AlarmDetailsActivity._lambda$getDataList$6. It keeps no state, so every caller shares the single
 * INSTANCE.
 */
package com.rallavan.xubiwatch.ui.alarm;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class AlarmDetailsListErrorHandler implements OnError {
  public static final AlarmDetailsListErrorHandler INSTANCE = new AlarmDetailsListErrorHandler();

  private AlarmDetailsListErrorHandler() {
  }

  @Override
  public final void onError(ErrorInfo info) {
    try {
      AlarmDetailsActivity._lambda$getDataList$6(info);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
