// Stand-in for the PPScale SDK (com.peng.ppscale, not served by the Maven registry): searches scales over BLE, connects to the listed one and reports states and readings.
package com.peng.ppscale.business.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.util.Logger;
import com.peng.ppscale.vo.PPDeviceModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One search for scales (frame format: see ProtocalFilterImpl).
 * <ul>
 * <li>Without a device list it scans for the given time; each advertising scale's frame goes to
 * monitorProcessData (never to monitorLockData), then the search ends in PPBleWorkSearchTimeOut.</li>
 * <li>With a device list it scans for those addresses only; the first one seen ends the search and
 * is connected (Connecting, Connected), its first notifying characteristic is switched on and each
 * notification is decoded, settled readings going to monitorLockData. The Device Information
 * firmware revision, if the scale has one, is read and reported. A lost link reports
 * Disconnected. No scale within the time: PPBleWorkSearchTimeOut.</li>
 * </ul>
 * stopSearch() ends a search (PPBleStateSearchCanceled) and drops a connection (Disconnected).
 * The Bluetooth switch is reported while the instance is at work. Callbacks run on the main thread.
 */
public class PPScale {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final ProtocalFilterImpl protocalFilter;
    private final List<String> deviceList;
    private final PPBleStateInterface bleStateInterface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, PPDeviceModel> devices = new HashMap<>();

    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BluetoothGatt gatt;
    private String connectedName;
    private BroadcastReceiver switchReceiver;
    private final Runnable searchTimeout = this::onSearchTimeout;

    private PPScale(Builder builder) {
        this.context = builder.context.getApplicationContext();
        this.protocalFilter = builder.protocalFilter;
        this.deviceList = builder.deviceList;
        this.bleStateInterface = builder.bleStateInterface;
    }

    public static class Builder {
        private final Context context;
        private ProtocalFilterImpl protocalFilter = new ProtocalFilterImpl();
        private BleOptions bleOptions = new BleOptions.Builder().build();
        private List<String> deviceList = new ArrayList<>();
        private PPBleStateInterface bleStateInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProtocalFilterImpl(ProtocalFilterImpl protocalFilter) {
            this.protocalFilter = protocalFilter;
            return this;
        }

        /** Kept as the app's request; see BleOptions. */
        public Builder setBleOptions(BleOptions bleOptions) {
            this.bleOptions = bleOptions;
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            this.deviceList = deviceList;
            return this;
        }

        public Builder setBleStateInterface(PPBleStateInterface bleStateInterface) {
            this.bleStateInterface = bleStateInterface;
            return this;
        }

        public PPScale build() {
            return new PPScale(this);
        }
    }

    public void startSearchBluetoothScaleWithMacAddressList(long timeOutMillis) {
        if (scanCallback != null || gatt != null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            handler.post(() -> reportSwitch(PPBleSwitchState.PPBleSwitchStateOff));
            return;
        }
        registerSwitchReceiver();
        scanner = adapter.getBluetoothLeScanner();
        // null, not an empty list, scans without a filter
        List<ScanFilter> filters = null;
        if (!deviceList.isEmpty()) {
            filters = new ArrayList<>();
            for (String mac : deviceList) {
                filters.add(new ScanFilter.Builder().setDeviceAddress(mac.toUpperCase(Locale.US)).build());
            }
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> handleScanResult(this, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                Logger.d("PPScale scan failed " + errorCode);
            }
        };
        Logger.d("PPScale search " + deviceList + " for " + timeOutMillis + " ms");
        handler.post(() -> reportWork(PPBleWorkState.PPBleWorkStateSearching));
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        handler.postDelayed(searchTimeout, timeOutMillis);
    }

    public void stopSearch() {
        if (scanCallback != null) {
            endScan();
            reportWork(PPBleWorkState.PPBleStateSearchCanceled);
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
            reportWork(PPBleWorkState.PPBleWorkStateDisconnected);
        }
        unregisterSwitchReceiver();
    }

    private void onSearchTimeout() {
        if (scanCallback == null) {
            return;
        }
        endScan();
        reportWork(PPBleWorkState.PPBleWorkSearchTimeOut);
        unregisterSwitchReceiver();
    }

    private void endScan() {
        handler.removeCallbacks(searchTimeout);
        if (adapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    private void handleScanResult(ScanCallback from, ScanResult result) {
        if (from != scanCallback) {
            return;
        }
        BluetoothDevice remote = result.getDevice();
        ScanRecord record = result.getScanRecord();
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : remote.getName();
        if (deviceList.isEmpty()) {
            byte[] frame = record != null ? record.getManufacturerSpecificData(ProtocalFilterImpl.MANUFACTURER_ID) : null;
            if (frame != null) {
                protocalFilter.handleFrame(device(remote.getAddress()), name, frame, false);
            }
            return;
        }
        endScan();
        connectedName = name;
        reportWork(PPBleWorkState.PPBleWorkStateConnecting);
        gatt = remote.connectGatt(context, false, new ScaleGattCallback(), BluetoothDevice.TRANSPORT_LE);
    }

    private PPDeviceModel device(String mac) {
        PPDeviceModel device = devices.get(mac);
        if (device == null) {
            device = new PPDeviceModel(mac);
            devices.put(mac, device);
        }
        return device;
    }

    private void onConnectionStateChange(BluetoothGatt from, int status, int newState) {
        if (from != gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            reportWork(PPBleWorkState.PPBleWorkStateConnected);
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            gatt = null;
            reportWork(PPBleWorkState.PPBleWorkStateDisconnected);
            unregisterSwitchReceiver();
        }
    }

    /** Switches on the first characteristic that notifies or indicates. */
    private void onServicesDiscovered(BluetoothGatt from) {
        if (from != gatt) {
            return;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
                    continue;
                }
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (config == null) {
                    readFirmwareVersion();
                } else {
                    byte[] value = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    writeDescriptor(config, value);
                }
                return;
            }
        }
        Logger.d("PPScale: scale has no notifying characteristic");
    }

    @SuppressWarnings("deprecation")
    private void writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(descriptor, value);
        } else {
            descriptor.setValue(value);
            gatt.writeDescriptor(descriptor);
        }
    }

    private void readFirmwareVersion() {
        BluetoothGattService service = gatt.getService(DEVICE_INFORMATION_SERVICE);
        BluetoothGattCharacteristic firmware = service != null ? service.getCharacteristic(FIRMWARE_REVISION) : null;
        if (firmware != null) {
            gatt.readCharacteristic(firmware);
        }
    }

    private void registerSwitchReceiver() {
        if (switchReceiver != null) {
            return;
        }
        switchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    reportSwitch(PPBleSwitchState.PPBleSwitchStateOn);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    reportSwitch(PPBleSwitchState.PPBleSwitchStateOff);
                }
            }
        };
        ContextCompat.registerReceiver(context, switchReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterSwitchReceiver() {
        if (switchReceiver != null) {
            context.unregisterReceiver(switchReceiver);
            switchReceiver = null;
        }
    }

    private void reportWork(PPBleWorkState state) {
        Logger.d("PPScale work state " + state);
        if (bleStateInterface != null) {
            bleStateInterface.monitorBluetoothWorkState(state);
        }
    }

    private void reportSwitch(PPBleSwitchState state) {
        Logger.d("PPScale switch state " + state);
        if (bleStateInterface != null) {
            bleStateInterface.monitorBluetoothSwitchState(state);
        }
    }

    /** Moves the GATT events onto the main thread. */
    private class ScaleGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> PPScale.this.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handler.post(() -> PPScale.this.onServicesDiscovered(g));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g == gatt) {
                    readFirmwareVersion();
                }
            });
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue() != null ? characteristic.getValue().clone() : new byte[0];
            onFrame(g, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            onFrame(g, value.clone());
        }

        private void onFrame(BluetoothGatt g, byte[] frame) {
            handler.post(() -> {
                if (g == gatt) {
                    protocalFilter.handleFrame(device(g.getDevice().getAddress()), connectedName, frame, true);
                }
            });
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onFirmwareRead(g, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onFirmwareRead(g, value, status);
        }

        private void onFirmwareRead(BluetoothGatt g, byte[] value, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS || value == null) {
                return;
            }
            String version = new String(value, StandardCharsets.UTF_8).trim();
            handler.post(() -> {
                if (g == gatt) {
                    protocalFilter.handleFirmwareVersion(device(g.getDevice().getAddress()), version);
                }
            });
        }
    }
}
