// Stand-in for the app's Bluetooth health devices, hosts that cannot be had: the peripheral side of a BLE
// link, on the android.bluetooth shadows Robolectric provides. A powered-on device appears in LE scans
// with its advertisement and serves its GATT services to each connection the app opens; what the app
// writes reaches the device (onWrite), which answers with notifications. Each device kind is a subclass.
package standin.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A BLE peripheral. The app's GATT calls reach it through the callback it puts between the
 * shadow BluetoothGatt and the app's callback; every event the app hears is delivered on the main
 * looper, a moment after the call that caused it, as from a radio.
 */
public abstract class BlePeripheral {

    /** Client characteristic configuration: switches a characteristic's notifications. */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final String name;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final List<Link> links = new CopyOnWriteArrayList<>();

    protected BlePeripheral(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /** The device's GATT services, built anew for each connection. */
    protected abstract List<BluetoothGattService> services();

    /** What the app wrote to a characteristic of the device. */
    protected abstract void onWrite(Link link, UUID characteristic, byte[] value);

    /** The app switched on notifications of a characteristic. */
    protected void onNotifyEnabled(Link link, UUID characteristic) {
    }

    protected void onDisconnected(Link link) {
    }

    /** Service UUIDs the advertisement lists. */
    protected List<UUID> advertisedServices() {
        return new ArrayList<>();
    }

    /** Manufacturer-specific advertising data: company id, then the data; null for none. */
    protected byte[] manufacturerData() {
        return null;
    }

    /** The largest ATT MTU the device accepts. */
    protected int maxMtu() {
        return 247;
    }

    /**
     * Switches the device on (Bluetooth must be on): it advertises, so scans see it, and accepts
     * connections.
     */
    public void powerOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /** The open links (connections) of the device. */
    public List<Link> links() {
        return links;
    }

    public boolean isConnected() {
        return !links.isEmpty();
    }

    /** Ends every link from the device's side, as when it restarts or goes out of range. */
    public void dropAll(int status) {
        for (Link link : links) {
            link.drop(status);
        }
    }

    /** Notifies on every link that has the characteristic's notifications on. */
    protected void notifyAll(UUID characteristic, byte[] value) {
        for (Link link : links) {
            link.notify(characteristic, value);
        }
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        structure(out, 0x01, new byte[]{0x06});
        structure(out, 0x09, name.getBytes(StandardCharsets.UTF_8));
        List<UUID> uuids = advertisedServices();
        if (!uuids.isEmpty()) {
            ByteBuffer b = ByteBuffer.allocate(16 * uuids.size()).order(ByteOrder.LITTLE_ENDIAN);
            for (UUID u : uuids) {
                b.putLong(u.getLeastSignificantBits()).putLong(u.getMostSignificantBits());
            }
            structure(out, 0x07, b.array());
        }
        byte[] manufacturer = manufacturerData();
        if (manufacturer != null) {
            structure(out, 0xFF, manufacturer);
        }
        return out.toByteArray();
    }

    private static void structure(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    /** A new connection from the app: the device puts itself in front of the app's callback. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        main.post(() -> shadow.notifyConnection(mac));
    }

    /** A characteristic with the given properties, with a configuration descriptor if it notifies. */
    protected static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCC,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    protected static UUID uuid16(int short16) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", short16));
    }

    protected static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    protected static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** One connection, as the device sees it. */
    public final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private volatile boolean up;
        private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        /** Sends a notification of the characteristic, if the app has switched them on. */
        public void notify(UUID characteristic, byte[] value) {
            notifyLater(characteristic, value, 0);
        }

        public void notifyLater(UUID characteristic, byte[] value, long delayMillis) {
            byte[] copy = value.clone();
            main.postDelayed(() -> {
                if (!up || !notifying.contains(characteristic)) {
                    return;
                }
                BluetoothGattCharacteristic c = find(characteristic);
                c.setValue(copy);
                app.onCharacteristicChanged(gatt, c, copy.clone());
            }, delayMillis);
        }

        /** The device ends the link; the app hears the status given. */
        public void drop(int status) {
            main.post(() -> lost(status));
        }

        private BluetoothGattCharacteristic find(UUID uuid) {
            for (BluetoothGattService s : gatt.getServices()) {
                BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
                if (c != null) {
                    return c;
                }
            }
            throw new IllegalArgumentException("no characteristic " + uuid);
        }

        private void lost(int status) {
            if (!up) {
                return;
            }
            up = false;
            notifying.clear();
            links.remove(this);
            onDisconnected(this);
            main.post(() -> app.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                lost(status); // the app disconnected
            } else if (!up) {
                up = true;
                links.add(this);
                main.post(() -> app.onConnectionStateChange(g, status, newState));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() != null ? c.getValue().clone() : new byte[0];
            main.post(() -> {
                if (!up) {
                    return;
                }
                app.onCharacteristicWrite(g, c, status);
                onWrite(this, c.getUuid(), value);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue() != null ? d.getValue().clone() : new byte[0];
            main.post(() -> {
                app.onDescriptorWrite(g, d, status);
                if (!up || !CCC.equals(d.getUuid())) {
                    return;
                }
                UUID c = d.getCharacteristic().getUuid();
                if (Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    notifying.remove(c);
                } else if (notifying.add(c)) {
                    onNotifyEnabled(this, c);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            main.post(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            int accepted = Math.min(mtu, maxMtu());
            main.post(() -> app.onMtuChanged(g, accepted, status));
        }
    }
}
