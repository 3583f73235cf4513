package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.ble.AllBleWrapperCallback;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import cn.com.heaton.blelibrary.ble.Ble;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as a new process for each test. Robolectric keeps a class's statics from test to test,
 * while every test starts the application anew; the process-wide singletons that BaseApp sets up
 * (XBleManager refuses a second init) and the event bus, where the screens of earlier tests would
 * still listen, are dropped first.
 */
public class DeviceTestApp extends BaseApp {

    @Override
    public void onCreate() {
        endProcess();
        super.onCreate();
    }

    /** Drops the process-wide state; a test calls it when done, for the tests that follow in this JVM. */
    static void endProcess() {
        clear(XBleManager.class, "manager");
        clear(Ble.class, "instance");
        clear(AllBleWrapperCallback.class, "instance");
        clear(EventBus.class, "defaultInstance");
        clear(UserDataSPUtil.class, "instance"); // holds the preferences, and the login, of its first context
    }

    private static void clear(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
