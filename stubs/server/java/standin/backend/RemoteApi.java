// Part of the backend stand-in (see Backend.java): remote measurement: ambulatory blood-pressure schedules.
// Table measure_schedule {id, patientId, setBy (userId), type (2 blood pressure), onOff (1 on), direction (0 left |
// 1 right arm), startTime "yyyy-MM-dd HH:mm", period (minutes between measurements), duration (hours), next (index
// k of the next measurement)}, one per patient and type. While a schedule is on, the patient's app is told to measure
// at startTime + k * period for k = 0, 1, … as long as that time is before startTime + duration: WebSocket push
// {msgType 10001, data {direction}} (the app starts its blood pressure meter on that arm). A timer checks every
// second (runDue). Slots before the minute preceding the save are skipped (the app's start time is the minute its
// dialog opened), and a slot missed while nothing ran is not made up: only the latest due slot is pushed.
package standin.backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RemoteApi {

    public static final int MSG_MEASURE_BP = 10001;
    static final String TABLE = "measure_schedule";

    private final Backend b;
    private final Db db;

    RemoteApi(Backend b) {
        this.b = b;
        this.db = b.db;
        b.route("GET", "/doctor/v1/device/notification/list", r -> schedule(r.need("patientId", "患者ID不能为空"), 2));
        b.route("POST", "/doctor/v1/device/notification/saveOrUpdate", r -> {
            save(r.userId(), r.str("id"), r.need("patientId", "患者ID不能为空"), r.num("type", 2), r.num("onOff", 1),
                    r.num("direction", 0), r.need("startTime", "请选择开始时间"), r.str("period"), r.str("duration"));
            return true;
        });
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread t = new Thread(task, "measure-schedule");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> {
            try {
                runDue(System.currentTimeMillis());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** The patient's schedule of that type (SettingMeasureNotificationStatus), or null. */
    public JsonObject schedule(String patientId, int type) {
        synchronized (db.table(TABLE)) {
            for (JsonObject s : db.table(TABLE).values()) {
                if (s.get("patientId").getAsString().equals(patientId) && s.get("type").getAsInt() == type) return s;
            }
        }
        return null;
    }

    /** Creates the patient's schedule, or changes the one with that id; its first slot is the first not before the last minute. */
    public synchronized JsonObject save(String setBy, String id, String patientId, int type, int onOff, int direction,
                           String startTime, String period, String duration) {
        if (db.table("user").get(patientId) == null) throw new Backend.ApiError("患者不存在");
        if (direction != 0 && direction != 1) throw new Backend.ApiError("请选择测量手臂");
        time(startTime);
        if (whole(period) <= 0) throw new Backend.ApiError("请输入测量周期");
        if (whole(duration) <= 0) throw new Backend.ApiError("请输入持续时间");
        synchronized (db.table(TABLE)) {
            JsonObject s;
            if (id != null && !id.isEmpty()) {
                s = db.table(TABLE).get(id);
                if (s == null || !s.get("patientId").getAsString().equals(patientId)) throw new Backend.ApiError("设置不存在");
            } else {
                s = schedule(patientId, type);
                if (s == null) s = db.insert(TABLE, new JsonObject());
            }
            s.addProperty("patientId", patientId);
            s.addProperty("setBy", setBy);
            s.addProperty("type", type);
            s.addProperty("onOff", onOff);
            s.addProperty("direction", direction);
            s.addProperty("startTime", startTime);
            s.addProperty("period", period.trim());
            s.addProperty("duration", duration.trim());
            long start = time(startTime), every = whole(period) * 60_000L;
            long first = Math.max(0, (System.currentTimeMillis() / 60_000 - 1) * 60_000 - start);
            s.addProperty("next", (first + every - 1) / every);
            return s;
        }
    }

    /**
     * Tells each patient whose measurement is due at the clock time (ms) to measure, once per schedule; returns
     * the patients told (whether or not their app was connected).
     */
    public synchronized List<String> runDue(long clock) {
        List<String> told = new ArrayList<>();
        List<JsonObject> all;
        synchronized (db.table(TABLE)) {
            all = new ArrayList<>(db.table(TABLE).values());
        }
        for (JsonObject s : all) {
            if (s.get("onOff").getAsInt() != 1) continue;
            long start = time(s.get("startTime").getAsString());
            long period = whole(s.get("period").getAsString()) * 60_000L;
            long end = start + whole(s.get("duration").getAsString()) * 3_600_000L;
            int next = s.get("next").getAsInt();
            if (clock < start + next * period || start + next * period >= end) continue;
            int due = (int) ((clock - start) / period); // the latest slot at or before the clock
            if (start + due * period >= end) due = (int) ((end - 1 - start) / period);
            s.addProperty("next", due + 1);
            b.push(s.get("patientId").getAsString(), Backend.map("msgType", MSG_MEASURE_BP,
                    "data", Backend.map("direction", s.get("direction").getAsInt())));
            told.add(s.get("patientId").getAsString());
        }
        return told;
    }

    private static long time(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setLenient(false);
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new Backend.ApiError("开始时间格式错误");
        }
    }

    private static int whole(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
