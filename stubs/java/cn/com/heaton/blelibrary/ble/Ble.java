// Stand-in for the Android-BLE library 3.x (cn.com.heaton, not served by the Maven registry): the BLE central (scan, connect, notify, write) on android.bluetooth, callbacks on the main thread.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteDescCallback;
import cn.com.heaton.blelibrary.ble.callback.wrapper.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.queue.ConnectQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app-wide BLE central. Configure with {@link #options()} and finish with
 * {@link Options#create}. Every callback, request callbacks and the wrapper callback alike, runs on
 * the main thread; the wrapper callback hears about every device, before the request callback.
 * A device object stays known by its address after it disconnects, until the next connect() for
 * that address replaces it.
 */
public class Ble<T extends BleDevice> {

    /** Failure codes of the library itself; other failure codes are GATT statuses. */
    public static final int ERROR_NOT_SUPPORTED = 2000;
    public static final int ERROR_BLUETOOTH_OFF = 2001;
    public static final int ERROR_CONNECT_TIMEOUT = 2002;
    public static final int ERROR_MAX_CONNECT = 2003;
    public static final int ERROR_BAD_ADDRESS = 2004;
    public static final int ERROR_NOT_CONNECTED = 2005;
    public static final int ERROR_NO_CHARACTERISTIC = 2006;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Options OPTIONS = new Options();
    private static final BleWrapperCallback<BleDevice> NO_WRAPPER = new BleWrapperCallback<>();
    private static Ble<?> instance;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    private final Object locker = new Object();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;
    /** Address to its connection, in the order they were first connected. Guarded by locker. */
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private boolean scanning;
    private BluetoothLeScanner scanner;
    private ScanCallback systemScanCallback;
    private BleScanCallback<T> scanCallback;
    private final Set<String> scannedAddresses = new HashSet<>();
    private final Runnable scanPeriodEnd = this::stopScan;

    private BleStatusCallback statusCallback;
    private BroadcastReceiver statusReceiver;

    private Ble() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BleDevice> Ble<T> getInstance() {
        if (instance == null) {
            instance = new Ble<>();
        }
        return (Ble<T>) instance;
    }

    public static Options options() {
        return OPTIONS;
    }

    private void init(Context context, InitCallback callback) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
        boolean supported = isSupportBle(this.context);
        log("init, BLE supported: " + supported);
        if (callback != null) {
            handler.post(() -> {
                if (supported) {
                    callback.success();
                } else {
                    callback.failed(ERROR_NOT_SUPPORTED);
                }
            });
        }
    }

    public Object getLocker() {
        return locker;
    }

    public boolean isSupportBle(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        return adapter != null && adapter.isEnabled();
    }

    /** Calls back with true when Bluetooth has been switched on and false when it is off. */
    public void setBleStatusCallback(BleStatusCallback callback) {
        if (!requireInit()) {
            return;
        }
        statusCallback = callback;
        if (statusReceiver == null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (statusCallback == null) {
                        return;
                    }
                    if (state == BluetoothAdapter.STATE_ON) {
                        statusCallback.onBluetoothStatusChanged(true);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        statusCallback.onBluetoothStatusChanged(false);
                    }
                }
            };
            ContextCompat.registerReceiver(context, statusReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    // ---------------------------------------------------------------- scanning

    /**
     * Scans with the options' scan filter (if any) for the options' scan period, then calls
     * onStop. With ignoreRepeat each address is reported once per scan.
     */
    public void startScan(BleScanCallback<T> callback) {
        if (!requireInit()) {
            return;
        }
        if (scanning) {
            stopScan();
        }
        BluetoothLeScanner leScanner = isBleEnable() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            handler.post(() -> {
                wrapper().onScanFailed(ERROR_BLUETOOTH_OFF);
                callback.onScanFailed(ERROR_BLUETOOTH_OFF);
            });
            return;
        }
        scanner = leScanner;
        scanCallback = callback;
        synchronized (locker) {
            scannedAddresses.clear();
        }
        // null, not an empty list, scans without a filter
        List<ScanFilter> filters = OPTIONS.scanFilter != null ? Collections.singletonList(OPTIONS.scanFilter) : null;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        systemScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> handleScanResult(this, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> handleScanFailed(this, errorCode));
            }
        };
        scanning = true;
        log("startScan, filter: " + OPTIONS.scanFilter);
        handler.post(() -> {
            wrapper().onStart();
            callback.onStart();
        });
        scanner.startScan(filters, settings, systemScanCallback);
        handler.postDelayed(scanPeriodEnd, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(scanPeriodEnd);
        if (isBleEnable()) {
            scanner.stopScan(systemScanCallback);
        }
        systemScanCallback = null;
        BleScanCallback<T> callback = scanCallback;
        scanCallback = null;
        log("stopScan");
        handler.post(() -> {
            wrapper().onStop();
            callback.onStop();
        });
    }

    public boolean isScanning() {
        return scanning;
    }

    private void handleScanResult(ScanCallback from, ScanResult result) {
        if (from != systemScanCallback) {
            return;
        }
        BluetoothDevice remote = result.getDevice();
        String address = remote.getAddress();
        T device;
        synchronized (locker) {
            if (OPTIONS.ignoreRepeat && !scannedAddresses.add(address)) {
                return;
            }
            android.bluetooth.le.ScanRecord record = result.getScanRecord();
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : remote.getName();
            device = newDevice(address, name);
        }
        byte[] bytes = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        wrapper().onLeScan(device, result.getRssi(), bytes);
        scanCallback.onLeScan(device, result.getRssi(), bytes);
    }

    private void handleScanFailed(ScanCallback from, int errorCode) {
        if (from != systemScanCallback) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(scanPeriodEnd);
        systemScanCallback = null;
        BleScanCallback<T> callback = scanCallback;
        scanCallback = null;
        log("scan failed " + errorCode);
        wrapper().onScanFailed(errorCode);
        callback.onScanFailed(errorCode);
    }

    @SuppressWarnings("unchecked")
    private T newDevice(String address, String name) {
        BleFactory<?> factory = OPTIONS.factory;
        return factory != null ? (T) factory.create(address, name) : (T) new BleDevice(address, name);
    }

    // ---------------------------------------------------------------- connections

    /**
     * Connects over LE. A failed or timed-out attempt is retried connectFailedRetryCount times
     * before onConnectFailed. If the address is already connecting or connected, only the callback
     * is replaced. An auto-connect device (device or options flag) whose link is lost is
     * reconnected by the library (see ConnectQueue) unless the app disconnected it.
     */
    public void connect(T device, BleConnectCallback<T> callback) {
        if (!requireInit()) {
            return;
        }
        String address = device.getBleAddress();
        int failure = 0;
        Connection connection = null;
        synchronized (locker) {
            Connection old = connections.get(address);
            if (old != null && !old.device.isDisconnected()) {
                old.callback = callback;
                return;
            }
            if (!isBleEnable()) {
                failure = ERROR_BLUETOOTH_OFF;
            } else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                failure = ERROR_BAD_ADDRESS;
            } else if (activeConnections() >= OPTIONS.maxConnectNum) {
                failure = ERROR_MAX_CONNECT;
            } else {
                connection = new Connection(device, callback);
                connections.put(address, connection);
                device.setConnectionState(BluetoothProfile.STATE_CONNECTING);
            }
        }
        ConnectQueue.getInstance().remove(address);
        if (connection == null) {
            int code = failure;
            device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            log("connect " + address + " failed " + code);
            handler.post(() -> {
                wrapper().onConnectFailed(device, code);
                if (callback != null) {
                    callback.onConnectFailed(device, code);
                }
            });
            return;
        }
        Connection c = connection;
        handler.post(() -> {
            dispatchConnectionChanged(c);
            openGatt(c);
        });
    }

    /**
     * A connect in progress is cancelled (onConnectCancel); a connected device is disconnected and
     * onConnectionChanged follows when the link is down. A non-null callback replaces the one
     * given to connect().
     */
    public void disconnect(T device, BleConnectCallback<T> callback) {
        Connection c;
        synchronized (locker) {
            c = connections.get(device.getBleAddress());
        }
        ConnectQueue.getInstance().remove(device.getBleAddress());
        if (c == null) {
            return;
        }
        handler.post(() -> {
            if (callback != null) {
                c.callback = callback;
            }
            c.userDisconnect = true;
            if (c.device.isConnecting()) {
                handler.removeCallbacks(c.timeout);
                closeGatt(c);
                c.device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                log("connect cancelled " + c.device.getBleAddress());
                wrapper().onConnectCancel(c.device);
                if (c.callback != null) {
                    c.callback.onConnectCancel(c.device);
                }
            } else if (c.device.isConnected() && c.gatt != null) {
                c.gatt.disconnect();
            }
        });
    }

    public T getBleDevice(String address) {
        synchronized (locker) {
            Connection c = connections.get(address);
            return c != null ? c.device : null;
        }
    }

    public List<T> getConnectedDevices() {
        List<T> devices = new ArrayList<>();
        synchronized (locker) {
            for (Connection c : connections.values()) {
                if (c.device.isConnected()) {
                    devices.add(c.device);
                }
            }
        }
        return devices;
    }

    public boolean isDeviceConnected(String address) {
        synchronized (locker) {
            Connection c = connections.get(address);
            return c != null && c.device.isConnected();
        }
    }

    private int activeConnections() {
        int count = 0;
        for (Connection c : connections.values()) {
            if (!c.device.isDisconnected()) {
                count++;
            }
        }
        return count;
    }

    private void openGatt(Connection c) {
        if (!c.device.isConnecting()) {
            return;
        }
        BluetoothDevice remote = adapter.getRemoteDevice(c.device.getBleAddress());
        c.gatt = remote.connectGatt(context, false, new GattCallback(c), BluetoothDevice.TRANSPORT_LE);
        if (c.gatt == null) {
            retryOrFail(c, BluetoothGatt.GATT_FAILURE);
            return;
        }
        handler.postDelayed(c.timeout, OPTIONS.connectTimeout);
    }

    private void closeGatt(Connection c) {
        if (c.gatt != null) {
            c.gatt.disconnect();
            c.gatt.close();
            c.gatt = null;
        }
        synchronized (locker) {
            c.pendingNotify.clear();
            c.pendingWrites.clear();
            c.pendingDescWrites.clear();
        }
    }

    private void onConnectTimeout(Connection c) {
        if (!c.device.isConnecting()) {
            return;
        }
        closeGatt(c);
        retryOrFail(c, ERROR_CONNECT_TIMEOUT);
    }

    private void retryOrFail(Connection c, int code) {
        if (c.retriesLeft > 0 && isBleEnable() && !c.userDisconnect) {
            c.retriesLeft--;
            log("connect " + c.device.getBleAddress() + " failed " + code + ", retrying");
            openGatt(c);
            return;
        }
        ConnectQueue.getInstance().remove(c.device.getBleAddress());
        c.device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        log("connect " + c.device.getBleAddress() + " failed " + code);
        wrapper().onConnectFailed(c.device, code);
        if (c.callback != null) {
            c.callback.onConnectFailed(c.device, code);
        }
    }

    private void handleConnectionState(Connection c, BluetoothGatt gatt, int status, int newState) {
        if (gatt != c.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            handler.removeCallbacks(c.timeout);
            ConnectQueue.getInstance().remove(c.device.getBleAddress());
            c.device.setConnectionState(BluetoothProfile.STATE_CONNECTED);
            log("connected " + c.device.getBleAddress());
            dispatchConnectionChanged(c);
            if (!gatt.discoverServices()) {
                log("discoverServices not started " + c.device.getBleAddress());
            }
            return;
        }
        handler.removeCallbacks(c.timeout);
        boolean wasConnected = c.device.isConnected();
        closeGatt(c);
        if (!wasConnected) {
            retryOrFail(c, status);
            return;
        }
        c.device.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        log("disconnected " + c.device.getBleAddress() + " status " + status);
        dispatchConnectionChanged(c);
        if (!c.userDisconnect && (c.device.isAutoConnect() || OPTIONS.autoConnect) && isBleEnable()) {
            ConnectQueue.getInstance().put(c.device.getBleAddress());
            c.retriesLeft = OPTIONS.connectFailedRetryCount;
            c.device.setConnectionState(BluetoothProfile.STATE_CONNECTING);
            dispatchConnectionChanged(c);
            openGatt(c);
        }
    }

    private void dispatchConnectionChanged(Connection c) {
        wrapper().onConnectionChanged(c.device);
        if (c.callback != null) {
            c.callback.onConnectionChanged(c.device);
        }
    }

    private void handleServicesDiscovered(Connection c, BluetoothGatt gatt, int status) {
        if (gatt != c.gatt || !c.device.isConnected()) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            log("service discovery failed " + c.device.getBleAddress() + " status " + status);
            return;
        }
        wrapper().onServicesDiscovered(c.device, gatt);
        if (c.callback != null) {
            c.callback.onServicesDiscovered(c.device, gatt);
        }
        wrapper().onReady(c.device);
        if (c.callback != null) {
            c.callback.onReady(c.device);
        }
    }

    // ---------------------------------------------------------------- notify, write

    /**
     * Switches notifications (or indications, if the characteristic only indicates) on or off:
     * setCharacteristicNotification plus a write of the client characteristic configuration
     * descriptor. The wrapper hears onNotifySuccess / onNotifyCanceled / onNotifyFailed; while on,
     * each notification goes to the wrapper's and the given callback's onChanged.
     */
    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUuid, UUID characteristicUuid, BleNotifyCallback<T> callback) {
        Connection c = connected(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = c != null ? characteristic(c.gatt, serviceUuid, characteristicUuid) : null;
        if (characteristic == null) {
            notifyResult(device, false, enable, c == null ? ERROR_NOT_CONNECTED : ERROR_NO_CHARACTERISTIC);
            return;
        }
        synchronized (locker) {
            if (enable) {
                c.notifyCallbacks.put(characteristicUuid, callback);
            } else {
                c.notifyCallbacks.remove(characteristicUuid);
            }
        }
        if (!c.gatt.setCharacteristicNotification(characteristic, enable)) {
            notifyResult(c.device, false, enable, BluetoothGatt.GATT_FAILURE);
            return;
        }
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (config == null) {
            notifyResult(c.device, true, enable, BluetoothGatt.GATT_SUCCESS);
            return;
        }
        byte[] value;
        if (!enable) {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        }
        synchronized (locker) {
            c.pendingNotify.put(characteristicUuid, enable);
        }
        if (!writeDescriptor(c.gatt, config, value)) {
            synchronized (locker) {
                c.pendingNotify.remove(characteristicUuid);
            }
            notifyResult(c.device, false, enable, BluetoothGatt.GATT_FAILURE);
        }
    }

    private void notifyResult(T device, boolean success, boolean enable, int code) {
        handler.post(() -> {
            if (!success) {
                wrapper().onNotifyFailed(device, code);
            } else if (enable) {
                wrapper().onNotifySuccess(device);
            } else {
                wrapper().onNotifyCanceled(device);
            }
        });
    }

    /**
     * Writes the characteristic with its own write type. Returns false when the write could not be
     * started (not connected, no such characteristic, or the GATT is busy); otherwise the result
     * comes to the callback and the wrapper.
     */
    public boolean writeByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid, BleWriteCallback<T> callback) {
        Connection c = connected(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = c != null ? characteristic(c.gatt, serviceUuid, characteristicUuid) : null;
        if (characteristic == null) {
            return false;
        }
        synchronized (locker) {
            c.pendingWrites.put(characteristicUuid, new PendingWrite<>(callback, data));
        }
        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = c.gatt.writeCharacteristic(characteristic, data, characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
        } else {
            characteristic.setValue(data);
            started = c.gatt.writeCharacteristic(characteristic);
        }
        if (!started) {
            synchronized (locker) {
                c.pendingWrites.remove(characteristicUuid);
            }
        }
        return started;
    }

    /** Writes a descriptor of the characteristic; same return rule as writeByUuid. */
    public boolean writeDesByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, BleWriteDescCallback<T> callback) {
        Connection c = connected(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = c != null ? characteristic(c.gatt, serviceUuid, characteristicUuid) : null;
        BluetoothGattDescriptor descriptor = characteristic != null ? characteristic.getDescriptor(descriptorUuid) : null;
        if (descriptor == null) {
            return false;
        }
        synchronized (locker) {
            c.pendingDescWrites.put(descriptorUuid, new PendingWrite<>(callback, data));
        }
        boolean started = writeDescriptor(c.gatt, descriptor, data);
        if (!started) {
            synchronized (locker) {
                c.pendingDescWrites.remove(descriptorUuid);
            }
        }
        return started;
    }

    private boolean writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    private Connection connected(String address) {
        synchronized (locker) {
            Connection c = connections.get(address);
            return c != null && c.device.isConnected() && c.gatt != null ? c : null;
        }
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service != null ? service.getCharacteristic(characteristicUuid) : null;
    }

    private void handleChanged(Connection c, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt != c.gatt) {
            return;
        }
        // The value of this notification, even if later ones have already arrived.
        characteristic.setValue(value);
        BleNotifyCallback<T> callback;
        synchronized (locker) {
            callback = c.notifyCallbacks.get(characteristic.getUuid());
        }
        wrapper().onChanged(c.device, characteristic);
        if (callback != null) {
            callback.onChanged(c.device, characteristic);
        }
    }

    private void handleCharacteristicWrite(Connection c, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (gatt != c.gatt) {
            return;
        }
        PendingWrite<BleWriteCallback<T>> write;
        synchronized (locker) {
            write = c.pendingWrites.remove(characteristic.getUuid());
        }
        if (write != null) {
            characteristic.setValue(write.data);
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            wrapper().onWriteSuccess(c.device, characteristic);
            if (write != null && write.callback != null) {
                write.callback.onWriteSuccess(c.device, characteristic);
            }
        } else {
            wrapper().onWriteFailed(c.device, status);
            if (write != null && write.callback != null) {
                write.callback.onWriteFailed(c.device, status);
            }
        }
    }

    private void handleDescriptorWrite(Connection c, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (gatt != c.gatt) {
            return;
        }
        UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
        Boolean notifyEnable = null;
        PendingWrite<BleWriteDescCallback<T>> write = null;
        synchronized (locker) {
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                notifyEnable = c.pendingNotify.remove(characteristicUuid);
            }
            if (notifyEnable == null) {
                write = c.pendingDescWrites.remove(descriptor.getUuid());
            }
        }
        if (notifyEnable != null) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                wrapper().onNotifyFailed(c.device, status);
            } else if (notifyEnable) {
                wrapper().onNotifySuccess(c.device);
            } else {
                wrapper().onNotifyCanceled(c.device);
            }
            return;
        }
        if (write != null) {
            descriptor.setValue(write.data);
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            wrapper().onDescWriteSuccess(c.device, descriptor);
            if (write != null && write.callback != null) {
                write.callback.onDescWriteSuccess(c.device, descriptor);
            }
        } else {
            wrapper().onDescWriteFailed(c.device, status);
            if (write != null && write.callback != null) {
                write.callback.onDescWriteFailed(c.device, status);
            }
        }
    }

    private void handleCharacteristicRead(Connection c, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        if (gatt != c.gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characteristic.setValue(value);
            wrapper().onReadSuccess(c.device, characteristic);
        } else {
            log("read failed " + characteristic.getUuid() + " status " + status);
        }
    }

    private void handleDescriptorRead(Connection c, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value, int status) {
        if (gatt != c.gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            descriptor.setValue(value);
            wrapper().onDescReadSuccess(c.device, descriptor);
        } else {
            wrapper().onDescReadFailed(c.device, status);
        }
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private BleWrapperCallback<T> wrapper() {
        BleWrapperCallback<?> callback = OPTIONS.wrapperCallback;
        return (BleWrapperCallback<T>) (callback != null ? callback : NO_WRAPPER);
    }

    private boolean requireInit() {
        if (context != null) {
            return true;
        }
        if (OPTIONS.throwBleException) {
            throw new IllegalStateException("Ble.options().create(context, callback) has not been called");
        }
        log("Ble used before Ble.options().create(context, callback)");
        return false;
    }

    private void log(String message) {
        if (OPTIONS.logBleEnable) {
            Log.d(OPTIONS.logTAG, message);
        }
    }

    private static final class PendingWrite<C> {
        final C callback;
        final byte[] data;

        PendingWrite(C callback, byte[] data) {
            this.callback = callback;
            this.data = data;
        }
    }

    /** One device's link; touched on the main thread, its maps under locker. */
    private final class Connection {
        final T device;
        BleConnectCallback<T> callback;
        BluetoothGatt gatt;
        int retriesLeft = OPTIONS.connectFailedRetryCount;
        boolean userDisconnect;
        final Runnable timeout = () -> onConnectTimeout(this);
        final Map<UUID, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();
        /** Characteristic to the on/off state its configuration descriptor write is setting. */
        final Map<UUID, Boolean> pendingNotify = new HashMap<>();
        final Map<UUID, PendingWrite<BleWriteCallback<T>>> pendingWrites = new HashMap<>();
        final Map<UUID, PendingWrite<BleWriteDescCallback<T>>> pendingDescWrites = new HashMap<>();

        Connection(T device, BleConnectCallback<T> callback) {
            this.device = device;
            this.callback = callback;
        }
    }

    /** Moves every GATT event of one connection onto the main thread. */
    private final class GattCallback extends BluetoothGattCallback {
        private final Connection c;

        GattCallback(Connection c) {
            this.c = c;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> handleConnectionState(c, gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> handleServicesDiscovered(c, gatt, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue() != null ? characteristic.getValue().clone() : new byte[0];
            handler.post(() -> handleChanged(c, gatt, characteristic, value));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] copy = value.clone();
            handler.post(() -> handleChanged(c, gatt, characteristic, copy));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> handleCharacteristicWrite(c, gatt, characteristic, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> handleDescriptorWrite(c, gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> handleCharacteristicRead(c, gatt, characteristic, value, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            handler.post(() -> handleCharacteristicRead(c, gatt, characteristic, value, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue();
            handler.post(() -> handleDescriptorRead(c, gatt, descriptor, value, status));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            handler.post(() -> handleDescriptorRead(c, gatt, descriptor, value, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> {
                if (gatt == c.gatt) {
                    wrapper().onMtuChanged(c.device, mtu, status);
                }
            });
        }
    }

    /** Library settings, shared by every later call; the setters return this for chaining. */
    public static class Options {
        boolean logBleEnable;
        boolean throwBleException;
        String logTAG = "AndroidBLE";
        boolean autoConnect;
        boolean ignoreRepeat;
        int connectFailedRetryCount;
        long connectTimeout = 10 * 1000;
        long scanPeriod = 10 * 1000;
        int maxConnectNum = 7;
        ScanFilter scanFilter;
        // Default UUIDs for the library's UUID-less operations; the app names UUIDs in every call.
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidNotifyCha;
        BleFactory<?> factory;
        BleWrapperCallback<?> wrapperCallback;

        public Options setLogBleEnable(boolean logBleEnable) {
            this.logBleEnable = logBleEnable;
            return this;
        }

        public Options setThrowBleException(boolean throwBleException) {
            this.throwBleException = throwBleException;
            return this;
        }

        public Options setLogTAG(String logTAG) {
            this.logTAG = logTAG;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setMaxConnectNum(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        /** Null scans without a filter. */
        public Options setScanFilter(ScanFilter scanFilter) {
            this.scanFilter = scanFilter;
            return this;
        }

        public Options setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public <T extends BleDevice> Options setFactory(BleFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public <T extends BleDevice> Options setBleWrapperCallback(BleWrapperCallback<T> wrapperCallback) {
            this.wrapperCallback = wrapperCallback;
            return this;
        }

        /** Binds the library to the application; callback tells whether the device supports BLE. */
        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = getInstance();
            ble.init(context, callback);
            return ble;
        }
    }
}
