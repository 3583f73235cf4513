/*
 * Checks that the application creates its BaseApp, database and Ble singletons, and that
 * StartActivity, with no login stored by this test, starts LoginActivity after 2.1 s of looper
 * time.
 */
package com.rallavan.xubiwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startsAndWithoutTokenGoesToLogin() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertNotNull(BaseApp.getInstance());
        assertNotNull(AppDataBase.getInstance());
        assertNotNull(Ble.getInstance());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by 2100 ms so posts delayed up to that time run; the
        // started activity is read only afterwards, when it has been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
