/*
 * Shows an arm band's connection state, battery, wear status and latest health readings, and sends
 * commands to the band over BLE. A connection starts in connectDevice and reports back through
 * connectCallback. Once services are discovered, sendMsgToBle picks the write and notify
 * characteristics from one target service and schedules a staggered series of commands through
 * ArmBandUtil. EventBus handlers then send further commands, each after a short delay, using the
 * shared characteristicWrite and mDeviceModel, and they update labels from event values or stored
 * preferences. Readings come from an HTTP request in getArmBandData and are drawn by updateData
 * and its two helpers.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.ConnectQueue;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.ArmBandCloseTestEvent;
import com.rallavan.xubiwatch.event.ArmBandDeleteFileEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileDataEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileDataStatusEvent;
import com.rallavan.xubiwatch.event.ArmBandReadFileIdEvent;
import com.rallavan.xubiwatch.event.ArmBandTimerDownEvent;
import com.rallavan.xubiwatch.event.ArmBandTimerTaskEvent;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.event.RefreshBleDataEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.event.TimerTaskEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.HistoryDataModel;
import com.rallavan.xubiwatch.timer.TimerTaskService;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.ArmBandUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class ArmBandFragment extends BaseFragment {
    @BindView(R.id.iv_battery_icon)
    ImageView mIvBatteryIcon;
    @BindView(R.id.tv_carry_status)
    TextView mTvCarryStatus;
    @BindView(R.id.tv_battery_num)
    TextView mTvBatteryNum;
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_deep_sleep)
    TextView mTvDeepSleep;
    @BindView(R.id.tv_light_sleep)
    TextView mTvLightSleep;
    @BindView(R.id.tv_wake_up)
    TextView mTvWakeUp;
    @BindView(R.id.tv_step_num)
    TextView mTvStepNum;
    @BindView(R.id.tv_blood_pressure_num)
    TextView mTvBloodPressureNum;
    @BindView(R.id.tv_heart_rate_num)
    TextView mTvHeartRateNum;
    @BindView(R.id.tv_temperature_num)
    TextView mTvTemperatureNum;
    @BindView(R.id.tv_blood_o2_num)
    TextView mTvBloodO2Num;

    @BindView(R.id.tv_blood_pressure_value)
    TextView mTvBloodPressureValue;
    @BindView(R.id.tv_heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.tv_temperature_value)
    TextView mTvTemperatureValue;
    @BindView(R.id.tv_blood_o2_value)
    TextView mTvBloodO2Value;
    @BindView(R.id.tv_sleep_value)
    TextView mTvSleepValue;
    @BindView(R.id.tv_step_value)
    TextView mTvStepValue;


    @BindView(R.id.sl_blood_pressure)
    ShadowLayout mSlBloodPressure;
    @BindView(R.id.sl_heart_rate)
    ShadowLayout mSlHeartRate;
    @BindView(R.id.sl_temperature)
    ShadowLayout mSlTemperature;
    @BindView(R.id.sl_blood_o2)
    ShadowLayout mSlBloodO2;

    @BindView(R.id.ll_sleep)
    RoundLinearLayout mLlSleep;
    @BindView(R.id.ll_step)
    RoundLinearLayout mLlStep;
    @BindView(R.id.ll_sit_tip)
    LinearLayout mLlSitTip;
    @BindView(R.id.tv_kilometre_num)
    TextView mTvKilometreNum;
    @BindView(R.id.tv_calorie_num)
    TextView mTvCalorieNum;
    @BindView(R.id.tv_sit_num)
    TextView mTvSitNum;

    /**
     * Set to true in onFragmentStartLazy and to false in onFragmentStopLazy; refresh does nothing
     * while it is false.
     */
    private boolean isShowFragment;
    /**
     * Holds the services from the latest discovery only, because onServicesDiscovered clears the
     * list before adding to it; sendMsgToBle searches this list.
     */
    private List<BluetoothGattService> gattServices;
    /**
     * Assigned by sendMsgToBle and stays null until a matching service has been found;
     * sendMsgToBle stops early while it is null.
     */
    private BluetoothGattCharacteristic characteristicNotify;
    /**
     * Assigned by sendMsgToBle and passed to every command sent through ArmBandUtil; several
     * handlers skip their command while it is null.
     */
    private BluetoothGattCharacteristic characteristicWrite;
    /**
     * The device this fragment drives. It is read from the arguments, replaced by OnConnectEvent
     * and cleared by onRefreshDeviceEvent; while it is null, connectDevice and refresh stop before
     * touching Bluetooth.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_arm_band);
        registerEventBus();
        // A missing "EXTRA_MODEL" entry leaves mDeviceModel null, so nothing connects until a
        // ConnectionEvent supplies a device.
        mDeviceModel = getArguments().getParcelable("EXTRA_MODEL");
        if (mDeviceModel == null) return;
    }

    /**
     * Prevents stacked retries: it is true while a delayed reconnect from onConnectFailed is
     * pending and is set back to false just before that reconnect runs.
     */
    private boolean isConnect = false;
    /**
     * Passed to every connect call in connectDevice. Each method returns first if the host
     * activity is gone, so no view or dialog is touched after the activity finishes.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            XLog.i("onConnectionChanged: " + device.getBleName());
            if (mActivity == null || mActivity.isFinishing())
                return;

            // 2: connected, 0: disconnected
            if (device.getConnectionState() == 2) {
                // This status event also reaches onConnectionStatusEvent in this fragment, which
                // refreshes readings and may start a history reread.
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, true));
                mTvConnectStatus.setText("已连接");
                WaitDialog.dismiss();
                // The timer service is started only on a successful connection; a disconnect
                // leaves it alone and hides the wear status instead.
                TimerTaskService.start(mActivity);
            } else if (device.getConnectionState() == 0) {
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
                mTvConnectStatus.setText("未连接");
                mTvCarryStatus.setVisibility(View.GONE);
                WaitDialog.dismiss();
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            if (mActivity == null || mActivity.isFinishing())
                return;
            XLog.e("onConnectFailed: errorCode=" + errorCode + " " + device.getBleName());
            HandlerUtil.runOnUiThread(() -> WaitDialog.dismiss());

            // A retry is scheduled only when the stored type-1 device has this same MAC and is not
            // connected, no retry is pending and the connect queue is empty. For example, a
            // failure while other connects are still queued schedules nothing.
            DeviceModel deviceModel = AppDataBase.getInstance().deviceDao().queryByType(1);
            if (deviceModel != null && mDeviceModel != null && deviceModel.getMac().equals(mDeviceModel.getMac())
                    && !Ble.getInstance().isDeviceConnected(mDeviceModel.getMac())) {
                if (!isConnect && ConnectQueue.getInstance().getTaskSize() == 0) {
                    isConnect = true;
                    // There is one reconnect after 60 s. If it also fails, this method runs again,
                    // so a device that stays out of reach is retried about once a minute.
                    HandlerUtil.runOnUiThreadDelay(() -> {
                        isConnect = false;
                        connectDevice();
                    }, 60 * 1000L);
                }
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            if (mActivity == null || mActivity.isFinishing())
                return;

            HandlerUtil.runOnUiThread(() -> WaitDialog.dismiss());
            XLog.i("onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            if (mActivity == null || mActivity.isFinishing())
                return;

            HandlerUtil.runOnUiThread(() -> WaitDialog.dismiss());
            if (gattServices == null) {
                gattServices = new ArrayList<>();
            }
            gattServices.clear();
            gattServices.addAll(gatt.getServices());
            // This must run after addAll, because sendMsgToBle reads gattServices to find the
            // characteristics.
            sendMsgToBle();
            XLog.d("onServicesDiscovered");
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            WaitDialog.dismiss();
        }
    };

    private void connectDevice() {
        if (!Ble.getInstance().isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            WaitDialog.dismiss();
            return;
        }

        if (!Ble.getInstance().isBleEnable()) {
            WaitDialog.dismiss();
            openBleTipDialog();
            return;
        }

        if (mDeviceModel == null) return;
        if (Ble.getInstance().isDeviceConnected(mDeviceModel.getMac())) return;
        BleRssiDevice bleLongDevice = new BleRssiDevice(mDeviceModel.getMac(), mDeviceModel.getName());
        bleLongDevice.setAutoConnect(true);
        Ble.getInstance().connect(bleLongDevice, connectCallback);
    }

    /**
     * Finds the write and notify characteristics in the target service, enables notifications,
     * then schedules the first-connection commands. It returns without sending anything if the
     * list is empty or either characteristic is missing.
     */
    private void sendMsgToBle() {
        if (gattServices == null || gattServices.size() == 0) {
            XLog.e("ArmBandFragment:gattServices is null");
            return;
        }
        // 在目标服务中找出写入和通知特征
        for (int i = 0; i < gattServices.size(); i++) {
            BluetoothGattService bluetoothGattService = gattServices.get(i);
            // getUuid turns base UUIDs into their short 16-bit form, so this full-string
            // comparison matches only a service whose UUID string is exactly this one. The first
            // match ends the outer loop.
            if (!getUuid(bluetoothGattService.getUuid().toString()).equals("4d495349-bdd8-4152-ac0b-10992ec6feed"))
                continue;
            for (int j = 0; j < bluetoothGattService.getCharacteristics().size(); j++) {
                final BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristics().get(j);
                // A characteristic with the WRITE property becomes the write one even if it can
                // also notify; only a characteristic without WRITE can become the notify one.
                // Later matches overwrite earlier ones.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                    characteristicWrite = characteristic;
                } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    characteristicNotify = characteristic;
                }
            }
            break;
        }

        if (characteristicWrite == null) {
            XLog.e("ArmBandFragment:characteristicWrite is null");
            return;
        }
        if (characteristicNotify == null) {
            XLog.e("ArmBandFragment:characteristicNotify is null");
            return;
        }

        // Notifications are turned on first. The commands then follow at 500, 1000, 2000, 3000,
        // 3500 and 4000 ms, so each write goes out separately and in this fixed order. The last
        // one starts the file-id read that the file event handlers below carry on.
        ArmBandUtil.enableNotifyByUuid(characteristicNotify, characteristicWrite, mDeviceModel);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.writeTime(characteristicWrite, mDeviceModel), 500);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.openCarryCheck(characteristicWrite, mDeviceModel), 1000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readBattery(characteristicWrite, mDeviceModel), 2000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readCarryStatus(characteristicWrite, mDeviceModel), 3000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readTimerTaskStatus(characteristicWrite, mDeviceModel), 3500);

        HandlerUtil.runOnUiThreadDelay(() -> {
            Log.i("HistoryData", "蓝牙连接启动");
            ArmBandUtil.readFileIdCount(characteristicWrite, mDeviceModel);
        }, 4000);
    }

    @OnClick({R.id.ll_sleep, R.id.ll_sit, R.id.ll_step, R.id.sl_blood_pressure,
            R.id.sl_heart_rate, R.id.sl_temperature, R.id.sl_blood_o2})
    public void onViewClicked(View view) {
        // Repeat taps on the same view inside the utility's time window are ignored.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        switch (view.getId()) {
            case R.id.ll_sleep:
            case R.id.ll_sit:
            case R.id.ll_step:
            case R.id.sl_blood_pressure:
            case R.id.sl_heart_rate:
            case R.id.sl_temperature:
            case R.id.sl_blood_o2:
                // Every card opens the same statistics screen, with the saved user id and the
                // value 1.
                HistoryDataPressureStatActivity.startActivity(mActivity, userId, 1);
                break;
        }
    }

    /**
     * 重读手环数据
     */
    private void readHistoryData() {
        // The reread goes ahead only with a known write characteristic, a device model, and a
        // library device for that MAC that is not disconnected.
        if (characteristicWrite == null || mDeviceModel == null || Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null
                || Ble.getInstance().getBleDevice(mDeviceModel.getMac()).isDisconnected()) return;
        Log.i("HistoryData", "重读启动");
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readFileIdCount(characteristicWrite, mDeviceModel), 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArmBandTimerTaskEvent(ArmBandTimerTaskEvent event) {
        if (event == null)
            return;
        // There is no connection check here; the event's duration is passed on after 1 s, using
        // whatever characteristic and model are set at that moment.
        HandlerUtil.runOnUiThreadDelay(() ->
                ArmBandUtil.setTimerTask(characteristicWrite, mDeviceModel, event.getDurationTime()), 1000);
    }

    /**
     * 定时器启动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArmBandTimerDownEvent(ArmBandTimerDownEvent event) {
        // Same connection guard as readHistoryData; the file-id read starts 1 s after the timer
        // event arrives.
        if (characteristicWrite == null || mDeviceModel == null || Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null
                || Ble.getInstance().getBleDevice(mDeviceModel.getMac()).isDisconnected()) return;
        Log.i("HistoryData", "定时器启动");
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readFileIdCount(characteristicWrite, mDeviceModel), 1000);
    }

    /**
     * 开启测心率和体温
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskEvent(TimerTaskEvent event) {
        if (characteristicWrite == null || mDeviceModel == null || Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null
                || Ble.getInstance().getBleDevice(mDeviceModel.getMac()).isDisconnected()) return;
        // Heart rate starts at 1 s, temperature at 2 s and the read-all command at 3 s, so the
        // three writes never overlap.
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.openHeartRate(characteristicWrite, mDeviceModel), 1000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.openTemperature(characteristicWrite, mDeviceModel), 2000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readAllData(characteristicWrite, mDeviceModel), 3000);
    }

    /**
     * 关闭测心率和体温
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnArmBandCloseTestEvent(ArmBandCloseTestEvent event) {
        if (characteristicWrite == null || mDeviceModel == null || Ble.getInstance().getBleDevice(mDeviceModel.getMac()) == null
                || Ble.getInstance().getBleDevice(mDeviceModel.getMac()).isDisconnected()) return;
        // Closes heart-rate measurement at 1 s and temperature at 2 s, in the reverse of how
        // onTimerTaskEvent opens them.
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.closeHeartRate(characteristicWrite, mDeviceModel), 1000);
        HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.closeTemperature(characteristicWrite, mDeviceModel), 2000);
    }

    /**
     * Server readings are fetched on every call while the fragment is shown, even with no link.
     * With a live link, four commands follow at 1 s spacing; otherwise a connect attempt is made.
     */
    private void refresh() {
        if (isShowFragment) {
            getArmBandData();
            if (mDeviceModel == null) return;
            if (characteristicWrite != null && Ble.getInstance().getBleDevice(mDeviceModel.getMac()) != null
                    && !Ble.getInstance().getBleDevice(mDeviceModel.getMac()).isDisconnected()) {
                HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.openCarryCheck(characteristicWrite, mDeviceModel), 1000);
                HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.closeHeartRate(characteristicWrite, mDeviceModel), 2000);
                HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.readCarryStatus(characteristicWrite, mDeviceModel), 3000);
                HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.closeTemperature(characteristicWrite, mDeviceModel), 4000);
            } else {
                connectDevice();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStatusEvent(ConnectionStatusEvent event) {
        // Only type-1 devices count. Both success and failure events refresh the readings, because
        // updateData redraws the connection label from the library's current state.
        if (event == null || event.getDeviceModel() == null || event.getDeviceModel().getType() != 1)
            return;
        getArmBandData();
        // A history reread happens only when the stored reading flag is set and the event reports
        // a successful connection.
        if (UserDataSPUtil.getInstance().getBoolean("SP_IS_READING_DATA") && event.isSuccess()) {
            readHistoryData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent event) {
        // Turning Bluetooth on triggers a connect attempt. Turning it off resets only the
        // connection, wear and battery widgets and leaves the readings as they are.
        if (event.isOn()) {
            connectDevice();
        } else {
            mTvConnectStatus.setText("未连接");
            mTvCarryStatus.setVisibility(View.GONE);
            mIvBatteryIcon.setVisibility(View.GONE);
            mTvBatteryNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectEvent(ConnectionEvent event) {
        // The model is replaced before connecting, so connectDevice uses the new device's MAC.
        if (event.getDeviceModel().getType() == 1) {
            mDeviceModel = event.getDeviceModel();
            connectDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshBleData(RefreshBleDataEvent event) {
        if (event == null || getActivity() == null || getActivity().isFinishing()) return;
        // Each type string selects which part of the screen to update; unknown types are ignored.
        switch (event.getType()) {
            case "SP_ARM_DATA":
            case "SP_SLEEP":
                getArmBandData();
                break;
            case "SP_STEP":
                // Step updates are debounced. The first event schedules one fetch 60 s later, and
                // any events in between are dropped; for example, ten step events within that
                // minute cause a single getArmBandData call.
                if (!stepRunnableFlag) {
                    stepRunnableFlag = true;
                    HandlerUtil.runOnUiThreadDelay(stepRunnable, 60 * 1000L);
                }
                break;
            case "SP_CARRY":
                mTvCarryStatus.setText(event.getText());
                mTvCarryStatus.setVisibility(View.VISIBLE);
                // Shows the wear status text, then closes the wear check 1 s later. That check was
                // opened by sendMsgToBle or refresh.
                HandlerUtil.runOnUiThreadDelay(() -> ArmBandUtil.closeCarryCheck(characteristicWrite, mDeviceModel), 1000);
                break;
            case "SP_BATTERY":
                // The battery level comes from preferences, not from the event. A value of 0 or
                // less hides both the icon and the percentage; for example, 57 shows "57%".
                int batteryNum = UserDataSPUtil.getInstance().getInt("SP_BATTERY");
                if (batteryNum > 0) {
                    mIvBatteryIcon.setVisibility(View.VISIBLE);
                    mTvBatteryNum.setVisibility(View.VISIBLE);
                    mTvBatteryNum.setText(batteryNum + "%");
                } else {
                    mIvBatteryIcon.setVisibility(View.GONE);
                    mTvBatteryNum.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * True while stepRunnable is queued; stepRunnable clears it before fetching, so the next step
     * event can schedule again.
     */
    private boolean stepRunnableFlag = false;
    private Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            stepRunnableFlag = false;
            getArmBandData();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeviceEvent(RefreshDeviceEvent event) {
        if (event == null || event.getDeviceModel() == null) return;
        // Only the matching MAC clears the model. After that, connectDevice and refresh stop
        // early, but characteristicWrite keeps its last value.
        if (mDeviceModel != null && event.getDeviceModel().getMac().equals(mDeviceModel.getMac())) {
            mDeviceModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadFileIdEvent(ArmBandReadFileIdEvent event) {
        // The file handlers each pass their event's value to the matching ArmBandUtil read after a
        // delay. The delay is 300 ms here and for status and delete, but only 10 ms for file data
        // packages.
        if (event == null || event.getPackageNum() == null) return;
        HandlerUtil.runOnUiThreadDelay(() ->
                ArmBandUtil.readFileId(characteristicWrite, mDeviceModel, event.getPackageNum()), 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadFileDataStatusEvent(ArmBandReadFileDataStatusEvent event) {
        if (event == null || event.getFileId() == null) return;
        HandlerUtil.runOnUiThreadDelay(() ->
                ArmBandUtil.readFileDataStatus(characteristicWrite, mDeviceModel, event.getFileId()), 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadFileDataEvent(ArmBandReadFileDataEvent event) {
        if (event == null || event.getPackageNum() == null) return;
        HandlerUtil.runOnUiThreadDelay(() ->
                ArmBandUtil.readFileData(characteristicWrite, mDeviceModel, event.getPackageNum()), 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFileEvent(ArmBandDeleteFileEvent event) {
        if (event == null || event.getFileId() == null) return;
        HandlerUtil.runOnUiThreadDelay(() ->
                ArmBandUtil.deleteFile(characteristicWrite, mDeviceModel, event.getFileId()), 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        refresh();
    }

    @SuppressLint("CheckResult")
    private void getArmBandData() {
        // No stored type-1 device means no band is bound, so the widgets are reset and no request
        // is sent.
        if (AppDataBase.getInstance().deviceDao().queryByType(1) == null) {
            resetValue();
            return;
        }
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // fragment, so updateData can touch views directly. Errors are dropped and leave the shown
        // values as they were.
        RxHttp.get("app/physical/getNewArm/" + userId)
                .asResponse(HistoryDataModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                            updateData(model);
                        }
                        , (OnError) (ErrorInfo error) -> {
                        });
    }

    /**
     * Puts every reading back to zero text or empty flag text and hides the battery, wear and
     * sitting-tip widgets, as shown when no band is bound.
     */
    private void resetValue() {
        mTvConnectStatus.setText("未连接");
        mTvCarryStatus.setVisibility(View.GONE);
        mIvBatteryIcon.setVisibility(View.GONE);
        mTvBatteryNum.setVisibility(View.GONE);
        mTvDeepSleep.setText("00:00");
        mTvLightSleep.setText("00:00");
        mTvWakeUp.setText("00:00");
        mTvStepNum.setText("0");
        mTvCalorieNum.setText("0");
        mTvKilometreNum.setText("0");
        mTvBloodPressureNum.setText("0");
        mTvBloodPressureValue.setText("");
        mTvHeartRateNum.setText("0");
        mTvHeartRateValue.setText("");
        mTvTemperatureNum.setText("0");
        mTvTemperatureValue.setText("");
        mTvBloodO2Num.setText("0");
        mTvBloodO2Value.setText("");
        mTvSleepValue.setText("");
        mTvStepValue.setText("");
        mTvSitNum.setText("0");
        mLlSitTip.setVisibility(View.GONE);
    }

    private void updateData(HistoryDataModel model) {
        // The connection label uses the library's current state for this MAC, not connectCallback.
        // A null model or a device unknown to the library counts as not connected.
        boolean isConnect = false;
        BleDevice bleDevice = mDeviceModel == null ? null : Ble.getInstance().getBleDevice(mDeviceModel.getMac());
        if (bleDevice != null) {
            isConnect = bleDevice.isConnected();
        }

        // Only a name containing a space updates the model label, to the part before the first
        // space; for example, "Band 01" shows "Band". Other names leave the label unchanged.
        if (mDeviceModel != null && !TextUtils.isEmpty(mDeviceModel.getName())
                && mDeviceModel.getName().contains(" ")) {
            mTvDeviceModel.setText(mDeviceModel.getName().split(" ")[0]);
            mTvDeviceModel.setVisibility(View.VISIBLE);
        }
        mTvConnectStatus.setText(isConnect ? "已连接" : "未连接");
        if (!isConnect) {
            mTvCarryStatus.setVisibility(View.GONE);
            mIvBatteryIcon.setVisibility(View.GONE);
            mTvBatteryNum.setVisibility(View.GONE);
        }

        mTvBloodPressureNum.setText(model.getSystolic() + "/" + model.getDiastolic());
        // Each flag is shown as the text from AlarmComm.getSignsFlag. A flag of "0" gets one
        // colour and any other value gets the second colour; the same rule is used for every
        // reading below.
        mTvBloodPressureValue.setText(AlarmComm.getSignsFlag(model.getBloodPressureFlag()));
        mTvBloodPressureValue.setTextColor(model.getBloodPressureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        mTvHeartRateNum.setText(String.valueOf(model.getHeartRate()));
        mTvHeartRateValue.setText(AlarmComm.getSignsFlag(model.getHeartRateFlag()));
        mTvHeartRateValue.setTextColor(model.getHeartRateFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        // Whole temperatures drop the ".0": 36.0 shows "36", while 36.5 stays "36.5".
        int temperatureFloor = (int) model.getTemperature();
        mTvTemperatureNum.setText(temperatureFloor == model.getTemperature() ? String.valueOf(temperatureFloor)
                : String.valueOf(model.getTemperature()));
        mTvTemperatureValue.setText(AlarmComm.getSignsFlag(model.getTemperatureFlag()));
        mTvTemperatureValue.setTextColor(model.getTemperatureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        mTvBloodO2Num.setText(String.valueOf(model.getBloodOxygen()));
        mTvBloodO2Value.setText(AlarmComm.getSignsFlag(model.getBloodOxygenFlag()));
        mTvBloodO2Value.setTextColor(model.getBloodOxygenFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        setSleepInfo(model);
        setStepInfo(model);
    }

    private void setStepInfo(HistoryDataModel model) {
        long step = model.getStep();
        mTvStepNum.setText(String.valueOf(step));
        // Uses 0.6 m per step. For example, 1234 steps gives 0.7404, which is rounded half-up to
        // two places as 0.74 km.
        float kilometreNum = step * 0.6f / 1000f;
        kilometreNum = new BigDecimal(kilometreNum).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        mTvKilometreNum.setText(String.valueOf(kilometreNum));
        // For example, 1234 steps gives 1234 × 0.6 × 60 × 1.036 / 1000 ≈ 46.0233, which is rounded
        // half-up to 46.02.
        float calorie = step * 0.6f * 60 * 1.036f / 1000f;
        calorie = new BigDecimal(calorie).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        mTvCalorieNum.setText(String.valueOf(calorie));
        mTvStepValue.setText(AlarmComm.getSignsFlag(model.getStepFlag()));
        mTvStepValue.setTextColor(model.getStepFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
    }

    private void setSleepInfo(HistoryDataModel model) {
        mTvDeepSleep.setText(model.getDeepSleepTime());
        mTvLightSleep.setText(model.getLightSleepTime());
        mTvWakeUp.setText(model.getWakeTime());
        mTvSleepValue.setText(AlarmComm.getSignsFlag(model.getSleepFlag()));
        mTvSleepValue.setTextColor(model.getSleepFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        mTvSitNum.setText(String.valueOf(model.getSedentaryTimes()));
        // The sitting tip is shown only when the sedentary count is non-zero.
        mLlSitTip.setVisibility(model.getSedentaryTimes() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancel only closes the dialog. Confirm closes it and asks the system to enable Bluetooth
     * with request code 1, which onActivityResult checks.
     */
    private void openBleTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure,
                (dialog, v) -> {
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    TextView tvContent = v.findViewById(R.id.tv_content);
                    RoundTextView tvCancel = v.findViewById(R.id.tv_cancel);
                    RoundTextView tvSure = v.findViewById(R.id.tv_sure);

                    tvTitle.setText("温馨提示");
                    tvContent.setText("蓝牙未开启，是否启用？");
                    tvCancel.setOnClickListener((View view) -> {
                        dialog.doDismiss();
                    });
                    tvSure.setOnClickListener((View view) -> {
                        dialog.doDismiss();
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1);
                    });
                }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A connect follows only request 1 with RESULT_OK; if the user declines, the band stays
        // disconnected until Bluetooth turns on some other way.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            connectDevice();
        }
    }

    /**
     * Base UUIDs are returned in short 16-bit form; any other UUID string is returned unchanged.
     */
    private String getUuid(String str) {
        return UuidUtils.isBaseUUID(str) ? UuidUtils.uuid128To16(str, true) : str;
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        isShowFragment = true;
        // Every time the fragment becomes visible, refresh runs, fetching readings and either
        // sending commands or trying to connect.
        refresh();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        isShowFragment = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unregistering stops the event handlers, and so stops their view updates and BLE
        // commands, once the view is destroyed.
        unregisterEventBus();
    }
}
