// Stand-in for SimpleCropView's logger (not served by the Maven registry): writes to android.util.Log.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "SimpleCropView";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
