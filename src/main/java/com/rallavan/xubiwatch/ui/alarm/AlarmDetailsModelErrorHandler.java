/*
 * Passes each error from the alarm-details model request to the static
 * AlarmDetailsActivity._lambda$getModelData$3. It has no fields, so every caller uses the one
 * shared INSTANCE.
 */
package com.rallavan.xubiwatch.ui.alarm;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class AlarmDetailsModelErrorHandler implements OnError {
  public static final AlarmDetailsModelErrorHandler INSTANCE = new AlarmDetailsModelErrorHandler();

  private AlarmDetailsModelErrorHandler() {
  }

  @Override
  public final void onError(ErrorInfo info) {
    try {
      AlarmDetailsActivity._lambda$getModelData$3(info);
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
