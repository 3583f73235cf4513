package com.pridevex.base.utils;

import com.elvishew.xlog.XLog;

/**
 * Logs crashes.
 */
public class AppExceptionUtil {

    /**
     * Installs a default handler for uncaught exceptions that writes the crash to XLog and then
     * hands it on to the handler that was installed before, so the usual crash handling still
     * runs.
     */
    public static void start() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                XLog.e("Uncaught exception in thread " + thread.getName(), throwable);
            } finally {
                // Runs even if logging fails, so the crash is never swallowed here.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
