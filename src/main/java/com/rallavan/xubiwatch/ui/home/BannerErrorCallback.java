/*
 * Stateless OnError handler shared through INSTANCE; each error it receives goes unchanged to the
 * static TabHomeFragment._lambda$getBannerData$10.
 */
package com.rallavan.xubiwatch.ui.home;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class BannerErrorCallback
    implements OnError  {
  public static final BannerErrorCallback INSTANCE = new BannerErrorCallback();

  private BannerErrorCallback() {
  }

  public @Override void onError(final ErrorInfo error) {
    TabHomeFragment._lambda$getBannerData$10(error);
  }
}
