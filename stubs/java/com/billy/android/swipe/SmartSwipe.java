// Stand-in for SmartSwipe (not served by the Maven registry): wraps an activity's content in a SmartSwipeWrapper.
package com.billy.android.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SmartSwipe {

    /** The wrapper around the activity's content; created on the first call, reused afterwards. */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        if (content != null) {
            decor.removeView(content);
            wrapper.addView(content);
        }
        decor.addView(wrapper, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
