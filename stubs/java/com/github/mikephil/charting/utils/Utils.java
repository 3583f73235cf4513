// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): the SDK level helper.
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
