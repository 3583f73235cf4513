/*
 * Displays the latest blood-oxygen, heart-rate and PI readings for one BLE device, and drives that
 * device's connection. The device comes from the "EXTRA_MODEL" argument or later from a
 * ConnectionEvent of type 6. connectDevice checks Bluetooth support and state, then connects
 * through Ble using connectCallback. That callback posts ConnectionStatusEvent, which this
 * fragment also receives in order to redraw. After service discovery, sendMsgToBle finds the write
 * and notify characteristics and passes them to BloodOxygenUtil. updateData takes the connection
 * state from Ble and the newest reading from the local database, not from the device directly.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.BloodOxygenDataEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.BloodOxygenUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：健康界面 血氧fragment
 */
public class BloodOxygenFragment extends BaseFragment {

    /**
     * Each TextView below is filled by view binding from the id in its annotation.
     */
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_o2_num)
    TextView mTvO2Num;
    @BindView(R.id.tv_o2_value)
    TextView mTvO2Value;
    @BindView(R.id.tv_heart_rate_num)
    TextView mTvHeartRateNum;
    @BindView(R.id.tv_heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.tv_pi_num)
    TextView mTvPiNum;
    @BindView(R.id.tv_pi_value)
    TextView mTvPiValue;

    /**
     * The device this fragment shows. It is set from the arguments or a ConnectionEvent, and
     * cleared when a RefreshDeviceEvent names the same MAC; while it is null, updateData and
     * connectDevice return without acting.
     */
    private DeviceModel mDeviceModel;

    /**
     * Services from the most recent discovery; the list is cleared and refilled on each discovery.
     */
    private List<BluetoothGattService> gattServices;
    /**
     * Assigned only in sendMsgToBle, and both must be non-null before notification is enabled.
     */
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicNotify;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_blood_oxygen);

        // Registered before the argument check, so events such as ConnectionEvent still arrive
        // when no device was passed in.
        registerEventBus();

        // With no model, the views keep their layout defaults until a ConnectionEvent supplies a
        // device.
        mDeviceModel = getArguments().getParcelable("EXTRA_MODEL");
        if (mDeviceModel == null) {
            return;
        }

        updateData();
    }





    /**
     * 连接设备
     */
    private void connectDevice() {
        //判断设备是否支持蓝牙
        if (!Ble.getInstance().isSupportBle(mActivity)) {
            // Every early return in this method dismisses WaitDialog, so no wait dialog stays up
            // when no connection attempt is made.
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            WaitDialog.dismiss();
            return;
        }
        //判断蓝牙是否开启
        if (!Ble.getInstance().isBleEnable()) {
            WaitDialog.dismiss();
            // Asks the user to enable Bluetooth; if they approve, onActivityResult calls
            // connectDevice again.
            openBleTipDialog();
            return;
        }

        if (mDeviceModel == null) {
            WaitDialog.dismiss();
            return;
        }
        //连接对象是BleRssiDevice
        BleRssiDevice device = new BleRssiDevice(mDeviceModel.getMac(), mDeviceModel.getName());
        // The outcome arrives through connectCallback.
        Ble.getInstance().connect(device, connectCallback);
    }


    /**
     * 更新数据显示
     */
    private void updateData() {
        if (mDeviceModel == null) {
            return;
        }

        // The connection state comes from Ble's own device record; a MAC that Ble has no record of
        // counts as not connected.
        BleDevice bleDevice = Ble.getInstance().getBleDevice(mDeviceModel.getMac());
        boolean isConnected = false;
        if (bleDevice != null) {
            isConnected = bleDevice.isConnected();
        }

        if (!isConnected) {
            // When disconnected, the numbers reset to "0" and the flag labels are blanked.
            mTvConnectStatus.setText("未连接");
            mTvO2Num.setText("0");
            mTvO2Value.setText("");

            mTvHeartRateNum.setText("0");
            mTvHeartRateValue.setText("");

            mTvPiNum.setText("0");
            mTvPiValue.setText("");
        } else {
            mTvConnectStatus.setText("已连接");

            //显示最新一条测量数据
            String userId = UserDataSPUtil.getInstance().getString("SP_ID");

            // Newest stored record for this user and MAC. If there is none, the label still
            // changes to connected, but the numbers and flags keep whatever they showed before.
            BloodOxygenCallBackDataModel model = AppDataBase.getInstance().bloodOxygenCallBackDataDao().getLastByUserIdAndMac(userId, mDeviceModel.getMac());
            if (model == null) {
                return;
            }
            mTvO2Num.setText(String.valueOf(model.getBloodOxygen()));
            mTvO2Value.setText(AlarmComm.getSignsFlag(model.getBloodOxygenFlag()));
            // A flag of "0" selects the first colour, and any other value selects the second; the
            // same rule applies to all three readings.
            mTvO2Value.setTextColor(model.getBloodOxygenFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

            mTvHeartRateNum.setText(String.valueOf(model.getHeartRate()));
            mTvHeartRateValue.setText(AlarmComm.getSignsFlag(model.getHeartRateFlag()));
            mTvHeartRateValue.setTextColor(model.getHeartRateFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

            mTvPiNum.setText(String.valueOf(model.getPi()));
            mTvPiValue.setText(AlarmComm.getSignsFlag(model.getPiFlag()));
            mTvPiValue.setTextColor(model.getPiFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        }

    }


    /**
     * Receives the outcome of the connection started in connectDevice. Every callback except
     * onReady returns early once the host activity is gone or finishing.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            // 2：已连接  0：已断开
            if (device.getConnectionState() == 2) {
                // The posted event also reaches onConnectionStatusEvent in this fragment, which
                // redraws when the device type is 6.
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, true));
                mTvConnectStatus.setText("已连接");
                WaitDialog.dismiss();
            } else if (device.getConnectionState() == 0) {
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
                mTvConnectStatus.setText("未连接");
                WaitDialog.dismiss();
            }
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, int errorCode) {
            super.onConnectFailed(bleDevice, errorCode);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            XLog.e("onConnectFailed: errorCode=" + errorCode + " " + bleDevice.getBleName());
            EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));

            // Dismissal is posted through HandlerUtil.runOnUiThread here, while
            // onConnectionChanged and onReady dismiss directly.
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });
        }

        @Override
        public void onConnectCancel(BleDevice bleDevice) {
            super.onConnectCancel(bleDevice);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });
            XLog.i("onConnectCancel: " + bleDevice.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt gatt) {
            super.onServicesDiscovered(bleDevice, gatt);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });

            // The list is created on the first discovery and reused afterwards.
            if (gattServices == null) {
                gattServices = new ArrayList<>();
            }
            gattServices.clear();
            gattServices.addAll(gatt.getServices());
            // The characteristic search runs right after the list is refilled.
            sendMsgToBle();
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            WaitDialog.dismiss();
        }
    };


    private void sendMsgToBle() {
        if (gattServices == null || gattServices.size() == 0) {
            return;
        }

        // Looks for service ffe5 holding characteristic ffe9 with write-without-response, and
        // service ffe0 holding ffe4 with notify. UUIDs are compared in short form from getUuid;
        // for example, 0000ffe5-0000-1000-8000-00805f9b34fb becomes "ffe5".
        for (int i = 0; i < gattServices.size(); i++) { // 遍历所有service
            final BluetoothGattService gattService = gattServices.get(i);
            String serviceUuid = getUuid(gattService.getUuid().toString());

            if (serviceUuid.equals("ffe5")) {
                //ffe5 》 ffe9
                for (int j = 0; j < gattService.getCharacteristics().size(); j++) { // 遍历该ServiceUUID所有privateCharacteristic
                    final BluetoothGattCharacteristic gattCharacteristic =
                            gattService.getCharacteristics().get(j); // 设备写通道

                    String characteristicUuid = getUuid(gattCharacteristic.getUuid().toString());
                    int charaProp = gattCharacteristic.getProperties();
                    //write no response
                    if (characteristicUuid.equals("ffe9") && (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        characteristicWrite = gattCharacteristic;
                        break;
                    }
                }

                // Stops scanning further services once both characteristics are known.
                if (characteristicWrite != null && characteristicNotify != null) {
                    break;
                }
            }

            if (serviceUuid.equals("ffe0")) {
                //ffe0 》 ffe4
                for (int j = 0; j < gattService.getCharacteristics().size(); j++) { // 遍历该ServiceUUID所有privateCharacteristic
                    final BluetoothGattCharacteristic gattCharacteristic =
                            gattService.getCharacteristics().get(j); // 设备通知通道

                    String characteristicUuid = getUuid(gattCharacteristic.getUuid().toString());
                    int charaProp = gattCharacteristic.getProperties();
                    //notify
                    if (characteristicUuid.equals("ffe4") && (charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        characteristicNotify = gattCharacteristic;
                        break;
                    }
                }

                if (characteristicWrite != null && characteristicNotify != null) {
                    break;
                }
            }


        }


        // Notification is enabled 500 ms later on the UI thread; if either characteristic is
        // missing, nothing is sent.
        if (characteristicWrite != null && characteristicNotify != null) {
            HandlerUtil.runOnUiThreadDelay(() -> {
                BloodOxygenUtil.enableNotifyByUuid(characteristicNotify, characteristicWrite, mDeviceModel);
            }, 500);

        }


    }


    @OnClick({R.id.sl_o2, R.id.sl_heart_rate, R.id.sl_pi})
    public void onViewClicked(View view) {
        // Drops a tap that BtnClickUtil counts as too soon after the previous one on the same id.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.sl_o2:
            case R.id.sl_heart_rate:
            case R.id.sl_pi:
                String userId = UserDataSPUtil.getInstance().getString("SP_ID");
                // All three cards open the same history screen for the current user, with 6 as the
                // third argument.
                HistoryDataPressureStatActivity.startActivity(mActivity, userId, 6);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStatusEvent(ConnectionStatusEvent connectionStatusEvent) {
        // Only events about a type-6 device trigger a redraw, including events posted by this
        // fragment's own connectCallback.
        if (connectionStatusEvent == null || connectionStatusEvent.getDeviceModel() == null) {
            return;
        }
        if (connectionStatusEvent.getDeviceModel().getType() != 6) {
            return;
        }
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent bleStatusEvent) {
        // Any Bluetooth status change triggers a redraw, with no check on which device it
        // concerns.
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectEvent(ConnectionEvent connectionEvent) {
        if (connectionEvent == null) {
            return;
        }
        // A type-6 event replaces the current device and starts connecting at once.
        if (connectionEvent.getDeviceModel().getType() != 6) {
            return;
        }
        mDeviceModel = connectionEvent.getDeviceModel();
        connectDevice();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodOxygenDataEvent(BloodOxygenDataEvent bloodOxygenDataEvent) {
        if (bloodOxygenDataEvent == null) {
            return;
        }
        // New data is shown by rereading the newest record from the database, not from the event
        // itself.
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeviceEvent(RefreshDeviceEvent refreshDeviceEvent){
        if (refreshDeviceEvent == null || refreshDeviceEvent.getDeviceModel() == null || mDeviceModel == null) {
            return;
        }
        // Dropping the model stops updateData and connectDevice until a new ConnectionEvent
        // arrives; the views keep their last values.
        if (refreshDeviceEvent.getDeviceModel().getMac().equals(mDeviceModel.getMac()))
            mDeviceModel = null;
    }


    /**
     * UUIDs in the Bluetooth base form are shortened to their 16-bit form, and any other string is
     * returned unchanged.
     */
    private String getUuid(String str) {
        if (UuidUtils.isBaseUUID(str)) {
            return UuidUtils.uuid128To16(str, true);
        }
        return str;
    }

    private void openBleTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
            RoundTextView tvCancel = (RoundTextView) v.findViewById(R.id.tv_cancel);
            RoundTextView tvSure = (RoundTextView) v.findViewById(R.id.tv_sure);

            tvTitle.setText("温馨提示");
            tvContent.setText("蓝牙未开启，是否启用？");

            // Cancel only closes the dialog and takes no further action.
            tvCancel.setOnClickListener(cancelView -> dialog.doDismiss());

            tvSure.setOnClickListener(sureView -> {
                dialog.doDismiss();
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 is the one that onActivityResult checks.
                startActivityForResult(intent, 1);
            });

        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from openBleTipDialog, is handled; a declined request does nothing
        // further.
        if (requestCode == 1) {
            //用户同意开启蓝牙后连接设备
            if (resultCode == Activity.RESULT_OK) {
                connectDevice();
            }
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Paired with registerEventBus in onCreateViewLazy, so events are received for the whole
        // life of the view.
        unregisterEventBus();
    }

}
