/*
 * Stateless OnError handler shared through INSTANCE; each error it receives is passed unchanged to
 * the static TabHomeFragment._lambda$toEditReport$14.
 */
package com.rallavan.xubiwatch.ui.home;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ToEditReportErrorCallback
    implements OnError  {
  public static final ToEditReportErrorCallback INSTANCE = new ToEditReportErrorCallback();

  private ToEditReportErrorCallback() {
  }

  public @Override void onError(final ErrorInfo error) {
    TabHomeFragment._lambda$toEditReport$14(error);
  }
}
