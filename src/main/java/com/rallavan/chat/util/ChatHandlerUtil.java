package com.rallavan.chat.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread for the chat module.
 */
public class ChatHandlerUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * Posts the task to the main thread, to run after delayMillis.
     */
    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
