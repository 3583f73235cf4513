// Stand-in for SmartSwipe (not served by the Maven registry): app-wide swipe-back, finishing an activity on a left-edge swipe.
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;

public class SmartSwipeBack {

    /** Returns true for activities that get swipe-back. */
    public interface ActivitySwipeBackFilter {
        boolean onFilter(Activity activity);
    }

    public static void activitySlidingBack(Application application, final ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                if (filter != null && !filter.onFilter(activity)) {
                    return;
                }
                SmartSwipe.wrap(activity)
                        .addConsumer(new ActivitySlidingBackConsumer(activity))
                        .setShadowSize(SmartSwipe.dp2px(10, activity))
                        .setEdgeSize(SmartSwipe.dp2px(20, activity))
                        .enableLeft()
                        .addListener(new SimpleSwipeListener() {
                            @Override
                            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                                activity.finish();
                            }
                        });
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
