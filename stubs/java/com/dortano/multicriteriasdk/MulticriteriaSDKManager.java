// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): licence check, BLE connections to the meters, and their states and results sent through SnDeviceReceiver.
package com.dortano.multicriteriasdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import lib.sdk.core.parser.DataParser;

/**
 * Entry point of the SDK. initAndAuthentication runs the licence check (always refused, see
 * AuthUtils) and registers the SDK's SnDeviceReceiver; startConnect connects to the meters over
 * LE, switches on every notifying characteristic and feeds the notified bytes to an SN_ReceiveLib
 * per meter. Connection states (BoothDeviceConnectState) and decoded results are broadcast locally
 * and reach the SnCallBack through SnDeviceReceiver, which drops them while the licence is invalid.
 */
public class MulticriteriaSDKManager {

    private static final String TAG = "MulticriteriaSDKManager";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Last connection state per meter MAC, kept by SnDeviceReceiver. */
    public static HashMap<String, BoothDeviceConnectState> stateHashMap = new HashMap<>();

    private static Application application;
    private static SnDeviceReceiver receiver;
    /** MAC to its open link. */
    private static final Map<String, MeterLink> links = new HashMap<>();

    public static Application getApplication() {
        return application;
    }

    /**
     * timeoutMillis bounds the wait for the licence server; callback gets the result on the main
     * thread.
     */
    public static void initAndAuthentication(int timeoutMillis, Application app, AuthUtils.AuthResult callback) {
        application = app;
        if (receiver == null) {
            receiver = new SnDeviceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sn_action_device_connect_status");
            filter.addAction("sn_action_device_data");
            filter.addAction("sn_action_device_detection_status");
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        }
        AuthUtils.authenticate(app, timeoutMillis, callback);
    }

    /**
     * Connects to each meter not yet linked; callBack replaces the previous one. autoConnect is
     * handed to BluetoothDevice.connectGatt.
     */
    public static void startConnect(List<SNDevice> devices, boolean autoConnect, SnCallBack callBack) {
        if (application == null || receiver == null) {
            LogUtils.e(TAG, "startConnect before initAndAuthentication");
            return;
        }
        receiver.setCallBack(callBack);
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        for (SNDevice device : devices) {
            if (device == null) {
                continue;
            }
            String mac = device.getMac();
            if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                SnDeviceReceiver.sendConnectState(application, device, new BoothDeviceConnectState(BoothDeviceConnectState.STATE_DISCONNECTED));
                continue;
            }
            synchronized (links) {
                if (links.containsKey(mac)) {
                    continue;
                }
                MeterLink link = new MeterLink(device);
                links.put(mac, link);
                SnDeviceReceiver.sendConnectState(application, device, new BoothDeviceConnectState(BoothDeviceConnectState.STATE_CONNECTING));
                LogUtils.d(TAG, "connect " + device);
                link.gatt = adapter.getRemoteDevice(mac).connectGatt(application, autoConnect, link, BluetoothDevice.TRANSPORT_LE);
            }
        }
    }

    /** Closes the links to these meters and reports them disconnected. */
    public static void disConectDevice(List<SNDevice> devices) {
        for (SNDevice device : devices) {
            MeterLink link;
            synchronized (links) {
                link = links.remove(device.getMac());
            }
            if (link == null) {
                continue;
            }
            LogUtils.d(TAG, "disconnect " + link.device);
            if (link.gatt != null) {
                link.gatt.disconnect();
                link.gatt.close();
            }
            SnDeviceReceiver.sendConnectState(application, link.device, new BoothDeviceConnectState(BoothDeviceConnectState.STATE_DISCONNECTED));
        }
    }

    /** One meter's GATT link; its events come on the Bluetooth binder thread, one at a time. */
    private static class MeterLink extends BluetoothGattCallback {
        final SNDevice device;
        final SN_ReceiveLib receiveLib = new SN_ReceiveLib(new DataParser());
        final Queue<BluetoothGattCharacteristic> toEnable = new ArrayDeque<>();
        BluetoothGatt gatt;

        MeterLink(SNDevice device) {
            this.device = device;
        }

        private boolean isCurrent() {
            synchronized (links) {
                return links.get(device.getMac()) == this;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (!isCurrent()) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                SnDeviceReceiver.sendConnectState(application, device, new BoothDeviceConnectState(BoothDeviceConnectState.STATE_CONNECTED));
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (links) {
                    links.remove(device.getMac());
                }
                g.close();
                SnDeviceReceiver.sendConnectState(application, device, new BoothDeviceConnectState(BoothDeviceConnectState.STATE_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS || !isCurrent()) {
                return;
            }
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        toEnable.add(characteristic);
                    }
                }
            }
            enableNext(g);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            enableNext(g);
        }

        /** Notifications are switched on one characteristic at a time: one GATT write in flight. */
        @SuppressWarnings("deprecation")
        private void enableNext(BluetoothGatt g) {
            BluetoothGattCharacteristic characteristic;
            while ((characteristic = toEnable.poll()) != null) {
                g.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (config == null) {
                    continue;
                }
                byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    g.writeDescriptor(config, value);
                } else {
                    config.setValue(value);
                    g.writeDescriptor(config);
                }
                return;
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            feed(characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            feed(value);
        }

        private void feed(byte[] bytes) {
            if (bytes == null || !isCurrent()) {
                return;
            }
            for (byte b : bytes) {
                DeviceDetectionData data = receiveLib.parseByte(b);
                if (data != null) {
                    LogUtils.d(TAG, "result from " + device);
                    SnDeviceReceiver.sendData(application, device, data);
                }
            }
        }
    }
}
