package com.pridevex.base.utils;

/**
 * Guards against fast repeated taps on the same view.
 */
public class BtnClickUtil {
    private static final long DEFAULT_DIFF = 500;

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * Same as {@link #isFastDoubleClick(int, long)} with a 500 ms window.
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_DIFF);
    }

    /**
     * Returns true when the view with this id was also the last one tapped, less than diff ms
     * ago. A tap on another id, or after the window, returns false and becomes the new reference.
     * A dropped tap does not move the reference, so the window counts from the last accepted tap.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD >= 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
