/*
 * Walks the app under Robolectric from StartActivity through each activity the previous screen
 * started, printing the activity's class and its visible texts. Each screen is built from that
 * intent, idled for 2.5 seconds and then read. The walk ends when no activity was started or after
 * ten screens.
 */
package com.rallavan.xubiwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: starts the app under Robolectric (its host here) against the backend stand-in, from
 * StartActivity, and prints each screen it reaches: the activity and its visible texts. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before the walk, so the app can reach a backend from its first screen.
        Stand.backend();
    }

    @Test
    public void run() throws Exception {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        for (int screens = 0; next != null && screens < 10; screens++) {
            // An intent without a component cannot be built here, so only its action is printed
            // and the walk takes the next started activity.
            if (next.getComponent() == null) { // a screen of another app, e.g. system settings
                System.out.println("== (intent " + next.getAction() + ")");
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Gives the screen's delayed work 2500 ms of main-looper time before its texts are
            // read and its next intent is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            System.out.println("== " + type.getName());
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible view hides its whole subtree. Otherwise texts are collected depth first,
        // with each newline turned into a space so that each text prints on one line.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
