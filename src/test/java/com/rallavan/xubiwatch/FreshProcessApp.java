package com.rallavan.xubiwatch;

import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.code.chat.utils.ChatDataSPUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import java.lang.reflect.Field;

/**
 * The app as the tests run it (robolectric.properties names it). Robolectric creates a new Application,
 * with empty storage, for each test in a JVM that lives on, where a phone would start a new process.
 * What the app keeps per process is undone here before BaseApp starts again: the BLE manager's
 * once-only setup (a second one throws), and the preference holders that keep the previous test's
 * storage.
 */
public class FreshProcessApp extends BaseApp {

    @Override
    public void onCreate() {
        set(XBleManager.getInstance(), XBleManager.class, "bleBusiness");
        set(null, UserDataSPUtil.class, "instance");
        set(null, ChatSPUtil.class, "instance");
        set(null, ChatDataSPUtil.class, "instance");
        super.onCreate();
    }

    private static void set(Object owner, Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(owner, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
