/*
 * Singleton registered as the application's activity lifecycle callback. It keeps a stack of
 * activities that have been created but not yet destroyed, plus a count of started minus stopped
 * activities. The top of the stack serves as the current activity and a positive count as the
 * foreground test. onDestroy and exitApp finish every tracked activity, and exitApp then ends the
 * process. init must run once before any callbacks arrive, and SuperApp does this.
 */
package com.pridevex.base.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pridevex.base.SuperApp;

import java.util.Stack;

/**
 * Module：activity的生命周期监听
 */
public class AcLifeCallbacksImp implements Application.ActivityLifecycleCallbacks {

    //安全的双检查单例
    private static volatile AcLifeCallbacksImp instance;
    /**
     * Ordered by creation, so the top is the most recently created live activity, which is not
     * necessarily the resumed one.
     */
    private volatile Stack<Activity> activityStack = new Stack<>();

    private Context mContext;
    /**
     * Example: A starts (1), B starts (2), A stops (1), so the app still counts as foreground
     * until B stops (0).
     */
    private int mActivityCount = 0;

    private AcLifeCallbacksImp() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock runs the constructor once.
     */
    public static AcLifeCallbacksImp getInstance() {
        if (instance == null) {
            synchronized (AcLifeCallbacksImp.class) {
                if (instance == null) {
                    instance = new AcLifeCallbacksImp();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
        SuperApp.getInstance().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Stack.add appends to the end just as push does, so lastElement returns the newest
        // activity.
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first element equal to the activity; nothing happens if the activity is
        // already gone.
        activityStack.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * 获取当前栈顶的activity 即正在显示的activity
     *
     * @return activity
     */
    public Activity getCurrentActivity() {
        if (!activityStack.empty()) {
            // getCurrentActivity returns null when the stack is empty, for example before the
            // first activity is created or after onDestroy.
            return activityStack.lastElement();
        }
        return null;
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    public boolean isForeground() {
        return getActivityCount() > 0;
    }

    /**
     * 移除当前的所有activity
     */
    public void onDestroy() {
        // The loop ends because each pass removes the top element. The onActivityDestroyed that
        // follows finish() then finds nothing left to remove.
        while (!activityStack.empty()) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.finish();
                activityStack.remove(activity);
            }
        }

        // After unregistering, the stack and the counter stop changing, so isForeground keeps
        // whatever count it had last.
        SuperApp.getInstance().unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * 同时退出service
     */
    public void exitApp(Context context) {
        // The order is: finish the activities, ask the system to kill this package's background
        // processes, kill this process, then call System.exit as the last step.
        onDestroy();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(context.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public Context getContext() {
        return mContext;
    }
}
