// Part of the backend stand-in (see Backend.java): devices: Bluetooth binding, sleep blanket, smart watch,
// armband firmware.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DeviceApi {

    private final Db db;

    DeviceApi(Backend b) {
        this.db = b.db;
        b.route("GET", "/app/bluetooth/findBluetoothList", r -> devices(r.userId()));
    }

    /** The user's bound devices, as the app's DeviceModel reads them. */
    public List<JsonObject> devices(String userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db.table("device")) {
            for (JsonObject d : db.table("device").values()) {
                if (userId.equals(d.get("userId").getAsString())) out.add(d);
            }
        }
        return out;
    }
}
