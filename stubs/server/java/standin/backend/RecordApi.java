// Part of the backend stand-in (see Backend.java): health records with their files.
// Table "health_record", one row per record: {id, userId, recordType "1"–"6", inspectionTime
// "yyyy-MM-dd HH:mm:ss", unit, imageUrl (file URLs, comma-separated), createTime} and by type:
// 1–4 (体检报告/病历记录/影像资料/其他) remark; 5 (检查记录) leftSystolic, leftDiastolic, rightSystolic,
// rightDiastolic, heartRate, temperature, bloodOxygen, height, weight, other; 6 (化验资料) bloodSugar,
// uricAcid, bloodLipid, temperature, other.
package standin.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordApi {

    static final String TABLE = "health_record";
    private static final String[] INSPECTION = {"leftSystolic", "leftDiastolic", "rightSystolic",
            "rightDiastolic", "heartRate", "temperature", "bloodOxygen", "height", "weight"};
    private static final String[] ASSAY = {"bloodSugar", "uricAcid", "bloodLipid", "temperature"};

    private final Backend b;

    RecordApi(Backend b) {
        this.b = b;
        b.route("GET", "/app/record/healthy/list", this::list);
        b.route("POST", "/app/record/healthy", r -> {
            String type = r.need("recordType", "请选择记录类别");
            if (!type.matches("[1-4]")) throw new Backend.ApiError("记录类别错误");
            List<Backend.Upload> files = r.files.get("files");
            if (files == null || files.isEmpty()) throw new Backend.ApiError("请添加图片");
            add(owner(r), type, r.need("unit", "请输入检查单位"), r.need("inspectionTime", "请选择检查时间"),
                    Map.of("remark", opt(r, "remark")), files);
            return "上传成功";
        });
        b.route("POST", "/app/record/inspection", r -> {
            add(owner(r), "5", r.need("unit", "请输入检查单位"), r.need("inspectionTime", "请选择检查时间"),
                    values(r, INSPECTION), r.files.get("file"));
            return "上传成功";
        });
        b.route("POST", "/app/record/assay", r -> {
            add(owner(r), "6", r.need("unit", "请输入检查单位"), r.need("inspectionTime", "请选择检查时间"),
                    values(r, ASSAY), r.files.get("file"));
            return "上传成功";
        });
        b.route("GET", "/app/record/healthy/{id}", r -> find(r, "[1-4]"));
        b.route("GET", "/app/record/inspection/{id}", r -> find(r, "5"));
        b.route("GET", "/app/record/assay/{id}", r -> find(r, "6"));
    }

    /**
     * Stores a record of the user: its type, unit, inspection time ("yyyy-MM-dd HH:mm:ss", not in the
     * future), the type's values and its files (kept, their URLs joined into imageUrl).
     */
    public JsonObject add(String userId, String type, String unit, String time, Map<String, String> values,
                          List<Backend.Upload> files) {
        Date when;
        try {
            when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (java.text.ParseException e) {
            throw new Backend.ApiError("检查时间格式错误");
        }
        if (when.after(new Date())) throw new Backend.ApiError("选择时间不能大于当前时间");
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("recordType", type);
        row.addProperty("inspectionTime", time);
        row.addProperty("unit", unit);
        values.forEach(row::addProperty);
        List<String> urls = new ArrayList<>();
        if (files != null) {
            for (Backend.Upload f : files) urls.add(b.saveFile(f));
        }
        row.addProperty("imageUrl", String.join(",", urls));
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return b.db.insert(TABLE, row);
    }

    /** The user's records (all types or one), newest inspection first, as HealthRecordListModel rows. */
    private Object list(Backend.Req r) {
        String userId = r.need("userId", "用户ID不能为空");
        String type = r.str("recordType");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (b.db.table(TABLE)) {
            for (JsonObject row : b.db.table(TABLE).values()) {
                if (!userId.equals(row.get("userId").getAsString())) continue;
                if (type != null && !type.isEmpty() && !type.equals(row.get("recordType").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.addProperty("recordId", row.get("id").getAsString());
                item.addProperty("recordType", row.get("recordType").getAsString());
                item.addProperty("inspectionTime", row.get("inspectionTime").getAsString());
                rows.add(item);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("inspectionTime").getAsString()).reversed());
        int size = Math.max(1, r.num("pageSize", 10));
        int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private JsonObject find(Backend.Req r, String types) {
        JsonObject row = b.db.table(TABLE).get(r.vars.get("id"));
        if (row == null || !row.get("recordType").getAsString().matches(types)) {
            throw new Backend.ApiError("记录不存在");
        }
        return row;
    }

    /** The user the app names (its own id), else the caller. */
    private static String owner(Backend.Req r) {
        String userId = r.str("userId");
        return userId == null || userId.isEmpty() ? r.userId() : userId;
    }

    private static String opt(Backend.Req r, String key) {
        return r.str(key) == null ? "" : r.str(key);
    }

    private static Map<String, String> values(Backend.Req r, String[] keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, r.need(k, "缺少参数" + k));
        m.put("other", opt(r, "other"));
        return m;
    }
}
