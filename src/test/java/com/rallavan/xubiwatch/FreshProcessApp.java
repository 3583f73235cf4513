package com.rallavan.xubiwatch;

/**
 * The app as the tests run it (robolectric.properties names it): Robolectric creates a new Application
 * for each test in a JVM that lives on, where a phone starts a new process. The process-wide singletons
 * that the last test's app made (some refuse a second setup, others hold its context or its user) are
 * dropped before BaseApp starts again.
 */
public class FreshProcessApp extends BaseApp {

    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.rallavan.xubiwatch.ble.manager.XBleManager", "manager"},
            {"cn.com.heaton.blelibrary.ble.Ble", "instance"},
            {"com.rallavan.xubiwatch.ble.AllBleWrapperCallback", "instance"},
            {"com.rallavan.xubiwatch.utils.UserDataSPUtil", "instance"},
            {"com.pridevex.base.utils.AppDataSPUtil", "instance"},
            {"com.pridevex.base.common.AcLifeCallbacksImp", "instance"},
            {"com.rallavan.chat.util.ChatSPUtil", "instance"},
            {"com.rallavan.chat.ChatSDK", "mInstance"},
            {"com.rallavan.xubiwatch.code.chat.utils.ChatDataSPUtil", "instance"},
            {"com.rallavan.xubiwatch.http.socket.WebSocket", "manager"},
            {"com.rallavan.xubiwatch.common.RemoteMeasurement", "instance"},
            {"com.rallavan.xubiwatch.common.RemoteMeasurementDistribution", "instance"},
            {"com.rallavan.xubiwatch.http.socket.SocketMessageManager", "manager"},
            {"com.rallavan.xubiwatch.code.chat.MessageUnreadCountManager", "instance"},
    };

    @Override
    public void onCreate() {
        for (String[] singleton : SINGLETONS) {
            try {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        try {
            // JobIntentService keeps the last app's JobScheduler, one per service class
            java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
