/*
 * Adapts an error callback for AbnormalActivity: it keeps the activity and the refresh flag given
 * at construction, and passes both with each ErrorInfo to _lambda$getData$4$AbnormalActivity.
 */
package com.rallavan.xubiwatch.ui.alarm;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class AbnormalActivityErrorHandler implements OnError {
  public final AbnormalActivity activity;

  public final boolean isRefresh;

  public AbnormalActivityErrorHandler(AbnormalActivity activity, boolean isRefresh) {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  @Override
  public final void onError(ErrorInfo info) {
    try {
      activity._lambda$getData$4$AbnormalActivity(isRefresh, info);
    } catch (Throwable thrown) {
      // T is inferred as an unchecked type at this call, so any Throwable passes through unchanged
      // and no throws clause is needed.
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
