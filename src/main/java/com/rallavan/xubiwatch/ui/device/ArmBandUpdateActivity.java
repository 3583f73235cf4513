/*
 * Downloads a firmware image for a wristband and then runs the update over a separate Bluetooth
 * link. The version and device models come from saved state or the launching intent. The download
 * goes into the firmware folder, and its bytes and version are loaded into static fields of Tools.
 * Next, any link the Ble library holds to the device is dropped, and initUpdateBle then opens a
 * BleService link. On that link, bleCallback passes notifications to BleSerial and sends
 * BleSerial's outgoing frames. Progress messages drive the ring. The flags isUpdateing and
 * isSuccess are shared by the start button, the callbacks and back handling.
 */
package com.rallavan.xubiwatch.ui.device;

import com.rallavan.xubiwatch.ble.update.UpdateConstant;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.Constants;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.ble.update.BleLib.BleSerial.BleSerial;
import com.rallavan.xubiwatch.ble.update.BleLib.BleService;
import com.rallavan.xubiwatch.ble.update.BleLib.IBleCallback;
import com.rallavan.xubiwatch.ble.update.Tools;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.VersionModel;
import com.rallavan.xubiwatch.widget.progressbar.MagicProgressCircle;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 类描述：手环固件升级
 */

public class ArmBandUpdateActivity extends BaseActivity {
    private static final String TAG = "ArmBandUpdateActivity";

    /**
     * These views are filled in by ArmBandUpdateActivity_ViewBinding, which throws if any of these
     * ids is missing from the layout or has another view type.
     */
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.progress)
    MagicProgressCircle mProgress;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.sl_start)
    ShadowLayout mSlStart;

    /**
     * Firmware to install; its file name, URL and version are used for the download and stored
     * once progress reaches 100.
     */
    private VersionModel mVersionModel;
    /**
     * Target device; its MAC address selects the link to open, and the model is attached to every
     * posted connection event.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreated(Bundle bundle) {
        // Both branches read the same two keys that onSaveInstanceState and startActivity write.
        if (bundle != null) {//应用被强杀时回复数据
            mVersionModel = bundle.getParcelable("EXTRA_MODEL");
            mDeviceModel = bundle.getParcelable("EXTRA_DATA");
        } else {
            Intent intent = getIntent();
            // Only EXTRA_MODEL is checked; without it there is nothing to download, so the page
            // closes at once.
            if (intent == null || !intent.hasExtra("EXTRA_MODEL")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            mVersionModel = intent.getExtras().getParcelable("EXTRA_MODEL");
            mDeviceModel = intent.getExtras().getParcelable("EXTRA_DATA");
        }
        initView();
    }

    private void initView() {
        initTitleBar("固件升级");
        // The back arrow goes through onBackPressed, so the exit prompt shown during an update
        // applies to it too.
        mTitleBar.setLeftClickListener(v -> ArmBandUpdateActivity.this.onBackPressed());
        // The download starts as soon as the page opens; the start button stays hidden until the
        // update link reports a connection.
        downloadFirmware();
    }

    /**
     * 下载固件
     */
    private void downloadFirmware() {
        mTvStatus.setText("固件下载中...");
        mTvStatus.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mSlStart.setVisibility(View.INVISIBLE);
        // The download folder sits under the storage root and is created along with its parents
        // when missing.
        File fileDir = new File(PhoneUtil.getSdCardRootPath() + Constants.FIRMWARE_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The file name comes from the version model, so the resolved path is checked to stay
        // inside the folder; a name like ../x.bin resolves outside and stops the download.
        File targetFile = new File(fileDir.getPath() + "/" + mVersionModel.getFileName());
        if (!isInsideDir(fileDir, targetFile)) {
            mTvStatus.setText("固件下载失败，请重试");
            return;
        }
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.get(mVersionModel.getUrl())
        .asDownload(targetFile.getPath())
        .to(RxLife.toMain(this))
        .subscribe(resultPath -> {
            File file = new File(resultPath);
            if (!file.exists()) {
                new Toastor().showToast("固件未找到，请重试");
                return;
            }
            // These static Tools fields are the shared input for the update code: the path, the
            // whole image and the version read from it.
            Tools.firmwareFilePath = resultPath;
            Tools.firmwareData = Tools.ReadBin(Tools.firmwareFilePath);
            Tools.newFirmwareVer = Tools.getVersion(Tools.firmwareData);
            BleDevice bleDevice = Ble.getInstance().getBleDevice(mDeviceModel.getMac());
            // An existing Ble library link is dropped first; connectCallback then calls
            // initUpdateBle one second after the disconnect is reported.
            if (bleDevice != null && isDeviceConnected(bleDevice)) {// 连接状态下先断开连接
                Ble.getInstance().disconnect(bleDevice, connectCallback);
            } else {
                // With no such link, the update link is opened after a one-second delay.
                HandlerUtil.runOnUiThreadDelay(this::initUpdateBle, 1000);
            }
        }, (OnError) errorInfo -> {
            errorInfo.show();
            mTvStatus.setText("固件下载失败，请重试");
        });
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. The appended separator
     * rejects the folder itself and siblings: with base /sd/fw, the path /sd/fw2/a.bin does not
     * start with /sd/fw/. Any I/O error counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Set once progress reaches 100; a connection after that closes the page with a success toast
     * instead of offering the start button.
     */
    private boolean isSuccess = false;

    /**
     * Receives events from BleService and BleSerial; every UI change inside it is posted with
     * HandlerUtil.runOnUiThread.
     */
    private IBleCallback bleCallback = new IBleCallback() {
        @Override
        public void onConnect() {
        }

        @Override
        public void onConnectSucceed() {
            // Every successful connection queues message 2 on BleSerial before the UI reacts.
            bleSerial.MsgPut(2);
            if (isSuccess) {
                HandlerUtil.runOnUiThread(() -> {
                    new Toastor().showToast("升级成功");
                    finish();
                });
            } else if (!isUpdateing) {
                HandlerUtil.runOnUiThread(() -> {
                    mTvStatus.setText("固件下载成功");
                    mSlStart.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public void onConnectionFail(final int state) {
        }

        @Override
        public void onConnectTimeout() {
            HandlerUtil.runOnUiThread(()-> new Toastor().showToast("连接超时"));
        }

        @Override
        public void onDisConnect() {
        }

        @Override
        public void onExceptionDisConnect(final int state) {
        }

        @Override
        public void onNotify(byte[] value) {
            // Each notification is logged as hex and handed to BleSerial to parse.
            Log.i(TAG, Tools.BytesTioHexs(value));
            bleSerial.ReceiveData(value);
        }

        @Override
        public void onMtu(final int mtu) {
            // The negotiated MTU is stored in Tools.mtuMax for the update code to read.
            Tools.mtuMax = mtu;
            Log.i(TAG, "MTU " + Tools.mtuMax);
        }

        @Override
        public void onWrite(final int[] value) {
            // Frames produced by BleSerial are sent on the BleService link.
            bleService.write(value);
            Log.e(TAG, "TX:" + Tools.IntsTioHexs(value));
        }

        @Override
        public void setMsg(final int msgid, final Object obj) {
            switch (msgid) {
                case UpdateConstant.MSG_BAR_UPDATE:// 升级进度
                    HandlerUtil.runOnUiThread(()-> {
                        // These null and finishing checks cover a page that closes or unbinds
                        // before the posted task runs.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            if (mTvStatus != null) {
                                mTvStatus.setText("升级中...\n保证设备电量充足，蓝牙连接稳定");
                            }
                            if (mProgress != null && !mProgress.isShown()) {
                                mProgress.setVisibility(View.VISIBLE);
                            }
                            if (mProgress != null) {
                                // obj must be a decimal String. For example, 45 becomes 0.45 on
                                // the ring, and a value that is not a number throws
                                // NumberFormatException.
                                int num = Integer.parseInt((String) obj);
                                mProgress.setPercent((float) (num * 0.01));
                                // At 100 or more, the update counts as done: isSuccess is set and
                                // the start area is hidden.
                                if (num >= 100) {
                                    isSuccess = true;
                                    if (mTvStatus != null) {
                                        mTvStatus.setText("升级成功，设备重启中...");
                                    }
                                    if (mSlStart != null)  mSlStart.setVisibility(View.INVISIBLE);
                                    AppDataSPUtil.getInstance().put("SP_FIRMWARE_VERSION", mVersionModel.getVersion());// 固件升级成功后保存版本号
                                }
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public Object getData(final int msgid) {
            return null;
        }
    };

    /**
     * Both stay null until initUpdateBle runs; the start button that uses bleSerial is only shown
     * from onConnectSucceed, after they exist.
     */
    private BleService bleService = null;
    private BleSerial bleSerial = null;

    /**
     * Watches the Ble library link that downloadFirmware drops before the update starts.
     */
    private BleConnectCallback<BleDevice> connectCallback =new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.getConnectionState() == 2) {// 2: 已连接, 0: 已断开
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, true));
            } else if (device.getConnectionState() == 0){
                EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
                // Only a disconnect moves the flow on, opening the update link a second later; a
                // connect just posts its status.
                HandlerUtil.runOnUiThreadDelay(ArmBandUpdateActivity.this::initUpdateBle, 1000);
            }
            // Any state change closes the wait dialog if one is showing.
            WaitDialog.dismiss();
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
        }
    };

    /**
     * Skips the work when the page is finishing, because this delayed call can run after exit.
     * Each call builds a fresh BleService and BleSerial that share bleCallback.
     */
    private void initUpdateBle() {
        if (isFinishing()) {
            return;
        }
        bleService = new BleService();
        bleSerial = new BleSerial(bleCallback);
        bleService.connect(this, mDeviceModel.getMac(),bleCallback);
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked(View view) {
        // Rapid repeat taps on the same view id are ignored.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_start) {
            // Queues message 16 on BleSerial. isUpdateing then turns on the exit prompt, and the
            // button is disabled so the update cannot be started twice.
            bleSerial.MsgPut(16);
            mTvStatus.setText("开始升级，请稍等...");
            isUpdateing = true;
            mTvStart.setText("升级中...");
            mTvStart.setEnabled(false);
        }
    }

    /**
     * Matches by Bluetooth address against the Ble library's connected list; returns false when
     * that list is empty.
     */
    private boolean isDeviceConnected(BleDevice device) {
        boolean isConnected = false;
        for (int i=0; i < Ble.getInstance().getConnectedDevices().size(); i++) {
            if (Ble.getInstance().getConnectedDevices().get(i).getBleAddress().equals(device.getBleAddress())) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    /**
     * Confirms leaving in the middle of an update; only the confirm button finishes the page,
     * which also closes the update link.
     */
    private void TipDialog() {
        CustomDialog.build(mActivity,
                R.layout.dialog_msg_tip_cancel_sure,  (dialog, v) -> {
                    final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                    final TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                    RoundTextView tv_cancel = (RoundTextView) v.findViewById(R.id.tv_cancel);
                    RoundTextView tv_sure = (RoundTextView) v.findViewById(R.id.tv_sure);
                    tv_title.setText("温馨提示");
                    tv_content.setText("固件升级中，是否确认退出？");
                    tv_cancel.setOnClickListener(v1 -> {
                        dialog.doDismiss();
                    });
                    tv_sure.setOnClickListener(v12 -> {
                        dialog.doDismiss();
                        ArmBandUpdateActivity.this.finish();
                    });
                }).show();

    }

    /**
     * 是否正在更新中
     */
    private boolean isUpdateing = false;

    @Override
    public void onBackPressed() {
        if (isUpdateing) {
            TipDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // bleService is still null if the page closes before initUpdateBle ran, for example on a
        // bad intent or a failed download.
        if (bleService != null) {
            bleService.disconnect();
        }
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreated reads, so a recreated page restores both models
        // and downloads again.
        outState.putParcelable("EXTRA_MODEL", this.mVersionModel);
        outState.putParcelable("EXTRA_DATA", this.mDeviceModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Puts both models into the intent under the keys that onCreated expects.
     */
    public static void startActivity(Context context, VersionModel versionModel, DeviceModel deviceModel) {
        Intent intent = new Intent(context, ArmBandUpdateActivity.class);
        intent.putExtra("EXTRA_MODEL", versionModel);
        intent.putExtra("EXTRA_DATA", deviceModel);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_armband_update;
    }
}
