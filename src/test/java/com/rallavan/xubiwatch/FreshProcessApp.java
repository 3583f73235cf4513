package com.rallavan.xubiwatch;

import androidx.core.app.JobIntentService;

import com.pridevex.base.utils.BtnClickUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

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
            {"com.rallavan.xubiwatch.code.doctor.workbench.presenter.PatientMessagePresenter", "presenter"},
    };

    @Override
    public void onCreate() {
        for (String[] singleton : SINGLETONS) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(), singleton[0]), singleton[1], null);
        }
        // the double-tap guard remembers the last tap of the last app
        ReflectionHelpers.setStaticField(BtnClickUtil.class, "lastButtonId", -1);
        ReflectionHelpers.setStaticField(BtnClickUtil.class, "lastClickTime", 0L);
        // ButterKnife's tap guard waits for a main-looper post that a test ending right after a tap drops
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // JobIntentService keeps the last app's JobScheduler, one per service class
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        super.onCreate();
    }
}
