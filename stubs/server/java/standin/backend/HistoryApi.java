// Part of the backend stand-in (see Backend.java): measurement history and statistics, computed from the
// readings MeasureApi's tables hold (see its header); this group owns no table. It also reads
// reading_oximeter {userId, createTime, bloodOxygen, heartRate, pi}, the oximeter's uploads, and the user's
// bound watches ("device" rows of type 7, "watch" rows) to find reading_watch rows by IMEI.
// Replies are HistoryModel: the readings of the asked days (startTime..endTime, "yyyy-MM-dd"), oldest first, as
// HistoryDataModel rows with their flags ("-1" low, "0" normal, "1" high) and reference ranges ("low-high"; blood
// pressure "diastolic,systolic"), and the statistics the screen shows (heart rate average/max/min, …).
// Armband extras, per day: steps as the rise of the day's step count between two step readings; sedentary
// periods where the count stood still for an hour or more; sleep segments (sleepType 1 deep, 2 light, 3 awake,
// as the history screen reads them), a night's deep, light and awake spans laid end to end up to the time of
// the reading that carries them.
// A real-time armband record is the set of reading_armband rows sharing a realId (the session id the app
// sends with each reading).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryApi {

    /** Reference ranges of values MeasureApi does not judge. */
    private static final double[] BREATH_RATE = {12, 20};
    private static final String UA_FEMALE_RANGE = "90-360";
    /** A sedentary period: the step count stood still at least this long. */
    private static final long SEDENTARY_MILLIS = 60 * 60_000L;

    private final Db db;

    HistoryApi(Backend b) {
        this.db = b.db;
        route(b, "POST", "/app/physical/listArmband", r -> armband(range(r)));
        route(b, "POST", "/app/physical/listBPMeter", r -> bloodPressure(range(r), "2", "bloodPressureMeterData"));
        route(b, "POST", "/app/physical/listJYDMeter", r -> bloodPressure(range(r), "13", "jydMeterData"));
        route(b, "POST", "/app/physical/listGlucoseMeter", r -> glucose(range(r)));
        route(b, "POST", "/app/physical/listUricAcidMeter", r -> uricAcid(range(r)));
        route(b, "POST", "/app/physical/listBloodFatMeter", r -> lipid(range(r)));
        route(b, "POST", "/app/physical/listWeight", r -> weight(range(r)));
        route(b, "POST", "/app/physical/listSleepBlanke", r -> sleepBlanket(range(r)));
        route(b, "POST", "/app/physical/listOximeter", r -> oximeter(range(r)));
        route(b, "POST", "/app/watch/history", r -> watch(range(r)));
        route(b, "GET", "/app/real/listArmRealData", r -> realData(r.need("userId", "用户ID不能为空"),
                r.need("realId", "记录ID不能为空")));
    }

    /** path → message: the next call of that route is refused with the message (see failNext) */
    private final Map<String, String> failing = new ConcurrentHashMap<>();

    private void route(Backend b, String method, String pattern, Backend.Handler handler) {
        b.route(method, pattern, r -> {
            String msg = failing.remove(pattern);
            if (msg != null) throw new Backend.ApiError(msg);
            return handler.handle(r);
        });
    }

    /** Makes the next call of a route fail with the message, as a busy server would. */
    public void failNext(String pattern, String msg) {
        failing.put(pattern, msg);
    }

    /** The asked user and days. */
    static final class Range {
        final String userId, start, end;

        Range(String userId, String start, String end) {
            this.userId = userId;
            this.start = start;
            this.end = end;
        }

        boolean holds(JsonObject row) {
            String day = day(row);
            return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
        }
    }

    private static Range range(Backend.Req r) {
        String start = r.need("startTime", "请选择开始时间"), end = r.need("endTime", "请选择结束时间");
        if (start.compareTo(end) > 0) throw new Backend.ApiError("开始时间应小于结束时间");
        return new Range(r.need("userId", "用户ID不能为空"), start, end);
    }

    // ------------------------------------------------------------------ readings

    /** Rows of a table where key = value, oldest first. */
    private List<JsonObject> rows(String table, String key, Set<String> values) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db.table(table)) {
            for (JsonObject row : db.table(table).values()) {
                if (row.has(key) && !row.get(key).isJsonNull() && values.contains(row.get(key).getAsString())) out.add(row);
            }
        }
        out.sort((a, c) -> time(a).compareTo(time(c)));
        return out;
    }

    private List<JsonObject> rows(String table, Range q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table, "userId", Set.of(q.userId))) if (q.holds(row)) out.add(row);
        return out;
    }

    private static String time(JsonObject row) {
        return row.has("createTime") ? row.get("createTime").getAsString() : "";
    }

    private static String day(JsonObject row) {
        String t = time(row);
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    private static Double num(JsonObject row, String f) {
        if (row == null || !row.has(f) || row.get(f).isJsonNull()) return null;
        String s = row.get(f).getAsString().trim();
        return s.isEmpty() ? null : Double.valueOf(s);
    }

    /** A value that is there and not 0 (the devices send 0 for "not measured"). */
    private static boolean has(JsonObject row, String f) {
        Double v = num(row, f);
        return v != null && v != 0;
    }

    private static String str(JsonObject row, String f) {
        return row == null || !row.has(f) || row.get(f).isJsonNull() ? "" : row.get(f).getAsString();
    }

    private static String text(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String rangeText(double[] r) {
        return text(r[0]) + "-" + text(r[1]);
    }

    private static String range(String name) {
        return rangeText(MeasureApi.RANGES.get(name));
    }

    private static String flag(double[] range, Double v) {
        return v == null ? "" : v < range[0] ? "-1" : v > range[1] ? "1" : "0";
    }

    /** A HistoryDataModel row: its time and the listed values (ints where the model holds ints). */
    private static JsonObject item(JsonObject row, String[] ints, String[] floats) {
        JsonObject m = new JsonObject();
        m.addProperty("createTime", time(row));
        for (String f : ints) if (num(row, f) != null) m.addProperty(f, Math.round(num(row, f)));
        for (String f : floats) if (num(row, f) != null) m.addProperty(f, num(row, f));
        return m;
    }

    private static void heartRate(JsonObject m, JsonObject row) {
        m.addProperty("heartRateFlag", MeasureApi.flag("heartRate", num(row, "heartRate")));
        m.addProperty("heartRateRange", range("heartRate"));
    }

    /** Blood pressure flag and range in the screen's "diastolic,systolic" order. */
    private static void bloodPressure(JsonObject m, JsonObject row) {
        m.addProperty("bloodPressureFlag", MeasureApi.flag("diastolic", num(row, "diastolic")) + ","
                + MeasureApi.flag("systolic", num(row, "systolic")));
        m.addProperty("bloodPressureRange", range("diastolic") + "," + range("systolic"));
    }

    private static void oxygen(JsonObject m, JsonObject row) {
        m.addProperty("bloodOxygenFlag", MeasureApi.flag("bloodOxygen", num(row, "bloodOxygen")));
        m.addProperty("bloodOxygenRange", range("bloodOxygen"));
    }

    private static void temperature(JsonObject m, JsonObject row) {
        m.addProperty("temperatureFlag", MeasureApi.flag("temperature", num(row, "temperature")));
        m.addProperty("temperatureRange", range("temperature"));
    }

    /** Average (rounded), max and min of a value over the rows that carry it; 0 when none does. */
    private static void stats(JsonObject model, List<JsonObject> rows, String field, String prefix, boolean avg) {
        double sum = 0, max = 0, min = 0;
        int n = 0;
        for (JsonObject row : rows) {
            if (!has(row, field)) continue;
            double v = num(row, field);
            max = n == 0 ? v : Math.max(max, v);
            min = n == 0 ? v : Math.min(min, v);
            sum += v;
            n++;
        }
        if (avg) model.addProperty(prefix + "Avg", n == 0 ? 0 : Math.round(sum / n));
        model.addProperty(prefix + "Max", Math.round(max));
        model.addProperty(prefix + "Min", Math.round(min));
    }

    private static JsonObject model(String userId, int deviceType) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("deviceType", deviceType);
        return m;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ per device type

    /** Armband: vital readings, steps, sedentary periods and sleep (HistoryModel of type 1). */
    public JsonObject armband(Range q) {
        List<JsonObject> all = rows("reading_armband", "userId", Set.of(q.userId));
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject row : all) if (q.holds(row)) inRange.add(row);
        JsonObject m = vitals(q.userId, inRange);
        stepsAndSedentary(m, inRange);
        m.add("sleepData", sleep(all, previousDay(q.start) + " 22:00:00", q.end + " 22:00:00"));
        return m;
    }

    /** The armband's vital readings (blood pressure, heart rate, temperature, blood oxygen) and their statistics. */
    private JsonObject vitals(String userId, List<JsonObject> rows) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> vital = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!has(row, "systolic") && !has(row, "heartRate") && !has(row, "temperature") && !has(row, "bloodOxygen")) {
                continue;
            }
            vital.add(row);
            JsonObject it = item(row, new String[]{"systolic", "diastolic", "heartRate", "bloodOxygen"},
                    new String[]{"temperature"});
            bloodPressure(it, row);
            heartRate(it, row);
            temperature(it, row);
            oxygen(it, row);
            items.add(it);
        }
        JsonObject m = model(userId, 1);
        m.add("armbandData", array(items));
        stats(m, vital, "heartRate", "heartRate", true);
        stats(m, vital, "bloodOxygen", "bloodOxygen", false);
        m.addProperty("heartRateRange", range("heartRate"));
        m.addProperty("bloodPressureRange", range("diastolic") + "," + range("systolic"));
        m.addProperty("temperatureRange", range("temperature"));
        m.addProperty("bloodOxygenRange", range("bloodOxygen"));
        return m;
    }

    /**
     * The step count is the day's running total the band reports: each reading's rise over the one before it
     * (from 0 at midnight) is a step bar; a stretch of an hour or more between two readings of a day without a
     * rise is a sedentary period.
     */
    private static void stepsAndSedentary(JsonObject m, List<JsonObject> rows) {
        List<JsonObject> steps = new ArrayList<>(), sedentary = new ArrayList<>();
        String day = "", from = "";
        long count = 0;
        boolean first = true;
        for (JsonObject row : rows) {
            if (num(row, "step") == null) continue;
            if (!day(row).equals(day)) {
                day = day(row);
                from = day + " 00:00:00";
                count = 0;
                first = true;
            }
            long total = Math.round(num(row, "step"));
            long rise = total >= count ? total - count : total;
            if (rise > 0) {
                JsonObject s = period(from, time(row));
                s.addProperty("step", rise);
                steps.add(s);
            } else if (!first && millis(time(row)) - millis(from) >= SEDENTARY_MILLIS) {
                sedentary.add(period(from, time(row)));
            }
            from = time(row);
            count = total;
            first = false;
        }
        m.add("stepData", array(steps));
        m.add("sedentaryData", array(sedentary));
        m.addProperty("sedentaryTimes", sedentary.size());
    }

    private static JsonObject period(String start, String end) {
        JsonObject p = new JsonObject();
        p.addProperty("createTime", start);
        p.addProperty("startTime", start);
        p.addProperty("endTime", end);
        return p;
    }

    /** Sleep segments of the nights whose readings fall in (from, to]. */
    private static JsonArray sleep(List<JsonObject> rows, String from, String to) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            if (time(row).compareTo(from) <= 0 || time(row).compareTo(to) > 0) continue;
            int[] spans = {minutes(str(row, "deepSleepTime")), minutes(str(row, "lightSleepTime")),
                    minutes(str(row, "wakeTime"))};
            long start = millis(time(row)) - (spans[0] + spans[1] + spans[2]) * 60_000L;
            for (int i = 0; i < 3; i++) {
                if (spans[i] == 0) continue;
                long end = start + spans[i] * 60_000L;
                JsonObject s = new JsonObject();
                s.addProperty("createTime", format(start));
                s.addProperty("sleepStartTime", format(start));
                s.addProperty("sleepEndTime", format(end));
                s.addProperty("sleepType", i + 1);
                s.addProperty("sleepTime", String.format("%02d:%02d", spans[i] / 60, spans[i] % 60));
                out.add(s);
                start = end;
            }
        }
        return out;
    }

    /** An "HH:mm" span in minutes; 0 when missing. */
    private static int minutes(String span) {
        if (span.isEmpty()) return 0;
        String[] hm = span.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
    }

    /** Blood-pressure meter (2) or watch (13): each reading with its arm and pulse pressure. */
    public JsonObject bloodPressure(Range q, String deviceType, String list) {
        List<JsonObject> rows = new ArrayList<>(), items = new ArrayList<>();
        for (JsonObject row : rows("reading_bp", q)) if (deviceType.equals(str(row, "deviceType"))) rows.add(row);
        for (JsonObject row : rows) {
            JsonObject it = item(row, new String[]{"systolic", "diastolic", "heartRate"}, new String[0]);
            it.addProperty("about", str(row, "arm"));
            Double pulse = num(row, "systolic") == null || num(row, "diastolic") == null ? null
                    : num(row, "systolic") - num(row, "diastolic");
            it.addProperty("difference", pulse == null ? "" : text(pulse));
            it.addProperty("differenceFlag", MeasureApi.flag("pulsePressure", pulse));
            bloodPressure(it, row);
            heartRate(it, row);
            items.add(it);
        }
        JsonObject m = model(q.userId, Integer.parseInt(deviceType));
        m.add(list, array(items));
        stats(m, rows, "heartRate", "heartRate", true);
        m.addProperty("heartRateRange", range("heartRate"));
        m.addProperty("bloodPressureRange", range("diastolic") + "," + range("systolic"));
        return m;
    }

    /** Blood sugar; fasting and before-bed readings (states 1 and 6) have the narrower range. */
    public JsonObject glucose(Range q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows("reading_glucose", q)) {
            JsonObject it = item(row, new String[0], new String[]{"glucose"});
            String state = str(row, "glucoseState");
            String name = state.equals("1") || state.equals("6") ? "glucoseFasting" : "glucose";
            it.addProperty("glucoseState", state);
            it.addProperty("glucoseFlag", MeasureApi.flag(name, num(row, "glucose")));
            it.addProperty("glucoseRange", range(name));
            items.add(it);
        }
        JsonObject m = model(q.userId, 3);
        m.add("glucoseMeterData", array(items));
        m.addProperty("glucoseRange", range("glucoseFasting"));
        return m;
    }

    public JsonObject uricAcid(Range q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows("reading_uric_acid", q)) {
            JsonObject it = item(row, new String[0], new String[]{"uaResult"});
            it.addProperty("glucoseState", str(row, "glucoseState"));
            it.addProperty("uaFlag", MeasureApi.flag("uaResult", num(row, "uaResult")));
            it.addProperty("uaRange", range("uaResult"));
            items.add(it);
        }
        JsonObject m = model(q.userId, 8);
        m.add("uricAcidMeterData", array(items));
        m.addProperty("glucoseRange", range("glucoseFasting"));
        m.addProperty("uaMRange", range("uaResult"));
        m.addProperty("uaFRange", UA_FEMALE_RANGE);
        return m;
    }

    /** Blood lipids with the ratios derived from them: non-HDL = TC − HDL, TC/HDL, LDL/HDL. */
    public JsonObject lipid(Range q) {
        String[][] judged = {{"valueChol", "cholFlag", "cholRange"}, {"valueTrig", "trigFlag", "trigRange"},
                {"valueHdlChol", "hdlCholFlag", null}, {"valueCalcLdl", "calcLdlFlag", "calcLdlRange"}};
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows("reading_lipid", q)) {
            JsonObject it = item(row, new String[0], new String[]{"valueChol", "valueTrig", "valueHdlChol", "valueCalcLdl"});
            it.addProperty("glucoseState", str(row, "glucoseState"));
            for (String[] j : judged) {
                it.addProperty(j[1], MeasureApi.flag(j[0], num(row, j[0])));
                if (j[2] != null) it.addProperty(j[2], range(j[0]));
            }
            Double tc = num(row, "valueChol"), hdl = num(row, "valueHdlChol"), ldl = num(row, "valueCalcLdl");
            if (tc != null && hdl != null) it.addProperty("nonHdlc", tc - hdl);
            if (hdl != null && hdl > 0) {
                if (tc != null) it.addProperty("valueTcHdl", tc / hdl);
                if (ldl != null) it.addProperty("ldlcHdlc", ldl / hdl);
            }
            items.add(it);
        }
        JsonObject m = model(q.userId, 9);
        m.add("bloodFatMeterData", array(items));
        m.addProperty("cholRange", range("valueChol"));
        m.addProperty("trigRange", range("valueTrig"));
        m.addProperty("calcLdlRange", range("valueCalcLdl"));
        return m;
    }

    /** Weight and BMI; the weight is judged by the BMI, its range is the normal BMI range at the wearer's height. */
    public JsonObject weight(Range q) {
        List<JsonObject> items = new ArrayList<>();
        double[] bmiRange = MeasureApi.RANGES.get("bmi");
        for (JsonObject row : rows("reading_body_fat", q)) {
            JsonObject it = item(row, new String[0], new String[]{"weight", "bmi"});
            Double weight = num(row, "weight"), bmi = num(row, "bmi");
            it.addProperty("bmiFlag", MeasureApi.flag("bmi", bmi));
            it.addProperty("bmiRange", range("bmi"));
            it.addProperty("weightFlag", MeasureApi.flag("bmi", bmi));
            if (weight != null && bmi != null && bmi > 0) {
                double heightSquared = weight / bmi;
                it.addProperty("weightRange", new BigDecimal(bmiRange[0] * heightSquared).setScale(1, RoundingMode.HALF_UP)
                        + "-" + new BigDecimal(bmiRange[1] * heightSquared).setScale(1, RoundingMode.HALF_UP));
            }
            items.add(it);
        }
        JsonObject m = model(q.userId, 4);
        m.add("weightScaleData", array(items));
        return m;
    }

    /** Sleep blanket: the readings taken on the bed (heart and breath rate), with their statistics. */
    public JsonObject sleepBlanket(Range q) {
        List<JsonObject> rows = new ArrayList<>(), items = new ArrayList<>();
        for (JsonObject row : rows("reading_sleep_blanket", q)) {
            if (!has(row, "heartRate") && !has(row, "breathRate")) continue;
            rows.add(row);
            JsonObject it = item(row, new String[]{"heartRate", "breathRate"}, new String[0]);
            it.addProperty("heartRateStr", num(row, "heartRate") == null ? "" : text(num(row, "heartRate")));
            it.addProperty("breathRateStr", num(row, "breathRate") == null ? "" : text(num(row, "breathRate")));
            heartRate(it, row);
            it.addProperty("breathRateFlag", flag(BREATH_RATE, num(row, "breathRate")));
            it.addProperty("breathRateRange", rangeText(BREATH_RATE));
            items.add(it);
        }
        JsonObject m = model(q.userId, 5);
        m.add("sleepBlankeData", array(items));
        stats(m, rows, "heartRate", "heartRate", true);
        stats(m, rows, "breathRate", "breathRate", true);
        m.addProperty("heartRateRange", range("heartRate"));
        m.addProperty("breathRateRange", rangeText(BREATH_RATE));
        return m;
    }

    /** Pulse oximeter: blood oxygen, perfusion index and pulse rate. */
    public JsonObject oximeter(Range q) {
        List<JsonObject> rows = rows("reading_oximeter", q), items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject it = item(row, new String[]{"bloodOxygen", "heartRate"}, new String[]{"pi"});
            oxygen(it, row);
            heartRate(it, row);
            items.add(it);
        }
        JsonObject m = model(q.userId, 6);
        m.add("oximeterData", array(items));
        stats(m, rows, "heartRate", "heartRate", true);
        stats(m, rows, "bloodOxygen", "bloodOxygen", false);
        m.addProperty("bloodOxygenRange", range("bloodOxygen"));
        m.addProperty("heartRateRange", range("heartRate"));
        return m;
    }

    /** Smart watch: the readings of the user's bound watches, found by IMEI. */
    public JsonObject watch(Range q) {
        Set<String> imeis = new HashSet<>();
        for (JsonObject d : rows("device", "userId", Set.of(q.userId))) if ("7".equals(str(d, "type"))) imeis.add(str(d, "mac"));
        for (JsonObject w : rows("watch", "userId", Set.of(q.userId))) imeis.add(str(w, "imei"));
        List<JsonObject> rows = new ArrayList<>(), items = new ArrayList<>();
        for (JsonObject row : rows("reading_watch", "mac", imeis)) if (q.holds(row)) rows.add(row);
        double[] step = MeasureApi.RANGES.get("step");
        for (JsonObject row : rows) {
            JsonObject it = item(row, new String[]{"systolic", "diastolic", "heartRate", "bloodOxygen", "pedometer"},
                    new String[]{"temperature"});
            bloodPressure(it, row);
            heartRate(it, row);
            temperature(it, row);
            oxygen(it, row);
            it.addProperty("pedometerFlag", MeasureApi.flag("step", num(row, "pedometer")));
            it.addProperty("pedometerRange", "≥" + text(step[0]));
            items.add(it);
        }
        JsonObject m = model(q.userId, 7);
        m.add("watchHealthData", array(items));
        stats(m, rows, "heartRate", "heartRate", true);
        stats(m, rows, "bloodOxygen", "bloodOxygen", false);
        m.addProperty("heartRateRange", range("heartRate"));
        m.addProperty("bloodPressureRange", range("diastolic") + "," + range("systolic"));
        m.addProperty("temperatureRange", range("temperature"));
        m.addProperty("bloodOxygenRange", range("bloodOxygen"));
        return m;
    }

    // ------------------------------------------------------------------ real-time armband records

    /** The user's armband readings by session (realId), in the order the sessions began. */
    private Map<String, List<JsonObject>> sessions(String userId) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject row : rows("reading_armband", "userId", Set.of(userId))) {
            String realId = str(row, "realId");
            if (!realId.isEmpty()) out.computeIfAbsent(realId, k -> new ArrayList<>()).add(row);
        }
        return out;
    }

    /** The readings of one real-time session, as the armband's history (none yet for a session just begun). */
    public JsonObject realData(String userId, String realId) {
        return vitals(userId, sessions(userId).getOrDefault(realId, new ArrayList<>()));
    }

    // ------------------------------------------------------------------ time

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(PATTERN).parse(time).getTime();
        } catch (ParseException e) {
            throw new Backend.ApiError("时间格式错误");
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat(PATTERN).format(new java.util.Date(millis));
    }

    private static String previousDay(String day) {
        return format(millis(day + " 00:00:00") - 24 * 3600_000L).substring(0, 10);
    }
}
