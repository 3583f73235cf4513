/*
 * Keeps one process-wide connection to the stored device of type 10 and turns on its notifications
 * once its services are known. init stores the activity, registers with EventBus and connects if
 * such a device exists. A later ConnectionEvent for a type-10 device replaces the model and
 * connects again. The connect callback reports status as ConnectionStatusEvent and closes any
 * WaitDialog. After service discovery it caches the GATT services and searches them for the ffe0
 * service's notifying ffe4 characteristic, which FetalPreferenceUtil then subscribes to. The
 * activity from init is used for the Bluetooth check, the dialogs and the enable request, so init
 * must run before any connection.
 */
package com.rallavan.xubiwatch.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FetalPreferenceManager {
    private static FetalPreferenceManager manager;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from creating two managers.
     */
    public static FetalPreferenceManager getInstance() {
        if (manager == null) {
            synchronized (FetalPreferenceManager.class) {
                if (manager == null) {
                    manager = new FetalPreferenceManager();
                }
            }
        }
        return manager;
    }

    private AppCompatActivity mActivity;
    private DeviceModel mDeviceModel;
    private List<BluetoothGattService> gattServices;

    /**
     * Calling init again replaces the activity and reloads the model but registers with EventBus
     * only once, because EventBus throws when the same subscriber registers twice.
     */
    public void init(AppCompatActivity activity) {
        mDeviceModel = AppDataBase.getInstance().deviceDao().queryByType(10);
        mActivity = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mDeviceModel != null) {
            connectDevice();
        }
    }


    /**
     * Connecting requires BLE support and an enabled adapter. Either failure dismisses the wait
     * dialog, and a disabled adapter shows a prompt instead of connecting. mDeviceModel must be
     * non-null here, which both init and OnConnectEvent ensure before calling.
     */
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

        // A new BleRssiDevice is built from the stored MAC and name on each attempt.
        BleRssiDevice bleDevice = new BleRssiDevice(mDeviceModel.getMac(), mDeviceModel.getName());

        Ble.getInstance().connect(bleDevice, connectCallback);
    }

    private void openBleTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);
            tv_title.setText("温馨提示");
            tv_content.setText("蓝牙未开启，是否启用？");
            tv_cancel.setOnClickListener(view -> {
                dialog.doDismiss();
            });
            tv_sure.setOnClickListener(view -> {
                dialog.doDismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 is returned to the activity's onActivityResult; this class does
                // not start a connection again after Bluetooth is turned on.
                mActivity.startActivityForResult(enableBtIntent, 1);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Each callback except onReady checks that the activity is still alive before reporting, so
     * events stop once it is finishing. onReady dismisses the dialog unconditionally.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (mActivity != null && !mActivity.isFinishing()) {
                // 2：已连接，0：已断开
                if (device.getConnectionState() == 2) {
                    EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, true));
                    WaitDialog.dismiss();
                } else if (device.getConnectionState() == 0) {
                    EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
                    WaitDialog.dismiss();
                }
            }
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, int errorCode) {
            super.onConnectFailed(bleDevice, errorCode);
            if (mActivity != null && !mActivity.isFinishing()) {
                XLog.e("onConnectFailed: errorCode=" + errorCode + " " + bleDevice.getBleName());
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
                // The dismiss here is posted to the UI thread rather than called directly, unlike
                // in onConnectionChanged.
                HandlerUtil.runOnUiThread(() -> {
                    WaitDialog.dismiss();
                });
            }

        }

        @Override
        public void onConnectCancel(BleDevice bleDevice) {
            super.onConnectCancel(bleDevice);
            if (mActivity != null && !mActivity.isFinishing()) {
                HandlerUtil.runOnUiThread(() -> {
                    WaitDialog.dismiss();
                });
                XLog.i("onConnectCancel: " + bleDevice.getBleName());
            }

        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            if (mActivity != null && !mActivity.isFinishing()) {
                HandlerUtil.runOnUiThread(() -> {
                    WaitDialog.dismiss();
                });
                // The list is reused and cleared each time, so it holds only the services from the
                // latest discovery.
                if (gattServices == null) {
                    gattServices = new ArrayList<>();
                }
                gattServices.clear();
                gattServices.addAll(gatt.getServices());
                sendMsgToBle();
            }

        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            WaitDialog.dismiss();
        }
    };

    /**
     * Scans every cached service. Inside an ffe0 service it stops at the first ffe4 characteristic
     * that has the notify property, but the outer loop continues, so a second ffe0 service would
     * also be subscribed.
     */
    private void sendMsgToBle() {
        if (gattServices != null && gattServices.size() != 0) {
            for (int i = 0; i < gattServices.size(); i++) {

                BluetoothGattService bluetoothGattService = gattServices.get(i);
                String serviceUuid = getUuid(bluetoothGattService.getUuid().toString());
                XLog.d("FetalPreferenceManager uuid=" + serviceUuid);
                if (serviceUuid.equals("ffe0")) {

                    List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                    for (int i1 = 0; i1 < characteristics.size(); i1++) {
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristics.get(i1);
                        XLog.d("FetalPreferenceManager bluetoothGattCharacteristic uuid=" +
                                getUuid(bluetoothGattCharacteristic.getUuid().toString()));//ffe4
                        // An ffe4 characteristic without the notify bit is skipped, because
                        // enabling notifications needs that property.
                        if (getUuid(bluetoothGattCharacteristic.getUuid().toString()).equals("ffe4")
                                && (bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            FetalPreferenceUtil.enableNotifyByUuid(bluetoothGattCharacteristic, mDeviceModel);
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * 将uuid转为16进制的uuid，例：
     * 将0000ce60-0000-1000-8000-00805f9b34fb转为ce60
     */
    private String getUuid(String uuid) {
        // A UUID that is not on the base UUID is returned unchanged in full 128-bit form, so it
        // never equals "ffe0" or "ffe4".
        if (UuidUtils.isBaseUUID(uuid)) {
            uuid = UuidUtils.uuid128To16(uuid, true);
        }
        return uuid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectEvent(ConnectionEvent event) {
        // Only type-10 devices are handled. The event's model replaces the stored one before
        // reconnecting, so later status events carry the new model.
        if (event == null) {
            return;
        }
        if (event.getDeviceModel().getType() == 10) {
            mDeviceModel = event.getDeviceModel();
            connectDevice();
        }

    }


}
