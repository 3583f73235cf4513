/*
 * Adapts OnError to the static handleSearchFriendError of the nested
 * SearchFriendActivity.NetworkListener class, so the callback needs no listener instance.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;

public final class SearchFriendActivityNetworkListenerSearchErrorHandler implements OnError {
    /**
     * Single eagerly created instance; the private constructor below stops any other from being
     * made.
     */
    public static final SearchFriendActivityNetworkListenerSearchErrorHandler INSTANCE = new SearchFriendActivityNetworkListenerSearchErrorHandler();

    private SearchFriendActivityNetworkListenerSearchErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        SearchFriendActivity.NetworkListener.handleSearchFriendError(errorInfo);
    }
}
