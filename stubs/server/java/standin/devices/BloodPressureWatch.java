// Stand-in for the blood-pressure watch (a device that cannot be had), see BlePeripheral: it answers the
// commands the app's BloodPressureWatchUtil writes (through XBleManager) with frames of the form
// AllBleWrapperCallback reads, keeps its clock, measuring periods and timed-measuring switch, measures
// with the values a test gives it and keeps its readings as history.
package standin.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Frames both ways: 5A 00, length n, body (n bytes), checksum (XOR of every byte after the 5A).
 * Commands (body) and answers:
 * <ul>
 * <li>00 00 start measuring: after the measurement a record (below), or 52 [error code]; 00 01 stop</li>
 * <li>01 00 history: 60 [count], then each record; 02 00 clears it (acknowledged)</li>
 * <li>03 01 measuring periods: one frame per period, body [start h, start min, end h, end min,
 *     serial &lt;&lt; 4 | count, interval min]</li>
 * <li>04 00 info: body [04, switch &lt;&lt; 4, battery, 0, number of periods, 0]</li>
 * <li>20 [yy MM dd HH mm ss] set clock; 21 [a period, as above] set the period with its serial;
 *     22 [on, 0 x5] timed measuring on/off: each acknowledged with 40 00</li>
 * </ul>
 * A record is the body [yy, MM, dd, HH, mm, 0, number, pulse, systolic, diastolic], sent in two
 * notifications: the first 10 bytes of the frame, then the last 4.
 */
public class BloodPressureWatch extends BlePeripheral {

    public static final UUID SERVICE = UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID WRITE = UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID NOTIFY = UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99");
    private static final long MEASURE_MILLIS = 3000;

    private LocalDateTime clock = LocalDateTime.of(2000, 1, 1, 0, 0);
    private long clockSetAt = SystemClock.elapsedRealtime();
    private final Map<Integer, byte[]> periods = new TreeMap<>();
    private boolean timedOn;
    private int battery = 90;
    private int systolic = 120;
    private int diastolic = 80;
    private int pulse = 70;
    private int error = -1;
    private final List<byte[]> history = new ArrayList<>();
    private Runnable measurement;

    public BloodPressureWatch(String mac, String name) {
        super(mac, name);
    }

    /** What the next measurements give. */
    public void setReading(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.error = -1;
    }

    /** The next measurements fail with this code (0 device, 1 no pulse, 2 movement, 3 too tight, 4 too loose). */
    public void setError(int code) {
        error = code;
    }

    /** A period the watch already keeps, as set from its own menu. */
    public void addPeriod(int serial, int startHour, int startMinute, int endHour, int endMinute, int intervalMinutes) {
        periods.put(serial, bytes(startHour, startMinute, endHour, endMinute, serial << 4, intervalMinutes));
    }

    /** The periods as "HH:mm-HH:mm/interval", by serial. */
    public List<String> periods() {
        List<String> out = new ArrayList<>();
        for (byte[] p : periods.values()) {
            out.add(String.format("%02d:%02d-%02d:%02d/%d", p[0], p[1], p[2], p[3], p[5] & 0xFF));
        }
        return out;
    }

    public boolean isMeasuring() {
        return measurement != null;
    }

    public boolean isTimedOn() {
        return timedOn;
    }

    /** The watch's clock now. */
    public LocalDateTime clock() {
        return clock.plusSeconds((SystemClock.elapsedRealtime() - clockSetAt) / 1000);
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(service, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    @Override
    protected void onDisconnected(Link link) {
        if (measurement != null) {
            main.removeCallbacks(measurement);
            measurement = null;
        }
    }

    @Override
    protected void onWrite(Link link, UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic) || v.length < 5 || (v[0] & 0xFF) != 0x5A
                || v.length != (v[2] & 0xFF) + 4 || xor(v, 1, v.length - 2) != (v[v.length - 1] & 0xFF)) {
            return;
        }
        int[] b = new int[v[2] & 0xFF];
        for (int i = 0; i < b.length; i++) {
            b[i] = v[i + 3] & 0xFF;
        }
        switch (b[0]) {
            case 0x00:
                if (b[1] == 0x00 && measurement == null) {
                    measurement = () -> measured(link);
                    main.postDelayed(measurement, MEASURE_MILLIS);
                } else if (b[1] == 0x01) {
                    onDisconnected(link);
                }
                break;
            case 0x01:
                send(link, bytes(0x60, history.size()));
                for (byte[] record : history) {
                    sendRecord(link, record);
                }
                break;
            case 0x02:
                history.clear();
                ack(link);
                break;
            case 0x03:
                for (byte[] p : periods.values()) {
                    send(link, p);
                }
                break;
            case 0x04:
                send(link, bytes(0x04, timedOn ? 0x10 : 0, battery, 0, periods.size(), 0));
                break;
            case 0x20:
                if (b.length == 7) {
                    clock = LocalDateTime.of(2000 + b[1], b[2], b[3], b[4], b[5], b[6]);
                    clockSetAt = SystemClock.elapsedRealtime();
                    ack(link);
                }
                break;
            case 0x21:
                if (b.length == 7) {
                    periods.put(b[5] >> 4, Arrays.copyOfRange(v, 4, 10));
                    ack(link);
                }
                break;
            case 0x22:
                if (b.length == 7) {
                    timedOn = b[1] == 1;
                    ack(link);
                }
                break;
            default:
                break;
        }
    }

    private void measured(Link link) {
        measurement = null;
        if (error >= 0) {
            send(link, bytes(0x52, error));
            return;
        }
        LocalDateTime t = clock();
        byte[] record = bytes(t.getYear() - 2000, t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(),
                0, history.size() + 1, pulse, systolic, diastolic);
        history.add(record);
        sendRecord(link, record);
    }

    private void sendRecord(Link link, byte[] record) {
        byte[] frame = frame(record);
        link.notify(NOTIFY, Arrays.copyOf(frame, 10));
        link.notify(NOTIFY, Arrays.copyOfRange(frame, 10, frame.length));
    }

    private void ack(Link link) {
        send(link, bytes(0x40, 0x00));
    }

    private void send(Link link, byte[] body) {
        link.notify(NOTIFY, frame(body));
    }

    private static byte[] frame(byte[] body) {
        byte[] head = concat(bytes(0x5A, 0x00, body.length), body);
        return concat(head, bytes(xor(head, 1, head.length - 1)));
    }

    private static int xor(byte[] b, int from, int count) {
        int x = 0;
        for (int i = from; i < from + count; i++) {
            x ^= b[i] & 0xFF;
        }
        return x;
    }
}
