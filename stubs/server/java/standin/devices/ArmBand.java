// Stand-in for the armband (a device that cannot be had), see BlePeripheral: it answers the frames the
// app's ArmBandUtil and the firmware updater (ble/update BleSerial) write with frames of the form the
// app's parsers (AllBleWrapperCallback, BleSerialServiceEvent) read, keeps what the app sets (clock,
// measuring interval, wear check) and takes a firmware image over the air.
package standin.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Frames both ways: 0xAA, length n, content (n bytes: type, then its data), checksum (the low
 * byte of the sum of the content). Requests carry an operation after the type (01 set, 02 read);
 * content [type, 04] acknowledges a frame and is not answered. Answers:
 * <ul>
 * <li>01 handshake, and on notifications switched on: firmware version (5 ASCII), hardware version (5 ASCII)</li>
 * <li>02 set clock [01, zone, seconds LE32]: [zone, seconds LE32]</li>
 * <li>03 read battery: [percent]</li>
 * <li>04 read measurement: [systolic, diastolic, heart rate, SpO2, temperature LE16 in 0.1 °C, battery];
 *     a sensor switched off (05 heart rate, 06 temperature: [01, on]) reads 0</li>
 * <li>07 set measuring timer [01, start LE32, interval-1, 4 more bytes]: [04]; read timer: [02, the 9 bytes last set].
 *     From then on, every interval, the band measures and reports on its own (see {@link #timedReport}).</li>
 * <li>08 timed report, sent by the band in two frames [00, bytes 0-13] and [01, bytes 14-27] of a 28-byte
 *     record: 1C (its length), time LE32 (seconds), kind, body temperature LE16 (0.1 °C), ambient
 *     temperature LE16 (0.1 °C), motion LE16, status, heart rate LE16, 0, battery, systolic LE16, 0, 0,
 *     diastolic LE16, 0, 0, SpO2 LE16, battery; the app acknowledges [08, 04]</li>
 * <li>0A read work status: [working, battery, error]</li>
 * <li>11 read steps: [steps LE32]; the band also reports its steps so whenever they change</li>
 * <li>12 flash history (see {@link #addHistoryFile}): read file count [02, 01]: [02, 01, count]; read a
 *     package [08, package LE16]: while no file is open, the list of file ids, four ids (LE32) a package,
 *     [10] past the end; open a file [02, 02, id]: [02, 02, 1 found | 0 not]; then the same read gives
 *     the file's package [08, package LE16, start time LE32, ten sleep states], past the end
 *     [08, package LE16, FF FF FF FF]; delete the file [01, id]: [01, 01]</li>
 * <li>13 wear check [01, on] (not answered); read wear [02]: [check on, worn while checked]</li>
 * <li>10 enter firmware update: [04], then the band asks for the image packet by packet, 0A [01,
 *     packet LE32]; the app sends 0A [01, packet low byte, data] and, past the end, 0A [0E, 01]. A
 *     valid image (see {@link #firmwareImage}) becomes the firmware and the band restarts (the link
 *     is lost, status 8); an invalid one is refused with 0A [0F].</li>
 * </ul>
 */
public class ArmBand extends BlePeripheral {

    public static final UUID SERVICE = UUID.fromString("4d495349-bdd8-4152-ac0b-10992ec6feed");
    public static final UUID NOTIFY = uuid16(0x01FF);
    public static final UUID WRITE = uuid16(0x02FF);
    private static final byte[] MAGIC = "ARMBAND-FIRMWARE".getBytes(StandardCharsets.US_ASCII);

    private String firmware = "1.0.0";
    private final String hardware = "H1.00";
    private int battery = 80;
    private boolean worn = true;
    private boolean wearCheck;
    private boolean heartRateOn;
    private boolean temperatureOn;
    private int systolic;
    private int diastolic;
    private int heartRate;
    private int spo2;
    private int temperatureTenths;
    private long steps;
    /** The measuring timer as last set: start time LE32, interval - 1, then four setting bytes. */
    private byte[] timer = bytes(0, 0, 0, 0, 9, 0, 1, 0, 1);
    private final Runnable timedTick = this::timedTick;
    private int ambientTenths = 250;
    /** History files by id (start time, seconds): their packages, each a start time and ten states. */
    private final java.util.Map<Long, List<byte[]>> files = new java.util.LinkedHashMap<>();
    private Long openFile;
    private long clockSeconds;
    private long clockSetAt;
    private int zone;
    /** The image being received during a firmware update, or null. */
    private ByteArrayOutputStream image;
    private int nextPacket;

    public ArmBand(String mac, String name) {
        super(mac, name);
    }

    /**
     * A firmware image the band accepts: 16 magic bytes, the version (5 ASCII characters, where
     * the app's updater reads it), a body, and a checksum byte (low byte of the sum of all bytes before).
     */
    public static byte[] firmwareImage(String version, int bodySize) {
        byte[] body = new byte[bodySize];
        for (int i = 0; i < bodySize; i++) {
            body[i] = (byte) (i * 31 + 7);
        }
        byte[] head = concat(MAGIC, ascii5(version), body);
        return concat(head, bytes(sum(head, 0, head.length)));
    }

    public String firmware() {
        return firmware;
    }

    public void setFirmware(String version) {
        firmware = version;
    }

    public void setBattery(int percent) {
        battery = percent;
    }

    public void setWorn(boolean worn) {
        this.worn = worn;
    }

    /** What the sensors read from now on. */
    public void setReadings(int systolic, int diastolic, int heartRate, int spo2, int temperatureTenths) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.heartRate = heartRate;
        this.spo2 = spo2;
        this.temperatureTenths = temperatureTenths;
    }

    /** The step count changes; the band reports it to each app connected. */
    public void setSteps(long steps) {
        this.steps = steps;
        for (Link link : links()) {
            send(link, 0x11, le32(steps));
        }
    }

    /**
     * A history file of the band's flash: from startSeconds on, one state per ten minutes
     * (0 awake, 1 light sleep, 2 deep sleep, 3 a sedentary spell), ten states a package.
     */
    public void addHistoryFile(long startSeconds, int... states) {
        List<byte[]> packages = new ArrayList<>();
        for (int i = 0; i < states.length; i += 10) {
            byte[] p = concat(le32(startSeconds + i * 600L), new byte[10]);
            for (int j = i; j < Math.min(states.length, i + 10); j++) {
                p[4 + j - i] = (byte) states[j];
            }
            packages.add(p);
        }
        files.put(startSeconds, packages);
    }

    public int historyFiles() {
        return files.size();
    }

    /** The band measures as its timer fires, and reports the record (frame 08) to each app connected. */
    public void timedReport() {
        long now = clockSeconds() != 0 ? clockSeconds() : System.currentTimeMillis() / 1000;
        int t = temperatureTenths;
        byte[] record = concat(bytes(28), le32(now), bytes(1, t, t >> 8, ambientTenths, ambientTenths >> 8, 0, 0, 1,
                heartRate, heartRate >> 8, 0, battery, systolic, systolic >> 8, 0, 0, diastolic, diastolic >> 8, 0, 0,
                spo2, spo2 >> 8, battery));
        for (Link link : links()) {
            send(link, 0x08, concat(bytes(0), Arrays.copyOfRange(record, 0, 14)));
            send(link, 0x08, concat(bytes(1), Arrays.copyOfRange(record, 14, 28)));
        }
    }

    private void timedTick() {
        if (links().isEmpty()) return;
        timedReport();
        main.postDelayed(timedTick, intervalMinutes() * 60_000L);
    }

    /** The measuring interval in minutes, as last set by the app. */
    public int intervalMinutes() {
        return (timer[4] & 0xFF) + 1;
    }

    /** The band's clock (seconds since 1970) and the time zone it was given; 0 until the app sets it. */
    public long clockSeconds() {
        return clockSeconds == 0 ? 0 : clockSeconds + (SystemClock.elapsedRealtime() - clockSetAt) / 1000;
    }

    public int zone() {
        return zone;
    }

    @Override
    protected List<UUID> advertisedServices() {
        return Collections.singletonList(SERVICE);
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(service, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    @Override
    protected void onNotifyEnabled(Link link, UUID characteristic) {
        if (NOTIFY.equals(characteristic)) {
            send(link, 0x01, concat(ascii5(firmware), ascii5(hardware)));
        }
    }

    @Override
    protected void onDisconnected(Link link) {
        image = null;
        openFile = null;
    }

    @Override
    protected void onWrite(Link link, UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic) || v.length < 4 || (v[0] & 0xFF) != 0xAA || v.length != (v[1] & 0xFF) + 3) {
            return;
        }
        int[] c = new int[v.length - 3];
        for (int i = 0; i < c.length; i++) {
            c[i] = v[i + 2] & 0xFF;
        }
        if (sum(v, 2, c.length) != (v[v.length - 1] & 0xFF) || (c.length == 2 && c[1] == 0x04)) {
            return; // a damaged frame, or an acknowledgement
        }
        int op = c.length > 1 ? c[1] : 0;
        switch (c[0]) {
            case 0x01:
                send(link, 0x01, concat(ascii5(firmware), ascii5(hardware)));
                break;
            case 0x02:
                if (op == 0x01 && c.length == 7) {
                    zone = c[2];
                    clockSeconds = le(c, 3, 4);
                    clockSetAt = SystemClock.elapsedRealtime();
                    send(link, 0x02, concat(bytes(zone), le32(clockSeconds)));
                }
                break;
            case 0x03:
                send(link, 0x03, bytes(battery));
                break;
            case 0x04:
                int t = temperatureOn ? temperatureTenths : 0;
                send(link, 0x04, heartRateOn
                        ? bytes(systolic, diastolic, heartRate, spo2, t, t >> 8, battery)
                        : bytes(0, 0, 0, 0, t, t >> 8, battery));
                break;
            case 0x05:
                if (op == 0x01 && c.length == 3) heartRateOn = c[2] == 1;
                break;
            case 0x06:
                if (op == 0x01 && c.length == 3) temperatureOn = c[2] == 1;
                break;
            case 0x07:
                if (op == 0x01 && c.length == 11) {
                    timer = Arrays.copyOfRange(v, 4, 13);
                    send(link, 0x07, bytes(0x04));
                    main.removeCallbacks(timedTick);
                    main.postDelayed(timedTick, intervalMinutes() * 60_000L);
                } else if (op == 0x02) {
                    send(link, 0x07, concat(bytes(0x02), timer));
                }
                break;
            case 0x0A:
                if (image != null) {
                    firmwareData(link, c);
                } else if (op == 0x02) {
                    send(link, 0x0A, bytes(1, battery, 0));
                }
                break;
            case 0x10:
                if (op == 0x01) {
                    image = new ByteArrayOutputStream();
                    nextPacket = 0;
                    send(link, 0x10, bytes(0x04));
                    send(link, 0x0A, concat(bytes(0x01), le32(0)));
                }
                break;
            case 0x11:
                send(link, 0x11, le32(steps));
                break;
            case 0x12:
                flash(link, c);
                break;
            case 0x13:
                if (op == 0x01 && c.length == 3) {
                    wearCheck = c[2] == 1;
                } else if (op == 0x02) {
                    send(link, 0x13, bytes(wearCheck ? 1 : 0, wearCheck && worn ? 1 : 0));
                }
                break;
            default:
                break;
        }
    }

    /** The flash history requests (frame 12). */
    private void flash(Link link, int[] c) {
        int op = c[1];
        if (op == 0x02 && c.length == 3 && c[2] == 0x01) {
            send(link, 0x12, bytes(0x02, 0x01, files.size()));
        } else if (op == 0x02 && c.length == 7 && c[2] == 0x02) {
            long id = le(c, 3, 4);
            openFile = files.containsKey(id) ? id : null;
            send(link, 0x12, bytes(0x02, 0x02, openFile != null ? 1 : 0));
        } else if (op == 0x08 && c.length == 4) {
            int n = (int) le(c, 2, 2);
            byte[] head = bytes(0x08, n, n >> 8);
            if (openFile != null) {
                List<byte[]> packages = files.get(openFile);
                send(link, 0x12, concat(head, n < packages.size() ? packages.get(n) : bytes(0xFF, 0xFF, 0xFF, 0xFF)));
                return;
            }
            List<Long> ids = new ArrayList<>(files.keySet());
            if (n * 4 >= ids.size()) {
                send(link, 0x12, bytes(0x10));
                return;
            }
            byte[] body = head;
            for (int i = n * 4; i < Math.min(ids.size(), n * 4 + 4); i++) {
                body = concat(body, le32(ids.get(i)));
            }
            send(link, 0x12, body);
        } else if (op == 0x01 && c.length == 6) {
            files.remove(le(c, 2, 4));
            openFile = null;
            send(link, 0x12, bytes(0x01, 0x01));
        }
    }

    /** A firmware packet [01, packet low byte, data] or the end [0E, 01]. */
    private void firmwareData(Link link, int[] c) {
        if (c[1] == 0x01 && c.length >= 3) {
            if (c[2] == (nextPacket & 0xFF)) {
                for (int i = 3; i < c.length; i++) {
                    image.write(c[i]);
                }
                nextPacket++;
            }
            send(link, 0x0A, concat(bytes(0x01), le32(nextPacket)));
        } else if (c[1] == 0x0E) {
            byte[] received = image.toByteArray();
            image = null;
            if (!valid(received)) {
                send(link, 0x0A, bytes(0x0F));
                return;
            }
            firmware = new String(received, MAGIC.length, 5, StandardCharsets.US_ASCII);
            main.postDelayed(() -> link.drop(8), 300); // restarts into the new firmware
        }
    }

    private static boolean valid(byte[] image) {
        return image.length > MAGIC.length + 5
                && Arrays.equals(Arrays.copyOf(image, MAGIC.length), MAGIC)
                && sum(image, 0, image.length - 1) == (image[image.length - 1] & 0xFF);
    }

    private void send(Link link, int type, byte[] data) {
        byte[] content = concat(bytes(type), data);
        link.notify(NOTIFY, concat(bytes(0xAA, content.length), content, bytes(sum(content, 0, content.length))));
    }

    private static int sum(byte[] b, int from, int count) {
        int s = 0;
        for (int i = from; i < from + count; i++) {
            s += b[i] & 0xFF;
        }
        return s & 0xFF;
    }

    private static long le(int[] c, int from, int count) {
        long v = 0;
        for (int i = from + count - 1; i >= from; i--) {
            v = (v << 8) | c[i];
        }
        return v;
    }

    private static byte[] le32(long v) {
        return bytes((int) v, (int) (v >> 8), (int) (v >> 16), (int) (v >> 24));
    }

    private static byte[] ascii5(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), 5);
    }
}
