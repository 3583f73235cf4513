/*
 * Stateless OnError handler shared through INSTANCE that reacts to each error by calling show() on
 * the ErrorInfo it is given.
 */
package com.rallavan.xubiwatch.ui.home;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class ShowErrorCallback
    implements OnError  {
  public static final ShowErrorCallback INSTANCE = new ShowErrorCallback();

  private ShowErrorCallback() {
  }

  public @Override void onError(final ErrorInfo info) {
    info.show();
  }
}
