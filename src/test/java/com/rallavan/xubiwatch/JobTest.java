package com.rallavan.xubiwatch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** Base of the job tests: the app under Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Stand.backend();
    }

    protected static BaseApp app() {
        return (BaseApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper for the given time, as the clock moves on. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting background work (HTTP, threads) go on, until the condition holds. */
    protected static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given type, then creates and shows it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent[] found = new Intent[1];
        until("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A copy of a stand-in table's rows, taken under its lock: the app's calls may write it meanwhile. */
    protected static java.util.List<JsonObject> rowsOf(String table) {
        java.util.Map<String, JsonObject> rows = backend.db.table(table);
        synchronized (rows) {
            return new java.util.ArrayList<>(rows.values());
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user registered with the stand-in (through its SMS code) and its login reply. */
    protected static JsonObject registerAndLogin(String mobile, String password) throws Exception {
        String code = backend.account.sendCode(mobile);
        backend.account.register(mobile, password, code);
        return backend.account.login(mobile, password);
    }

    /** Stores a logged-in session as LoginActivity does, then runs the app from StartActivity to MainActivity. */
    protected static MainActivity startLoggedIn(String mobile) throws Exception {
        JsonObject login = registerAndLogin(mobile, "pw" + mobile);
        UserDataSPUtil.getInstance().setUserData(new Gson().fromJson(login, LoginModel.class));
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        assertNotNull(main);
        return main;
    }
}
