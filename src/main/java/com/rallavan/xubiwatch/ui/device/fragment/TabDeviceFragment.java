/*
 * Shows the device tab: a catalogue of supported device types from AlarmComm is matched against
 * the bound devices stored in the local database and split into online, offline and bindable
 * grids. Tapping a bindable Bluetooth type runs a chain of location permission, a Bluetooth
 * support and enabled check, then a BLE scan (or the ComBodyFat flow for type 4), a chooser
 * dialog, a server bind request, and finally a reload of every bound device from the server into
 * the database before the grids are rebuilt. The field controlDevice carries the tapped type
 * through every later step of that chain. EventBus events for refresh, connection status and
 * Bluetooth status rebuild the grids, and BodyFatDevEvent delivers the type 4 scan results.
 */
package com.rallavan.xubiwatch.ui.device.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.ble.BleRssiDevice;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.common.ComBodyFat;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.BleStatusEvent;
import com.rallavan.xubiwatch.event.BodyFatDevEvent;
import com.rallavan.xubiwatch.event.BodyFatEvent;
import com.rallavan.xubiwatch.event.ConnectionEvent;
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.device.AddInternetDeviceActivity;
import com.rallavan.xubiwatch.ui.device.DeviceInfoActivity;
import com.rallavan.xubiwatch.ui.device.InternetDeviceInfoActivity;
import com.rallavan.xubiwatch.ui.device.adapter.BleScanDeviceListAdapter;
import com.rallavan.xubiwatch.ui.device.adapter.DeviceAdapter;
import com.rallavan.xubiwatch.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class TabDeviceFragment extends BaseFragment {

    @BindView(R.id.gv_can_bind)
    NoScrollGridView mGvCanBind;
    @BindView(R.id.gv_online)
    NoScrollGridView mGvOnline;
    @BindView(R.id.gv_offline)
    NoScrollGridView mGvOffline;
    @BindView(R.id.ll_can_bind_device)
    LinearLayout mLlCanBindDevice;
    @BindView(R.id.ll_offline_device)
    LinearLayout mLlOfflineDevice;
    @BindView(R.id.ll_online_device)
    LinearLayout mLlOnlineDevice;
    /**
     * Each adapter is created once, on the first initView call, and reused by every later call.
     */
    private DeviceAdapter mOnlineAdapter, mOfflineAdapter, mCanBindAdapter;

    /**
     * Cleared and refilled by every initView call; the grid click listeners index these lists by
     * position, so they must match what the adapters were last given.
     */
    private ArrayList<DeviceModel> onlineList, offlineList, canBindList;
    /**
     * allList holds one placeholder model per catalogue type; bindList is the database snapshot
     * taken on the last initView call.
     */
    private ArrayList<DeviceModel> bindList, allList;

    private Ble<BleRssiDevice> ble = Ble.getInstance();
    /**
     * Set only by a tap in the bindable grid and read by initBle, checkBleStatus, bindBleDevice
     * and connectCallback, so those paths need a bindable item to have been tapped first.
     */
    private DeviceModel controlDevice = null;
    /**
     * Filled by scanCallback during a scan and emptied by initBle before the next scan starts.
     */
    private ArrayList<BleRssiDevice> mDeviceList;
    private ComBodyFat mBodyFat;
    /**
     * Raised when the type 4 binding flow starts so that onBodyFatDevEvent only opens a dialog for
     * results requested here; it is lowered once they are handled and when the view is destroyed.
     */
    private boolean isBindBodyFat = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // initAllDevice must run before initView, because initView does nothing past clearing its
        // lists while allList is still null.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tab_device);
        registerEventBus();
        initTitleBar("设备");
        initAllDevice();
        initView();
    }


    /**
     * Rebuilds all three grids. If bindList is empty, every catalogue type is bindable. Otherwise
     * each type is looked up by type in the database: a missing type is bindable, and a found one
     * goes online or offline by its own rule. Each type shows at most the one model queryByType
     * returns. Example: catalogue types 1, 5 and 7, with the database holding a type 5 at status 0
     * and a type 1 whose mac matches a connected device, gives online [1], offline [5] and
     * bindable [7].
     */
    private void initView() {
        if (mOnlineAdapter == null) {
            mOnlineAdapter = new DeviceAdapter(mActivity);
            mGvOnline.setAdapter(mOnlineAdapter);
        }
        if (mOfflineAdapter == null) {
            mOfflineAdapter = new DeviceAdapter(mActivity);
            mGvOffline.setAdapter(mOfflineAdapter);
        }
        if (mCanBindAdapter == null) {
            mCanBindAdapter = new DeviceAdapter(mActivity);
            mGvCanBind.setAdapter(mCanBindAdapter);
        }
        if (onlineList == null) onlineList = new ArrayList<>();
        onlineList.clear();
        if (offlineList == null) offlineList = new ArrayList<>();
        offlineList.clear();
        if (canBindList == null) canBindList = new ArrayList<>();
        canBindList.clear();

        // Read fresh on every call, so rows written by getBleDevice show up on the next rebuild.
        bindList = (ArrayList<DeviceModel>) AppDataBase.getInstance().deviceDao().queryAll();
        // With either list null, nothing below runs: no visibility change, no adapter update and
        // no click listeners.
        if (bindList != null && allList != null) {
            if (bindList.size() == 0) {
                canBindList.addAll(allList);
            } else {
                DeviceModel deviceModel;
                for (int i = 0; i < allList.size(); i++) {
                    deviceModel = AppDataBase.getInstance().deviceDao()
                            .queryByType(allList.get(i).getType());
                    if (deviceModel == null) {
                        canBindList.add(allList.get(i));
                    } else {
                        // Type 5 is online only when its stored status is exactly 100; any other
                        // status sends it offline.
                        if (deviceModel.getType() == 5) {
                            if (deviceModel.getStatus() == 100) {
                                onlineList.add(deviceModel);
                            } else {
                                offlineList.add(deviceModel);
                            }
                        } else if (deviceModel.getType() == 7) {
                            onlineList.add(deviceModel);
                        } else if (isDeviceConnected(deviceModel)) {
                            onlineList.add(deviceModel);
                        } else {
                            offlineList.add(deviceModel);
                        }

                    }
                }

            }
            // An empty section is hidden entirely, header included, rather than shown empty.
            mLlOnlineDevice.setVisibility(onlineList.size() > 0 ? View.VISIBLE : View.GONE);
            mLlOfflineDevice.setVisibility(offlineList.size() > 0 ? View.VISIBLE : View.GONE);
            mLlCanBindDevice.setVisibility(canBindList.size() > 0 ? View.VISIBLE : View.GONE);

            mOnlineAdapter.update(onlineList);
            mOfflineAdapter.update(offlineList);
            mCanBindAdapter.update(canBindList);

            // Listeners are reassigned on each rebuild, replacing the previous ones; they read the
            // list fields at tap time.
            mGvOnline.setOnItemClickListener((parent, view, position, id) -> {
                // Repeated taps on the same view within the utility's interval are dropped, so two
                // detail screens are not opened.
                if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
                if (onlineList.get(position).getType() == 5) {
                    // Type 5 uses TYPE_SLEEP_BLANKET and type 7 uses TYPE_WATCH, the same pairing passed to
                    // AddInternetDeviceActivity when binding.
                    InternetDeviceInfoActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_SLEEP_BLANKET, onlineList.get(position));
                } else if (onlineList.get(position).getType() == 7) {
                    InternetDeviceInfoActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_WATCH, onlineList.get(position));
                } else {
                    DeviceInfoActivity.startActivity(mActivity, onlineList.get(position));
                }
            });
            mGvOffline.setOnItemClickListener((parent, view, position, id) -> {
                if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
                if (offlineList.get(position).getType() == 5) {
                    InternetDeviceInfoActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_SLEEP_BLANKET, offlineList.get(position));
                } else if (offlineList.get(position).getType() == 7) {
                    InternetDeviceInfoActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_WATCH, offlineList.get(position));
                } else {
                    DeviceInfoActivity.startActivity(mActivity, offlineList.get(position));
                }
            });
            mGvCanBind.setOnItemClickListener((parent, view, position, id) -> {
                if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
                // Recorded before branching so the whole Bluetooth chain started below binds this
                // type.
                controlDevice = canBindList.get(position);
                //按类型绑定设备：网络配网或蓝牙绑定
                if (controlDevice.getType() == 5) {
                    AddInternetDeviceActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_SLEEP_BLANKET);
                } else if (controlDevice.getType() == 7) {
                    AddInternetDeviceActivity.startActivity(mActivity, AddInternetDeviceActivity.TYPE_WATCH);
                } else {//蓝牙绑定方式
                    // Starts the permission, Bluetooth check and scan chain for the chosen type.
                    requestPermission(true);
                }
            });
        }
    }

    /**
     * Builds one placeholder per catalogue key, with status 0, in the map's key iteration order,
     * which becomes the grid order. Each key must parse as an int, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void initAllDevice() {
        if (allList == null) allList = new ArrayList<>();
        allList.clear();
        for (String key : AlarmComm.getDeviceList().keySet()) {
            DeviceModel item = new DeviceModel();
            item.setType(Integer.parseInt(key));
            item.setStatus(0);
            allList.add(item);
        }
    }

    /**
     * Linear search of the library's connected devices, comparing each BLE address with the stored
     * mac using equals; a null mac never matches.
     */
    private boolean isDeviceConnected(DeviceModel model) {
        boolean isConnected = false;
        for (int i = 0; i < ble.getConnectedDevices().size(); i++) {
            if (ble.getConnectedDevices().get(i).getBleAddress().equals(model.getMac())) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }


    /**
     * Scanning is gated on location permission. If it is permanently denied, the settings screen
     * opens with request code 2, and onActivityResult retries on return once the permission is held.
     */
    private void requestPermission(boolean isScan) {
        // The isScan flag is passed unchanged to checkBleStatus once both location permissions are
        // granted.
        AndPermission.with(mActivity)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(permissions -> checkBleStatus(isScan))
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        //引导权限设置
                        AndPermission.with(this).runtime().setting().start(2);//onActivityResult
                    } else {
                        new Toastor().showToast("获取定位权限失败，无法扫描附近设备");
                    }
                })
                .start();
    }

    /**
     * Checks run in order: hardware support, then enabled state, then the branch. With isScan
     * false, no scan runs and a ConnectionEvent for controlDevice is posted instead.
     */
    private void checkBleStatus(boolean isScan) {
        if (!ble.isSupportBle(mActivity)) {
            new Toastor().showToast("设备不支持蓝牙，无法使用");
            return;
        }
        if (!ble.isBleEnable()) {
            // The isScan flag travels into the dialog's request code, so onActivityResult can tell
            // which path to resume.
            openBleTipDialog(isScan);
            return;
        }
        if (isScan) {
            initBle();
        } else {
            EventBus.getDefault().post(new ConnectionEvent(controlDevice));
        }
    }

    private void initBle() {
        //类型1按服务UUID过滤，类型4走体脂秤绑定流程，其余类型不过滤
        switch (controlDevice.getType()) {
            case 1:
                // Only advertisers offering this service UUID are reported for type 1.
                Ble.options().setScanFilter(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString("4d495349-bdd8-4152-ac0b-10992ec6feed"))).build());
                break;
            case 2:
                Ble.options().setScanFilter(null);
                break;
            case 3:
                Ble.options().setScanFilter(null);
                break;
            // Type 4 returns before the scan, so mDeviceList is not reset and scanCallback is not
            // used; its results arrive later through onBodyFatDevEvent.
            case 4:
                if (mBodyFat == null) mBodyFat = new ComBodyFat();
                WaitDialog.show(mActivity, "设备扫描中").setCancelable(false);
                mBodyFat.bindingDevice();
                isBindBodyFat = true;
                return;
            case 5:
                Ble.options().setScanFilter(null);
                break;
            case 6:
                Ble.options().setScanFilter(null);
                break;
            case 8:
                Ble.options().setScanFilter(null);
                break;
            case 9:
                Ble.options().setScanFilter(null);
                break;
            case 10:
                Ble.options().setScanFilter(null);
                break;
            case 13:
                Ble.options().setScanFilter(null);
                break;
            // Types without a case leave whatever scan filter Ble.options() last held, because the
            // filter is a shared option and not reset per scan.
            default:
                break;
        }
        // A running scan is stopped first so the list cleared next only collects results from the
        // new scan.
        if (ble.isScanning()) ble.stopScan();
        if (mDeviceList == null) mDeviceList = new ArrayList<>();
        mDeviceList.clear();
        ble.startScan(scanCallback);
    }

    /**
     * Collects named devices during the scan and, once it stops, chooses the follow-up by count:
     * none shows a toast, one opens the confirm dialog, and two or more open the selection list.
     * Nothing is de-duplicated here; each report is added as it arrives.
     */
    private BleScanCallback<BleRssiDevice> scanCallback = new BleScanCallback<BleRssiDevice>() {
        @Override
        public void onLeScan(BleRssiDevice device, int rssi, byte[] scanRecord) {
            // Uses the library's lock object so additions do not interleave with the library's own
            // access to device state.
            synchronized (ble.getLocker()) {
                if (!TextUtils.isEmpty(device.getBleName())) {
                    // The raw advertisement bytes are parsed into a ScanRecord and kept on the
                    // device with its RSSI for the list dialog.
                    device.setScanRecord(ScanRecord.parseFromBytes(scanRecord));
                    device.setRssi(rssi);
                    mDeviceList.add(device);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            WaitDialog.show(mActivity, "设备扫描中").setCancelable(false);
        }

        @Override
        public void onStop() {
            super.onStop();
            WaitDialog.dismiss();
            if (mDeviceList.size() == 0) {
                new Toastor().showToast("未扫描到蓝牙设备，请重试");
            } else if (mDeviceList.size() == 1) {
                bindDeviceDialog(mDeviceList.get(0));
            } else {
                bindDeviceListDialog(mDeviceList);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            new Toastor().showToast("蓝牙扫描失败" + errorCode);
            XLog.e("蓝牙扫描失败" + errorCode);
        }
    };
    /**
     * Passed to disconnect from disconnetBleTipDialog. The status event it posts carries
     * controlDevice rather than the callback's device, and this fragment's subscriber answers it
     * by rebuilding the grids.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.getConnectionState() == BluetoothGatt.STATE_CONNECTED) {
                new Toastor().showToast("连接成功");
                EventBus.getDefault().post(new ConnectionStatusEvent(controlDevice, true));
            } else if (device.getConnectionState() == BluetoothGatt.STATE_DISCONNECTED) {
                new Toastor().showToast("断开成功");
                EventBus.getDefault().post(new ConnectionStatusEvent(controlDevice, false));
            }
            // Dismissed for every state change, including states other than connected and
            // disconnected.
            WaitDialog.dismiss();
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            WaitDialog.dismiss();
            XLog.e("onConnectFailed: errorCode=" + errorCode + " " + device.getBleName());
            new Toastor().showToast("连接设备失败");
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
            XLog.i("onConnectCancel: " + device.getBleName());
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            // Logs the first discovered service; an empty service list would throw
            // IndexOutOfBoundsException here.
            XLog.i("onServicesDiscovered: " + gatt.getServices().get(0).getUuid().toString());
        }


        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            XLog.i("onReady: " + device.getBleName());

        }

    };


    /**
     * Registers the scanned device with the server, sending its address and name with status 1 and
     * controlDevice's type. The wait dialog appears on subscribe and is dismissed when the request
     * ends either way. RxLife ties the request to this fragment's lifecycle.
     */
    private void bindBleDevice(BleRssiDevice ble) {
        //绑定蓝牙设备
        RxHttp.postJson("/app/bluetooth/bondBluetooth")
                .add("mac", ble.getBleAddress())
                .add("name", ble.getBleName())
                .add("status", 1)
                .add("type", controlDevice.getType())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(o -> WaitDialog.show(mActivity, "绑定中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // The response body is ignored; success only triggers a full reload of bound
                    // devices.
                    getBleDevice(controlDevice);
                }, (OnError) error -> error.show());
    }

    /**
     * Replaces the whole local device table with the server's list, deleting before inserting so
     * that the database mirrors the server. After that, initView regroups the grids from the new
     * rows.
     */
    private void getBleDevice(DeviceModel model) {
        //获取用户所有的设备的状态信息
        RxHttp.get("/app/bluetooth/findBluetoothList")
                .asResponseList(DeviceModel.class)
                .to(RxLife.toMain(this))
                .subscribe(bleList -> {
                    AppDataBase.getInstance().deviceDao().deleteAll();
                    AppDataBase.getInstance().deviceDao().insert(bleList);
                    //绑定的是类型1设备时，绑定成功后默认连接
                    if (model.getType() == 1) {
                        // Re-read by type from the freshly inserted rows, so the posted event
                        // carries the server's record rather than the catalogue placeholder.
                        DeviceModel deviceModel = AppDataBase.getInstance().deviceDao().queryByType(1);
                        if (deviceModel != null) {
                            EventBus.getDefault().post(new ConnectionEvent(deviceModel));
                        }
                    }
                    initView();
                    new Toastor().showToast("绑定设备成功");
                }, (OnError) error -> error.show());
    }

    /**
     * Confirm dialog for a single scan result; tapping confirm dismisses the dialog before
     * starting the bind request.
     */
    private void bindDeviceDialog(BleRssiDevice ble) {
        CustomDialog.build(mActivity, R.layout.dialog_ble_device, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);

            tv_title.setText("发现蓝牙设备");
            tv_content.setText(ble.getBleName());
            tv_cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            tv_sure.setOnClickListener(v1 -> {
                dialog.doDismiss();
                bindBleDevice(ble);
            });

        }).setAlign(CustomDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Selection dialog holding a single choice in each item's selected flag. Tapping an item sets
     * the flag on every entry sharing its address and clears it elsewhere; tapping an already
     * selected item does nothing. Example: taps on B and then C in [A, B, C] leave only C
     * selected. Confirm binds the first selected entry, and with none selected it shows a toast
     * and keeps the dialog open.
     */
    private void bindDeviceListDialog(ArrayList<BleRssiDevice> list) {
        CustomDialog.build(mActivity, R.layout.dialog_ble_device_list, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);

            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            BleScanDeviceListAdapter adapter = new BleScanDeviceListAdapter(mActivity);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
                BleRssiDevice rssiDevice = (BleRssiDevice) quickAdapter.getItem(position);
                if (rssiDevice.isSelected()) return;
                ArrayList<BleRssiDevice> listItem = (ArrayList<BleRssiDevice>) quickAdapter.getData();
                for (int i = 0; i < listItem.size(); i++) {
                    boolean isSel = rssiDevice.getBleAddress().equals(listItem.get(i).getBleAddress());
                    ((BleRssiDevice) quickAdapter.getData().get(i)).setSelected(isSel);
                }
                adapter.notifyDataSetChanged();
            });
            // The items passed in are the ones whose selected flags the listener writes.
            adapter.setList(list);

            tv_title.setText("发现蓝牙设备");
            tv_cancel.setOnClickListener(v1 -> dialog.doDismiss());
            tv_sure.setOnClickListener(v1 -> {
                BleRssiDevice selectedDevice = null;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        selectedDevice = adapter.getData().get(i);
                        break;
                    }
                }
                if (selectedDevice == null) {
                    new Toastor().showToast("请先选择绑定的设备");
                    return;
                }
                dialog.doDismiss();
                bindBleDevice(selectedDevice);
            });

        }).setAlign(CustomDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Asks the system to enable Bluetooth; request code 1 marks the scan path and 100 the connect
     * path.
     */
    private void openBleTipDialog(boolean isScan) {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);

            tv_title.setText("温馨提示");
            tv_content.setText("蓝牙未开启，是否启用？");
            tv_cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            tv_sure.setOnClickListener(v1 -> {
                dialog.doDismiss();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, isScan ? 1 : 100);
            });
        }).setAlign(CustomDialog.ALIGN.DEFAULT).show();
    }

    /**
     * Confirm dialog before disconnecting; the disconnect reports back through connectCallback,
     * whose status event rebuilds the grids.
     */
    private void disconnetBleTipDialog(BleDevice bleDevice) {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_content = v.findViewById(R.id.tv_content);
            RoundTextView tv_cancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tv_sure = v.findViewById(R.id.tv_sure);

            tv_title.setText("温馨提示");
            tv_content.setText("是否断开连接？");
            tv_cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
            tv_sure.setOnClickListener(v1 -> {
                dialog.doDismiss();
                Ble.getInstance().disconnect(bleDevice, connectCallback);
            });

        }).setAlign(CustomDialog.ALIGN.DEFAULT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return with code 1, or a return with code 2 once location is granted,
        // restarts the permission and scan chain. Other codes and results are ignored.
        if ((requestCode == 1 && resultCode == Activity.RESULT_OK)
                || (requestCode == 2 && AndPermission.hasPermissions(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))) {
            requestPermission(true);
        }
    }

    /**
     * Each of these three events rebuilds the grids, rereading the database and the live BLE
     * connections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshDeviceEvent(RefreshDeviceEvent event) {
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectionChangedEvent(ConnectionStatusEvent event) {
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleStatusEvent(BleStatusEvent event) {
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyFatEvent(BodyFatEvent event) {
        // Only logs the event as JSON; the grids are not changed.
        Log.d("123456_1", new Gson().toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyFatDevEvent(BodyFatDevEvent event) {
        if (!isBindBodyFat)return;
        WaitDialog.dismiss();
        isBindBodyFat = false;
        ArrayList<DeviceModel> deviceModels = event.getDeviceModels();
        if (deviceModels == null || deviceModels.isEmpty()){
            new Toastor().showToast("未扫描到设备");
            return;
        }
        ArrayList<BleRssiDevice> deviceList = new ArrayList<>(deviceModels.size());
        for (DeviceModel deviceModel : deviceModels){
            BleRssiDevice device = new BleRssiDevice(deviceModel.getMac(), deviceModel.getName());
            device.setSelected(false);
            deviceList.add(device);
        }
        bindDeviceListDialog(deviceList);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        StatusBarUtil.NormalMode(mActivity);
        // Rebuilt on each start so connections changed on other screens are reflected.
        initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Lowering the flag and unregistering together mean body fat results arriving after the
        // view is gone are never handled.
        isBindBodyFat = false;
        unregisterEventBus();
    }
}
