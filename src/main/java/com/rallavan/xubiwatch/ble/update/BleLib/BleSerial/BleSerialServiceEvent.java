/*
 * Maps each event key to a callback pair: onCallback handles a frame received from the device, and
 * Notify builds and writes the request for that key. Outgoing frames are built by makeInts in the
 * layout chosen by the global protocol version, which is set from the last received frame.
 * Handlers share decoded readings through static fields in value. The firmware-update handler
 * serves image packets that the device asks for by number.
 */
package com.rallavan.xubiwatch.ble.update.BleLib.BleSerial;

import com.rallavan.xubiwatch.ble.update.UpdateConstant;
import android.util.Log;

import com.rallavan.xubiwatch.ble.update.BleLib.IBleCallback;
import com.rallavan.xubiwatch.ble.update.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据包解析方法
 */
public class BleSerialServiceEvent {
    /**
     * Latest readings decoded from received frames; the fields are static, so every instance
     * shares them.
     */
    public static final class value {
        static float T;
        static int hr;
        static int sop2;
        static int sbp;
        static int dbp;
        static int step;
        static boolean wear;
    }

    private List<MsgEvent> msgEventList = new ArrayList<>();
    /**
     * Set by Handshake when a boot image is loaded and its version differs from the one the device
     * reports.
     */
    private boolean bootUpdateFlag = false;

    /**
     * Thirteen keys are registered, and getMsgEvent returns the first match, so each key must
     * appear only once.
     */
    public BleSerialServiceEvent() {
        Put(new BleSerialServiceEvent.Handshake(), 0x01);
        Put(new BleSerialServiceEvent.Energy(), 0x03);
        Put(new BleSerialServiceEvent.Step(), 0x11);
        Put(new BleSerialServiceEvent.SetTimer(), 0x07);
        Put(new BleSerialServiceEvent.GetTimer(), 0x08);
        Put(new BleSerialServiceEvent.Reset(), 0x09);
        Put(new BleSerialServiceEvent.HrEnergyT(), 0x04);
        Put(new BleSerialServiceEvent.Hr(), 0x05);
        Put(new BleSerialServiceEvent.Temperature(), 0x06);
        Put(new BleSerialServiceEvent.SwitchDfuMode(), 0x10);
        Put(new BleSerialServiceEvent.DfuUpdate(), 0x0A);
        Put(new BleSerialServiceEvent.Time(), 0x02);
        Put(new BleSerialServiceEvent.Wear(), 0x13);
    }

    private void Put(MsgEventCallback msgEventCallback, int event) {
        MsgEvent msgEvent = new MsgEvent();

        msgEvent.event = event;
        msgEvent.msgEventCallback = msgEventCallback;
        msgEventList.add(msgEvent);
    }

    public void setProtocolVersion(String protocolVersion) {
        Tools.protocolVersion = protocolVersion;
    }

    /**
     * Linear search by key; returns null for an unregistered key, which callers treat as having no
     * handler.
     */
    public MsgEvent getMsgEvent(int event) {
        for (MsgEvent msgEvent : msgEventList) {
            if (event == msgEvent.event) {
                return msgEvent;
            }
        }

        return null;
    }

    /**
     * Builds 0xAA (only under 1.0.0), then length, event, operate, param, the data values and a
     * checksum. Length is 3 plus the data count, and the checksum sums event, operate, param and
     * data. For example under 2.0.0, (0x0A, 0x0E, 0x01, null) gives {3, 0x0A, 0x0E, 0x01, 0x19}.
     */
    private int[] makeInts(int event, int operate, int param, int[] data) {
        int datalen = data == null ? 0 : data.length;
        int[] result = new int[5 + 1 + datalen - 1 + (Tools.protocolVersion.equals("1.0.0") ? 1 : 0)];
        int c, i, index = 0;
        int sum;

        if (Tools.protocolVersion.equals("1.0.0"))
            result[index++] = 0xAA;

        result[index++] = 1 + 1 + datalen + 1;
        result[index++] = event;
        result[index++] = operate;
        result[index++] = param;

        sum = event + operate + param;


        for (i = 0; i < datalen; ++i) {
            c = data[i];
            // The sum is masked to 8 bits as each data value is added; with no data, the plain
            // total of the header fields is written.
            sum = (sum + c) & 0xFF;
            result[index++] = c;
        }

        result[index++] = sum;

        return result;
    }

    /**
     * Same layout without the param field, so length is 2 plus the data count. For example under
     * 2.0.0, (0x01, 0x04, null) gives {2, 0x01, 0x04, 0x05}.
     */
    private int[] makeInts(int event, int operate, int[] data) {
        int datalen = data == null ? 0 : data.length;
        int[] result = new int[4 + 1 + datalen - 1 + (Tools.protocolVersion.equals("1.0.0") ? 1 : 0)];
        int c, i, index = 0;
        int sum;
        if (Tools.protocolVersion.equals("1.0.0"))
            result[index++] = 0xAA;

        result[index++] = 1 + 1 + datalen;
        result[index++] = event;
        result[index++] = operate;

        sum = event + operate;

        for (i = 0; i < datalen; ++i) {
            c = data[i];
            sum = (sum + c) & 0xFF;
            result[index++] = c;
        }

        result[index++] = sum;

        return result;
    }

    /**
     * Answers the device's handshake with operate 0x04 and then reports the connection as
     * successful.
     */
    private class Handshake implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            bootUpdateFlag = false;

            // Under 2.0.0, a frame with more than 15 values carries a five-character boot version
            // at content indices 11 to 15. When a boot image is loaded, bootUpdateFlag records
            // whether that version differs from newBootFirmwareVer.
            if (Tools.protocolVersion.equals("2.0.0") && data.length > 15) {
                Tools.bootFirmwareVer = new String(new byte[]{(byte) data[11], (byte) data[12], (byte) data[13], (byte) data[14], (byte) data[15]});

                if (Tools.bootFirmwareData != null) {
                    bootUpdateFlag = !Tools.bootFirmwareVer.equals(Tools.newBootFirmwareVer);
                    Log.e("event", String.format("%s = %s", Tools.newBootFirmwareVer, Tools.bootFirmwareVer));
                }
            }

            callback.onWrite(makeInts(0x01, 0x04, null));
            callback.onConnectSucceed();
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
        }
    }

    /**
     * onCallback acknowledges a received energy frame with operate 0x04, and Notify requests one
     * with operate 0x02.
     */
    private class Energy implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x03, 0x04, null));
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x03, 0x02, null));
        }
    }

    private class Step implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            if (data.length < 5)
                return;

            // Content indices 1 to 4 hold the step count, least significant first; for example
            // {0x11, 0x10, 0x27, 0, 0} gives 0x2710 = 10000.
            int step = data[1] << 0;
            step |= (data[2] << 8);
            step |= (data[3] << 16);
            step |= (data[4] << 24);
            value.step = step;

            callback.onWrite(makeInts(0x11, 0x04, null));
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
        }
    }

    private class SetTimer implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {

        }
    }

    private class GetTimer implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {

        }
    }

    private class Reset implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        /**
         * Reset only sends; a received reset frame is ignored.
         */
        @Override
        public void Notify(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x09, 0x01, null));
        }
    }

    private class HrEnergyT implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x04, 0x02, null));
        }
    }

    private class Hr implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            // Frames shorter than seven values are skipped, as are frames with operate 0x04, the
            // code this class sends as an acknowledgement. Indices 3 and 4 go into sbp and dbp
            // only when index 2 is 0x01, while indices 5 and 6 are always stored.
            if (data.length < 7 || data[1] == 0x04)
                return;

            if (data[2] == 0x01) {
                value.sbp = data[3];
                value.dbp = data[4];
            }

            value.hr = data[5];
            value.sop2 = data[6];
            callback.onWrite(makeInts(0x05, 0x04, null));
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            // Sends operate 0x01 with the queued command's data as payload.
            callback.onWrite(makeInts(0x05, 0x01, data));
        }
    }

    private class Temperature implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            if (data.length < 4 || data[1] == 0x04)
                return;

            // Temperature is two values, least significant first; for example 0x6E, 0x01 gives
            // 366, stored as a float without scaling.
            value.T = data[2] << 0 | data[3] << 8;

            callback.onWrite(makeInts(0x06, 0x04, null));
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x06, 0x01, data));
        }
    }

    private class Wear implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {

        }
    }

    private class Time implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            // The payload is 0x08 followed by the current Unix time in seconds, least significant
            // byte first, and the frame is written only under protocol 1.0.0.
            long utcTime = System.currentTimeMillis() / 1000;
            int[] timeAry = new int[]{0x08,
                    (int) ((utcTime >> 0) & 0xff),
                    (int) ((utcTime >> 8) & 0xff),
                    (int) ((utcTime >> 16) & 0xff),
                    (int) ((utcTime >> 24) & 0xff)};
            int[] dataBuf = makeInts(0x02, 0x01, timeAry);
            if (Tools.protocolVersion.equals("1.0.0"))
                callback.onWrite(dataBuf);
        }
    }

    private class SwitchDfuMode implements MsgEventCallback {
        @Override
        public void onCallback(int[] data, IBleCallback callback) {

        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
            callback.onWrite(makeInts(0x10, 0x01, null));
        }
    }

    private class DfuUpdate implements MsgEventCallback {

        /**
         * Packet number requested by the device, read from content indices 2 to 5, least
         * significant first.
         */
        private int getPackCnt(int[] data) {
            int cnt;
            cnt = data[2] << 0;
            cnt |= data[3] << 8;
            cnt |= data[4] << 16;
            cnt |= data[5] << 24;
            return cnt;
        }

        private int getCmd(int[] data) {
            return data[1];
        }

        @Override
        public void onCallback(int[] data, IBleCallback callback) {
            // Only requests with command value 0x01 and at least six values are served.
            if (data.length < 6 || getCmd(data) != 0x01)
                return;

            int[] firmwareData;
            int[] packetData;
            int cnt;
            int packSize;
            int[] rev = null;
            // The boot image is chosen only when a new boot version is set and differs from the
            // one the device reported. A missing boot image falls back to the main image, and with
            // neither image nothing is sent.
            if (Tools.newBootFirmwareVer == null || Tools.bootFirmwareVer.equals(Tools.newBootFirmwareVer))
                firmwareData = Tools.firmwareData;
            else
                firmwareData = Tools.bootFirmwareData;

            if (firmwareData == null)
                firmwareData = Tools.firmwareData;

            if (firmwareData == null)
                return;

            // Each packet leaves ten values of the MTU for framing; for example an MTU of 244
            // gives 234-value packets.
            packSize = Tools.mtuMax - 10;//每包数据长度
            cnt = getPackCnt(data);
            // When getPack returns null for this number, an operate 0x0E reply with param 0x01 is
            // sent instead. Otherwise the packet goes out with the low byte of its number as
            // param.
            if ((packetData = Tools.getPack(firmwareData, packSize, cnt)) == null)
                rev = makeInts(0x0A, 0x0E, 0x01, null);
            else {
                // Progress percentage: with 234-value packets, packet 9 and a 23400-value image,
                // 234 * 100 * 10 / 23400 = 10.
                callback.setMsg(UpdateConstant.MSG_BAR_UPDATE, String.valueOf(packSize * 100 * (cnt + 1) / firmwareData.length));//数据传输进度
                rev = makeInts(0x0A, 0x01, cnt & 0xFF, packetData);
            }

            callback.onWrite(rev);
        }

        @Override
        public void Notify(int[] data, IBleCallback callback) {
        }
    }
}
