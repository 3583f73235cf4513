// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): decodes the scale frame below and hands it to the app's listeners.
package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPBodyFatModel;
import com.peng.ppscale.vo.PPDeviceModel;

/*
 * Scale frame of this stand-in (the real scale protocol is not available; a device stand-in
 * produces this):
 *
 *   byte 0     flags: bit 0 = reading settled (locked), bit 1 = heart-rate phase finished
 *   byte 1..2  weight, unsigned big-endian, in units of 0.01 kg (e.g. 0x1C 0x64 = 72.68 kg)
 *   byte 3     battery level in percent, 0xFF = not reported (byte optional)
 *
 * It arrives either in a scale's advertisement, as manufacturer-specific data (AD type 0xFF) under
 * company id 0xFFFF, or, once PPScale has connected to a scale, as the value of a notification of
 * the scale's first notifying characteristic. Frames shorter than 3 bytes are ignored.
 */
public class ProtocalFilterImpl {

    /** Company id of the manufacturer-specific advertising data that carries the frame. */
    public static final int MANUFACTURER_ID = 0xFFFF;

    private PPProcessDateInterface processDateInterface;
    private PPLockDataInterface lockDataInterface;
    private PPDeviceInfoInterface deviceInfoInterface;

    public void setPPProcessDateInterface(PPProcessDateInterface processDateInterface) {
        this.processDateInterface = processDateInterface;
    }

    public void setPPLockDataInterface(PPLockDataInterface lockDataInterface) {
        this.lockDataInterface = lockDataInterface;
    }

    public void setDeviceInfoInterface(PPDeviceInfoInterface deviceInfoInterface) {
        this.deviceInfoInterface = deviceInfoInterface;
    }

    /**
     * Called by PPScale for each frame. A settled reading goes to monitorLockData only when
     * lockAllowed (the scale is one PPScale was asked to measure); every other frame goes to
     * monitorProcessData. A changed battery level is reported first.
     */
    public void handleFrame(PPDeviceModel device, String scaleName, byte[] frame, boolean lockAllowed) {
        if (frame == null || frame.length < 3) {
            return;
        }
        if (frame.length >= 4 && (frame[3] & 0xFF) != 0xFF && (frame[3] & 0xFF) != device.getBatteryPower()) {
            device.setBatteryPower(frame[3] & 0xFF);
            if (deviceInfoInterface != null) {
                deviceInfoInterface.batteryPower(device);
            }
        }
        boolean locked = (frame[0] & 0x01) != 0;
        boolean heartRateEnd = (frame[0] & 0x02) != 0;
        double weightKg = (((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF)) / 100.0;
        if (locked && lockAllowed) {
            if (lockDataInterface != null) {
                lockDataInterface.monitorLockData(new PPBodyFatModel(weightKg, heartRateEnd), device);
            }
        } else if (processDateInterface != null) {
            processDateInterface.monitorProcessData(new PPBodyBaseModel(scaleName), device);
        }
    }

    /** Called by PPScale once the scale's firmware revision has been read. */
    public void handleFirmwareVersion(PPDeviceModel device, String firmwareVersion) {
        device.setFirmwareVersion(firmwareVersion);
        if (deviceInfoInterface != null) {
            deviceInfoInterface.softwareRevision(device);
        }
    }
}
