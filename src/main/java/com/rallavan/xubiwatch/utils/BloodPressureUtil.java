/*
 * Sends fixed hex commands for checking the device, starting and stopping a blood pressure
 * measurement, and enabling notifications, all through the BLE library. Each command method turns
 * its hex string into bytes and passes it to write. write finds the connected BleDevice whose
 * address matches the model's MAC and hands off to writeChar or writeDes. writeChar posts a
 * BloodPressureSwitchEvent on EventBus after a successful start or stop write, and re-sends those
 * two commands after a delay when the library refuses the write. Devices are looked up from the
 * connected-device list at call time, so nothing is kept between calls.
 */
package com.rallavan.xubiwatch.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.pridevex.base.utils.HandlerUtil;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.event.BloodPressureSwitchEvent;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BloodPressureUtil {



    /**
     * Characters 6-8 of this command are "b0", which writeChar's success callback logs with the
     * online-status label.
     */
    public static void checkDeviceStatus(BluetoothGattCharacteristic characteristic, DeviceModel model) {
        String command = "beb001b032";
        byte[] bytes = ByteUtils.hexStr2Bytes(command);

        write(characteristic, null, bytes, model);
    }


    /**
     * 开始测量血压指令
     * 写入命令：be b0 02 c0 00 b4
     */
    public static void bloodPressureOpen(BluetoothGattCharacteristic characteristic, DeviceModel model) {
        // Characters 6-8 are "c0", so writeChar posts BloodPressureSwitchEvent(true) when the
        // write succeeds and schedules a retry when it is refused.
        String command = "beb002c000b4";
        byte[] bytes = ByteUtils.hexStr2Bytes(command);

        write(characteristic, null, bytes, model);
    }


    /**
     * 关闭测量血压指令
     * 写入命令：be b0 01 c1 94
     */
    public static void bloodPressureClose(BluetoothGattCharacteristic characteristic, DeviceModel model) {
        // Characters 6-8 are "c1", so a successful write posts BloodPressureSwitchEvent(false) and
        // a refused one is retried.
        String command = "beb001c194";
        byte[] bytes = ByteUtils.hexStr2Bytes(command);


        write(characteristic, null, bytes, model);
    }


    /**
     * The target device is found by comparing each connected device's address with model.getMac()
     * using equals, so the MAC must match the library's address string exactly, including case.
     * The service and characteristic UUIDs are taken from the passed characteristic, which must
     * belong to a service. When no device is connected or none matches, nothing is sent and the
     * failure is only logged.
     */
    public static void write(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] msg,
                             DeviceModel model) {
        List<BleDevice> list = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = characteristic.getService().getUuid();
        UUID publicUuid = characteristic.getUuid();
        if (!list.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < list.size(); i++) {

                BleDevice device = list.get(i);
                String address = device.getBleAddress();
                if (address.equals(model.getMac())) {
                    bleDevice = device;
                    break;
                }
            }
            if (bleDevice == null) {
                XLog.e("BloodPressureUtil:BleDevice is null, send msg failed");
                return;
            }
            // A null descriptor, which every command method here passes, writes the characteristic
            // value; a non-null descriptor is written instead.
            if (descriptor == null) {
                writeChar(bleDevice, msg, serviceUuid, publicUuid);
            } else {
                writeDes(bleDevice, msg, serviceUuid, publicUuid, descriptor);
            }

        } else {
            XLog.e("BloodPressureUtil:ConnetedDevices is null");
        }

    }


    /**
     * Enables notifications on characteristic's service and UUID for the device whose address
     * matches model's MAC, using the same lookup rule as write.
     */
    public static void enableNotifyByUuid(BluetoothGattCharacteristic characteristic, BluetoothGattCharacteristic characteristic1, DeviceModel model) {
        List<BleDevice> list = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = characteristic.getService().getUuid();
        UUID publicUuid = characteristic.getUuid();
        if (list.isEmpty()) {
            XLog.e("BloodPressureUtil:ConnetedDevices is null");
        } else {
            int i = 0;
            BleDevice device = null;

            while (true) {
                if (i >= list.size()) {
                    break;
                }

                device = list.get(i);

                String address = device.getBleAddress();
                if (address.equals(model.getMac())) {
                    break;
                }

                // device is cleared after each mismatch so that it is still null if the loop ends
                // without finding the MAC.
                device = null;
                ++i;
            }

            if (device == null) {
                XLog.e("BloodPressureUtil:BleDevice is null, send msg failed");
            } else {
                Ble.getInstance().enableNotifyByUuid(device, true, serviceUuid, publicUuid, null);
            }
        }

    }

    /**
     * The command type is taken from characters 6-8 of msg's hex form; for example "beb002c000b4"
     * gives "c0". A message shorter than 10 hex characters gets an empty type, so it is neither
     * announced nor retried.
     */
    public static void writeChar(BleDevice bleDevice, byte[] msg, UUID serviceUuid, UUID publicUuid) {
        String command = ByteUtils.bytes2HexStr(msg);
        String commandType = "";
        if (!TextUtils.isEmpty(command) && command.length() >= 10) {
            commandType = command.substring(6, 8);
        }
        // The method returns before writing if the device is missing or no longer connected, so no
        // retry is scheduled in that case.
        if (bleDevice == null || !bleDevice.isConnected()) {
            return;
        }
        boolean write = Ble.getInstance().writeByUuid(bleDevice, msg, serviceUuid, publicUuid, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                String commandType = "";
                if (!TextUtils.isEmpty(command) && command.length() >= 10) {
                    commandType = command.substring(6, 8);
                    // Only b0, c0 and c1 are mapped to a label; any other type is logged with its
                    // raw two-character code.
                    switch (commandType) {
                        case "b0":
                            commandType = "检查设备在线状态";
                            break;
                        case "c0":
                            // The switch event is posted only after the device acknowledges the
                            // write, not when the command is queued.
                            EventBus.getDefault().post(new BloodPressureSwitchEvent(true));
                            commandType = "开始血压测量";
                            break;
                        case "c1":
                            EventBus.getDefault().post(new BloodPressureSwitchEvent(false));
                            commandType = "关闭血压测量";
                            break;
                    }
                    XLog.i("BloodPressureUtil:command=" + command + " success " + commandType);
                }

            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                XLog.e("BloodPressureUtil:command=" + ByteUtils.bytes2HexStr(msg) + " failed code=" + failedCode);
            }
        });

        // 开关测量指令写入失败时稍后重试
        if (!write) {
            // Each retry goes through writeChar again. It therefore keeps rescheduling itself
            // every 100 ms on the UI thread for as long as writeByUuid returns false and the
            // device stays connected.
            if (commandType.equals("c0") || commandType.equals("c1")) {
                HandlerUtil.runOnUiThreadDelay(() -> {
                        writeChar(bleDevice, msg, serviceUuid, publicUuid);
                }, 100);
            }
        }


    }

    /**
     * Writes msg to the descriptor's UUID under the given service and characteristic with no
     * callback, so success or failure is not reported.
     */
    public static void writeDes(BleDevice bleDevice, byte[] msg, UUID serviceUuid, UUID publicUuid, BluetoothGattDescriptor descriptor) {
        UUID descriptorUuid = descriptor.getUuid();
        Ble.getInstance().writeDesByUuid(bleDevice, msg, serviceUuid, publicUuid, descriptorUuid, null);
    }

}
