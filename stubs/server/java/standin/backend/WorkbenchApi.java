// Part of the backend stand-in (see Backend.java): the doctor's patient management and workbench.
// It works on DoctorApi's tables (team, teamMember, medicalGroup, patientGroup, patientApply, memo, imgroup)
// and adds to them:
//   patientApply  decided here (/doctor/v1/patient/apply/examine): status 1 approved | 2 refused, processTime
//   patientGroup  made and edited here {teamId, groupName, groupId, patientIds, createTime, gid}; gid: its IM
//                 group of the patients, the doctors of its medical group and the team's leader
//   medicalGroup  gid: its IM group of its doctors and the team's leader, made on first use
//   memo          written here (/doctor/v1/memo/save), in DoctorApi's row shape
//   notice        {groupIds, gIds, groupType, content, createUserId, createTime}; each notice is also sent as
//                 a text message from the doctor to every IM group in gIds
// Patient alarms are derived from MeasureApi's reading_armband, reading_bp and reading_watch rows against
// MineApi.thresholds: a reading with one value outside its range is a general alarm, with more an important one.
// The group chat history is read from ImApi's immessage rows.
package standin.backend;

import static standin.backend.DoctorApi.array;
import static standin.backend.DoctorApi.blank;
import static standin.backend.DoctorApi.id;
import static standin.backend.DoctorApi.is;
import static standin.backend.DoctorApi.now;
import static standin.backend.DoctorApi.page;
import static standin.backend.DoctorApi.str;
import static standin.backend.DoctorApi.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers this class's HTTP routes on the Backend in the constructor, and each lambda passes
 * request fields to private helpers that filter DoctorApi's tables and return maps or lists, which
 * page() slices where the route is paged. Handlers given a team check the caller before reading,
 * either as a teamMember row or as the team's chargeId, and throw Backend.ApiError with the shown
 * message otherwise. chat() links a row to an IM group through its gid: it creates the group on
 * the first call and later rewrites its name and members, so every save, update, detail or listing
 * of a patient group brings its IM group up to date. Chat history takes the group's immessage rows
 * that were not retracted, sorts them by createTime, and formats each time as "yyyy-MM-dd
 * HH:mm:ss". chatDays and chatMessages then compare these as text, by day prefix and by range.
 */
public class WorkbenchApi {

    private static final String[] ALARM_TABLES = {"reading_armband", "reading_bp", "reading_watch"};
    private static final String[] ALARM_KEYS = {"systolic", "diastolic", "heartRate", "temperature", "bloodOxygen"};

    private final Backend b;
    private final Db db;

    WorkbenchApi(Backend b) {
        this.b = b;
        this.db = b.db;
        b.route("GET", "/doctor/v1/patient/permission", r -> permission(r.userId(), r.num("type", 0)));
        // teams
        b.route("GET", "/doctor/v1/patient/group/toPatientManager", r -> myTeams(r.userId()));
        b.route("GET", "/doctor/client/team/joinedList", r -> myTeams(r.userId()));
        b.route("GET", "/doctor/client/team/groups", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject t : rows("team", t -> is(t, "chargeId", r.userId()))) {
                for (JsonObject g : rows("medicalGroup", g -> is(g, "teamId", id(t)))) {
                    out.add(Backend.map("id", id(g), "name", str(g, "name")));
                }
            }
            return out;
        });
        b.route("GET", "/doctor/client/group/getDoctorTeamGroup", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject g : myMedicalGroups(r.userId(), r.str("teamId"))) {
                out.add(Backend.map("groupId", id(g), "groupName", str(g, "name"), "gid", medicalChat(g)));
            }
            return out;
        });
        // patient management
        b.route("POST", "/doctor/v1/patient/index", r -> page(patientGroups(r.userId(), r.str("teamId")), r));
        b.route("POST", "/doctor/v1/patient/apply/list", r -> page(applications(r.userId(), r.num("status", 0)), r));
        b.route("POST", "/doctor/v1/patient/apply/examine", r ->
                examine(r.userId(), r.need("id", "申请id不能为空"), r.num("status", 0)));
        b.route("POST", "/doctor/v1/patient/myPatientExcludeList", r -> page(ungrouped(r.userId(), r.str("teamId")), r));
        b.route("POST", "/doctor/v1/patient/group/save", r -> {
            savePatientGroup(r.user, r.str("teamId"), r.str("groupName"), r.str("groupId"), strings(r.body().get("addList")));
            return true;
        });
        b.route("GET", "/doctor/v1/patient/group/detail", r -> patientGroupDetail(r.userId(), r.need("id", "患者群id不能为空")));
        b.route("POST", "/doctor/v1/patient/group/update", r -> updatePatientGroup(r.userId(), r.need("id", "患者群id不能为空"),
                r.str("groupId"), strings(r.body().get("addList")), strings(r.body().get("delList"))));
        // the workbench
        b.route("GET", "/doctor/v1/doctor/getDetail", r -> workbench(r.user, r.str("teamId")));
        b.route("GET", "/doctor/v1/patient/group/myPatientGroups", r -> page(myPatientGroups(r.userId(), r.str("teamId")), r));
        b.route("GET", "/doctor/v1/patient/group/getPatientIdBygId", r ->
                patientOfChat(r.userId(), r.need("gId", "群id不能为空"), r.str("teamId")));
        b.route("POST", "/doctor/v1/patient/group/createGroupByPatientId", r -> patientChat(r.userId(),
                r.need("patientId", "患者id不能为空"), r.need("groupId", "患者群id不能为空"), r.need("teamId", "团队id不能为空")));
        b.route("POST", "/doctor/v1/patient/patientAlarmList", b.home.failable("/doctor/v1/patient/patientAlarmList", r ->
                page(alarms(r.userId(), r.str("teamId"), r.need("groupId", "医疗组id不能为空"), r.need("date", "日期不能为空")), r)));
        b.route("POST", "/doctor/v1/group/notice/save", this::notice);
        b.route("POST", "/doctor/v1/memo/save", this::saveMemo);
        // the group chat history
        b.route("POST", "/messages/jpush/v1/msgCnt", r -> page(chatDays(r.user, r.need("groupId", "群id不能为空")), r));
        b.route("POST", "/messages/jpush/v1/groups/server/messages", r -> Backend.GSON.toJson(page(chatMessages(r.user,
                r.need("groupId", "群id不能为空"), r.str("beginTime"), r.str("endTime")), r)));
    }

    // ---- data helpers ----

    private List<JsonObject> rows(String table, java.util.function.Predicate<JsonObject> filter) {
        return b.doctor.rows(table, filter);
    }

    private JsonObject user(String userId) {
        return userId == null ? null : db.table("user").get(userId);
    }

    private String imId(String userId) {
        JsonObject u = user(userId);
        return u == null ? null : str(u, "imId");
    }

    private String face(String userId) {
        JsonObject u = user(userId);
        return u == null || blank(str(u, "face")) ? null : str(u, "face");
    }

    // ---- teams and groups ----

    private JsonObject team(String teamId) {
        JsonObject t = teamId == null ? null : db.table("team").get(teamId);
        if (t == null) throw new Backend.ApiError("团队不存在");
        return t;
    }

    private boolean member(String teamId, String doctorId) {
        return !rows("teamMember", m -> is(m, "teamId", teamId) && is(m, "doctorId", doctorId)).isEmpty();
    }

    private JsonObject memberOf(String teamId, String doctorId) {
        JsonObject t = team(teamId);
        if (!member(teamId, doctorId)) throw new Backend.ApiError("您不是该团队成员");
        return t;
    }

    private JsonObject ledBy(String teamId, String doctorId) {
        JsonObject t = team(teamId);
        if (!is(t, "chargeId", doctorId)) throw new Backend.ApiError("您不是团队负责人，没有权限");
        return t;
    }

    /** Type 1 (patient management): a member of a team; type 2 (patient groups): a team's leader. */
    private boolean permission(String userId, int type) {
        if (type == 1) {
            if (rows("teamMember", m -> is(m, "doctorId", userId)).isEmpty()) throw new Backend.ApiError("您还没有加入医疗团队");
        } else if (type == 2) {
            if (rows("team", t -> is(t, "chargeId", userId)).isEmpty()) throw new Backend.ApiError("您不是团队负责人，没有权限");
        } else {
            throw new Backend.ApiError("权限类型错误");
        }
        return true;
    }

    /** The teams the doctor belongs to (TeamManagerModel). */
    private List<Map<String, Object>> myTeams(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : rows("team", t -> member(id(t), userId))) {
            String charge = str(t, "chargeId");
            out.add(Backend.map("teamId", id(t), "teamName", str(t, "name"), "chargeName", b.doctor.name(charge),
                    "chargePhoto", face(charge)));
        }
        return out;
    }

    /** The team's medical groups the doctor is in; the team's leader has them all. */
    private List<JsonObject> myMedicalGroups(String userId, String teamId) {
        JsonObject t = memberOf(teamId, userId);
        boolean leader = is(t, "chargeId", userId);
        return rows("medicalGroup", g -> is(g, "teamId", teamId) && (leader || strings(g.get("doctorIds")).contains(userId)));
    }

    private JsonObject medicalGroup(String id) {
        return id == null ? null : db.table("medicalGroup").get(id);
    }

    /** The row's IM group with the given people as its members: made on first use, else brought up to date. */
    private long chat(JsonObject row, String name, List<String> userIds) {
        List<String> members = new ArrayList<>();
        for (String u : new LinkedHashSet<>(userIds)) {
            String im = imId(u);
            if (im != null) members.add(im);
        }
        synchronized (db.table("imgroup")) {
            JsonObject g = row.has("gid") ? db.table("imgroup").get(str(row, "gid")) : null;
            if (g == null) {
                g = b.im.group(name, members);
                row.addProperty("gid", g.get("groupID").getAsLong());
            } else {
                g.addProperty("groupName", name);
                g.add("members", array(members));
            }
            return g.get("groupID").getAsLong();
        }
    }

    private long medicalChat(JsonObject g) {
        List<String> people = new ArrayList<>();
        people.add(str(team(str(g, "teamId")), "chargeId"));
        people.addAll(strings(g.get("doctorIds")));
        return chat(g, str(g, "name"), people);
    }

    private long patientGroupChat(JsonObject pg) {
        List<String> people = new ArrayList<>(strings(pg.get("patientIds")));
        people.add(str(team(str(pg, "teamId")), "chargeId"));
        JsonObject g = medicalGroup(str(pg, "groupId"));
        if (g != null) people.addAll(strings(g.get("doctorIds")));
        return chat(pg, str(pg, "groupName"), people);
    }

    // ---- patient management ----

    /** The team's patient groups with their sizes (PatientModel). */
    private List<Map<String, Object>> patientGroups(String userId, String teamId) {
        memberOf(teamId, userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject pg : rows("patientGroup", p -> is(p, "teamId", teamId))) {
            out.add(Backend.map("id", id(pg), "name", str(pg, "groupName"), "img", null,
                    "cnt", strings(pg.get("patientIds")).size() + "人"));
        }
        return out;
    }

    /** Custody applications to the doctor with the status (PendingPatientModel). */
    private List<Map<String, Object>> applications(String userId, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows("patientApply", o -> is(o, "doctorId", userId) && o.get("status").getAsInt() == status)) {
            String p = str(a, "patientId");
            JsonObject u = user(p);
            JsonObject t = db.table("team").get(str(a, "teamId"));
            out.add(Backend.map("id", id(a), "patientId", p, "patientName", b.doctor.name(p), "patientImg", face(p),
                    "patientMobile", u == null ? null : str(u, "mobile"),
                    "patientMembership", u == null ? null : str(u, "membership"),
                    "teamName", t == null ? null : str(t, "name"), "doctorName", b.doctor.name(userId)));
        }
        return out;
    }

    /** The doctor approves (1) or refuses (2) a pending custody application made to him. */
    public boolean examine(String userId, String applyId, int status) {
        JsonObject a = db.table("patientApply").get(applyId);
        if (a == null || !is(a, "doctorId", userId) || a.get("status").getAsInt() != 0) {
            throw new Backend.ApiError("申请不存在或已处理");
        }
        if (status != 1 && status != 2) throw new Backend.ApiError("处理状态错误");
        a.addProperty("status", status);
        a.addProperty("processTime", now());
        int pending = rows("patientApply", o -> is(o, "doctorId", userId) && o.get("status").getAsInt() == 0).size();
        b.push(userId, Backend.map("msgType", 1, "data", Backend.map("pendCnt", pending)));
        return true;
    }

    private boolean inCustody(String teamId, String patientId) {
        return !rows("patientApply", a -> is(a, "teamId", teamId) && is(a, "patientId", patientId)
                && a.get("status").getAsInt() == 1).isEmpty();
    }

    private JsonObject groupOf(String teamId, String patientId) {
        List<JsonObject> l = rows("patientGroup", p -> is(p, "teamId", teamId)
                && strings(p.get("patientIds")).contains(patientId));
        return l.isEmpty() ? null : l.get(0);
    }

    private Map<String, Object> patientItem(String p) {
        JsonObject u = user(p);
        return Backend.map("id", p, "name", b.doctor.name(p), "imageUrl", face(p),
                "numberString", u == null ? null : str(u, "mobile"), "select", false);
    }

    /** The team's patients in custody that are in none of its patient groups (PatientItemModel). */
    private List<Map<String, Object>> ungrouped(String userId, String teamId) {
        memberOf(teamId, userId);
        Set<String> patients = new LinkedHashSet<>();
        for (JsonObject a : rows("patientApply", a -> is(a, "teamId", teamId) && a.get("status").getAsInt() == 1)) {
            if (groupOf(teamId, str(a, "patientId")) == null) patients.add(str(a, "patientId"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String p : patients) out.add(patientItem(p));
        return out;
    }

    private String checkMedicalGroup(String teamId, String groupId) {
        if (blank(groupId)) return null;
        JsonObject g = medicalGroup(groupId);
        if (g == null || !is(g, "teamId", teamId)) throw new Backend.ApiError("医疗组不存在");
        return groupId;
    }

    private void checkNewMembers(String teamId, List<String> patientIds) {
        for (String p : patientIds) {
            if (!inCustody(teamId, p) || groupOf(teamId, p) != null) throw new Backend.ApiError("患者不在本团队或已在其他患者群");
        }
    }

    /** A patient group of the leader's team, under the medical group (or none), with its IM group. */
    public JsonObject savePatientGroup(JsonObject leader, String teamId, String name, String groupId, List<String> patientIds) {
        ledBy(teamId, id(leader));
        if (blank(name)) throw new Backend.ApiError("请输入患者群名称");
        synchronized (db.table("patientGroup")) {
            checkNewMembers(teamId, patientIds);
            JsonObject pg = new JsonObject();
            pg.addProperty("teamId", teamId);
            pg.addProperty("groupName", name.trim());
            pg.addProperty("groupId", checkMedicalGroup(teamId, groupId));
            pg.add("patientIds", array(new ArrayList<>(new LinkedHashSet<>(patientIds))));
            pg.addProperty("createTime", now());
            db.insert("patientGroup", pg);
            patientGroupChat(pg);
            return pg;
        }
    }

    private JsonObject patientGroup(String id) {
        JsonObject pg = db.table("patientGroup").get(id);
        if (pg == null) throw new Backend.ApiError("患者群不存在");
        return pg;
    }

    /** PatientGroupModel. */
    private Map<String, Object> patientGroupDetail(String userId, String id) {
        JsonObject pg = patientGroup(id);
        memberOf(str(pg, "teamId"), userId);
        JsonObject g = medicalGroup(str(pg, "groupId"));
        List<Map<String, Object>> patients = new ArrayList<>();
        for (String p : strings(pg.get("patientIds"))) patients.add(patientItem(p));
        return Backend.map("id", id, "gId", patientGroupChat(pg), "groupId", str(pg, "groupId"),
                "groupIdName", g == null ? null : str(g, "name"), "groupName", str(pg, "groupName"), "groupImg", null,
                "groupCnt", patients.size(), "outputs", patients);
    }

    private boolean updatePatientGroup(String userId, String id, String groupId, List<String> add, List<String> del) {
        JsonObject pg = patientGroup(id);
        String teamId = str(pg, "teamId");
        ledBy(teamId, userId);
        synchronized (db.table("patientGroup")) {
            List<String> patients = strings(pg.get("patientIds"));
            patients.removeAll(del);
            checkNewMembers(teamId, add);
            for (String p : add) if (!patients.contains(p)) patients.add(p);
            pg.addProperty("groupId", checkMedicalGroup(teamId, groupId));
            pg.add("patientIds", array(patients));
            patientGroupChat(pg);
        }
        return true;
    }

    // ---- the workbench ----

    /** IM groups of the team's medical groups, and the patients' chats the doctor is in (DoctorSWorkbenchModel). */
    private Map<String, Object> workbench(JsonObject user, String teamId) {
        memberOf(teamId, id(user));
        List<Long> gids = new ArrayList<>();
        for (JsonObject g : rows("medicalGroup", g -> is(g, "teamId", teamId) && g.has("gid"))) {
            gids.add(g.get("gid").getAsLong());
        }
        List<Long> patientChats = new ArrayList<>();
        for (JsonObject g : rows("imgroup", g -> is(g, "teamId", teamId) && g.has("patientId")
                && strings(g.get("members")).contains(str(user, "imId")))) {
            patientChats.add(g.get("groupID").getAsLong());
        }
        return Backend.map("gids", gids, "patientGroupGids", patientChats);
    }

    /** The IM group of the patient with the doctors (DoctorApi.patientChat), asked for by a doctor of the team. */
    public long patientChat(String doctorId, String patientId, String patientGroupId, String teamId) {
        memberOf(teamId, doctorId);
        return b.doctor.patientChat(patientId, patientGroupId, teamId);
    }

    private long patientChatId(String teamId, String patientId) {
        List<JsonObject> l = rows("imgroup", g -> is(g, "teamId", teamId) && is(g, "patientId", patientId));
        return l.isEmpty() ? 0 : l.get(l.size() - 1).get("groupID").getAsLong();
    }

    /** The doctor's medical groups, their patient groups and patients (PatientListModelParentParent). */
    private List<Map<String, Object>> myPatientGroups(String userId, String teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : myMedicalGroups(userId, teamId)) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonObject pg : rows("patientGroup", p -> is(p, "groupId", id(g)))) {
                List<Map<String, Object>> patients = new ArrayList<>();
                int online = 0;
                for (String p : strings(pg.get("patientIds"))) {
                    boolean on = imId(p) != null && b.im.online(imId(p));
                    if (on) online++;
                    patients.add(Backend.map("userId", p, "userName", b.doctor.name(p), "userImId", imId(p),
                            "userImg", face(p), "onlineStatus", on, "groupId", id(g), "patientGroupId", id(pg),
                            "dgAndpgName", str(g, "name") + "/" + str(pg, "groupName"), "gid", patientChatId(teamId, p)));
                }
                groups.add(Backend.map("gId", patientGroupChat(pg), "groupId", id(pg), "groupName", str(pg, "groupName"),
                        "groupImg", null, "onLineCnt", online, "totalCnt", patients.size(), "patientList", patients));
            }
            out.add(Backend.map("dgroupId", id(g), "dgroupName", str(g, "name"), "patientGroups", groups));
        }
        return out;
    }

    /** The patient whose chat with the team the IM group is (GroupToPatientInfoModel). */
    private Map<String, Object> patientOfChat(String userId, String gId, String teamId) {
        memberOf(teamId, userId);
        JsonObject g = db.table("imgroup").get(gId.trim());
        if (g == null || !g.has("patientId") || !is(g, "teamId", teamId)) throw new Backend.ApiError("该群不是本团队的患者群");
        String p = str(g, "patientId");
        JsonObject pg = groupOf(teamId, p);
        return Backend.map("groupID", pg == null ? null : str(pg, "groupId"), "patientId", p,
                "patientImId", imId(p), "patientName", b.doctor.name(p));
    }

    /** Alarms of the day per patient of the medical group's patient groups (PatientAlertListModel). */
    private List<Map<String, Object>> alarms(String userId, String teamId, String groupId, String date) {
        memberOf(teamId, userId);
        checkMedicalGroup(teamId, groupId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject pg : rows("patientGroup", p -> is(p, "groupId", groupId))) {
            for (String p : strings(pg.get("patientIds"))) {
                JsonObject limits = b.mine.thresholds(p);
                int general = 0, important = 0;
                for (String table : ALARM_TABLES) {
                    for (JsonObject reading : rows(table, x -> is(x, "userId", p)
                            && String.valueOf(str(x, "createTime")).startsWith(date))) {
                        int out1 = 0;
                        for (String k : ALARM_KEYS) {
                            if (reading.has(k) && !reading.get(k).isJsonNull() && !blank(reading.get(k).getAsString())) {
                                double v = reading.get(k).getAsDouble();
                                if (v < limits.get(k + "Min").getAsDouble() || v > limits.get(k + "Max").getAsDouble()) out1++;
                            }
                        }
                        if (out1 == 1) general++;
                        if (out1 > 1) important++;
                    }
                }
                if (general + important > 0) {
                    out.add(Backend.map("id", p, "name", b.doctor.name(p), "face", face(p),
                            "cnt1", String.valueOf(general), "cnt2", String.valueOf(important)));
                }
            }
        }
        return out;
    }

    /** Stores a group notice and sends it into each IM group as a text message from the doctor. */
    private boolean notice(Backend.Req r) {
        String content = r.str("content");
        List<String> gIds = strings(r.body().get("gIds"));
        if (blank(content)) throw new Backend.ApiError("请输入通知内容");
        if (gIds.isEmpty()) throw new Backend.ApiError("请选择要发送的群");
        for (String gid : gIds) {
            JsonObject m = new JsonObject();
            m.addProperty("targetType", "group");
            m.addProperty("targetId", gid);
            m.addProperty("contentType", "text");
            JsonObject text = new JsonObject();
            text.addProperty("text", content);
            m.add("content", text);
            b.im.send(str(r.user, "imId"), m);
        }
        JsonObject n = new JsonObject();
        n.add("groupIds", array(strings(r.body().get("groupIds"))));
        n.add("gIds", array(gIds));
        n.addProperty("groupType", r.str("groupType"));
        n.addProperty("content", content);
        n.addProperty("createUserId", r.userId());
        n.addProperty("createTime", now());
        db.insert("notice", n);
        return true;
    }

    /** Type 1 memo and 2 shift log of a medical group; type 3 treatment proposal for a patient of the team. */
    private boolean saveMemo(Backend.Req r) {
        String type = r.need("type", "类型不能为空");
        String teamId = r.need("teamId", "团队id不能为空");
        memberOf(teamId, r.userId());
        JsonObject m = new JsonObject();
        if ("3".equals(type)) {
            String patientId = r.need("patientId", "患者id不能为空");
            if (!inCustody(teamId, patientId)) throw new Backend.ApiError("患者不在本团队");
            m.addProperty("patientId", patientId);
            m.addProperty("adviseType", r.need("adviseType", "建议类型不能为空"));
        } else if ("1".equals(type) || "2".equals(type)) {
            if (checkMedicalGroup(teamId, r.need("groupId", "医疗组id不能为空")) == null) throw new Backend.ApiError("医疗组不存在");
        } else {
            throw new Backend.ApiError("类型错误");
        }
        String time = now();
        m.addProperty("type", type);
        m.addProperty("title", r.str("title"));
        m.addProperty("content", r.str("content"));
        m.addProperty("memoDate", blank(r.str("memoDate")) ? time.substring(0, 10) : r.str("memoDate"));
        m.addProperty("createTime", time);
        m.addProperty("groupId", r.str("groupId"));
        m.addProperty("teamId", teamId);
        m.addProperty("url", r.str("url"));
        m.addProperty("createBy", b.doctor.name(r.userId()));
        m.addProperty("createUserId", r.userId());
        db.insert("memo", m);
        return true;
    }

    // ---- the group chat history ----

    /** The IM group's messages that were not taken back, oldest first; refused to a non-member. */
    private List<JsonObject> groupMessages(JsonObject user, String groupId) {
        JsonObject g = db.table("imgroup").get(groupId.trim());
        if (g == null || !strings(g.get("members")).contains(str(user, "imId"))) throw new Backend.ApiError("你不是该群成员");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows("immessage", x -> !x.get("retracted").getAsBoolean())) {
            JsonObject m = row.getAsJsonObject("message");
            if (is(m, "targetType", "group") && is(m, "targetId", str(g, "groupID"))) out.add(m);
        }
        out.sort((x, y) -> Long.compare(x.get("createTime").getAsLong(), y.get("createTime").getAsLong()));
        return out;
    }

    private static String time(JsonObject message) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.get("createTime").getAsLong()));
    }

    /** The days with messages, newest first (DoctorChatHistoryTimeModel). */
    private List<Map<String, Object>> chatDays(JsonObject user, String groupId) {
        Set<String> days = new LinkedHashSet<>();
        List<JsonObject> messages = groupMessages(user, groupId);
        for (int i = messages.size() - 1; i >= 0; i--) days.add(time(messages.get(i)).substring(0, 10));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String d : days) out.add(Backend.map("ctime", d + " 00:00:00", "etime", d + " 23:59:59", "select", false));
        return out;
    }

    /** The messages from beginTime to endTime, as ChatHistoryModel.getJsonToList reads them. */
    private List<Map<String, Object>> chatMessages(JsonObject user, String groupId, String begin, String end) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : groupMessages(user, groupId)) {
            String t = time(m);
            if ((begin != null && t.compareTo(begin) < 0) || (end != null && t.compareTo(end) > 0)) continue;
            JsonObject from = m.getAsJsonObject("from");
            JsonObject sender = b.im.appUser(str(from, "userName"));
            out.add(Backend.map("fromId", str(from, "userName"),
                    "fromName", sender == null ? str(from, "nickname") : b.doctor.name(id(sender)),
                    "fromImg", str(from, "avatar"), "msgType", str(m, "contentType"), "msgBody", m.get("content")));
        }
        return out;
    }
}
