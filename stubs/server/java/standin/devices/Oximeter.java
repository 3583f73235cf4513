// Stand-in for the fingertip pulse oximeter (a device that cannot be had), see BlePeripheral: while a
// finger is in it and the app has its notifications on, it sends a reading each second, in the frame
// AllBleWrapperCallback reads.
package standin.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reading frame: FE 0A 55, pulse (BE16), SpO2, perfusion index (BE16, in 0.001 %), packet number,
 * checksum (low byte of the sum of the bytes before). Writes to FFE9 are taken and not answered.
 */
public class Oximeter extends BlePeripheral {

    public static final UUID WRITE_SERVICE = uuid16(0xFFE5);
    public static final UUID WRITE = uuid16(0xFFE9);
    public static final UUID NOTIFY_SERVICE = uuid16(0xFFE0);
    public static final UUID NOTIFY = uuid16(0xFFE4);

    private boolean finger;
    private int pulse;
    private int spo2;
    private int perfusionThousandths;
    private int packet;
    private final Runnable tick = this::tick;

    public Oximeter(String mac, String name) {
        super(mac, name);
    }

    /** A finger goes in: the oximeter reads these values from now on. */
    public void insertFinger(int pulse, int spo2, int perfusionThousandths) {
        this.pulse = pulse;
        this.spo2 = spo2;
        this.perfusionThousandths = perfusionThousandths;
        if (!finger) {
            finger = true;
            main.postDelayed(tick, 1000);
        }
    }

    public void removeFinger() {
        finger = false;
        main.removeCallbacks(tick);
    }

    private void tick() {
        if (!finger) {
            return;
        }
        packet = (packet + 1) & 0xFF;
        byte[] head = bytes(0xFE, 0x0A, 0x55, pulse >> 8, pulse, spo2, perfusionThousandths >> 8, perfusionThousandths, packet);
        int sum = 0;
        for (byte b : head) {
            sum += b & 0xFF;
        }
        notifyAll(NOTIFY, concat(head, bytes(sum)));
        main.postDelayed(tick, 1000);
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService write = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(write, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        BluetoothGattService notify = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(notify, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(write);
        services.add(notify);
        return services;
    }

    @Override
    protected void onWrite(Link link, UUID characteristic, byte[] value) {
    }
}
