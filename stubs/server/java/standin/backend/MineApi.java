// Part of the backend stand-in (see Backend.java): mine: profile, warning thresholds, reminders, feedback, VIP, uploads.
//
// Tables it owns (rows are JSON objects):
//   threshold  key userId → {userId, systolicMin, systolicMax, diastolicMin, diastolicMax, heartRateMin, heartRateMax,
//              temperatureMin, temperatureMax, bloodOxygenMin, bloodOxygenMax} (numbers). A user without a row has
//              DEFAULTS. The measuring group reads them with thresholds(userId) to set a reading's warningFlag: a value
//              below its min or above its max is a warning.
//   remind     {id, userId, content, remindTime "yyyy-MM-dd HH:mm:ss", remindMode APP|SMS, remindInterval
//              INTERVAL_ONCE|INTERVAL_DAY|INTERVAL_MON-FRI|INTERVAL_DEFINED, remindRange "1,2,…" (7 = Sunday, "0" once),
//              status "1" on / "0" off}
//   feedback   {id, userId, textDesc, files [URL], createTime}
//   vipCard    {id, cardNo, activationCode, membership, issuingUnit, validDays, userId (null until activated)}: cards a
//              card issuer hands out; nothing in the app makes them.
// It also writes the profile fields of AccountApi's user rows (nickName, gender, birthday, face) and their VIP fields
// (membership, cardNo, issuingUnit, expireTime).
//
// Card activation is a purchase: the billing side was never paid, so every activation is refused while paid is false.
// No main code path sets paid.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MineApi {

    /** The billing side: whether the VIP card service has been paid for. Only a test sets it. */
    public volatile boolean paid;

    /** Thresholds of a user who has set none. */
    public static final JsonObject DEFAULTS = new JsonObject();
    private static final String[] THRESHOLD_KEYS = {"systolic", "diastolic", "heartRate", "temperature", "bloodOxygen"};
    private static final double[][] DEFAULT_RANGES = {{90, 140}, {60, 90}, {60, 100}, {36.0, 37.3}, {95, 100}};
    private static final String[] THRESHOLD_NAMES = {"收缩压", "舒张压", "心率", "体温", "血氧"};
    private static final Set<String> INTERVALS = Set.of("INTERVAL_ONCE", "INTERVAL_DAY", "INTERVAL_MON-FRI", "INTERVAL_DEFINED");
    private static final int MAX_FEEDBACK_PICTURES = 9;

    static {
        for (int i = 0; i < THRESHOLD_KEYS.length; i++) {
            DEFAULTS.addProperty(THRESHOLD_KEYS[i] + "Min", DEFAULT_RANGES[i][0]);
            DEFAULTS.addProperty(THRESHOLD_KEYS[i] + "Max", DEFAULT_RANGES[i][1]);
        }
    }

    private final Backend b;
    private final Db db;

    MineApi(Backend b) {
        this.b = b;
        this.db = b.db;
        b.route("POST", "/app/help/updateBasicInfo", this::updateBasicInfo);
        b.route("GET", "/app/threshold/{userId}", r -> {
            if (db.table("user").get(r.str("userId")) == null) throw new Backend.ApiError("用户不存在");
            return thresholds(r.str("userId"));
        });
        b.route("PUT", "/app/threshold", this::saveThresholds);
        b.route("GET", "/app/remind/remindList", r -> remindList(r.userId(), r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("POST", "/app/remind/add", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.userId());
            row.addProperty("status", "1");
            fillRemind(row, r);
            db.insert("remind", row);
            return "添加成功";
        });
        b.route("POST", "/app/remind/update", r -> {
            JsonObject row = ownRemind(r);
            synchronized (row) {
                fillRemind(row, r);
                String status = r.str("status");
                if (status != null) {
                    if (!status.equals("0") && !status.equals("1")) throw new Backend.ApiError("状态错误");
                    row.addProperty("status", status);
                }
            }
            return "修改成功";
        });
        b.route("POST", "/app/remind/delete", r -> {
            db.table("remind").remove(ownRemind(r).get("id").getAsString());
            return "删除成功";
        });
        b.route("POST", "/app/help/feedback", this::feedback);
        b.route("GET", "/app/vip/user/info", r -> vipInfo(r.user));
        b.route("POST", "/app/vip/card/activated", r -> activate(r.user,
                r.need("realCardNo", "请输入VIP账号").trim(), r.need("activationCode", "请输入激活码").trim()));
    }

    /** The user's warning thresholds: the stored row, or DEFAULTS when none is stored. */
    public JsonObject thresholds(String userId) {
        JsonObject row = db.table("threshold").get(userId);
        JsonObject out = (row == null ? DEFAULTS : row).deepCopy();
        out.addProperty("userId", userId);
        return out;
    }

    private Object updateBasicInfo(Backend.Req r) {
        JsonObject user = r.user;
        List<Backend.Upload> files = r.files.get("file");
        String nickName = r.str("nickName");
        String gender = r.str("gender");
        String birthday = r.str("birthday");
        if ((files == null || files.isEmpty()) && nickName == null && gender == null && birthday == null) {
            throw new Backend.ApiError("请选择要修改的资料");
        }
        if (nickName != null && nickName.trim().isEmpty()) throw new Backend.ApiError("请输入昵称");
        if (gender != null && !gender.equals("0") && !gender.equals("1")) throw new Backend.ApiError("性别错误");
        if (birthday != null) {
            Date day = parse(birthday, "yyyy-MM-dd");
            if (day == null) throw new Backend.ApiError("生日格式错误");
            if (day.after(new Date())) throw new Backend.ApiError("生日不能晚于今天");
        }
        String face = files == null || files.isEmpty() ? null : b.saveFile(files.get(0));
        synchronized (user) {
            if (face != null) user.addProperty("face", face);
            if (nickName != null) user.addProperty("nickName", nickName.trim());
            if (gender != null) user.addProperty("gender", gender);
            if (birthday != null) user.addProperty("birthday", birthday);
        }
        return "修改成功";
    }

    private Object saveThresholds(Backend.Req r) {
        String userId = r.str("userId") == null ? r.userId() : r.str("userId");
        if (db.table("user").get(userId) == null) throw new Backend.ApiError("用户不存在");
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        for (int i = 0; i < THRESHOLD_KEYS.length; i++) {
            double min = number(r, THRESHOLD_KEYS[i] + "Min", "请输入" + THRESHOLD_NAMES[i] + "下限");
            double max = number(r, THRESHOLD_KEYS[i] + "Max", "请输入" + THRESHOLD_NAMES[i] + "上限");
            if (min >= max) throw new Backend.ApiError(THRESHOLD_NAMES[i] + "下限应小于上限");
            row.addProperty(THRESHOLD_KEYS[i] + "Min", min);
            row.addProperty(THRESHOLD_KEYS[i] + "Max", max);
        }
        db.table("threshold").put(userId, row);
        return "设置成功";
    }

    private static double number(Backend.Req r, String key, String missing) {
        String v = r.need(key, missing);
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Backend.ApiError(missing);
        }
    }

    /** One page (from 1) of the user's reminders, oldest first, in the shape of the app's RemindModel. */
    private List<JsonObject> remindList(String userId, int pageNum, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (db.table("remind")) {
            for (JsonObject row : db.table("remind").values()) {
                if (userId.equals(row.get("userId").getAsString())) mine.add(row);
            }
        }
        List<JsonObject> page = new ArrayList<>();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < mine.size() && i < from + pageSize; i++) {
            JsonObject out = mine.get(i).deepCopy();
            out.addProperty("id", Long.parseLong(out.get("id").getAsString()));
            out.remove("userId");
            page.add(out);
        }
        return page;
    }

    private JsonObject ownRemind(Backend.Req r) {
        JsonObject row = db.table("remind").get(r.need("id", "提醒不存在"));
        if (row == null || !r.userId().equals(row.get("userId").getAsString())) throw new Backend.ApiError("提醒不存在");
        return row;
    }

    /** Checks and copies a reminder's fields from the request, as add and update send them. */
    private static void fillRemind(JsonObject row, Backend.Req r) {
        String content = r.need("content", "请输入提醒内容").trim();
        String time = r.need("remindTime", "请选择提醒时间");
        if (parse(time, "yyyy-MM-dd HH:mm:ss") == null) throw new Backend.ApiError("提醒时间格式错误");
        String interval = r.need("remindInterval", "请选择重复");
        if (!INTERVALS.contains(interval)) throw new Backend.ApiError("重复方式错误");
        String range = r.str("remindRange") == null ? "" : r.str("remindRange");
        if (!range.matches(interval.equals("INTERVAL_ONCE") ? "0" : "[1-7](,[1-7])*")) {
            throw new Backend.ApiError("请选择重复");
        }
        String mode = r.need("remindMode", "请选择提醒方式");
        if (!mode.equals("APP") && !mode.equals("SMS")) throw new Backend.ApiError("提醒方式错误");
        row.addProperty("content", content);
        row.addProperty("remindTime", time);
        row.addProperty("remindInterval", interval);
        row.addProperty("remindRange", range);
        row.addProperty("remindMode", mode);
    }

    private Object feedback(Backend.Req r) {
        String text = r.need("textDesc", "请输入反馈意见").trim();
        List<Backend.Upload> files = r.files.getOrDefault("file", List.of());
        if (files.size() > MAX_FEEDBACK_PICTURES) throw new Backend.ApiError("最多上传" + MAX_FEEDBACK_PICTURES + "张图片");
        JsonArray urls = new JsonArray();
        for (Backend.Upload f : files) urls.add(b.saveFile(f));
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.userId());
        row.addProperty("textDesc", text);
        row.add("files", urls);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.insert("feedback", row);
        return "提交成功";
    }

    /** The user's membership in the shape of the app's VipInfoModel; an expired card counts as bronze. */
    private JsonObject vipInfo(JsonObject user) {
        JsonObject out = new JsonObject();
        synchronized (user) {
            String expire = str(user, "expireTime");
            Date end = parse(expire, "yyyy-MM-dd");
            boolean valid = end != null && !end.before(today());
            out.addProperty("nickName", str(user, "nickName"));
            out.addProperty("cardNo", valid ? str(user, "cardNo") : "");
            out.addProperty("issuingUnit", valid ? str(user, "issuingUnit") : "");
            out.addProperty("expireTime", valid ? expire : "");
            out.addProperty("membership", valid ? str(user, "membership") : "bronze");
        }
        return out;
    }

    /** Activates a card for the user: refused unless billing is paid and the card and its code match an unused card. */
    private Object activate(JsonObject user, String cardNo, String code) {
        if (!paid) throw new Backend.ApiError("激活失败：会员服务未付费");
        synchronized (db.table("vipCard")) {
            JsonObject card = null;
            for (JsonObject c : db.table("vipCard").values()) {
                if (cardNo.equals(str(c, "cardNo"))) card = c;
            }
            if (card == null || !code.equals(str(card, "activationCode"))) {
                throw new Backend.ApiError("激活失败：卡号或激活码错误");
            }
            if (!str(card, "userId").isEmpty()) throw new Backend.ApiError("激活失败：该卡已被激活");
            card.addProperty("userId", user.get("id").getAsString());
            Date end = new Date(today().getTime() + card.get("validDays").getAsLong() * 86_400_000L);
            synchronized (user) {
                user.addProperty("membership", str(card, "membership"));
                user.addProperty("cardNo", cardNo);
                user.addProperty("issuingUnit", str(card, "issuingUnit"));
                user.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(end));
            }
        }
        return "激活成功";
    }

    private static Date today() {
        return parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "yyyy-MM-dd");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The date, or null when the text is not one in the pattern. */
    private static Date parse(String text, String pattern) {
        if (text == null) return null;
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return text.length() == pattern.length() ? f.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
