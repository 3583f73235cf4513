// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): the SDK's debug log.
package com.peng.ppscale.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "PPScale";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
