/*
 * Drives a Bluetooth body-fat scale through the PPScale SDK, either scanning for nearby scales or
 * measuring on one MAC address. Each bindingDevice or measureWeight call builds a new PPScale with
 * the same protocol filter and kilogram options, then starts a 30-second search. Data callbacks
 * gather discovered scales into mDeviceModels, and the state listener posts that list as a
 * BodyFatDevEvent when the search is cancelled or times out. Locked readings with heart rate
 * complete are saved through AllBleWrapperCallback. Disconnects and Bluetooth switch problems are
 * posted as failed BodyFatEvents.
 */
package com.rallavan.xubiwatch.common;

import android.text.TextUtils;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.ble.AllBleWrapperCallback;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.BodyFatDevEvent;
import com.rallavan.xubiwatch.event.BodyFatEvent;
import com.peng.ppscale.business.ble.BleOptions;
import com.peng.ppscale.business.ble.PPScale;
import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.PPDeviceInfoInterface;
import com.peng.ppscale.business.ble.listener.PPLockDataInterface;
import com.peng.ppscale.business.ble.listener.PPProcessDateInterface;
import com.peng.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.peng.ppscale.business.device.PPUnitType;
import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.util.Logger;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPBodyFatModel;
import com.peng.ppscale.vo.PPDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComBodyFat {

    /**
     * Replaced on every search, so stop only affects the most recently started instance.
     */
    private PPScale ppScale;

    /**
     * Created by the first data callback and not cleared anywhere in this class, so scales found
     * in earlier searches stay in later results; it remains null if no scale reports data.
     */
    private ArrayList<DeviceModel> mDeviceModels;

    /**
     * 连接设备
     */
    public void bindingDevice() {
        measure(0, "");
    }

    /**
     * 测量
     *
     * @param mac
     */
    public void measureWeight(String mac) {
        measure(1, mac);
    }

    /**
     * 停止
     */
    public void stop() {
        // Does nothing before the first search has built a scale instance.
        if (ppScale == null) {
            return;
        }
        ppScale.stopSearch();
    }

    /**
     * @param type 0:扫描;1:测量
     */
    private void measure(int type, String mac) {
        // 构建ppScale
        if (type == 0) {
            // Type 0 sets no device list, so any scale matching the filter can be found, and the
            // mac argument is not used.
            ppScale = new PPScale.Builder(BaseApp.getContext())
                    .setProtocalFilterImpl(getProtocalFilter())
                    .setBleOptions(getBleOptions())
                    .setBleStateInterface(bleStateInterface)     //扫描状态回调
                    .build();
        } else {
            // Any type other than 0 takes this branch, limiting the search to a one-entry list
            // holding mac.
            List<String> macList = new ArrayList<>();
            macList.add(mac);
            ppScale = new PPScale.Builder(BaseApp.getContext())
                    .setProtocalFilterImpl(getProtocalFilter())
                    .setBleOptions(getBleOptions())
                    .setDeviceList(macList)                        // 指定设备
                    .setBleStateInterface(bleStateInterface)       // 指定设备连接/扫描状态监听
                    .build();
        }

        //开始扫描设备（连接/测量双用）
        ppScale.startSearchBluetoothScaleWithMacAddressList(30 * 1000);
    }

    /**
     * 设置需要过滤的蓝牙协议
     */
    private ProtocalFilterImpl getProtocalFilter() {
        ProtocalFilterImpl protocalFilterImpl = new ProtocalFilterImpl();
        protocalFilterImpl.setPPProcessDateInterface(new PPProcessDateInterface() {
            @Override
            public void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel ppDeviceModel) {//处理测量数据回调

                Logger.d("bodyBaseModel scaleName " + bodyBaseModel.getScaleName());
                if (mDeviceModels == null) {
                    mDeviceModels = new ArrayList<>(1);
                }
                // Data callbacks fire repeatedly while weighing; matching by MAC keeps one entry
                // per scale in the list.
                DeviceModel deviceModel = null;
                for (DeviceModel dev : mDeviceModels) {
                    if (TextUtils.equals(dev.getMac(), ppDeviceModel.getDeviceMac())) {
                        deviceModel = dev;
                        break;
                    }
                }
                if (deviceModel == null) {
                    deviceModel = new DeviceModel();
                    // These fixed type and status codes are written for every newly found scale,
                    // and the name comes from the reading's scale name.
                    deviceModel.setType(Integer.valueOf("4"));
                    deviceModel.setMac(ppDeviceModel.getDeviceMac());
                    deviceModel.setName(bodyBaseModel.getScaleName());
                    deviceModel.setStatus(0);
                    mDeviceModels.add(deviceModel);
                }
            }
        });

        protocalFilterImpl.setPPLockDataInterface(new PPLockDataInterface() {
            @Override
            public void monitorLockData(PPBodyFatModel bodyFatModel, PPDeviceModel ppDeviceModel) {//测量完最终数据
                // Only a reading marked heart-rate finished is saved, keyed by the scale MAC;
                // earlier locked readings just log.
                if (bodyFatModel.isHeartRateEnd()) {//心率测量完毕
                    Logger.d("monitorLockData  bodyFatModel weightKg = " + bodyFatModel.getPpWeightKg());
                    bodyFatModel.getPpWeightKg();
                    AllBleWrapperCallback.getInstance().saveBFScale(ppDeviceModel.getDeviceMac(), bodyFatModel.getPpWeightKg());
                } else {//正在测量心率
                    Logger.d("正在测量心率");
                }
            }
        });

        // 蓝牙信息回调信息
        protocalFilterImpl.setDeviceInfoInterface(new PPDeviceInfoInterface() {
            @Override
            public void softwareRevision(PPDeviceModel ppDeviceModel) {
                Logger.d("版本号：" + ppDeviceModel.getFirmwareVersion());
            }

            @Override
            public void batteryPower(PPDeviceModel ppDeviceModel) {
                Logger.d("电量：" + ppDeviceModel.getBatteryPower());
            }
        });
        return protocalFilterImpl;
    }

    private BleOptions getBleOptions() {
        // Kilograms are requested to match the getPpWeightKg value saved in the lock callback.
        return new BleOptions.Builder()
                .setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_NORMAL) //希望过滤的功能
                .setUnitType(PPUnitType.Unit_KG)     // 单位
                .build();
    }

    /**
     * Shared by both search modes; it turns SDK work and switch states into EventBus posts.
     */
    private PPBleStateInterface bleStateInterface = new PPBleStateInterface() {


        @Override
        public void monitorBluetoothWorkState(PPBleWorkState bleWorkState) {//设备连接/扫描状态监听
            // Connecting, connected and searching are transient and post nothing; any state not
            // named in this chain is reported as a system Bluetooth error.
            if (bleWorkState == PPBleWorkState.PPBleWorkStateConnected ||
                    bleWorkState == PPBleWorkState.PPBleWorkStateConnecting) {
                // 连接中或已连接，不处理
            } else if (bleWorkState == PPBleWorkState.PPBleWorkStateDisconnected) {
                //断开了
                BodyFatEvent bodyFatEvent = new BodyFatEvent();
                bodyFatEvent.setSuccess(false);
                bodyFatEvent.setMessage("设备已断开");
                EventBus.getDefault().post(bodyFatEvent);
            } else if (bleWorkState == PPBleWorkState.PPBleStateSearchCanceled ||
                    bleWorkState == PPBleWorkState.PPBleWorkSearchTimeOut) {
                // 扫描结束
                BodyFatDevEvent bodyFatDevEvent = new BodyFatDevEvent(mDeviceModels);
                // A cancelled or timed-out search ends with the accumulated list, which may be
                // null or include scales from earlier searches.
                EventBus.getDefault().post(bodyFatDevEvent);
            } else if (bleWorkState == PPBleWorkState.PPBleWorkStateSearching) {
                // 扫描中，不处理
            } else {
                //系统蓝牙异常
                BodyFatEvent bodyFatEvent = new BodyFatEvent();
                bodyFatEvent.setSuccess(false);
                bodyFatEvent.setMessage("系统蓝牙异常");
                EventBus.getDefault().post(bodyFatEvent);
            }
        }


        @Override
        public void monitorBluetoothSwitchState(PPBleSwitchState bleSwitchState) {//系统蓝牙开关状态
            // Turning Bluetooth off has its own message; the on state posts nothing, and any other
            // state posts the generic error.
            if (bleSwitchState == PPBleSwitchState.PPBleSwitchStateOff) {
                BodyFatEvent bodyFatEvent = new BodyFatEvent();
                bodyFatEvent.setSuccess(false);
                bodyFatEvent.setMessage("系统蓝牙断开");
                EventBus.getDefault().post(bodyFatEvent);
            } else if (bleSwitchState != PPBleSwitchState.PPBleSwitchStateOn) {
                //系统蓝牙异常
                BodyFatEvent bodyFatEvent = new BodyFatEvent();
                bodyFatEvent.setSuccess(false);
                bodyFatEvent.setMessage("系统蓝牙异常");
                EventBus.getDefault().post(bodyFatEvent);
            }
        }
    };

}
