package com.rallavan.xubiwatch;

import com.rallavan.xubiwatch.ble.manager.XBleManager;

import java.lang.reflect.Field;

/**
 * The app as the tests run it (robolectric.properties names it): Robolectric creates a new Application
 * for each test in a JVM that lives on, where a phone starts a new process. What BaseApp sets up once
 * per process and refuses to set up twice is undone here before BaseApp starts again.
 */
public class FreshProcessApp extends BaseApp {

    @Override
    public void onCreate() {
        try {
            Field business = XBleManager.class.getDeclaredField("bleBusiness");
            business.setAccessible(true);
            business.set(XBleManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
