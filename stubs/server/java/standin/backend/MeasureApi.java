// Part of the backend stand-in (see Backend.java): measuring: readings uploaded per device type, latest values,
// live sleep-blanket and watch data.
// Readings, one table per kind; each row has id, userId, createTime "yyyy-MM-dd HH:mm:ss" and the values it carries:
//   reading_armband       systolic, diastolic, heartRate, temperature, bloodOxygen, step, sedentaryTimes,
//                         deepSleepTime, lightSleepTime, wakeTime ("HH:mm" spans); uploads also keep mac, battery,
//                         flag (1 live, 0 timed), realId (the live session), wearFlag
//   reading_bp            deviceType (2 BP meter | 13 BP watch), arm ("1" left | "2" right), systolic, diastolic, heartRate;
//                         uploads also keep mac, heartAnomaly (meter), num (watch's record number)
//   reading_glucose       glucose (mmol/L), glucoseState ("1" fasting … "6" before bed, as the app's labels)
//   reading_uric_acid     uaResult (µmol/L), glucoseState
//   reading_lipid         valueChol, valueTrig, valueHdlChol, valueCalcLdl (mmol/L), glucoseState
//   reading_body_fat      weight (kg), bmi, bodyFat (%)
//   reading_oximeter      mac, bloodOxygen, heartRate, pi
//   reading_sleep_blanket mac, heartRate, breathRate, deviceState ("3" off bed | "4" on bed | "6" offline)
//   reading_watch         mac (the watch's IMEI), systolic, diastolic, heartRate, temperature, bloodOxygen, pedometer
// Every uploaded row also has warningFlag and warningId (= its id). Warning rule (the user's thresholds,
// MineApi.thresholds: systolic, diastolic, heartRate, temperature, bloodOxygen; a value of 0 was not measured): a
// value below its min or above its max is a warning; warningFlag "0" none, "1" one value out (the app rings),
// "2" two or more out (the app shows the alarm dialog); the same level the alarm list gives (ReportApi.alarmType).
// Kinds without thresholds are "0".
// Latest = the row with the greatest createTime (the later one on a tie). Flags: "-1" below, "0" within, "1" above
// the reference range in RANGES; "" when the value is missing. No reading gives data null.
// The armband's flash history (saveActivity) is the band's frames 12 08 as the app stored them: "aa", length,
// 12, 08, package LE16, start time LE32 (seconds), ten states of ten minutes (0 awake, 1 light sleep, 2 deep sleep,
// 3 sedentary), checksum; awake counts only between the first and the last sleep.
// /app/real/list: the armband's live sessions (readings of one realId), newest first, as RealTimeRecordModel
// {realId, createTime (its first reading), measureTime ("HH:mm:ss" from its first to its last reading)}.
// The sleep blanket and the watch are network devices: they report to the server (blanketReport, watchReport).
// A watch's live monitoring (monitor/start, by its owner or a friend the owner lets measure remotely) lasts
// MONITOR_MINUTES; its result says loop once it is over.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeasureApi {

    /** Reference ranges {low, high} by value name. */
    public static final Map<String, double[]> RANGES = new HashMap<>();

    static {
        RANGES.put("systolic", new double[]{90, 139});
        RANGES.put("diastolic", new double[]{60, 89});
        RANGES.put("heartRate", new double[]{60, 100});
        RANGES.put("temperature", new double[]{36.0, 37.3});
        RANGES.put("bloodOxygen", new double[]{95, 100});
        RANGES.put("pulsePressure", new double[]{20, 60});
        RANGES.put("step", new double[]{6000, Double.MAX_VALUE});
        RANGES.put("sleepMinutes", new double[]{360, 600});
        RANGES.put("glucoseFasting", new double[]{3.9, 6.1}); // states 1 (fasting) and 6 (before bed)
        RANGES.put("glucose", new double[]{3.9, 7.8});
        RANGES.put("uaResult", new double[]{150, 420});
        RANGES.put("valueChol", new double[]{2.8, 5.2});
        RANGES.put("valueTrig", new double[]{0.56, 1.7});
        RANGES.put("valueHdlChol", new double[]{1.04, Double.MAX_VALUE});
        RANGES.put("valueCalcLdl", new double[]{0, 3.4});
        RANGES.put("bmi", new double[]{18.5, 23.9});
    }

    public static final int MONITOR_MINUTES = 10;

    private final Backend b;
    private final Db db;
    /** path pattern → message: the next call of that route is refused with the message (see failNext) */
    private final Map<String, String> failing = new ConcurrentHashMap<>();
    /** watch IMEI → when its live monitoring was started (ms) */
    private final Map<String, Long> monitoring = new ConcurrentHashMap<>();

    MeasureApi(Backend b) {
        this.b = b;
        this.db = b.db;
        upload("saveArmband", r -> saveArmband(r));
        upload("saveStepCount", r -> saveSteps(r));
        b.route("POST", "/app/physical/receive/saveActivity", failable("saveActivity", this::saveActivity));
        upload("saveBPMeter", r -> saveBp(r, "2"));
        upload("saveJYDMeter", r -> saveBp(r, "13"));
        upload("saveOximeter", this::saveOximeter);
        upload("saveBFScale", this::saveBodyFat);
        upload("saveGlucoseMeter", r -> saveMeter(r, "reading_glucose", "glucose"));
        upload("saveUricAcidMeter", r -> saveMeter(r, "reading_uric_acid", "uaResult"));
        upload("saveBloodFatMeter", r -> saveMeter(r, "reading_lipid", "valueChol", "valueTrig", "valueHdlChol",
                "valueCalcLdl"));
        b.route("GET", "/app/watch/monitor/start/{mac}", r -> startMonitor(r));
        b.route("GET", "/app/real/list", r -> realList(r.str("userId") != null ? r.str("userId") : r.userId(),
                r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("GET", "/app/physical/getNewArm/{userId}", r -> armband(r.vars.get("userId")));
        b.route("GET", "/app/physical/getNewBPHome/{userId}", r -> bloodPressure(r.vars.get("userId"), "2"));
        b.route("GET", "/app/physical/getNewJYDHome/{userId}", r -> bloodPressure(r.vars.get("userId"), "13"));
        b.route("GET", "/app/physical/getNewGlucose/{userId}", r -> glucose(r.vars.get("userId")));
        b.route("GET", "/app/physical/getNewUricAcid/{userId}", r -> uricAcid(r.vars.get("userId")));
        b.route("GET", "/app/physical/getNewBloodFat/{userId}", r -> lipid(r.vars.get("userId")));
        b.route("GET", "/app/physical/getNewBF/{userId}", r -> bodyFat(r.vars.get("userId")));
        b.route("GET", "/app/physical/getSleepBlanke/{userId}", r -> sleepBlanket(r.vars.get("userId")));
        b.route("GET", "/app/watch/monitor/result/{mac}", r -> watch(r.vars.get("mac")));
    }

    /** The flag of a value against RANGES[name]; "" for a missing value. */
    public static String flag(String name, Double value) {
        if (value == null) return "";
        double[] range = RANGES.get(name);
        return value < range[0] ? "-1" : value > range[1] ? "1" : "0";
    }

    /** Blood pressure: high when either value is high, else low when either is low. */
    public static String bpFlag(Double systolic, Double diastolic) {
        if (systolic == null || diastolic == null) return "";
        String s = flag("systolic", systolic), d = flag("diastolic", diastolic);
        return s.equals("1") || d.equals("1") ? "1" : s.equals("-1") || d.equals("-1") ? "-1" : "0";
    }

    /** The user's rows of a table (key = value), oldest first by createTime. */
    private List<JsonObject> readings(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db.table(table)) {
            for (JsonObject row : db.table(table).values()) {
                if (row.has(key) && value.equals(row.get(key).getAsString())) out.add(row);
            }
        }
        out.sort((a, c) -> a.get("createTime").getAsString().compareTo(c.get("createTime").getAsString()));
        return out;
    }

    private static JsonObject last(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The latest value of a field among the rows that carry it. */
    private static JsonElement latest(List<JsonObject> rows, String field) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).has(field) && !rows.get(i).get(field).isJsonNull()) return rows.get(i).get(field);
        }
        return null;
    }

    private static Double num(JsonElement e) {
        return e == null ? null : e.getAsDouble();
    }

    private static Double num(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsDouble();
    }

    /** A number as text without trailing zeros (5.20 → "5.2", 120.0 → "120"); "" when missing. */
    private static String text(Double v) {
        return v == null ? "" : new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    private static int minutes(JsonElement span) {
        if (span == null) return 0;
        String[] hm = span.getAsString().split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
    }

    /** Armband: each value from the latest reading that carries it (HistoryDataModel). */
    public JsonObject armband(String userId) {
        List<JsonObject> rows = readings("reading_armband", "userId", userId);
        if (rows.isEmpty()) return null;
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("createTime", last(rows).get("createTime").getAsString());
        for (String f : new String[]{"systolic", "diastolic", "heartRate", "temperature", "bloodOxygen", "step",
                "sedentaryTimes", "deepSleepTime", "lightSleepTime", "wakeTime"}) {
            if (latest(rows, f) != null) m.add(f, latest(rows, f));
        }
        m.addProperty("bloodPressureFlag", bpFlag(num(latest(rows, "systolic")), num(latest(rows, "diastolic"))));
        m.addProperty("heartRateFlag", flag("heartRate", num(latest(rows, "heartRate"))));
        m.addProperty("temperatureFlag", flag("temperature", num(latest(rows, "temperature"))));
        m.addProperty("bloodOxygenFlag", flag("bloodOxygen", num(latest(rows, "bloodOxygen"))));
        m.addProperty("stepFlag", flag("step", num(latest(rows, "step"))));
        boolean slept = latest(rows, "deepSleepTime") != null || latest(rows, "lightSleepTime") != null;
        m.addProperty("sleepFlag", slept ? flag("sleepMinutes",
                (double) minutes(latest(rows, "deepSleepTime")) + minutes(latest(rows, "lightSleepTime"))) : "");
        return m;
    }

    /** Blood pressure of a BP device type: the latest reading of each arm (BloodPressureDataModel). */
    public JsonObject bloodPressure(String userId, String deviceType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : readings("reading_bp", "userId", userId)) {
            if (deviceType.equals(str(row, "deviceType"))) rows.add(row);
        }
        if (rows.isEmpty()) return null;
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("createTime", last(rows).get("createTime").getAsString());
        m.addProperty("heartRate", text(num(last(rows), "heartRate")));
        m.addProperty("heartRateFlag", flag("heartRate", num(last(rows), "heartRate")));
        for (String[] arm : new String[][]{{"1", "left"}, {"2", "right"}}) {
            JsonObject a = null;
            for (JsonObject row : rows) if (arm[0].equals(str(row, "arm"))) a = row;
            Double sys = num(a, "systolic"), dia = num(a, "diastolic");
            m.addProperty(arm[1] + "Systolic", a == null ? "0" : text(sys));
            m.addProperty(arm[1] + "Diastolic", a == null ? "0" : text(dia));
            m.addProperty(arm[1] + "BloodPressureFlag", bpFlag(sys, dia));
            Double pulse = sys == null || dia == null ? null : sys - dia;
            m.addProperty(arm[1] + "Difference", text(pulse));
            m.addProperty(arm[1] + "DifferenceFlag", flag("pulsePressure", pulse));
        }
        return m;
    }

    private JsonObject meterReading(String table, String userId) {
        JsonObject row = last(readings(table, "userId", userId));
        if (row == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("createTime", row.get("createTime").getAsString());
        m.addProperty("glucoseState", str(row, "glucoseState"));
        return m;
    }

    /** Blood sugar (BloodSugarCallBackDataModel); fasting and before-bed readings have the narrower range. */
    public JsonObject glucose(String userId) {
        JsonObject m = meterReading("reading_glucose", userId);
        if (m == null) return null;
        Double g = num(last(readings("reading_glucose", "userId", userId)), "glucose");
        String state = m.get("glucoseState").getAsString();
        m.addProperty("glucose", g);
        m.addProperty("glucoseFlag", flag(state.equals("1") || state.equals("6") ? "glucoseFasting" : "glucose", g));
        return m;
    }

    public JsonObject uricAcid(String userId) {
        JsonObject m = meterReading("reading_uric_acid", userId);
        if (m == null) return null;
        Double ua = num(last(readings("reading_uric_acid", "userId", userId)), "uaResult");
        m.addProperty("uaResult", ua);
        m.addProperty("uaFlag", flag("uaResult", ua));
        return m;
    }

    /** Blood lipids with the ratios derived from them: non-HDL = TC − HDL, TC/HDL, LDL/HDL. */
    public JsonObject lipid(String userId) {
        JsonObject m = meterReading("reading_lipid", userId);
        if (m == null) return null;
        JsonObject row = last(readings("reading_lipid", "userId", userId));
        Double tc = num(row, "valueChol"), hdl = num(row, "valueHdlChol"), ldl = num(row, "valueCalcLdl");
        for (String f : new String[]{"valueChol", "valueTrig", "valueHdlChol", "valueCalcLdl"}) {
            m.addProperty(f, text(num(row, f)));
        }
        boolean ratios = hdl != null && hdl > 0;
        m.addProperty("nonHdlc", text(tc == null || hdl == null ? null : tc - hdl));
        m.addProperty("valueTcHdl", text(ratios && tc != null ? tc / hdl : null));
        m.addProperty("ldlcHdlc", text(ratios && ldl != null ? ldl / hdl : null));
        m.addProperty("cholFlag", flag("valueChol", tc));
        m.addProperty("trigFlag", flag("valueTrig", num(row, "valueTrig")));
        m.addProperty("hdlCholFlag", flag("valueHdlChol", hdl));
        m.addProperty("calcLdlFlag", flag("valueCalcLdl", ldl));
        return m;
    }

    /** Weight and BMI (BodyFatModel); the weight is judged by the BMI. */
    public JsonObject bodyFat(String userId) {
        JsonObject row = last(readings("reading_body_fat", "userId", userId));
        if (row == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("createTime", row.get("createTime").getAsString());
        m.addProperty("weight", num(row, "weight"));
        m.addProperty("bmi", num(row, "bmi"));
        m.addProperty("bodyFat", num(row, "bodyFat"));
        m.addProperty("bmiFlag", flag("bmi", num(row, "bmi")));
        m.addProperty("weightFlag", flag("bmi", num(row, "bmi")));
        return m;
    }

    /** Sleep blanket (SleepBlanketModel): online ("0") while its latest reading is under 5 minutes old. */
    public JsonObject sleepBlanket(String userId) {
        JsonObject row = last(readings("reading_sleep_blanket", "userId", userId));
        if (row == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("heartRateStr", text(num(row, "heartRate")));
        m.addProperty("breathRateStr", text(num(row, "breathRate")));
        m.addProperty("deviceState", str(row, "deviceState"));
        long age;
        try {
            age = System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.get("createTime").getAsString()).getTime();
        } catch (ParseException e) {
            age = Long.MAX_VALUE;
        }
        m.addProperty("networkState", age < 5 * 60_000 ? "0" : "1");
        return m;
    }

    /** The watch's latest reading (WatchDataModel), by its IMEI. */
    public JsonObject watch(String mac) {
        JsonObject row = last(readings("reading_watch", "mac", mac));
        if (row == null) return null;
        JsonObject m = new JsonObject();
        for (String f : new String[]{"systolic", "diastolic", "heartRate", "temperature", "bloodOxygen", "pedometer"}) {
            if (row.has(f)) m.add(f, row.get(f));
        }
        m.addProperty("loop", !monitoringOn(mac));
        return m;
    }

    /** The user's live armband sessions, newest first, a page of them. */
    public List<JsonObject> realList(String userId, int pageNum, int pageSize) {
        Map<String, String[]> sessions = new java.util.LinkedHashMap<>(); // realId → first, last time
        for (JsonObject row : readings("reading_armband", "userId", userId)) {
            String id = str(row, "realId"), t = row.get("createTime").getAsString();
            if (id.isEmpty()) continue;
            sessions.computeIfAbsent(id, k -> new String[]{t, t})[1] = t;
        }
        List<JsonObject> out = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map.Entry<String, String[]> e : sessions.entrySet()) {
            long span;
            try {
                span = (f.parse(e.getValue()[1]).getTime() - f.parse(e.getValue()[0]).getTime()) / 1000;
            } catch (ParseException ex) {
                span = 0;
            }
            JsonObject m = new JsonObject();
            m.addProperty("realId", e.getKey());
            m.addProperty("createTime", e.getValue()[0]);
            m.addProperty("measureTime", String.format("%02d:%02d:%02d", span / 3600, span / 60 % 60, span % 60));
            out.add(0, m);
        }
        int from = Math.min(out.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(out.subList(from, Math.min(out.size(), from + pageSize)));
    }

    /** The next call of the upload (e.g. "saveArmband") is refused with the message. */
    public void failNext(String upload, String msg) {
        failing.put(upload, msg);
    }

    private Backend.Handler failable(String name, Backend.Handler handler) {
        return r -> {
            String msg = failing.remove(name);
            if (msg != null) throw new Backend.ApiError(msg);
            return handler.handle(r);
        };
    }

    private interface Rows {
        List<JsonObject> save(Backend.Req r, JsonObject sent);
    }

    /** An upload: a JSON array of readings, each stored; the reply lists the stored rows. */
    private void upload(String name, java.util.function.Function<Backend.Req, Rows> each) {
        b.route("POST", "/app/physical/receive/" + name, failable(name, r -> {
            if (r.json == null || !r.json.isJsonArray()) throw new Backend.ApiError("数据格式错误");
            Rows rows = each.apply(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray()) out.addAll(rows.save(r, e.getAsJsonObject()));
            return out;
        }));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new reading of the caller from what the app sent: its time (now if none) and the listed fields. */
    private static JsonObject row(Backend.Req r, JsonObject sent, String... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.userId());
        String time = str(sent, "createTime");
        row.addProperty("createTime", time.isEmpty() ? now() : time);
        for (String f : fields) {
            if (sent.has(f) && !sent.get(f).isJsonNull()) row.add(f, sent.get(f));
        }
        return row;
    }

    /** The flag of a value against the user's threshold ("-1", "0", "1"); "0" for a value of 0 (not measured). */
    private static String thresholdFlag(JsonObject t, String name, Double v) {
        if (v == null || v == 0) return "0";
        return v < t.get(name + "Min").getAsDouble() ? "-1" : v > t.get(name + "Max").getAsDouble() ? "1" : "0";
    }

    /** Stores the row with its warningFlag (the alarm level the alarm list gives it, "0" none), warningId = its id. */
    private JsonObject store(String table, JsonObject row) {
        String level = ReportApi.alarmType(row, b.mine.thresholds(row.get("userId").getAsString()));
        row.addProperty("warningFlag", level == null ? "0" : level);
        db.insert(table, row);
        row.addProperty("warningId", row.get("id").getAsInt());
        return row;
    }

    private static int intFlag(String flag) {
        return flag.isEmpty() ? 0 : Integer.parseInt(flag);
    }

    /** Blood pressure against the thresholds: high when either value is high, else low when either is low. */
    private String bpThresholdFlag(JsonObject row) {
        JsonObject t = b.mine.thresholds(row.get("userId").getAsString());
        String s = thresholdFlag(t, "systolic", num(row, "systolic")), d = thresholdFlag(t, "diastolic", num(row, "diastolic"));
        return s.equals("1") || d.equals("1") ? "1" : s.equals("-1") || d.equals("-1") ? "-1" : "0";
    }

    private Rows saveArmband(Backend.Req r) {
        return (req, sent) -> {
            JsonObject row = store("reading_armband", row(req, sent, "mac", "systolic", "diastolic", "heartRate",
                    "temperature", "bloodOxygen", "battery", "flag", "realId", "wearFlag"));
            JsonObject t = b.mine.thresholds(r.userId());
            JsonObject m = row.deepCopy(); // ArmBandCallBackDataModel
            m.remove("id");
            m.addProperty("deviceType", 1);
            m.addProperty("bloodPressureFlag", intFlag(bpThresholdFlag(row)));
            for (String f : new String[]{"heartRate", "temperature", "bloodOxygen"}) {
                m.addProperty(f + "Flag", intFlag(thresholdFlag(t, f, num(row, f))));
            }
            return List.of(m);
        };
    }

    private Rows saveSteps(Backend.Req r) {
        return (req, sent) -> {
            JsonObject m = store("reading_armband", row(req, sent, "mac", "step")).deepCopy(); // ArmBandCallBackStepModel
            m.remove("id");
            m.addProperty("stepFlag", intFlag(flag("step", num(m, "step"))));
            return List.of(m);
        };
    }

    /** The band's flash history: the sleep it holds, as SleepModel. */
    private Object saveActivity(Backend.Req r) {
        JsonElement data = r.body().get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) throw new Backend.ApiError("数据为空");
        List<int[]> states = new ArrayList<>(); // {start minute, state}
        for (JsonElement e : data.getAsJsonArray()) {
            String hex = str(e.getAsJsonObject(), "data");
            if (hex.length() < 12 + 8 + 2) continue;
            long start = Long.parseLong(hex.substring(18, 20) + hex.substring(16, 18) + hex.substring(14, 16)
                    + hex.substring(12, 14), 16);
            for (int i = 20, k = 0; i + 2 <= hex.length() - 2; i += 2, k++) {
                states.add(new int[]{(int) (start / 60) + k * 10, Integer.parseInt(hex.substring(i, i + 2), 16)});
            }
        }
        states.sort((a, c) -> Integer.compare(a[0], c[0]));
        int first = -1, last = -1;
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i)[1] == 1 || states.get(i)[1] == 2) {
                if (first < 0) first = i;
                last = i;
            }
        }
        int deep = 0, light = 0, wake = 0, sedentary = 0;
        for (int i = 0; i < states.size(); i++) {
            int st = states.get(i)[1];
            if (st == 2) deep += 10;
            else if (st == 1) light += 10;
            else if (st == 0 && i > first && i < last) wake += 10;
            else if (st == 3) sedentary++;
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.userId());
        row.addProperty("createTime", now());
        row.addProperty("mac", r.str("mac"));
        row.addProperty("deepSleepTime", String.format("%02d:%02d", deep / 60, deep % 60));
        row.addProperty("lightSleepTime", String.format("%02d:%02d", light / 60, light % 60));
        row.addProperty("wakeTime", String.format("%02d:%02d", wake / 60, wake % 60));
        row.addProperty("sedentaryTimes", sedentary);
        JsonObject m = store("reading_armband", row).deepCopy(); // SleepModel
        m.remove("id");
        m.addProperty("sleepFlag", intFlag(flag("sleepMinutes", (double) deep + light)));
        return m;
    }

    /** A blood-pressure reading of the meter (about = arm) or of the watch (time "yy/MM/dd/HH/mm", about = arm). */
    private Rows saveBp(Backend.Req r, String deviceType) {
        return (req, sent) -> {
            JsonObject row = row(req, sent, "mac", "systolic", "diastolic", "heartRate", "num", "flag", "realId");
            if (sent.has("HeartAnomaly")) row.add("heartAnomaly", sent.get("HeartAnomaly"));
            String time = str(sent, "time");
            if (!time.isEmpty()) {
                String[] t = time.split("/");
                row.addProperty("createTime", String.format("20%s-%s-%s %s:%s:00", t[0], t[1], t[2], t[3], t[4]));
            }
            row.addProperty("deviceType", deviceType);
            row.addProperty("arm", str(sent, "about"));
            store("reading_bp", row);
            JsonObject m = deviceType.equals("13") ? sent.deepCopy() : row.deepCopy(); // BloodPressureEvent | BloodPressureCallBackDataModel
            m.remove("id");
            m.remove("_id");
            if (deviceType.equals("2")) {
                m.addProperty("deviceType", 2);
                m.addProperty("about", str(row, "arm"));
                m.add("HeartAnomaly", row.get("heartAnomaly"));
                m.addProperty("bloodPressureFlag", intFlag(bpThresholdFlag(row)));
                m.addProperty("heartRateFlag", intFlag(thresholdFlag(b.mine.thresholds(r.userId()), "heartRate", num(row, "heartRate"))));
                m.add("warningFlag", row.get("warningFlag"));
                m.add("warningId", row.get("warningId"));
            }
            return List.of(m);
        };
    }

    private Rows saveOximeter(Backend.Req r) {
        return (req, sent) -> {
            JsonObject row = store("reading_oximeter", row(req, sent, "mac", "bloodOxygen", "heartRate", "pi"));
            JsonObject t = b.mine.thresholds(r.userId());
            JsonObject m = row.deepCopy(); // BloodOxygenCallBackDataModel
            m.remove("id");
            m.addProperty("deviceType", 6);
            m.addProperty("bloodOxygenFlag", thresholdFlag(t, "bloodOxygen", num(row, "bloodOxygen")));
            m.addProperty("heartRateFlag", thresholdFlag(t, "heartRate", num(row, "heartRate")));
            m.addProperty("piFlag", "0");
            return List.of(m);
        };
    }

    /** Weight with the BMI from the height (cm) of the user's latest health record that has one. */
    private Rows saveBodyFat(Backend.Req r) {
        return (req, sent) -> {
            JsonObject row = row(req, sent, "mac", "weight", "bodyFat");
            Double height = null;
            String at = "";
            synchronized (db.table(RecordApi.TABLE)) {
                for (JsonObject rec : db.table(RecordApi.TABLE).values()) {
                    if (req.userId().equals(str(rec, "userId")) && !str(rec, "height").isEmpty()
                            && str(rec, "inspectionTime").compareTo(at) >= 0) {
                        height = num(rec, "height");
                        at = str(rec, "inspectionTime");
                    }
                }
            }
            Double weight = num(row, "weight");
            Double bmi = height == null || height <= 0 || weight == null ? null
                    : new BigDecimal(weight / (height / 100) / (height / 100)).setScale(1, RoundingMode.HALF_UP).doubleValue();
            row.addProperty("bmi", bmi == null ? 0 : bmi);
            JsonObject m = store("reading_body_fat", row).deepCopy(); // BodyFatModel
            m.remove("id");
            m.addProperty("deviceType", "4");
            m.addProperty("bmiFlag", flag("bmi", bmi));
            m.addProperty("weightFlag", flag("bmi", bmi));
            return List.of(m);
        };
    }

    /** A meter reading (BloodSugarCallBackDataModel) of the listed values and the meal time. */
    private Rows saveMeter(Backend.Req r, String table, String... values) {
        return (req, sent) -> {
            JsonObject row = row(req, sent, "mac", "glucoseState");
            for (String v : values) {
                Double d = str(sent, v).isEmpty() ? null : Double.valueOf(str(sent, v));
                if (d != null && d != 0) row.addProperty(v, d);
            }
            JsonObject m = store(table, row).deepCopy();
            m.remove("id");
            m.addProperty("deviceType", str(sent, "deviceType"));
            return List.of(m);
        };
    }

    /** The blanket reports in: its live values, stored for the user it is bound to. */
    public JsonObject blanketReport(String deviceNo, int heartRate, int breathRate, String deviceState) {
        JsonObject blanket = b.device.sleepBlanket(deviceNo);
        blanket.addProperty("networkState", "0");
        JsonObject row = new JsonObject();
        row.addProperty("userId", str(blanket, "userId"));
        row.addProperty("createTime", now());
        row.addProperty("mac", deviceNo);
        row.addProperty("heartRate", heartRate);
        row.addProperty("breathRate", breathRate);
        row.addProperty("deviceState", deviceState);
        return db.insert("reading_sleep_blanket", row);
    }

    /** The watch reports a measurement. */
    public JsonObject watchReport(String imei, int systolic, int diastolic, int heartRate, double temperature,
                                  int bloodOxygen, int pedometer) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", str(b.device.watch(imei), "userId"));
        row.addProperty("createTime", now());
        row.addProperty("mac", imei);
        row.addProperty("systolic", systolic);
        row.addProperty("diastolic", diastolic);
        row.addProperty("heartRate", heartRate);
        row.addProperty("temperature", temperature);
        row.addProperty("bloodOxygen", bloodOxygen);
        row.addProperty("pedometer", pedometer);
        return store("reading_watch", row);
    }

    /** Starts the live monitoring of the caller's watch. */
    private Object startMonitor(Backend.Req r) {
        String imei = r.vars.get("mac");
        String owner = str(b.device.watch(imei), "userId");
        JsonObject allows = owner.isEmpty() ? null : b.friend.row(owner, r.userId()); // a friend measuring remotely
        if (!r.userId().equals(owner) && (allows == null || allows.get("remoteMeasureFlag").getAsInt() != 1)) {
            throw new Backend.ApiError("设备未绑定");
        }
        monitoring.put(imei, System.currentTimeMillis());
        return "开始监测";
    }

    public boolean monitoringOn(String imei) {
        Long since = monitoring.get(imei);
        return since != null && System.currentTimeMillis() - since < MONITOR_MINUTES * 60_000L;
    }
}
