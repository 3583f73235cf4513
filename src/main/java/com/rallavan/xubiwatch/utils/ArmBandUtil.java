/*
 * Builds command frames for a BLE armband, sends them through the Ble library, and converts
 * between hex text, byte arrays and numbers. Each command method assembles a hex string starting
 * with AA and, except for the handshake, appends a one-byte checksum from getCRC. It then converts
 * the string to bytes and passes it to write with the write characteristic and the device record.
 * write finds the connected BleDevice whose address matches the record's MAC and hands the frame
 * to writeChar, or to writeDes when a descriptor is given. writeChar performs the write, logs
 * labelled results, and reschedules frames on the UI thread when the library refuses or fails
 * them.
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
import com.rallavan.xubiwatch.event.ConnectionStatusEvent;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ArmBandUtil {
    /**
     * 握手
     */
    public static void shakeHands(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        // The handshake frame is sent exactly as written; unlike every other command here, no
        // getCRC byte is appended.
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes("AA010101"), mDeviceModel);
    }

    /**
     * 时间校准
     */
    public static void writeTime(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String time = System.currentTimeMillis() / 1000L + "";
        // Turns epoch seconds into a byte-reversed value. For example, 0x5F5E1000 becomes hex
        // "5f5e1000", which string2Bytes turns into 5F 5E 10 00. getLong with true then reads
        // those bytes from the last one, giving 0x00105E5F, which Long.toHexString writes as
        // "105e5f".
        time = getLong(string2Bytes(Long.toHexString(Long.parseLong(time))), true) + "";
        time = Long.toHexString(Long.parseLong(time));
        // Left-pads with zeros to 8 hex characters so the timestamp always fills 4 bytes; "105e5f"
        // becomes "00105e5f". A value longer than 8 characters is left unchanged.
        if (time.length() < 8) {
            for (int i = 0, padding = 8 - time.length(); i < padding; i++) {
                time = "0" + time;
            }
        }
        String str = "AA07020108";
        str += time;
        // The checksum covers the whole frame so far, including the timestamp, except the first
        // two bytes.
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取电量
     */
    public static void readBattery(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA020302";
        // Worked checksum: the bytes AA 02 03 02 give 03 + 02 = 05, so the frame sent is AA 02 03
        // 02 05.
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取测量数据值
     */
    public static void readAllData(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA020402";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 打开测试心率值
     */
    public static void openHeartRate(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03050101";
        // With the checksum added, this frame is aa0305010107, which is the exact string writeChar
        // matches to label a successful write.
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);

    }

    /**
     * 关闭测试心率值
     */
    public static void closeHeartRate(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03050100";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 设置定时任务
     *
     * @param intervalTime 间隔时间
     */
    public static void setTimerTask(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel, int intervalTime) {
        String time = System.currentTimeMillis() / 1000L + "";
        // Same timestamp encoding as writeTime: epoch seconds with the byte order reversed, then
        // padded to 8 hex characters.
        time = getLong(string2Bytes(Long.toHexString(Long.parseLong(time))), true) + "";
        time = Long.toHexString(Long.parseLong(time));
        if (time.length() < 8) {
            for (int i = 0, padding = 8 - time.length(); i < padding; i++) {
                time = "0" + time;
            }
        }
        String str = "AA0B0701";
        str += time;
        // The frame carries the interval minus one. For example, 10 becomes "9" and is padded to
        // "09". Intervals from 1 to 256 fit in one byte; any other value produces a hex string
        // that is not two characters long and changes the frame length.
        String t2 = Integer.toHexString(intervalTime - 1);
        if (t2.length() == 1) {
            t2 = "0" + t2;
        }
        str += t2;
        // These fixed bytes come after the interval byte and are included in the checksum.
        str += "00010001";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 设置定时任务时间 => 读取
     */
    public static void readTimerTaskStatus(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA020702";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 工作状态 => 读取
     */
    public static void readWorkStatus(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA020A02";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 打开测试体温值
     */
    public static void openTemperature(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03060101";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 关闭测试体温值
     */
    public static void closeTemperature(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03060100";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取步数值
     */
    public static void readStepNum(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA021102";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 打开穿戴检测
     */
    public static void openCarryCheck(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03130101";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取穿戴状态
     */
    public static void readCarryStatus(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA021302";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 关闭穿戴检测
     */
    public static void closeCarryCheck(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        String str = "AA03130100";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取文件ID数量
     */
    public static void readFileIdCount(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel) {
        // The checksum here is 12 + 02 + 01 = 15, so the frame sent is AA 03 12 02 01 15.
        String str = "AA03120201";
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读取所有ID
     *
     * @param id 内存编号ID
     */
    public static void readFileId(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel, String id) {
        String str = "AA041208";
        // id is spliced in as hex text, so it must contain an even number of hex digits for
        // hexStr2Bytes. Its bytes are also summed into the checksum.
        str += id;
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读某个ID内所有日期的数据总状态信息数据
     *
     * @param id 内存编号ID
     */
    public static void readFileDataStatus(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel, String id) {
        String str = "AA07120202";
        str += id;
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 读某个ID内所有日期的数据
     *
     * @param id 内存编号ID
     */
    public static void readFileData(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel, String id) {
        // Builds the same AA041208 frame as readFileId.
        String str = "AA041208";
        str += id;
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * 删除某个ID内的某个日期的数据
     *
     * @param id 内存编号ID
     */
    public static void deleteFile(BluetoothGattCharacteristic mCharacteristic, DeviceModel mDeviceModel, String id) {
        String str = "AA061201";
        str += id;
        str += getCRC(ByteUtils.hexStr2Bytes(str));
        write(mCharacteristic, null, ByteUtils.hexStr2Bytes(str), mDeviceModel);
    }

    /**
     * Adds every byte from index 2 onward, wrapping at 256, and returns the single result byte as
     * hex. The first two bytes of the frame are skipped. For an array of two bytes or fewer, the
     * checksum is 0.
     */
    public static String getCRC(byte[] bytes) {
        byte CRC = 0;
        for (int i = 2; i < bytes.length; i++) {
            CRC = (byte) ((CRC + bytes[i]) & 0xFF);
        }
        bytes = new byte[]{CRC};
        return ByteUtils.bytes2HexStr(bytes);
    }

    /**
     * Reads the service UUID through getService() before checking for connections, so the
     * characteristic must belong to a service. Successful writes from this path are logged with a
     * label because writeChar receives isCallBack false.
     */
    public static void write(BluetoothGattCharacteristic mCharacteristic, BluetoothGattDescriptor mDescriptor, byte[] bytes, DeviceModel mDeviceModel) {
        List<BleDevice> conectedDevices = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = mCharacteristic.getService().getUuid();
        UUID characteristicUuid = mCharacteristic.getUuid();
        if (!conectedDevices.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < conectedDevices.size(); i++) {
                BleDevice bleDevice1 = conectedDevices.get(i);
                // Matches the connected device by comparing its address with the MAC stored in the
                // device record; the first match wins.
                if (bleDevice1.getBleAddress().equals(mDeviceModel.getMac())) {
                    bleDevice = bleDevice1;
                    break;
                }
            }
            // Devices are connected but none matches the MAC: the frame is dropped and only an
            // error is logged.
            if (bleDevice == null) {
                XLog.e("ArmBandUtil:BleDevice is null, send msg failed");
                return;
            }
            // Without a descriptor the bytes go to the characteristic itself; with one, they go to
            // that descriptor.
            if (mDescriptor == null) {
                writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, false);
            } else {
                writeDes(bleDevice, bytes, serviceUuid, characteristicUuid, mDescriptor);
            }
        } else {
            // With no connected devices at all, a disconnected ConnectionStatusEvent is posted for
            // this record as well as the log entry.
            EventBus.getDefault().post(new ConnectionStatusEvent(mDeviceModel, false));
            XLog.e("ArmBandUtil:ConnetedDevices is null");
        }
    }

    /**
     * Same lookup as the DeviceModel overload, but it matches on the given BleDevice's address. It
     * passes isCallBack true, so successful writes are not logged, and it posts no event when
     * nothing is connected.
     */
    public static void write(BluetoothGattCharacteristic mCharacteristic, BluetoothGattDescriptor mDescriptor, byte[] bytes, BleDevice mNotifyBleDevice) {
        List<BleDevice> conectedDevices = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = mCharacteristic.getService().getUuid();
        UUID characteristicUuid = mCharacteristic.getUuid();
        if (!conectedDevices.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < conectedDevices.size(); i++) {
                BleDevice bleDevice1 = conectedDevices.get(i);
                if (bleDevice1.getBleAddress().equals(mNotifyBleDevice.getBleAddress())) {
                    bleDevice = bleDevice1;
                    break;
                }
            }
            if (bleDevice == null) {
                XLog.e("ArmBandUtil:BleDevice is null, send msg failed");
                return;
            }
            if (mDescriptor == null) {
                writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, true);
            } else {
                writeDes(bleDevice, bytes, serviceUuid, characteristicUuid, mDescriptor);
            }
        } else {
            XLog.e("ArmBandUtil:ConnetedDevices is null");
        }
    }

    /**
     * Same as the BleDevice overload, except the service and characteristic UUIDs are supplied
     * directly instead of read from a characteristic.
     */
    public static void write(UUID serviceUuid, UUID characteristicUuid, BluetoothGattDescriptor mDescriptor, byte[] bytes, BleDevice mNotifyBleDevice) {
        List<BleDevice> conectedDevices = Ble.getInstance().getConnectedDevices();
        if (!conectedDevices.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < conectedDevices.size(); i++) {
                BleDevice bleDevice1 = conectedDevices.get(i);
                if (bleDevice1.getBleAddress().equals(mNotifyBleDevice.getBleAddress())) {
                    bleDevice = bleDevice1;
                    break;
                }
            }
            if (bleDevice == null) {
                XLog.e("ArmBandUtil:BleDevice is null, send msg failed");
                return;
            }
            if (mDescriptor == null) {
                writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, true);
            } else {
                writeDes(bleDevice, bytes, serviceUuid, characteristicUuid, mDescriptor);
            }
        } else {
            XLog.e("ArmBandUtil:ConnetedDevices is null");
        }
    }

    /**
     * Enables notifications on the notify characteristic of the connected device whose address
     * equals the record's MAC. When no device matches, it only logs an error.
     */
    public static void enableNotifyByUuid(BluetoothGattCharacteristic mNotifyCharacteristic, BluetoothGattCharacteristic mWriteCharacteristic, DeviceModel mDeviceModel) {
        List<BleDevice> conectedDevices = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = mNotifyCharacteristic.getService().getUuid();
        UUID characteristicUuid = mNotifyCharacteristic.getUuid();
        if (!conectedDevices.isEmpty()) {
            BleDevice bleDevice = null;
            for (int i = 0; i < conectedDevices.size(); i++) {
                BleDevice bleDevice1 = conectedDevices.get(i);
                if (bleDevice1.getBleAddress().equals(mDeviceModel.getMac())) {
                    bleDevice = bleDevice1;
                    break;
                }
            }
            if (bleDevice == null) {
                XLog.e("ArmBandUtil:BleDevice is null, send msg failed");
                return;
            }
            // Passes true to turn notifications on, with no callback.
            Ble.getInstance().enableNotifyByUuid(bleDevice, true, serviceUuid, characteristicUuid, null);
        } else {
            XLog.e("ArmBandUtil:ConnetedDevices is null");
        }
    }

    /**
     * Public entry point; these writes may be resent once after a reported failure.
     */
    public static void writeChar(BleDevice bleDevice, byte[] bytes, UUID serviceUuid, UUID characteristicUuid, boolean isCallBack) {
        writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, isCallBack, true);
    }

    /**
     * If the device is null or no longer connected, nothing is written and nothing is logged.
     */
    private static void writeChar(BleDevice bleDevice, byte[] bytes, UUID serviceUuid, UUID characteristicUuid, boolean isCallBack, boolean retryOnFail) {
        String command = ByteUtils.bytes2HexStr(bytes);
        // Takes hex characters 4 to 6, the third frame byte, as the command code. For example,
        // "aa020302.." gives "03". Frames shorter than 3 bytes give an empty code.
        String data = (TextUtils.isEmpty(command) || command.length() < 6) ? "" : command.substring(4, 6);
        if (bleDevice != null && bleDevice.isConnected()) {
            if (!Ble.getInstance().writeByUuid(bleDevice, bytes, serviceUuid, characteristicUuid, new BleWriteCallback<BleDevice>() {
                @Override
                public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    // Writes made with isCallBack true finish silently on success.
                    if (isCallBack) {
                        return;
                    }
                    String dataString = (TextUtils.isEmpty(command) || command.length() < 6) ? "" : command.substring(4, 6);
                    // Maps the command code to a log label. For codes 05, 06 and 13 only the
                    // listed exact frames get a label; any other frame keeps the raw code as its
                    // label. Unlisted codes also keep the raw code.
                    switch (dataString) {
                        case "01":
                            dataString = "握手";
                            break;
                        case "02":
                            dataString = "时间";
                            break;
                        case "03":
                            dataString = "电量";
                            break;
                        case "04":
                            dataString = "读取测量数据值";
                            break;
                        case "05":
                            if (command.equals("aa0305010107")) {
                                dataString = "打开心率传感器";
                            } else if (command.equals("aa0305010006")) {
                                dataString = "关闭心率传感器";
                            }
                            break;
                        case "06":
                            if (command.equals("aa0306010108")) {
                                dataString = "打开温度传感器";
                            } else if (command.equals("aa0306010007")) {
                                dataString = "关闭温度传感器";
                            }
                            break;
                        case "07":
                            dataString = "定时设置";
                            break;
                        case "08":
                            dataString = "定时测试数据";
                            break;
                        case "11":
                            dataString = "计步";
                            break;
                        case "0a":
                            dataString = "工作状态";
                            break;
                        case "13":
                            if (command.equals("aa02130215")) {
                                dataString = "读取穿戴状态";
                            } else if (command.equals("aa0313010115")) {
                                dataString = "打开穿戴检测";
                            } else if (command.equals("aa0313010014")) {
                                dataString = "关闭穿戴检测";
                            }
                            break;
                        default:
                            break;
                    }
                    // Successful writes with code 12, the file commands, are not logged.
                    if (!dataString.equals("12")) {
                        XLog.i("ArmBandUtil:command=" + command + " success " + dataString);
                    }
                }

                @Override
                public void onWriteFailed(BleDevice device, int failedCode) {
                    super.onWriteFailed(device, failedCode);
                    // A reported failure resends the same frame once, after 300 ms.
                    if (retryOnFail) {
                        // The delayed resend uses retryOnFail false, so a second reported failure
                        // is only logged.
                        HandlerUtil.runOnUiThreadDelay(() -> writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, isCallBack, false), 300);
                    }
                    XLog.e("ArmBandUtil:command=" + ByteUtils.bytes2HexStr(bytes) + " failed code=" + failedCode);
                }
            })) {
                // Runs only when writeByUuid returns false. Code 12 is resent after 50 ms, and
                // codes 04, 05, 06, 07 and 13 after 300 ms; all other codes are dropped. Each
                // resend goes through the public writeChar, so it repeats while the call keeps
                // returning false and the device stays connected.
                if (data.equals("12")) {
                    HandlerUtil.runOnUiThreadDelay(() -> writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, isCallBack), 50);
                } else if (data.equals("05") || data.equals("06") || data.equals("04") || data.equals("07") || data.equals("13")) {
                    HandlerUtil.runOnUiThreadDelay(() -> writeChar(bleDevice, bytes, serviceUuid, characteristicUuid, isCallBack), 300);
                }
            }
        }
    }

    public static void writeDes(BleDevice bleDevice, byte[] bytes, UUID serviceUuid, UUID characteristicUuid, BluetoothGattDescriptor mDescriptor) {
        // Writes the bytes to the descriptor with the descriptor's own UUID and no callback, so
        // the result is not observed here.
        Ble.getInstance().writeDesByUuid(bleDevice, bytes, serviceUuid, characteristicUuid, mDescriptor.getUuid(), null);
    }

    /**
     * 将String转byte数组
     */
    public static byte[] string2Bytes(String hex) {
        // Null or empty input returns null, which getLong rejects with an
        // IllegalArgumentException.
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        // Integer division means a trailing odd character is ignored; "abc" yields the single byte
        // AB.
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (char2Byte(hexChars[pos]) << 4 | char2Byte(hexChars[pos + 1]));
        }
        return bytes;

    }

    private static byte char2Byte(char c) {
        // Returns the character's position in the hex digit list; a character outside 0-9 and A-F
        // yields -1, because indexOf returns -1 for a miss.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 字节数组转long
     */
    public static final long getLong(byte[] array, boolean bBigEnding) {
        // An empty array is allowed and returns 0. A null array or one longer than 8 bytes throws
        // an IllegalArgumentException.
        if (null == array) {
            throw new IllegalArgumentException("byte array is null.");
        }
        if (array.length > 8) {
            throw new IllegalArgumentException("byte array size more than 8.");
        }
        long max = 0;

        // With true, array[0] ends up least significant, so {0x12, 0x34} gives 0x3412. With false,
        // it gives 0x1234.
        if (bBigEnding) {
            // 低位优先
            for (int i = array.length - 1; i >= 0; i--) {
                // 循环左移8位，并加上当前字节的值
                max = (max << 8) | (array[i] & 0xFF);
            }
        } else {
            // 高位优先
            for (int i = 0; i < array.length; i++) {
                // 循环左移8位，并加上当前字节的值
                max = (max << 8) | (array[i] & 0xFF);
            }
        }
        return max;
    }

    /**
     * Decodes hex pairs into bytes and reads them as UTF-8 text; "6869" becomes "hi". Null or
     * empty input returns null.
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        // Spaces are removed first, so "68 69" decodes the same as "6869". A trailing odd digit is
        // ignored.
        s = s.replace(" ", "");
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that cannot be parsed prints its stack trace and leaves that byte as 0,
                // and decoding goes on.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding throws, the method returns the input with its spaces removed instead of
            // decoded text.
            s = new String(baKeyword, "UTF-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }
}
