/*
 * Shows a user's latest blood pressure readings fetched from the server and manages a BLE
 * connection to the device held in mDeviceModel. A ConnectionEvent sets that model and starts
 * connectDevice; the connect callback reports state through ConnectionStatusEvent, and after
 * service discovery sendMsgToBle picks the write and notify characteristics that BloodPressureUtil
 * then uses. BloodPressureRealStatusEvent schedules timed start or stop commands on those
 * characteristics. Readings are requested while the fragment is visible, on start and on refresh
 * or data events, and are written into the bound views by updateData or cleared by resetValue.
 * EventBus is registered in onCreateViewLazy and unregistered in onDestroyViewLazy.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.BloodPressureDataEvent;
import com.rallavan.xubiwatch.event.BloodPressureRealStatusEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.BloodPressureDataModel;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.BloodPressureUtil;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 血压
 */
public class BloodPressureFragment extends BaseFragment {

    /**
     * Comes from the EXTRA_MODEL argument, is replaced by a type-2 ConnectionEvent and is cleared
     * by a RefreshDeviceEvent with the same MAC; while it is null, connectDevice and updateData do
     * nothing.
     */
    private DeviceModel mDeviceModel;

    /**
     * Set by sendMsgToBle after service discovery; both characteristics must be non-null before
     * any command is sent, which OnBloodPressureRealStatusEvent checks.
     */
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicNotify;
    /**
     * Reused across discoveries: it is cleared and refilled from the GATT each time services are
     * found.
     */
    private List<BluetoothGattService> gattServices;

    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_heart_rate_num)
    TextView mTvHeartRateNum;
    @BindView(R.id.tv_heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.tv_left_bp_num)
    TextView mTvLeftBpNum;
    @BindView(R.id.tv_left_bp_value)
    TextView mTvLeftBpValue;
    @BindView(R.id.tv_right_bp_num)
    TextView mTvRightBpNum;
    @BindView(R.id.tv_right_bp_value)
    TextView mTvRightBpValue;
    @BindView(R.id.tv_left_bp_diff)
    TextView mTvLeftBpDiff;
    @BindView(R.id.tv_left_bp_diff_value)
    TextView mTvLeftBpDiffValue;
    @BindView(R.id.tv_right_bp_diff)
    TextView mTvRightBpDiff;
    @BindView(R.id.tv_right_bp_diff_value)
    TextView mTvRightBpDiffValue;
    @BindView(R.id.tv_systolic_diff)
    TextView mTvSystolicDiff;
    @BindView(R.id.tv_diastolic_diff)
    TextView mTvDiastolicDiff;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;

    @BindView(R.id.sl_left_pressure)
    ShadowLayout mSlLeftPressure;
    @BindView(R.id.sl_right_pressure)
    ShadowLayout mSlRightPressure;
    @BindView(R.id.sl_heart_rate)
    ShadowLayout mSlHeartRate;

    /**
     * Counts retries after failed connects and is reset to 0 once connected. onConnectFailed
     * retries while the count is at most 3, so the counts 0 through 3 allow four retries after the
     * first failure.
     */
    private int reconnectCount = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_blood_pressure);
        registerEventBus();
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        mDeviceModel = getArguments().getParcelable("EXTRA_MODEL");
    }

    private void connectDevice() {
        // The checks run in order: missing BLE support shows a toast, disabled Bluetooth asks the
        // user to enable it, and a null model stops silently. Each path closes the wait dialog so
        // it is not left open.
        if (!Ble.getInstance().isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            WaitDialog.dismiss();
            return;
        } else if (!Ble.getInstance().isBleEnable()) {
            WaitDialog.dismiss();
            openBleTipDialog();
            return;
        }

        if (mDeviceModel == null) {
            WaitDialog.dismiss();
            return;
        }
        // A fresh device is built from the stored MAC and name for each attempt, including
        // retries.
        BleDevice bleDevice = new BleRssiDevice(mDeviceModel.getMac(), mDeviceModel.getName());
        Ble.getInstance().connect(bleDevice, connectCallback);
    }

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // Returns early when the host activity is gone or finishing, so no views are touched;
            // the other callbacks use the same guard.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            // State 2 takes the connected branch and state 0 the disconnected one, while state 1
            // has no action. Each branch posts a ConnectionStatusEvent so that listeners,
            // including this fragment's own onConnectionStatusEvent, see the change.
            if (device.getConnectionState() == 2) {
                EventBus.getDefault()
                        .post(new ConnectionStatusEvent(mDeviceModel, true));
                mTvConnectStatus.setText("已连接");
                reconnectCount = 0;
                WaitDialog.dismiss();
            } else if (device.getConnectionState() == 0) {
                EventBus.getDefault()
                        .post(new ConnectionStatusEvent(mDeviceModel, false));
                mTvConnectStatus.setText("未连接");
                WaitDialog.dismiss();
            } else if (device.getConnectionState() == 1) {
            }
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            XLog.e("onConnectFailed: errorCode=" + errorCode + " " + device.getBleName());
            EventBus.getDefault()
                    .post(new ConnectionStatusEvent(mDeviceModel, false));
            // The dismissal is posted to the UI thread here, while onReady dismisses the dialog
            // directly.
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });

            // Retries by calling connectDevice again, which rechecks BLE support and the model
            // before connecting.
            if (reconnectCount <= 3) {
                reconnectCount++;
                connectDevice();
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });
            XLog.i("onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            HandlerUtil.runOnUiThread(() -> {
                WaitDialog.dismiss();
            });
            // The list is created lazily on the first discovery.
            if (gattServices == null) {
                gattServices = new ArrayList<>();
            }
            gattServices.clear();
            gattServices.addAll(gatt.getServices());

            // Characteristics are chosen right after discovery so that commands can be sent once
            // the device is ready.
            sendMsgToBle();
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            WaitDialog.dismiss();
        }
    };

    /**
     * 给血压设备发送指令
     */
    private void sendMsgToBle() {
        // Without discovered services there is nothing to match, so the current characteristics
        // are left as they are.
        if (gattServices == null || gattServices.size() == 0) return;

        for (int i = 0; i < gattServices.size(); i++) {
            BluetoothGattService service = gattServices.get(i);
            String service_UUID = "ff12";
            // Only the first service whose short UUID is ff12 is searched, because the break ends
            // the outer loop after it. Inside it, the write characteristic must be ff01 and
            // support write without response. The notify slot takes any characteristic with the
            // notify property, so the last such one wins.
            if (getUuid(service.getUuid().toString()).equals(service_UUID)) {
                for (int j = 0; j < service.getCharacteristics().size(); j++) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristics().get(j);
                    String uuid16bit = getUuid(characteristic.getUuid().toString());
                    String characteristic_Write = "ff01";
                    if (uuid16bit.equals(characteristic_Write) && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        characteristicWrite = characteristic;
                    }
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        characteristicNotify = characteristic;
                    }
                }
                break;
            }
        }

        // Notification is enabled only when both characteristics were found.
        if (characteristicWrite == null || characteristicNotify == null) return;
        BloodPressureUtil.enableNotifyByUuid(characteristicNotify, characteristicWrite, mDeviceModel);
    }

    @OnClick({R.id.sl_left_pressure, R.id.sl_right_pressure, R.id.sl_heart_rate})
    public void onViewClicked(View view) {
        // Fast repeat clicks on the same view id are dropped.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        // All three cards open the same history screen with the stored user id and the same
        // argument 2.
        switch (view.getId()) {
            case R.id.sl_left_pressure:
            case R.id.sl_right_pressure:
            case R.id.sl_heart_rate:
                String spId = UserDataSPUtil.getInstance().getString("SP_ID");
                HistoryDataPressureStatActivity.startActivity(mActivity, spId, 2);
                break;
        }
    }

    private void getBloodPressureData() {
        // Skips the request while the fragment is not visible; onFragmentStartLazy fetches again
        // when the fragment returns.
        if (!isShowFragment) {
            return;
        }

        // With no stored device of type 2, the views are reset and no request is made.
        if (AppDataBase.getInstance().deviceDao().queryByType(2) == null) {
            resetValue();
            return;
        }

        // RxLife ties the request to this fragment's lifecycle and delivers the result on the main
        // thread, so updateData can touch views directly. Errors are ignored and leave the views
        // unchanged.
        RxHttp.get("app/physical/getNewBPHome/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(BloodPressureDataModel.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    updateData(bean);
                }, (OnError) error -> {
                });
    }

    /**
     * True between onFragmentStartLazy and onFragmentStopLazy.
     */
    private boolean isShowFragment;

    private void updateData(BloodPressureDataModel bean) {
        if (mDeviceModel == null) {
            return;
        }
        BleDevice bleDevice = Ble.getInstance().getBleDevice(mDeviceModel.getMac());
        // The connection label comes from the BLE library's current device state, not from the
        // server response; an unknown MAC counts as not connected.
        boolean connected = bleDevice != null ? bleDevice.isConnected() : false;
        mTvConnectStatus.setText(connected ? "已连接" : "未连接");

        mTvHeartRateNum.setText(bean.getHeartRate());
        mTvHeartRateValue.setText(AlarmComm.getSignsFlag(bean.getHeartRateFlag()));
        // A flag of "0" picks the first color and any other flag picks the second. The flag
        // getters must not return null, or equals would throw.
        mTvHeartRateValue.setTextColor(bean.getHeartRateFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        // For example, a left systolic of 120 and a diastolic of 80 show as "120/80".
        mTvLeftBpNum.setText(bean.getLeftSystolic() + "/" + bean.getLeftDiastolic());
        mTvLeftBpValue.setText(AlarmComm.getSignsFlag(bean.getLeftBloodPressureFlag()));
        mTvLeftBpValue.setTextColor(bean.getLeftBloodPressureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvRightBpNum.setText(bean.getRightSystolic() + "/" + bean.getRightDiastolic());
        mTvRightBpValue.setText(AlarmComm.getSignsFlag(bean.getRightBloodPressureFlag()));
        mTvRightBpValue.setTextColor(bean.getRightBloodPressureFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        // An empty difference shows nothing; otherwise the unit is appended, so "5" becomes
        // "5mmHg".
        mTvLeftBpDiff.setText(TextUtils.isEmpty(bean.getLeftDifference()) ? "" : bean.getLeftDifference() + "mmHg");
        mTvLeftBpDiffValue.setText(AlarmComm.getSignsFlag(bean.getLeftDifferenceFlag()));
        mTvLeftBpDiffValue.setTextColor(bean.getLeftDifferenceFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvRightBpDiff.setText(TextUtils.isEmpty(bean.getRightDifference()) ? "" : bean.getRightDifference() + "mmHg");
        mTvRightBpDiffValue.setText(AlarmComm.getSignsFlag(bean.getRightDifferenceFlag()));
        mTvRightBpDiffValue.setTextColor(bean.getRightDifferenceFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        mTvCreateTime.setText(TimeUtil.getChineseYMDHM(bean.getCreateTime()));
    }

    /**
     * Used when no device of type 2 is stored. It also clears the systolic and diastolic
     * difference views, which updateData never sets.
     */
    private void resetValue() {
        mTvConnectStatus.setText("未连接");

        mTvHeartRateNum.setText("0");
        mTvHeartRateValue.setText("");

        mTvLeftBpNum.setText("0");
        mTvLeftBpValue.setText("");

        mTvRightBpNum.setText("0");
        mTvRightBpValue.setText("");

        mTvLeftBpDiff.setText("");
        mTvLeftBpDiffValue.setText("");
        mTvRightBpDiff.setText("");
        mTvRightBpDiffValue.setText("");
        mTvSystolicDiff.setText("");
        mTvDiastolicDiff.setText("");
        mTvCreateTime.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStatusEvent(ConnectionStatusEvent event) {
        // Only events for device type 2 change this fragment's label; other device types are
        // ignored.
        if (event == null || event.getDeviceModel() == null) {
            return;
        }
        if (event.getDeviceModel().getType() == 2) {
            mTvConnectStatus.setText(event.isSuccess() ? "已连接" : "未连接");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent event) {
        // Bluetooth turning off marks the device as disconnected without waiting for a connection
        // callback.
        if (!event.isOn()) {
            mTvConnectStatus.setText("未连接");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectEvent(ConnectionEvent event) {
        if (event == null) {
            return;
        }
        // Adopts the event's model before connecting so that connectDevice uses its MAC and name;
        // event.getDeviceModel() must be non-null here.
        if (event.getDeviceModel().getType() == 2) {
            mDeviceModel = event.getDeviceModel();
            connectDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodPressureRealStatusEvent(BloodPressureRealStatusEvent event) {
        if (event == null) {
            return;
        }

        // Commands need both characteristics from sendMsgToBle; otherwise the user is asked to
        // reconnect.
        if (characteristicWrite == null || characteristicNotify == null) {
            new Toastor().showToast("设备连接异常，请重新连接");
            return;
        }

        // All delays count from this event. For a start, a close goes out at 100 ms, a status
        // check at 1000 ms and an open at 2000 ms, spacing the writes about a second apart. A stop
        // sends only a close at 1000 ms.
        if (event.isStart()) {
            HandlerUtil.runOnUiThreadDelay(() -> {
                BloodPressureUtil.bloodPressureClose(characteristicWrite, mDeviceModel);
            }, 100);
            HandlerUtil.runOnUiThreadDelay(() -> {
                BloodPressureUtil.checkDeviceStatus(characteristicWrite, mDeviceModel);
            }, 1000);

            HandlerUtil.runOnUiThreadDelay(() -> {
                BloodPressureUtil.bloodPressureOpen(characteristicWrite, mDeviceModel);
            }, 2000);
        } else {
            HandlerUtil.runOnUiThreadDelay(() -> {
                BloodPressureUtil.bloodPressureClose(characteristicWrite, mDeviceModel);
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBloodPressureDataEvent(BloodPressureDataEvent event) {
        if (event == null) {
            return;
        }
        // A new data event triggers a server fetch rather than reading a payload from the event.
        getBloodPressureData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeviceEvent(RefreshDeviceEvent event) {
        if (event == null || event.getDeviceModel() == null || mDeviceModel == null) {
            return;
        }

        // Dropping the model for a matching MAC stops later connects and makes updateData return
        // early.
        if (event.getDeviceModel().getMac().equals(mDeviceModel.getMac())) {
            mDeviceModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        getBloodPressureData();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // The flag is set before fetching so that getBloodPressureData does not skip the request.
        isShowFragment = true;

        getBloodPressureData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        isShowFragment = false;
    }

    /**
     * Shortens a base-UUID string through UuidUtils so it can be compared with four-character ids
     * such as ff12; any other UUID is returned unchanged and will not match them.
     */
    private String getUuid(String uuid) {
        if (UuidUtils.isBaseUUID(uuid)) {
            return UuidUtils.uuid128To16(uuid, true);
        }
        return uuid;
    }

    private void openBleTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, rootView) -> {
            final TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            final TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            final RoundTextView tvCancel = (RoundTextView) rootView.findViewById(R.id.tv_cancel);
            final RoundTextView tvSure = (RoundTextView) rootView.findViewById(R.id.tv_sure);

            tvTitle.setText("温馨提示");
            tvContent.setText("蓝牙未开启，是否启用？");

            tvCancel.setOnClickListener(v -> {
                dialog.doDismiss();
            });

            tvSure.setOnClickListener(v -> {
                dialog.doDismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 is the value onActivityResult checks before retrying the
                // connection.
                startActivityForResult(enableBtIntent, 1);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Connects only when the user accepted enabling Bluetooth.
            if (resultCode == Activity.RESULT_OK) {
                connectDevice();
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with registerEventBus in onCreateViewLazy, so events stop reaching the views once
        // they are destroyed.
        unregisterEventBus();
    }
}
