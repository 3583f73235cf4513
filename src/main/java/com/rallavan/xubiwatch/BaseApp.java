/*
 * Application class that sets up the app's shared services when the process starts and exposes
 * itself as a static singleton. In onCreate it stores the instance and then, only when
 * PhoneUtil.shouldInit allows, starts HTTP, Bluetooth LE for the arm band, crash reporting,
 * swipe-back navigation, the database, the multicriteria SDK, chat and XBleManager, in that order.
 * Bluetooth on/off changes stop TimerTaskService when the adapter goes off and are broadcast on
 * EventBus. A registered ActivityLifeCallBack backs isForeground, and getResources pins the font
 * scale.
 */
package com.rallavan.xubiwatch;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.ParcelUuid;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.billy.android.swipe.SmartSwipeBack;
import com.pridevex.base.SuperApp;
import com.pridevex.base.utils.PhoneUtil;
import com.elvishew.xlog.XLog;
import com.rallavan.chat.ChatSDK;
import com.rallavan.xubiwatch.common.SendFileMessage;
import com.rallavan.xubiwatch.ble.AllBleWrapperCallback;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.ble.manager.BleComply;
import com.rallavan.xubiwatch.ble.manager.XBleManager;
import com.rallavan.xubiwatch.code.chat.ActivityLifeCallBack;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.http.RxHttpManager;
import com.rallavan.xubiwatch.timer.TimerTaskService;
import com.rallavan.xubiwatch.ui.device.ArmBandUpdateActivity;
import com.rallavan.xubiwatch.ui.login.LoginActivity;
import com.rallavan.xubiwatch.ui.mine.activity.ImageLargeActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.yalantis.ucrop.UCropActivity;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BaseApp extends SuperApp {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static BaseApp INSTANCE;

    public static synchronized BaseApp getInstance() {
        return INSTANCE;
    }

    /**
     * Limits scan results to devices advertising the same service UUID that initBle later uses for
     * connecting, so other peripherals never reach the device factory.
     */
    private ScanFilter setScanFilter() {
        ScanFilter filter = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(UUID.fromString(Constants.UUID_ARM_BAND)))
                .build();
        return filter;
    }

    /**
     * Configures the library once and registers AllBleWrapperCallback as the shared sink for BLE
     * events. The write and notify characteristics are 16-bit ids expanded to full 128-bit UUIDs
     * by UuidUtils.uuid16To128. The library is created with INSTANCE as context, so INSTANCE must
     * already be set.
     */
    private void initBle() {
        Ble.options()
                .setLogBleEnable(true)
                .setThrowBleException(true)
                .setLogTAG("AndroidBLE")
                .setAutoConnect(false)
                .setIgnoreRepeat(true)
                .setConnectFailedRetryCount(5)
                .setConnectTimeout(10 * 1000)
                .setScanPeriod(10 * 1000)
                .setMaxConnectNum(7)
                .setScanFilter(setScanFilter())
                .setUuidService(UUID.fromString(Constants.UUID_ARM_BAND))
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("02FF")))
                .setUuidNotifyCha(UUID.fromString(UuidUtils.uuid16To128("01FF")))
                .setFactory(new BleFactory<BleRssiDevice>() {
                    // Each found device is wrapped as a BleRssiDevice, which fixes the device type
                    // that the rest of the BLE code receives.
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        return new BleRssiDevice(address, name);
                    }
                })
                .setBleWrapperCallback(AllBleWrapperCallback.getInstance())
                .create(INSTANCE, new Ble.InitCallback() {
                    @Override
                    public void success() {
                        XLog.i("蓝牙初始化成功");



                    }

                    @Override
                    public void failed(int failedCode) {
                        XLog.i("蓝牙初始化失败");
                    }

                });

        // When the adapter reports false (Bluetooth off), the timer service is stopped first, then
        // the status is posted for both on and off so subscribers always see the change.
        Ble.getInstance().setBleStatusCallback(bleStatus -> {
            if (!bleStatus) {
                TimerTaskService.stop(getInstance());
            }
            EventBus.getDefault().post(new BleStatusEvent(bleStatus));
        });
    }

    private void initBugly() {
        String packageName = this.getPackageName();
        // A null process name is treated as the main process, so reporting stays on when the name
        // can't be read.
        String procName = PhoneUtil.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Only report crashes from the main process
        strategy.setUploadProcess(procName == null || procName.equals(packageName));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Starts authentication with a value of 3000; the callback only logs the resulting status.
     */
    private void dortaNoInit(){
        MulticriteriaSDKManager.initAndAuthentication(3000, this, authStatus -> XLog.d(authStatus.toString()));
    }

    /**
     * Stays null in processes where onCreate skips setup, which makes isForeground return false
     * there.
     */
    private ActivityLifeCallBack activityLifeCallBack = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the shouldInit check so getInstance works in every process, and before
        // initBle, which passes INSTANCE to the BLE library.
        INSTANCE = this;
        if (PhoneUtil.shouldInit(this)) {
            RxHttpManager.init(this);
            initBle();
            initBugly();
            SmartSwipeBack.activitySlidingBack(this, activitySwipeBackFilter);
            AppDataBase.init(this);
            dortaNoInit();
            // initSDK runs before ChatSDK.getInstance is used to attach the file sender and icon.
            ChatSDK.initSDK(this);
            ChatSDK.getInstance().setSendFile(new SendFileMessage());
            ChatSDK.setAppIcon(R.mipmap.app_launcher);
            // Runs after initBle, so the BLE library is configured before the manager receives its
            // BleComply implementation.
            XBleManager.getInstance().init(new BleComply());
            registerActivityLiftCallBack();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    // Keep text size independent of the system font scale
    @Override
    public Resources getResources() {
        try{
            Resources sResources = super.getResources();
            // Runs on every call: if the system font scale is, for example, 1.3, it is reset to 1
            // and the resources are updated, so later lookups get unscaled text. If anything
            // throws, the method returns null.
            if ( sResources != null && sResources.getConfiguration().fontScale != 1. ){
                Configuration configuration = sResources.getConfiguration();
                configuration.fontScale = 1;
                sResources.updateConfiguration(configuration, sResources.getDisplayMetrics());
            }
            return sResources;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returning true enables swipe-back for an activity; the listed screens (main, login, start,
     * image and picture viewers, crop, arm band update) return false. As a field initializer it is
     * ready before onCreate hands it to SmartSwipeBack.
     */
    private SmartSwipeBack.ActivitySwipeBackFilter activitySwipeBackFilter = activity -> {
        return !(activity instanceof MainActivity
                || activity instanceof LoginActivity
                || activity instanceof StartActivity
                || activity instanceof ImageLargeActivity
                || activity instanceof PictureSelectorActivity
                || activity instanceof PicturePreviewActivity
                || activity instanceof PictureExternalPreviewActivity
                || activity instanceof UCropActivity
                || activity instanceof ArmBandUpdateActivity
        );
    };

    /**
     * Reuses an existing callback object but registers it on every call, so it is meant to be
     * called once, as onCreate does.
     */
    private void registerActivityLiftCallBack(){
        if(activityLifeCallBack == null){
            activityLifeCallBack = new ActivityLifeCallBack();
        }
        registerActivityLifecycleCallbacks(activityLifeCallBack);
    }

    public boolean isForeground(){
        if(activityLifeCallBack == null){
            return false;
        }
        return activityLifeCallBack.isForeground();
    }

}
