// Stand-in for the body-fat scale (a device that cannot be had), see BlePeripheral: it advertises and
// notifies the scale frame the PPScale stand-in decodes (see ProtocalFilterImpl), with the weight a
// test puts on it, and serves its firmware revision.
package standin.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Frame: flags (bit 0 settled, bit 1 heart-rate phase over), weight (BE16, 0.01 kg), battery %.
 * While someone stands on it and the app has its notifications on, the scale sends the weight
 * unsettled, then settled, then settled with the heart-rate phase over, half a second apart.
 */
public class BodyFatScale extends BlePeripheral {

    public static final UUID SERVICE = uuid16(0xFFF0);
    public static final UUID NOTIFY = uuid16(0xFFF1);
    public static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);

    private int weightHundredths;
    private final int battery = 70;
    private final String firmware = "V1.0";

    public BodyFatScale(String mac, String name) {
        super(mac, name);
    }

    /** Someone stands on the scale; it reads this weight. Call before powerOn to have it advertised. */
    public void stepOn(double kilograms) {
        weightHundredths = (int) Math.round(kilograms * 100);
        for (Link link : links()) {
            weigh(link);
        }
    }

    @Override
    protected byte[] manufacturerData() {
        return concat(bytes(0xFF, 0xFF), frame(0));
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService scale = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(scale, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(info, FIRMWARE_REVISION, BluetoothGattCharacteristic.PROPERTY_READ)
                .setValue(firmware.getBytes(StandardCharsets.UTF_8));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(scale);
        services.add(info);
        return services;
    }

    @Override
    protected void onNotifyEnabled(Link link, UUID characteristic) {
        if (NOTIFY.equals(characteristic)) {
            weigh(link);
        }
    }

    private void weigh(Link link) {
        if (weightHundredths <= 0) {
            return;
        }
        link.notifyLater(NOTIFY, frame(0), 500);
        link.notifyLater(NOTIFY, frame(1), 1000);
        link.notifyLater(NOTIFY, frame(3), 1500);
    }

    private byte[] frame(int flags) {
        return bytes(flags, weightHundredths >> 8, weightHundredths, battery);
    }

    @Override
    protected void onWrite(Link link, UUID characteristic, byte[] value) {
    }
}
