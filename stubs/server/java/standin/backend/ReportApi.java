// Part of the backend stand-in (see Backend.java): reports: abnormal reminders, alarms, health and doctor reports, sleep reports.
// All computed on each call from MeasureApi's reading tables and what other groups keep:
//   abnormal reminder: a reading's value outside its reference range (MeasureApi.RANGES, as the home cards flag it);
//   alarm: a reading with a value outside the user's thresholds (MineApi.thresholds); id = the reading's id; type "2"
//     when two or more values are outside, else "1" (alarmType()); anomalyType "1" when the previous reading of the
//     same kind was an alarm too (continuous), else "2";
//   health report: per device the abnormal values and alarms (per occurrence in a day report, days with any in a
//     week/month report; days run from 07:00), questionnaire answers, health records, treatment proposals, one point
//     per answer and per record; sleep report: one per night (noon to noon) with on-bed sleep-blanket readings.
// Table: doctor_report {userId, createTime "yyyy-MM-dd 09:00:00", readed 0|1}: the little doctor's report on the 24 h
//   before that 09:00, kept once a list covers a day whose 24 h hold a questionnaire answer of the user (HomeApi's
//   survey_answer); its verdict and text come from those answers and the readings when opened.
// Another user's data: for a friend that user lets see reports (reportFlag) or a doctor of a team in custody of them.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ReportApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long HOUR = 3_600_000L;
    /** The values the warning thresholds judge, and the app's sign codes for them (AlarmComm.getSigns). */
    private static final String[] JUDGED = {"systolic", "diastolic", "heartRate", "temperature", "bloodOxygen"};
    private static final String[] JUDGED_SIGNS = {"13", "14", "1", "2", "4"};
    /** The same values as the health report counts them: both pressures under blood pressure ("3"). */
    private static final String[] JUDGED_REPORT_SIGNS = {"3", "3", "1", "2", "4"};
    private static final String[] ALARM_TABLES = {"reading_armband", "reading_bp", "reading_watch", "reading_sleep_blanket"};
    private static final String[] ABNORMAL_TABLES = {"reading_armband", "reading_bp", "reading_watch",
            "reading_sleep_blanket", "reading_glucose", "reading_body_fat"};

    private final Backend b;
    private final Db db;

    ReportApi(Backend b) {
        this.b = b;
        this.db = b.db;
        b.route("GET", "/app/abnormal/list", r -> page(r, 10, between(abnormal(viewable(r, r.str("userId"))),
                time(r, "startTime"), time(r, "endTime"))));
        b.route("GET", "/app/anomaly/warningList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Alarm a : alarms(viewable(r, r.str("userId")))) out.add(a.model());
            return page(r, 10, between(out, time(r, "startTime"), time(r, "endTime")));
        });
        b.route("GET", "/app/anomaly/getWarningById", r -> alarm(r, r.str("id")).model());
        b.route("GET", "/app/anomaly/warningDetailList", r -> page(r, 30, alarm(r, r.str("warningId")).signs()));
        for (String kind : new String[]{"", "other"}) {
            String daily = kind.isEmpty() ? "/app/healthy/dailyReport" : "/app/healthy/otherDailyReport";
            String interval = kind.isEmpty() ? "/app/healthy/intervalReport" : "/app/healthy/otherIntervalReport";
            b.route("GET", daily, r -> {
                String from = time(r, "searchTime");
                return report(viewable(r, r.str("userId")), from, format(parse(from) + 24 * HOUR), false);
            });
            b.route("GET", interval, r -> {
                String from = time(r, "startTime"), to = time(r, "endTime");
                if (from.compareTo(to) >= 0) throw new Backend.ApiError("开始时间应早于结束时间");
                return report(viewable(r, r.str("userId")), from, to, true);
            });
        }
        b.route("GET", "/survey/report/v1/list", r ->
                doctorReports(viewable(r, r.str("userId")), time(r, "beginTime"), time(r, "endTime")));
        b.route("GET", "/survey/report/v1/{id}", r -> doctorReport(r, r.vars.get("id")));
        b.route("POST", "/app/physical/listSleepBlankeReport", r -> page(r, 10, sleepReports(viewable(r, r.str("userId")))));
    }

    // ---- alarms ----

    /** "2" when two or more of the reading's values are outside the thresholds, "1" when one is, null when none is. */
    public static String alarmType(JsonObject reading, JsonObject thresholds) {
        int outside = 0;
        for (String flag : judge(reading, thresholds).values()) if (!flag.equals("0")) outside++;
        return outside == 0 ? null : outside > 1 ? "2" : "1";
    }

    /** The flag ("-1" below, "0" within, "1" above) of each judged value the reading carries. */
    private static Map<String, String> judge(JsonObject reading, JsonObject thresholds) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String f : JUDGED) {
            Double v = num(reading, f);
            if (v == null) continue;
            out.put(f, v < thresholds.get(f + "Min").getAsDouble() ? "-1"
                    : v > thresholds.get(f + "Max").getAsDouble() ? "1" : "0");
        }
        return out;
    }

    /** One alarm: its reading and the run of alarm readings of the same kind that ends with it, newest first. */
    private final class Alarm {
        final JsonObject reading;
        final String type;
        final List<JsonObject> run;
        final JsonObject thresholds;

        Alarm(JsonObject reading, String type, List<JsonObject> run, JsonObject thresholds) {
            this.reading = reading;
            this.type = type;
            this.run = run;
            this.thresholds = thresholds;
        }

        /** As the app's AlarmModel. */
        JsonObject model() {
            JsonObject m = new JsonObject();
            m.addProperty("id", str(reading, "id"));
            m.addProperty("type", type);
            m.addProperty("anomalyType", run.size() > 1 ? "1" : "2");
            m.addProperty("createTime", str(reading, "createTime"));
            return m;
        }

        /** The values of the run's readings, as the app's SignsModel. */
        List<JsonObject> signs() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : run) {
                Map<String, String> flags = judge(r, thresholds);
                for (int i = 0; i < JUDGED.length; i++) {
                    if (!flags.containsKey(JUDGED[i])) continue;
                    JsonObject s = new JsonObject();
                    s.addProperty("id", str(r, "id") + "-" + JUDGED_SIGNS[i]);
                    s.addProperty("userId", str(r, "userId"));
                    s.addProperty("anomalyWarningId", str(reading, "id"));
                    s.addProperty("signsType", JUDGED_SIGNS[i]);
                    s.addProperty("signsValue", text(num(r, JUDGED[i])));
                    s.addProperty("signsFlag", flags.get(JUDGED[i]));
                    s.addProperty("measurementTime", str(r, "createTime"));
                    out.add(s);
                }
            }
            return out;
        }
    }

    /** The user's alarms, newest first. */
    private List<Alarm> alarms(String userId) {
        JsonObject th = b.mine.thresholds(userId);
        List<Alarm> out = new ArrayList<>();
        for (String table : ALARM_TABLES) {
            Map<String, List<JsonObject>> runs = new HashMap<>(); // by kind: a blood-pressure table holds two devices
            for (JsonObject r : readings(table, userId)) {
                String kind = str(r, "deviceType");
                String type = alarmType(r, th);
                if (type == null) {
                    runs.remove(kind);
                    continue;
                }
                List<JsonObject> run = runs.computeIfAbsent(kind, k -> new ArrayList<>());
                run.add(0, r);
                out.add(new Alarm(r, type, new ArrayList<>(run), th));
            }
        }
        out.sort((x, y) -> str(y.reading, "createTime").compareTo(str(x.reading, "createTime")));
        return out;
    }

    /** The alarm with that id, when the caller may see its user's data. */
    private Alarm alarm(Backend.Req r, String id) {
        if (id == null || id.trim().isEmpty()) throw new Backend.ApiError("报警不存在");
        for (String table : ALARM_TABLES) {
            JsonObject reading = db.table(table).get(id.trim());
            if (reading == null) continue;
            for (Alarm a : alarms(viewable(r, str(reading, "userId")))) {
                if (a.reading == reading) return a;
            }
        }
        throw new Backend.ApiError("报警不存在");
    }

    // ---- abnormal values ----

    /** The user's values outside their reference ranges, newest first, as the app's AbnormalModel. */
    private List<JsonObject> abnormal(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (String table : ABNORMAL_TABLES) {
            for (JsonObject r : readings(table, userId)) out.addAll(abnormalValues(table, r));
        }
        out.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
        return out;
    }

    private static List<JsonObject> abnormalValues(String table, JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        String device = device(table, r);
        Double sys = num(r, "systolic"), dia = num(r, "diastolic");
        if (sys != null && dia != null) {
            abnormalValue(out, r, device, "3", text(sys) + "/" + text(dia), MeasureApi.bpFlag(sys, dia),
                    range("systolic") + "/" + range("diastolic"));
        }
        for (String[] v : new String[][]{{"heartRate", "1"}, {"temperature", "2"}, {"bloodOxygen", "4"}}) {
            Double value = num(r, v[0]);
            if (value != null) abnormalValue(out, r, device, v[1], text(value), MeasureApi.flag(v[0], value), range(v[0]));
        }
        Double glucose = num(r, "glucose");
        if (glucose != null) {
            String state = str(r, "glucoseState");
            String name = "1".equals(state) || "6".equals(state) ? "glucoseFasting" : "glucose";
            abnormalValue(out, r, device, "6", text(glucose), MeasureApi.flag(name, glucose), range(name));
        }
        Double weight = num(r, "weight"), bmi = num(r, "bmi");
        if (weight != null && bmi != null) {
            abnormalValue(out, r, device, "7", text(weight), MeasureApi.flag("bmi", bmi), "BMI " + range("bmi"));
        }
        return out;
    }

    private static void abnormalValue(List<JsonObject> out, JsonObject r, String device, String sign, String data,
                                      String flag, String normalRange) {
        if (flag.equals("0") || flag.isEmpty()) return;
        JsonObject m = new JsonObject();
        m.addProperty("userId", str(r, "userId"));
        m.addProperty("mac", str(r, "mac"));
        m.addProperty("createTime", str(r, "createTime"));
        m.addProperty("deviceType", device);
        m.addProperty("physicalType", sign);
        m.addProperty("abnormalType", flag);
        m.addProperty("physicalData", data);
        m.addProperty("normalRange", normalRange);
        out.add(m);
    }

    /** The app's device code (AlarmComm) of a reading; blood pressure devices by arm. */
    private static String device(String table, JsonObject r) {
        switch (table) {
            case "reading_armband":
                return "1";
            case "reading_bp":
                boolean watch = "13".equals(str(r, "deviceType")), left = "1".equals(str(r, "arm"));
                return watch ? (left ? "11114" : "11115") : (left ? "11" : "12");
            case "reading_glucose":
                return "3";
            case "reading_body_fat":
                return "4";
            case "reading_sleep_blanket":
                return "5";
            default:
                return "7";
        }
    }

    private static String range(String name) {
        double[] r = MeasureApi.RANGES.get(name);
        return text(r[0]) + "-" + text(r[1]);
    }

    // ---- health reports ----

    /** The user's report of [from, to) as the app's ReportModel; days counts days with any instead of occurrences. */
    private JsonObject report(String userId, String from, String to, boolean days) {
        JsonObject th = b.mine.thresholds(userId);
        JsonObject m = new JsonObject();
        List<JsonObject> arm = within(readings("reading_armband", userId), from, to);
        if (!arm.isEmpty()) {
            JsonObject a = counts("reading_armband", arm, th, days, "bp", "3", "hr", "1", "bo", "4", "bt", "2");
            a.addProperty("sportFlag", rating(arm, "step", days));
            a.addProperty("sleepFlag", rating(arm, "sleep", days));
            m.add("armband", a);
        }
        List<JsonObject> bp = within(readings("reading_bp", userId), from, to);
        if (!bp.isEmpty()) m.add("sphygmomanometer", counts("reading_bp", bp, th, days, "bp", "3", "hr", "1"));
        List<JsonObject> scale = within(readings("reading_body_fat", userId), from, to);
        if (!scale.isEmpty()) {
            JsonObject s = counts("reading_body_fat", scale, th, days, "bw", "7", "bf", "8");
            s.addProperty("bw", text(num(scale.get(scale.size() - 1), "weight")));
            s.addProperty("bf", text(num(scale.get(scale.size() - 1), "bodyFat")));
            m.add("bodyFatScale", s);
        }
        List<JsonObject> glucose = within(readings("reading_glucose", userId), from, to);
        if (!glucose.isEmpty()) m.add("glucometer", counts("reading_glucose", glucose, th, days, "bg", "6"));

        List<String> alarmTimes = new ArrayList<>();
        for (Alarm a : alarms(userId)) {
            if (in(str(a.reading, "createTime"), from, to)) alarmTimes.add(str(a.reading, "createTime"));
        }
        m.addProperty("warningNum", tally(alarmTimes, days));
        List<JsonObject> answers = rows("survey_answer", o -> userId.equals(str(o, "userId")));
        List<JsonObject> records = rows(RecordApi.TABLE, o -> userId.equals(str(o, "userId")));
        m.addProperty("answerNum", within(answers, from, to).size());
        m.addProperty("currentIntegral", answers.size() + records.size());
        m.addProperty("appendIntegral", within(answers, from, to).size() + within(records, from, to).size());
        m.addProperty("suggestFlag", !within(rows("memo", o -> "3".equals(str(o, "type"))
                && userId.equals(str(o, "patientId"))), from, to).isEmpty());
        int[] kinds = new int[3]; // inspection (5), assay (6), the other records (1–4)
        for (JsonObject rec : within(records, from, to)) {
            String type = str(rec, "recordType");
            kinds[type.equals("5") ? 0 : type.equals("6") ? 1 : 2]++;
        }
        JsonObject h = new JsonObject();
        String[] names = {"inspectionRecord", "assayRecord", "healthyRecord"};
        for (int i = 0; i < names.length; i++) {
            h.addProperty(names[i] + "Flag", kinds[i] > 0);
            h.addProperty(names[i] + "Num", kinds[i]);
        }
        m.add("healthyRecord", h);
        return m;
    }

    /**
     * A device's counts: for each (prefix, sign) its abnormal values (prefix + "AnomalyNum") and its alarms over
     * the thresholds of that sign (prefix + "WarningNum"), and the device's alarms (warningNum).
     */
    private static JsonObject counts(String table, List<JsonObject> rows, JsonObject th, boolean days, String... signs) {
        JsonObject out = new JsonObject();
        List<String> alarms = new ArrayList<>();
        for (JsonObject r : rows) if (alarmType(r, th) != null) alarms.add(str(r, "createTime"));
        out.addProperty("warningNum", tally(alarms, days));
        for (int i = 0; i < signs.length; i += 2) {
            List<String> anomalies = new ArrayList<>(), warnings = new ArrayList<>();
            for (JsonObject r : rows) {
                for (JsonObject v : abnormalValues(table, r)) {
                    if (str(v, "physicalType").equals(signs[i + 1])) anomalies.add(str(r, "createTime"));
                }
                Map<String, String> flags = judge(r, th);
                for (int j = 0; j < JUDGED.length; j++) {
                    if (JUDGED_REPORT_SIGNS[j].equals(signs[i + 1]) && flags.containsKey(JUDGED[j]) && !flags.get(JUDGED[j]).equals("0")) {
                        warnings.add(str(r, "createTime"));
                        break;
                    }
                }
            }
            out.addProperty(signs[i] + "AnomalyNum", tally(anomalies, days));
            out.addProperty(signs[i] + "WarningNum", tally(warnings, days));
        }
        return out;
    }

    /**
     * The armband's rating of exercise (the day's highest step count) or sleep (deep + light sleep of the day's last
     * reading that has it), averaged over the days: "1" good within the reference range, "-1" poor, "" without data.
     */
    private static String rating(List<JsonObject> rows, String what, boolean days) {
        Map<String, Double> perDay = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            String day = day(str(r, "createTime"));
            if (what.equals("step")) {
                Double step = num(r, "step");
                if (step != null) perDay.merge(day, step, Math::max);
            } else if (r.has("deepSleepTime") || r.has("lightSleepTime")) {
                perDay.put(day, (double) minutes(r, "deepSleepTime") + minutes(r, "lightSleepTime"));
            }
        }
        if (perDay.isEmpty()) return "";
        double sum = 0;
        for (double v : perDay.values()) sum += v;
        return MeasureApi.flag(what.equals("step") ? "step" : "sleepMinutes", sum / perDay.size()).equals("0") ? "1" : "-1";
    }

    private static int minutes(JsonObject r, String field) {
        if (!r.has(field) || r.get(field).isJsonNull()) return 0;
        String[] hm = r.get(field).getAsString().split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
    }

    /** Occurrences, or the days (from 07:00) with any. */
    private static int tally(List<String> times, boolean days) {
        if (!days) return times.size();
        Set<String> set = new LinkedHashSet<>();
        for (String t : times) set.add(day(t));
        return set.size();
    }

    /** The report day of a time: days run from 07:00 to 07:00. */
    private static String day(String time) {
        return format(parse(time) - 7 * HOUR).substring(0, 10);
    }

    // ---- doctor reports ----

    /** The user's doctor reports made at 09:00 of the days in (begin, end], newest first, as DoctorReportModel. */
    private List<JsonObject> doctorReports(String userId, String begin, String end) {
        List<JsonObject> out = new ArrayList<>();
        String now = format(System.currentTimeMillis());
        for (long t = parse(begin.substring(0, 10) + " 09:00:00"); format(t).compareTo(end) <= 0; t += 24 * HOUR) {
            String at = format(t);
            if (at.compareTo(begin) <= 0 || at.compareTo(now) > 0) continue;
            if (answersBefore(userId, at).isEmpty()) continue;
            JsonObject row;
            synchronized (db.table("doctor_report")) {
                row = first("doctor_report", o -> userId.equals(str(o, "userId")) && at.equals(str(o, "createTime")));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("createTime", at);
                    row.addProperty("readed", 0);
                    db.insert("doctor_report", row);
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", str(row, "id"));
            m.addProperty("createTime", at);
            m.addProperty("createTimeStr", at.substring(5, 7) + "月" + at.substring(8, 10) + "日 璧大夫报告");
            m.addProperty("readed", row.get("readed").getAsInt());
            out.add(0, m);
        }
        return out;
    }

    private List<JsonObject> answersBefore(String userId, String at) {
        return within(rows("survey_answer", o -> userId.equals(str(o, "userId"))), format(parse(at) - 24 * HOUR), at);
    }

    /**
     * A doctor report as DoctorReportMessageModel, marked read: operation 3 (see a doctor) when the 24 hours held
     * alarms, 2 when they held abnormal values, else 1; the text gives the answers and what was found.
     */
    private JsonObject doctorReport(Backend.Req r, String id) {
        JsonObject row = db.table("doctor_report").get(id);
        if (row == null) throw new Backend.ApiError("报告不存在");
        String userId = viewable(r, str(row, "userId"));
        String to = str(row, "createTime"), from = format(parse(to) - 24 * HOUR);
        StringBuilder text = new StringBuilder();
        for (JsonObject answer : answersBefore(userId, to)) {
            JsonObject q = db.table("questionnaire").get(str(answer, "questionnaireId"));
            JsonArray questions = q == null ? new JsonArray() : q.getAsJsonArray("questions");
            JsonArray answers = answer.getAsJsonArray("answers");
            for (int i = 0; i < answers.size(); i++) {
                text.append(i < questions.size() ? questions.get(i).getAsString() : "").append(answers.get(i).getAsString()).append('\n');
            }
        }
        int alarmCount = 0;
        for (Alarm a : alarms(userId)) if (in(str(a.reading, "createTime"), from, to)) alarmCount++;
        List<JsonObject> abnormal = within(abnormal(userId), from, to);
        for (JsonObject v : abnormal) {
            text.append(str(v, "createTime")).append(' ').append(SIGN_NAMES.getOrDefault(str(v, "physicalType"), ""))
                    .append(' ').append(str(v, "physicalData")).append(str(v, "abnormalType").equals("1") ? " 偏高" : " 偏低")
                    .append('\n');
        }
        if (alarmCount > 0) text.append("报警 ").append(alarmCount).append(" 次，请及时就医");
        else if (abnormal.isEmpty()) text.append("各项数据均在正常范围内");
        row.addProperty("readed", 1);
        JsonObject m = new JsonObject();
        m.addProperty("operation", alarmCount > 0 ? 3 : abnormal.isEmpty() ? 1 : 2);
        m.addProperty("messages", text.toString().trim());
        return m;
    }

    private static final Map<String, String> SIGN_NAMES = Map.of("1", "心率", "2", "体温", "3", "血压", "4", "血氧",
            "6", "血糖", "7", "体重");

    // ---- sleep reports ----

    /** One report per night (noon to noon) with on-bed readings of the sleep blanket, newest first (SleepBlanketReportListModel). */
    private List<JsonObject> sleepReports(String userId) {
        Set<String> nights = new LinkedHashSet<>();
        List<JsonObject> rows = readings("reading_sleep_blanket", userId);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if ("4".equals(str(rows.get(i), "deviceState"))) {
                nights.add(format(parse(str(rows.get(i), "createTime")) - 12 * HOUR).substring(0, 10));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String night : nights) {
            JsonObject m = new JsonObject();
            m.addProperty("time", night);
            out.add(m);
        }
        return out;
    }

    // ---- access ----

    /** The user asked for, when the caller may see that user's data: the caller, a friend let see reports, a doctor in custody. */
    private String viewable(Backend.Req r, String userId) {
        if (userId == null || userId.trim().isEmpty()) throw new Backend.ApiError("数据有误");
        String caller = r.userId(), user = userId.trim();
        if (user.equals(caller)) return user;
        if (db.table("user").get(user) == null) throw new Backend.ApiError("用户不存在");
        JsonObject friend = b.friend.row(user, caller);
        if (friend != null && friend.get("reportFlag").getAsInt() == 1) return user;
        for (JsonObject a : rows("patientApply", o -> user.equals(str(o, "patientId")) && "1".equals(str(o, "status")))) {
            String team = str(a, "teamId");
            if (caller.equals(str(a, "doctorId")) || first("teamMember",
                    o -> team.equals(str(o, "teamId")) && caller.equals(str(o, "doctorId"))) != null) {
                return user;
            }
        }
        throw new Backend.ApiError("对方未授权");
    }

    // ---- helpers ----

    /** The user's readings of a table, oldest first. */
    private List<JsonObject> readings(String table, String userId) {
        List<JsonObject> out = rows(table, o -> userId.equals(str(o, "userId")) && o.has("createTime"));
        out.sort((x, y) -> str(x, "createTime").compareTo(str(y, "createTime")));
        return out;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (db.table(table)) {
            for (JsonObject o : db.table(table).values()) if (filter.test(o)) out.add(o);
        }
        return out;
    }

    private JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = rows(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Rows with createTime in [from, to). */
    private static List<JsonObject> within(List<JsonObject> rows, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (in(str(o, "createTime"), from, to)) out.add(o);
        return out;
    }

    /** Rows with createTime in [from, to], as the lists ask (a day's 00:00:00 to 23:59:59). */
    private static List<JsonObject> between(List<JsonObject> rows, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (str(o, "createTime").compareTo(from) >= 0 && str(o, "createTime").compareTo(to) <= 0) out.add(o);
        }
        return out;
    }

    private static boolean in(String time, String from, String to) {
        return time.compareTo(from) >= 0 && time.compareTo(to) < 0;
    }

    /** One page (pageNum from 1) of the rows. */
    private static List<JsonObject> page(Backend.Req r, int defaultSize, List<JsonObject> rows) {
        int size = Math.max(1, r.num("pageSize", defaultSize)), from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A time parameter in "yyyy-MM-dd HH:mm:ss". */
    private static String time(Backend.Req r, String key) {
        String t = r.need(key, "时间不能为空").trim();
        parse(t);
        return t;
    }

    private static long parse(String time) {
        SimpleDateFormat f = new SimpleDateFormat(TIME);
        f.setLenient(false);
        try {
            if (time.length() != TIME.length()) throw new ParseException(time, 0);
            return f.parse(time).getTime();
        } catch (ParseException e) {
            throw new Backend.ApiError("时间格式错误");
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** A value the reading carries: a positive number (0 or less means not measured), else null. */
    private static Double num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            double v = Double.parseDouble(e.getAsString().trim());
            return v > 0 ? v : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A number without trailing zeros (36.50 → "36.5", 120.0 → "120"); "" when missing. */
    private static String text(Double v) {
        return v == null ? "" : new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
