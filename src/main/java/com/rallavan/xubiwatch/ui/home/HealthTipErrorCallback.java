/*
 * Stateless OnError handler shared through INSTANCE; each error it receives goes unchanged to the
 * static TabHomeFragment._lambda$getHealthTipData$7.
 */
package com.rallavan.xubiwatch.ui.home;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class HealthTipErrorCallback
    implements OnError  {
  public static final HealthTipErrorCallback INSTANCE = new HealthTipErrorCallback();

  private HealthTipErrorCallback() {
  }

  public @Override void onError(final ErrorInfo error) {
    TabHomeFragment._lambda$getHealthTipData$7(error);
  }
}
