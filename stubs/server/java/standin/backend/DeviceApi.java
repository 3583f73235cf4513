// Part of the backend stand-in (see Backend.java): devices: Bluetooth binding, sleep blanket, smart watch,
// armband firmware.
// Tables: "device" {id, userId, mac, name, type, status} (a user's bound devices; mac is the device number
// for a sleep blanket and the IMEI for a watch); "sleepblanket" {id, deviceNo, userId, networkState ("0"
// online, "1" offline), bindTime}; "watch" {id, imei, userId, interval (minutes), sos [{name, mobileNo}],
// createTime}. userId is "" while nobody has the blanket or watch bound.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.devices.ArmBand;

public class DeviceApi {

    private final Backend backend;
    private final Db db;
    /** The armband firmware on offer (VersionModel), published on first request. */
    private JsonObject firmware;

    DeviceApi(Backend b) {
        this.backend = b;
        this.db = b.db;
        b.route("GET", "/app/bluetooth/findBluetoothList", r -> devices(r.userId()));
        b.route("POST", "/app/bluetooth/bondBluetooth", r -> {
            bind(r.userId(), r.num("type", 0), r.need("mac", "设备地址不能为空"), r.str("name"), r.num("status", 1));
            return "绑定成功";
        });
        b.route("DELETE", "/app/bluetooth/deleteById/{id}", r -> {
            JsonObject d = db.table("device").get(r.str("id"));
            if (d == null || !r.userId().equals(d.get("userId").getAsString())) throw new Backend.ApiError("设备不存在");
            db.table("device").remove(r.str("id"));
            return "删除成功";
        });
        b.route("POST", "/app/sleepblanket/bindDevice", r -> {
            bindSleepBlanket(r.userId(), r.need("deviceNo", "请输入设备号"));
            return "绑定成功";
        });
        b.route("GET", "/app/sleepblanket/getDeviceMain/{mac}", r -> sleepBlanketInfo(r.str("mac")));
        b.route("POST", "/app/sleepblanket/unbindDevice", r -> {
            JsonObject blanket = owned(sleepBlanket(r.need("deviceNo", "请输入设备号")), r.userId());
            blanket.addProperty("userId", "");
            blanket.addProperty("bindTime", "");
            unbindRows(r.userId(), 5, blanket.get("deviceNo").getAsString());
            return "解绑成功";
        });
        b.route("POST", "/app/watch/binding", r -> {
            bindWatch(r.userId(), r.need("imei", "请输入IMEI"));
            return "绑定成功";
        });
        b.route("POST", "/app/watch/list", r -> watches(r.user, r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("PUT", "/app/watch/sos", r -> {
            JsonObject watch = owned(watch(r.need("imei", "请输入IMEI")), r.userId());
            JsonElement list = r.body().get("sosList");
            JsonArray sos = new JsonArray();
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                    contact.addProperty("mobileNo", e.getAsJsonObject().get("mobileNo").getAsString());
                    sos.add(contact);
                }
            }
            watch.add("sos", sos);
            return "设置成功";
        });
        b.route("POST", "/app/watch/healthInterval", r -> {
            JsonObject watch = owned(watch(r.need("imei", "请输入IMEI")), r.userId());
            watch.addProperty("interval", r.num("interval", 0));
            return "设置成功";
        });
        b.route("POST", "/app/watch/unbinding", r -> {
            JsonObject row = db.table("device").get(r.need("id", "设备不存在"));
            if (row == null || row.get("type").getAsInt() != 7 || !r.userId().equals(row.get("userId").getAsString())) {
                throw new Backend.ApiError("设备不存在");
            }
            watch(row.get("mac").getAsString()).addProperty("userId", "");
            unbindRows(r.userId(), 7, row.get("mac").getAsString());
            return "解绑成功";
        });
        b.route("GET", "/app/ver/armband", r -> armbandFirmware());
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

    /** Binds a Bluetooth device to the user; refused while anybody has it bound. */
    public JsonObject bind(String userId, int type, String mac, String name, int status) {
        synchronized (db.table("device")) {
            for (JsonObject d : db.table("device").values()) {
                if (mac.equalsIgnoreCase(d.get("mac").getAsString())) throw new Backend.ApiError("该设备已被绑定");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("mac", mac);
            row.addProperty("name", name == null ? "" : name);
            row.addProperty("type", type);
            row.addProperty("status", status);
            return db.insert("device", row);
        }
    }

    public void bindSleepBlanket(String userId, String deviceNo) {
        JsonObject blanket = sleepBlanket(deviceNo);
        if (!blanket.get("userId").getAsString().isEmpty()) throw new Backend.ApiError("该设备已被绑定");
        bind(userId, 5, deviceNo, "睡眠毯", 1);
        blanket.addProperty("userId", userId);
        blanket.addProperty("bindTime", now());
    }

    public void bindWatch(String userId, String imei) {
        JsonObject watch = watch(imei);
        if (!watch.get("userId").getAsString().isEmpty()) throw new Backend.ApiError("该设备已被绑定");
        bind(userId, 7, imei, "智能手表", 1);
        watch.addProperty("userId", userId);
        watch.addProperty("createTime", now());
    }

    /** The blanket with this number, as the server knows it once it has reported in (offline until it is online). */
    public JsonObject sleepBlanket(String deviceNo) {
        synchronized (db.table("sleepblanket")) {
            for (JsonObject s : db.table("sleepblanket").values()) {
                if (deviceNo.equals(s.get("deviceNo").getAsString())) return s;
            }
            JsonObject s = new JsonObject();
            s.addProperty("deviceNo", deviceNo);
            s.addProperty("userId", "");
            s.addProperty("networkState", "1");
            s.addProperty("bindTime", "");
            return db.insert("sleepblanket", s);
        }
    }

    /** The watch with this IMEI (reporting every 60 minutes until set otherwise). */
    public JsonObject watch(String imei) {
        synchronized (db.table("watch")) {
            for (JsonObject w : db.table("watch").values()) {
                if (imei.equals(w.get("imei").getAsString())) return w;
            }
            JsonObject w = new JsonObject();
            w.addProperty("imei", imei);
            w.addProperty("userId", "");
            w.addProperty("interval", 60);
            w.add("sos", new JsonArray());
            w.addProperty("createTime", "");
            return db.insert("watch", w);
        }
    }

    /** The blanket as the app's InternetDeviceInfoModel reads it. */
    private JsonObject sleepBlanketInfo(String deviceNo) {
        JsonObject s = sleepBlanket(deviceNo);
        JsonObject user = db.table("user").get(s.get("userId").getAsString());
        JsonObject m = new JsonObject();
        m.addProperty("id", s.get("id").getAsString());
        m.addProperty("deviceNo", deviceNo);
        m.addProperty("networkState", s.get("networkState").getAsString());
        m.addProperty("isBinded", user == null ? "0" : "1");
        m.addProperty("userName", user == null ? "" : user.get("nickName").getAsString());
        m.addProperty("bindTime", s.get("bindTime").getAsString());
        return m;
    }

    /** The user's watches, a page of them, as the app's WatchInfoModel reads them. */
    private List<JsonObject> watches(JsonObject user, int pageNum, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (db.table("watch")) {
            for (JsonObject w : db.table("watch").values()) {
                if (!user.get("id").getAsString().equals(w.get("userId").getAsString())) continue;
                JsonObject m = new JsonObject();
                m.addProperty("imei", w.get("imei").getAsString());
                m.addProperty("nickName", user.get("nickName").getAsString());
                m.addProperty("createTime", w.get("createTime").getAsString());
                m.addProperty("interval", w.get("interval").getAsInt());
                m.add("sos", w.get("sos").deepCopy());
                mine.add(m);
            }
        }
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + pageSize, mine.size())));
    }

    private JsonObject armbandFirmware() {
        synchronized (this) {
            if (firmware == null) {
                String version = "2.0.0";
                firmware = new JsonObject();
                firmware.addProperty("version", version);
                firmware.addProperty("fileName", "armband_" + version + ".bin");
                firmware.addProperty("url", backend.saveFile("armband_" + version + ".bin", ArmBand.firmwareImage(version, 2000)));
                firmware.addProperty("status", 1);
            }
            return firmware;
        }
    }

    private static JsonObject owned(JsonObject device, String userId) {
        if (!userId.equals(device.get("userId").getAsString())) throw new Backend.ApiError("设备未绑定");
        return device;
    }

    private void unbindRows(String userId, int type, String mac) {
        synchronized (db.table("device")) {
            db.table("device").values().removeIf(d -> userId.equals(d.get("userId").getAsString())
                    && d.get("type").getAsInt() == type && mac.equals(d.get("mac").getAsString()));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
