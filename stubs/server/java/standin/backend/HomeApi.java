// Part of the backend stand-in (see Backend.java): home screen — banners, health tips and their pages, the
// questionnaire ("小大夫") and its page, the Android app's latest version, and server push.
// Tables (rows as the app's models read them):
//   banner        {id, bannerType, position, img, linkType, linkValue}                       (BannerModel)
//   tip           {id, tipsTitle, tipsTopic, tipsTopicName, tipsText, tipsAbstract, tipsCover, recommend ("1" = recommended),
//                 createTime, releaseTime, url}                                               (HealthTipModel;
//                 url is the page address without the id, which the app appends)
//   questionnaire {id, title, questions: [text]}  — each question is answered 是/否 on its page
//   survey_answer {id, userId, questionnaireId, answers: [text], createTime}
//   version       {id, version, status (0 = not released), fileName, url}                      (VersionModel)
// Push (ws /websocket/ws/{userId}, see push()): {"msgType": n, "data": {...}} with data 1 {pendCnt},
// 2 {msg}, 10000 {data: user type}, 10001 {direction: 0 left | 1 right}; 5, 6 and 7 carry no data.
// The app answers msgType 5 with {"command": 5, "data": <its user id>}; answered() keeps the time of each answer.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeApi {

    private final Backend b;
    private final Db db;
    /** path pattern → message: the next call of that route is refused with the message (see failNext) */
    private final Map<String, String> failing = new ConcurrentHashMap<>();
    /** userId → when the app last answered msgType 5 */
    public final Map<String, Long> answered = new ConcurrentHashMap<>();

    HomeApi(Backend b) {
        this.b = b;
        this.db = b.db;
        route("GET", "/app/banner/list", r -> page(r, filter(db.table("banner"), r.str("bannerType"),
                r.str("position") != null ? r.str("position") : r.str("position "))));
        route("GET", "/app/tips/last", r -> page(r, rows("tip")));
        route("GET", "/app/tips/list", r -> page(r, rows("tip")));
        b.open("GET", "/h5/tips/{id}", r -> tipPage(r.vars.get("id")));
        route("GET", "/survey/report/v1/check", r -> {
            List<JsonObject> all = rows("questionnaire");
            return all.isEmpty() ? "" : b.url() + "/h5/survey/" + all.get(all.size() - 1).get("id").getAsString();
        });
        b.open("GET", "/h5/survey/{id}", r -> surveyPage(r.vars.get("id")));
        route("POST", "/survey/answer", r -> {
            answer(r.userId(), r.need("questionnaireId", "问卷不存在"), r.body().getAsJsonArray("answers"));
            return "提交成功";
        });
        b.open("GET", "/app/ver/android", failable("/app/ver/android", r -> {
            List<JsonObject> all = rows("version");
            if (all.isEmpty()) throw new Backend.ApiError("暂无版本信息");
            return all.get(all.size() - 1);
        }));
        publishQuestionnaire("健康自测问卷", "最近一周睡眠是否充足？", "最近一周是否有头晕、胸闷？", "是否按时服药？");
    }

    /** A route of this group that a test can make fail once (failNext). */
    private void route(String method, String pattern, Backend.Handler handler) {
        b.route(method, pattern, failable(pattern, handler));
    }

    Backend.Handler failable(String pattern, Backend.Handler handler) {
        return r -> {
            String msg = failing.remove(pattern);
            if (msg != null) throw new Backend.ApiError(msg);
            return handler.handle(r);
        };
    }

    /** The next call of this group's route (its pattern, e.g. "/app/tips/list") is refused with the message. */
    public void failNext(String pattern, String msg) {
        failing.put(pattern, msg);
    }

    /** Sends a message of the given type to the user's app; data null for the types without data. */
    public boolean push(String userId, int msgType, Object data) {
        return b.push(userId, data == null ? Backend.map("msgType", msgType) : Backend.map("msgType", msgType, "data", data));
    }

    /** A text the app sent over its WebSocket. */
    void socketMessage(String userId, String text) {
        try {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            if (m.has("command") && m.get("command").getAsInt() == 5 && m.has("data")) {
                answered.put(m.get("data").getAsString(), System.currentTimeMillis());
            }
        } catch (RuntimeException ignored) {
            // not JSON: nothing to keep
        }
    }

    public JsonObject addBanner(String img, String linkValue) {
        JsonObject row = new JsonObject();
        row.addProperty("bannerType", 1);
        row.addProperty("position", 1);
        row.addProperty("img", img);
        row.addProperty("linkType", 1);
        row.addProperty("linkValue", linkValue);
        return db.insert("banner", row);
    }

    public JsonObject addTip(String title, String topic, String text) {
        JsonObject row = new JsonObject();
        String now = now();
        row.addProperty("tipsTitle", title);
        row.addProperty("tipsTopic", topic);
        row.addProperty("tipsTopicName", topic);
        row.addProperty("recommend", "0");
        row.addProperty("tipsText", text);
        row.addProperty("tipsAbstract", text.length() > 30 ? text.substring(0, 30) : text);
        row.addProperty("tipsCover", "");
        row.addProperty("createTime", now);
        row.addProperty("releaseTime", now);
        row.addProperty("url", b.url() + "/h5/tips/");
        return db.insert("tip", row);
    }

    public JsonObject publishQuestionnaire(String title, String... questions) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        JsonArray q = new JsonArray();
        for (String s : questions) q.add(s);
        row.add("questions", q);
        return db.insert("questionnaire", row);
    }

    /** Publishes a version of the Android app; its file is served at the row's url. */
    public JsonObject setVersion(String version, int status, String fileName, byte[] apk) {
        JsonObject row = new JsonObject();
        row.addProperty("version", version);
        row.addProperty("status", status);
        row.addProperty("fileName", fileName);
        row.addProperty("url", b.saveFile(fileName, apk));
        return db.insert("version", row);
    }

    public JsonObject answer(String userId, String questionnaireId, JsonArray answers) {
        JsonObject q = db.table("questionnaire").get(questionnaireId);
        if (q == null) throw new Backend.ApiError("问卷不存在");
        if (answers == null || answers.size() != q.getAsJsonArray("questions").size()) {
            throw new Backend.ApiError("请回答全部问题");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("questionnaireId", questionnaireId);
        row.add("answers", answers);
        row.addProperty("createTime", now());
        return db.insert("survey_answer", row);
    }

    private List<JsonObject> rows(String table) {
        synchronized (db.table(table)) {
            return new ArrayList<>(db.table(table).values());
        }
    }

    private List<JsonObject> filter(Map<String, JsonObject> table, String bannerType, String position) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (table) {
            for (JsonObject row : table.values()) {
                if (bannerType != null && !bannerType.equals(row.get("bannerType").getAsString())) continue;
                if (position != null && !position.trim().equals(row.get("position").getAsString())) continue;
                out.add(row);
            }
        }
        return out;
    }

    /** One page (pageNum from 1) of the rows; sortType 1 puts the newest first. */
    private static List<JsonObject> page(Backend.Req r, List<JsonObject> rows) {
        if ("1".equals(r.str("sortType"))) Collections.reverse(rows);
        int size = r.num("pageSize", 10);
        int from = (r.num("pageNum", 1) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(Math.max(0, from), Math.min(rows.size(), from + size));
    }

    private Backend.Raw tipPage(String id) {
        JsonObject tip = db.table("tip").get(id);
        if (tip == null) throw new Backend.ApiError(404, "文章不存在");
        return html(tip.get("tipsTitle").getAsString(), "<h3>" + esc(tip.get("tipsTitle").getAsString()) + "</h3><p>"
                + esc(tip.get("tipsText").getAsString()) + "</p>");
    }

    /** The questionnaire as a form; on submit it asks the app for the token (jsBridge getToken), posts the
     * answers with it and closes the page (jsBridge close). */
    private Backend.Raw surveyPage(String id) {
        JsonObject q = db.table("questionnaire").get(id);
        if (q == null) throw new Backend.ApiError(404, "问卷不存在");
        StringBuilder body = new StringBuilder("<h3>" + esc(q.get("title").getAsString()) + "</h3>");
        JsonArray questions = q.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            body.append("<p>").append(i + 1).append(". ").append(esc(questions.get(i).getAsString())).append("</p>");
            for (String a : new String[]{"是", "否"}) {
                body.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(a)
                        .append("\">").append(a).append("</label> ");
            }
        }
        body.append("<p><button onclick=\"android.jsBridge('getToken')\">提交</button></p><script>\n")
                .append("function getToken(token) {\n  var answers = [];\n")
                .append("  for (var i = 0; i < ").append(questions.size()).append("; i++) {\n")
                .append("    var c = document.querySelector('input[name=q' + i + ']:checked');\n")
                .append("    answers.push(c ? c.value : '');\n  }\n")
                .append("  fetch('/survey/answer', {method: 'POST', headers: {'token': token, 'Content-Type': 'application/json'},\n")
                .append("    body: JSON.stringify({questionnaireId: '").append(id).append("', answers: answers})})\n")
                .append("    .then(function (r) { return r.json(); })\n")
                .append("    .then(function (j) { if (j.code == 200) android.jsBridge('close'); else alert(j.msg); });\n")
                .append("}\n</script>");
        return html(q.get("title").getAsString(), body.toString());
    }

    private static Backend.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Backend.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
