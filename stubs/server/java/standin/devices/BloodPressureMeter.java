// Stand-in for the blood-pressure meter (a device that cannot be had), see BlePeripheral: it answers the
// commands the app's BloodPressureUtil writes with frames of the form AllBleWrapperCallback reads, and
// measures (a cuff that inflates for a few seconds) with the values a test gives it.
package standin.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Commands: BE B0, length n, body (n bytes: command, parameters), CRC-8/MAXIM of the body. Frames
 * the meter sends: D0 C2, length n, body (type, data), CRC-8/MAXIM of the body.
 * <ul>
 * <li>B0 status: type 00, data [measuring ? 1 : 0]</li>
 * <li>C0 00 start: while the cuff inflates, type CB [pressure] each second; then type CC [record
 *     number, systolic, diastolic, pulse, irregular beat, yy, MM, dd, HH, mm, ss], or after an
 *     error CC [record number, error code, 0, 0, 0, time]</li>
 * <li>C1 stop: the measurement is abandoned</li>
 * </ul>
 */
public class BloodPressureMeter extends BlePeripheral {

    public static final UUID SERVICE = uuid16(0xFF12);
    public static final UUID WRITE = uuid16(0xFF01);
    public static final UUID NOTIFY = uuid16(0xFF02);
    private static final long INFLATE_MILLIS = 3000;

    private int systolic = 120;
    private int diastolic = 80;
    private int pulse = 70;
    private int irregular;
    private int error;
    private int records;
    private Runnable measurement;

    public BloodPressureMeter(String mac, String name) {
        super(mac, name);
    }

    /** What the next measurements give. */
    public void setReading(int systolic, int diastolic, int pulse, int irregular) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.irregular = irregular;
        this.error = 0;
    }

    /** The next measurements fail with this error code (1-9), 0 for none. */
    public void setError(int code) {
        error = code;
    }

    public boolean isMeasuring() {
        return measurement != null;
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        characteristic(service, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    @Override
    protected void onDisconnected(Link link) {
        stop();
    }

    @Override
    protected void onWrite(Link link, UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic) || v.length < 5 || (v[0] & 0xFF) != 0xBE || (v[1] & 0xFF) != 0xB0) {
            return;
        }
        int n = v[2] & 0xFF;
        if (v.length != n + 4 || crc8(v, 3, n) != (v[v.length - 1] & 0xFF)) {
            return;
        }
        switch (v[3] & 0xFF) {
            case 0xB0:
                send(link, 0x00, bytes(isMeasuring() ? 1 : 0));
                break;
            case 0xC0:
                if (!isMeasuring()) start(link);
                break;
            case 0xC1:
                stop();
                break;
            default:
                break;
        }
    }

    private void start(Link link) {
        int steps = (int) (INFLATE_MILLIS / 1000);
        for (int i = 1; i <= steps; i++) {
            int pressure = (systolic + 30) * i / steps;
            link.notifyLater(NOTIFY, frame(0xCB, bytes(pressure)), i * 1000L - 500);
        }
        measurement = () -> {
            measurement = null;
            records++;
            Calendar now = Calendar.getInstance();
            byte[] time = bytes(now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                    now.get(Calendar.SECOND));
            byte[] result = error != 0 ? bytes(records, error, 0, 0, 0) : bytes(records, systolic, diastolic, pulse, irregular);
            send(link, 0xCC, concat(result, time));
        };
        main.postDelayed(measurement, INFLATE_MILLIS);
    }

    private void stop() {
        if (measurement != null) {
            main.removeCallbacks(measurement);
            measurement = null;
        }
    }

    private void send(Link link, int type, byte[] data) {
        link.notify(NOTIFY, frame(type, data));
    }

    private static byte[] frame(int type, byte[] data) {
        byte[] body = concat(bytes(type), data);
        return concat(bytes(0xD0, 0xC2, body.length), body, bytes(crc8(body, 0, body.length)));
    }

    /** CRC-8/MAXIM (polynomial 0x31, reflected, initial value 0). */
    static int crc8(byte[] b, int from, int count) {
        int crc = 0;
        for (int i = from; i < from + count; i++) {
            crc ^= b[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }
}
