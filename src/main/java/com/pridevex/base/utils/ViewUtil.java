package com.pridevex.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * View helpers.
 */
public class ViewUtil {

    /**
     * Shows the view when visible is true, otherwise hides it with GONE.
     */
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the visibility only when it changes.
     */
    public static void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hides the soft keyboard of the activity.
     */
    public static void hideKeyboard(Activity activity) {
        PhoneUtil.hideKeyboard(activity);
    }

    /**
     * Sets how much the window dims what is behind it, from 0 (no dimming) to 1 (black).
     */
    public static void setWindowDimAmount(Window window, float dimAmount) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }
}
