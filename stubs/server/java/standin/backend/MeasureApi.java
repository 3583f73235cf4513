// Part of the backend stand-in (see Backend.java): measuring: readings uploaded per device type, latest values,
// live sleep-blanket and watch data. So far the latest-value reads of the home cards.
// Readings, one table per kind; each row has userId, createTime "yyyy-MM-dd HH:mm:ss" and the values it carries:
//   reading_armband       systolic, diastolic, heartRate, temperature, bloodOxygen, step, sedentaryTimes,
//                         deepSleepTime, lightSleepTime, wakeTime ("HH:mm" spans)
//   reading_bp            deviceType (2 BP meter | 13 BP watch), arm ("1" left | "2" right), systolic, diastolic, heartRate
//   reading_glucose       glucose (mmol/L), glucoseState ("1" fasting … "6" before bed, as the app's labels)
//   reading_uric_acid     uaResult (µmol/L), glucoseState
//   reading_lipid         valueChol, valueTrig, valueHdlChol, valueCalcLdl (mmol/L), glucoseState
//   reading_body_fat      weight (kg), bmi, bodyFat (%)
//   reading_sleep_blanket mac, heartRate, breathRate, deviceState ("3" off bed | "4" on bed | "6" offline)
//   reading_watch         mac (the watch's IMEI), systolic, diastolic, heartRate, temperature, bloodOxygen, pedometer
// Latest = the row with the greatest createTime (the later one on a tie). Flags: "-1" below, "0" within, "1" above
// the reference range in RANGES; "" when the value is missing. No reading gives data null.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private final Db db;

    MeasureApi(Backend b) {
        this.db = b.db;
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
        m.addProperty("loop", false);
        return m;
    }
}
