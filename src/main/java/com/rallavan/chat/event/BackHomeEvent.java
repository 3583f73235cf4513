package com.rallavan.chat.event;

import android.content.Context;

/**
 * Posted when a chat screen closes or an invitation has been sent, so the screens behind it can
 * return home.
 */
public class BackHomeEvent {
    private final Context context;

    public BackHomeEvent(Context context) {
        this.context = context;
    }
}
