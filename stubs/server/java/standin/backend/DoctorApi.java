// Part of the backend stand-in (see Backend.java): doctors, custody, doctor registration, medical teams and groups.
// Tables (rows are JSON objects, "id" set by Db.insert):
//   (seeds FriendApi's dict table with sys_user_sex, doctor_edu, doctor_title; serves /file/upload for everyone)
//   area          {code, name, parentCode, level}                   the city picker's area tree (seeded)
//   adviseType    {key, value, icon}                                 kinds of treatment proposal (seeded)
//   doctorApprove {userId, name, birth, gender, education, title, city, cityName, idCard, university, working,
//                  workUnit, expertise, resume, frontIdCard, reverseIdCard, expertCert, practiceCert, titleCert,
//                  otherCert, status 0 in review|1 approved|2 refused, createTime}
//                 an administrator approves (status 1, the user's type becomes "3", socket msgType 10000)
//                 or refuses (status 2): review(); while the stand-in runs by itself, from this machine,
//                 POST /standin/doctorApprove/{mobile} (?status=2 refuses)
//   team          {name, introduction, chargeId, createTime}         chargeId: the doctor who created (leads) it
//   teamMember    {teamId, doctorId, createTime}                     the leader is a member too
//   teamApply     {teamId, chargeId, doctorId, kind "apply"|"invite", status 0 pending|1 agreed|2 refused, createTime}
//   medicalGroup  {teamId, name, doctorIds:[userId], createTime}
//   patientGroup  {teamId, groupName, groupId (its medical group's id or null), patientIds:[userId]}
//                 written by patient management (/doctor/v1/patient/group/*); createOrUpdate sets groupId
//   patientApply  {patientId, doctorId, teamId, status 0 pending|1 approved|2 refused, createTime}  custody
//   imgroup       ImApi's IM groups, plus teamId and patientId on the group of a patient and the
//                 doctors of its medical group (+ the team's leader); read by the IM service
//   memo          {type 1 memo|2 shift log|3 treatment proposal, title, content, memoDate, createTime, groupId,
//                  teamId, patientId, adviseType, url ("a,b,"), createBy (author's name), createUserId}
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class DoctorApi {

    private final Backend b;
    private final Db db;

    DoctorApi(Backend b) {
        this.b = b;
        this.db = b.db;
        seed();
        b.route("GET", "/app/area/list/{code}/{level}", r -> areas(r.str("code"), r.num("level", 1)));
        b.route("POST", "/file/upload", r -> {
            List<Backend.Upload> files = r.files.get("file");
            if (files == null || files.isEmpty()) throw new Backend.ApiError("请选择文件");
            return Backend.map("url", b.saveFile(files.get(0)));
        });
        // registration
        b.route("GET", "/doctor/client/doctorApprove/notice", r -> notice(r.userId()));
        b.route("POST", "/doctor/client/doctorApprove/register", r -> register(r));
        b.local("POST", "/standin/doctorApprove/{mobile}", r -> {
            JsonObject u = db.userByMobile(r.str("mobile"));
            if (u == null) throw new Backend.ApiError("用户不存在");
            boolean approve = r.num("status", 1) == 1;
            review(id(u), approve);
            return approve ? "审核通过" : "审核未通过";
        });
        // teams
        b.route("GET", "/doctor/client/team/toCreate", r -> toCreate(r.user));
        b.route("GET", "/doctor/client/team/created", r ->
                teamModels(rows("team", t -> is(t, "chargeId", r.userId()))));
        b.route("GET", "/doctor/client/team/occupy", r -> teamByName(r.str("name")) != null);
        b.route("POST", "/doctor/client/team/create", r -> {
            createTeam(r.user, r.str("name"), r.str("introduction"));
            return "创建成功";
        });
        b.route("GET", "/doctor/client/team/details", r -> teamDetails(r.need("id", "团队id不能为空")));
        b.route("POST", "/doctor/client/team/groupsAndDoctors", r ->
                page(groupsAndDoctors(r.need("id", "团队id不能为空")), r));
        b.route("GET", "/doctor/client/team/joined", r -> teamModels(rows("team", t ->
                !is(t, "chargeId", r.userId()) && member(id(t), r.userId()))));
        b.route("GET", "/doctor/client/team/search", r -> searchTeams(r.str("name"), r.userId()));
        // joining a team: applications and invitations
        b.route("POST", "/doctor/client/teamApply/apply", r -> apply(r.user, r.need("teamId", "团队id不能为空")));
        b.route("GET", "/doctor/client/teamApply/inviteList", r -> inviteList(r.userId()));
        b.route("POST", "/doctor/client/teamApply/processInvite", r ->
                processInvite(r.userId(), r.need("id", "邀请id不能为空"), r.num("status", 0)));
        b.route("POST", "/doctor/client/teamApply/search", r -> searchToInvite(r.userId(), r.str("name")));
        b.route("POST", "/doctor/client/teamApply/invite", r -> invite(r.userId(), r.need("doctorId", "医生id不能为空")));
        b.route("GET", "/doctor/client/teamApply/applyList", r -> applyList(r.userId()));
        b.route("POST", "/doctor/client/teamApply/details", r -> doctorInfo(r.need("doctorId", "医生id不能为空")));
        b.route("POST", "/doctor/client/teamApply/processApply", r ->
                processApply(r.userId(), r.need("doctorId", "医生id不能为空"), r.num("status", 0)));
        // medical groups
        b.route("GET", "/doctor/client/group/details", r -> groupDetails(r.need("id", "医疗组id不能为空")));
        b.route("POST", "/doctor/client/group/doctors", r -> page(groupDoctors(r.userId(), r.str("id")), r));
        b.route("POST", "/doctor/client/group/patientGroups", r ->
                page(groupPatientGroups(r.userId(), r.str("id"), strings(r.body().get("patientGroupId"))), r));
        b.route("POST", "/doctor/client/group/createOrUpdate", r -> createOrUpdateGroup(r.userId(), r.str("id"),
                r.str("name"), strings(r.body().get("doctorIds")), strings(r.body().get("patientGroupIds"))));
        // patients: their doctors, custody, the chat with the team
        b.route("POST", "/doctor/v1/doctor/list", r -> page(myDoctors(r.userId(), r.num("status", 1)), r));
        b.route("POST", "/doctor/v1/doctor/search", r -> page(searchDoctors(r.str("keywords")), r));
        b.route("GET", "/doctor/v1/doctor/detail", r -> doctorInfo(r.need("id", "医生id不能为空")));
        b.route("POST", "/doctor/v1/patient/apply/save", r -> applyCustody(r.userId(),
                r.need("doctorId", "医生id不能为空"), r.need("teamId", "团队id不能为空")));
        b.route("POST", "/doctor/v1/patient/group/createGroupByGroupId", r ->
                patientChat(r.userId(), r.need("groupId", "患者分组id不能为空"), r.need("teamId", "团队id不能为空")));
        // treatment proposals, memos and shift logs
        b.route("GET", "/doctor/v1/memo/getAdviseTypeList", r -> rows("adviseType", a -> true));
        b.route("POST", "/doctor/v1/memo/list", r -> page(memos(r), r));
    }

    // ---- data helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean is(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    static String id(JsonObject o) {
        return str(o, "id");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The rows of a table that match, in insertion order. */
    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, JsonObject> t = db.table(table);
        synchronized (t) {
            for (JsonObject o : t.values()) {
                if (filter.test(o)) out.add(o);
            }
        }
        return out;
    }

    private JsonObject latest(String table, Predicate<JsonObject> filter) {
        List<JsonObject> l = rows(table, filter);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) out.add(x.getAsString());
            }
        }
        return out;
    }

    static JsonArray array(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page pageNum (from 1) of pageSize rows; all rows without paging parameters. */
    static <T> List<T> page(List<T> all, Backend.Req r) {
        int size = r.num("pageSize", Integer.MAX_VALUE);
        int num = Math.max(1, r.num("pageNum", 1));
        long from = (long) (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private JsonObject user(String userId) {
        return userId == null ? null : db.table("user").get(userId);
    }

    private static boolean isDoctor(JsonObject user) {
        return user != null && "3".equals(str(user, "type"));
    }

    private String label(String dictType, String value) {
        JsonObject d = latest("dict", o -> is(o, "dictType", dictType) && is(o, "dictValue", value));
        return d == null ? null : str(d, "dictLabel");
    }

    private JsonObject registration(String userId) {
        return latest("doctorApprove", o -> is(o, "userId", userId));
    }

    /** A person's shown name: the name registered as a doctor, else the real name, else the nickname. */
    String name(String userId) {
        JsonObject reg = registration(userId);
        if (reg != null && !blank(str(reg, "name"))) return str(reg, "name");
        JsonObject u = user(userId);
        if (u == null) return null;
        return !blank(str(u, "realName")) ? str(u, "realName") : str(u, "nickName");
    }

    private String photo(String userId) {
        JsonObject u = user(userId);
        return u == null || blank(str(u, "face")) ? null : str(u, "face");
    }

    // ---- dictionaries and areas ----

    private void seed() {
        String[][] dicts = {
                {"sys_user_sex", "男", "0"}, {"sys_user_sex", "女", "1"}, {"sys_user_sex", "未知", "2"},
                {"doctor_edu", "博士", "1"}, {"doctor_edu", "硕士", "2"}, {"doctor_edu", "本科", "3"},
                {"doctor_edu", "大专", "4"}, {"doctor_edu", "中专", "5"},
                {"doctor_title", "主任医师", "1"}, {"doctor_title", "副主任医师", "2"}, {"doctor_title", "主治医师", "3"},
                {"doctor_title", "住院医师", "4"}, {"doctor_title", "主管护师", "5"}, {"doctor_title", "护师", "6"},
                {"doctor_title", "护士", "7"}};
        for (int i = 0; i < dicts.length; i++) {
            b.friend.dict(dicts[i][0], dicts[i][1], dicts[i][2], i + 1);
        }
        String[][] areas = {
                {"110000", "北京市", null}, {"110100", "北京城区", "110000"},
                {"310000", "上海市", null}, {"310100", "上海城区", "310000"},
                {"320000", "江苏省", null}, {"320100", "南京市", "320000"}, {"320200", "无锡市", "320000"},
                {"320500", "苏州市", "320000"},
                {"440000", "广东省", null}, {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"}};
        for (String[] a : areas) {
            JsonObject o = new JsonObject();
            o.addProperty("code", a[0]);
            o.addProperty("name", a[1]);
            o.addProperty("parentCode", a[2]);
            o.addProperty("level", a[2] == null ? 1 : 2);
            db.insert("area", o);
        }
        String[] advise = {"用药建议", "饮食建议", "运动建议", "生活建议"};
        for (int i = 0; i < advise.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("key", advise[i]);
            o.addProperty("value", String.valueOf(i + 1));
            o.add("icon", null);
            db.insert("adviseType", o);
        }
    }

    /** Level 1: the top areas; otherwise the areas under code. flag: the area has areas under it. */
    private List<Map<String, Object>> areas(String code, int level) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows("area", o -> level == 1 ? str(o, "parentCode") == null : is(o, "parentCode", code))) {
            String c = str(a, "code");
            out.add(Backend.map("code", c, "name", str(a, "name"),
                    "flag", !rows("area", o -> is(o, "parentCode", c)).isEmpty()));
        }
        return out;
    }

    private String areaName(String code) {
        JsonObject a = latest("area", o -> is(o, "code", code));
        return a == null ? code : str(a, "name");
    }

    // ---- doctor registration ----

    private Map<String, Object> notice(String userId) {
        JsonObject reg = registration(userId);
        int status = reg == null ? 200 : reg.get("status").getAsInt();
        String msg;
        switch (status) {
            case 0:
                msg = "您的医护注册申请正在审核中，请耐心等待";
                break;
            case 1:
                msg = "您的医护注册申请已通过审核";
                break;
            case 2:
                msg = "您的医护注册申请未通过审核，可修改后重新提交";
                break;
            default:
                msg = "";
        }
        return Backend.map("status", status, "msg", msg);
    }

    private static final String[] REGISTER_FIELDS = {"name", "birth", "gender", "education", "title", "city",
            "idCard", "university", "working", "workUnit", "expertise", "resume", "frontIdCard", "reverseIdCard",
            "expertCert", "practiceCert", "titleCert", "otherCert"};

    private String register(Backend.Req r) {
        String userId = r.userId();
        JsonObject last = registration(userId);
        if (last != null && last.get("status").getAsInt() == 0) throw new Backend.ApiError("您的申请正在审核中，请勿重复提交");
        if (isDoctor(r.user)) throw new Backend.ApiError("您已是医护人员");
        JsonObject reg = new JsonObject();
        reg.addProperty("userId", userId);
        for (String f : REGISTER_FIELDS) reg.addProperty(f, r.str(f));
        reg.addProperty("cityName", blank(r.str("city")) ? null : areaName(r.str("city")));
        reg.addProperty("status", 0);
        reg.addProperty("createTime", now());
        db.insert("doctorApprove", reg);
        return "提交成功";
    }

    /**
     * The administrator's step (no screen of the app): approves (status 1; the user's type becomes "3" and the
     * app hears it on its socket, msgType 10000) or refuses (status 2) the user's registration in review.
     */
    public void review(String userId, boolean approve) {
        JsonObject reg = registration(userId);
        if (reg == null || reg.get("status").getAsInt() != 0) throw new Backend.ApiError("没有审核中的医护注册申请");
        reg.addProperty("status", approve ? 1 : 2);
        if (!approve) return;
        user(userId).addProperty("type", "3");
        b.push(userId, Backend.map("msgType", 10000, "data", Backend.map("data", 3)));
    }

    /** A doctor's profile as DoctorInfoModel reads it. */
    private JsonObject doctorInfo(String doctorId) {
        JsonObject u = user(doctorId);
        if (!isDoctor(u)) throw new Backend.ApiError("医生不存在");
        JsonObject reg = latest("doctorApprove", o -> is(o, "userId", doctorId) && o.get("status").getAsInt() == 1);
        JsonObject m = new JsonObject();
        m.addProperty("id", doctorId);
        m.addProperty("name", name(doctorId));
        m.addProperty("imageUrl", photo(doctorId));
        String birth = reg == null ? str(u, "birthday") : str(reg, "birth");
        m.addProperty("birthday", birth);
        if (birth != null && birth.matches("\\d{4}.*")) {
            int age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birth.substring(0, 4));
            m.addProperty("age", age + "岁");
        }
        if (reg != null) {
            m.addProperty("gender", label("sys_user_sex", str(reg, "gender")));
            m.addProperty("educationStr", label("doctor_edu", str(reg, "education")));
            m.addProperty("titleStr", label("doctor_title", str(reg, "title")));
            m.addProperty("city", str(reg, "cityName"));
            for (String f : new String[]{"working", "university", "idCard", "expertise", "resume"}) {
                m.addProperty(f, str(reg, f));
            }
        }
        return m;
    }

    // ---- teams ----

    private JsonObject team(String teamId) {
        return teamId == null ? null : db.table("team").get(teamId);
    }

    private JsonObject teamByName(String name) {
        return blank(name) ? null : latest("team", t -> name.trim().equals(str(t, "name")));
    }

    /** The team the doctor leads (a doctor creates one team); refused when there is none. */
    private JsonObject ledTeam(String userId) {
        JsonObject t = latest("team", o -> is(o, "chargeId", userId));
        if (t == null) throw new Backend.ApiError("您还没有创建团队");
        return t;
    }

    private boolean member(String teamId, String doctorId) {
        return latest("teamMember", m -> is(m, "teamId", teamId) && is(m, "doctorId", doctorId)) != null;
    }

    private List<String> members(String teamId) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : rows("teamMember", o -> is(o, "teamId", teamId))) out.add(str(m, "doctorId"));
        return out;
    }

    private void addMember(String teamId, String doctorId) {
        if (member(teamId, doctorId)) return;
        JsonObject m = new JsonObject();
        m.addProperty("teamId", teamId);
        m.addProperty("doctorId", doctorId);
        m.addProperty("createTime", now());
        db.insert("teamMember", m);
    }

    private static List<Map<String, Object>> teamModels(List<JsonObject> teams) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : teams) out.add(Backend.map("id", id(t), "name", str(t, "name")));
        return out;
    }

    private Map<String, Object> toCreate(JsonObject user) {
        if (!isDoctor(user)) return Backend.map("status", 500, "msg", "您还不是医护人员，不能创建团队");
        if (latest("team", t -> is(t, "chargeId", id(user))) != null) {
            return Backend.map("status", 500, "msg", "您已创建过团队");
        }
        return Backend.map("status", 200, "msg", "");
    }

    /** Creates a team led by the user; refused for a user who may not create one, a blank or taken name. */
    JsonObject createTeam(JsonObject user, String name, String introduction) {
        Map<String, Object> check = toCreate(user);
        if (!Integer.valueOf(200).equals(check.get("status"))) throw new Backend.ApiError((String) check.get("msg"));
        if (blank(name)) throw new Backend.ApiError("请输入团队名称");
        synchronized (db.table("team")) {
            if (teamByName(name) != null) throw new Backend.ApiError("团队名称已存在");
            JsonObject t = new JsonObject();
            t.addProperty("name", name.trim());
            t.addProperty("introduction", introduction);
            t.addProperty("chargeId", id(user));
            t.addProperty("createTime", now());
            db.insert("team", t);
            addMember(id(t), id(user));
            return t;
        }
    }

    private Map<String, Object> teamDetails(String teamId) {
        JsonObject t = team(teamId);
        if (t == null) throw new Backend.ApiError("团队不存在");
        return Backend.map("teamId", teamId, "teamName", str(t, "name"),
                "chargeName", name(str(t, "chargeId")), "chargePhoto", photo(str(t, "chargeId")));
    }

    /** The team's medical groups (count: their doctors) and then its doctors (no count). */
    private List<Map<String, Object>> groupsAndDoctors(String teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : rows("medicalGroup", o -> is(o, "teamId", teamId))) {
            out.add(Backend.map("id", id(g), "name", str(g, "name"), "photo", null,
                    "count", String.valueOf(g.getAsJsonArray("doctorIds").size())));
        }
        for (String d : members(teamId)) {
            out.add(Backend.map("id", d, "name", name(d), "photo", photo(d), "count", null));
        }
        return out;
    }

    private List<Map<String, Object>> searchTeams(String name, String userId) {
        String key = name == null ? "" : name.trim();
        return teamModels(rows("team", t -> str(t, "name").contains(key) && !member(id(t), userId)));
    }

    // ---- joining a team ----

    private JsonObject pending(String teamId, String doctorId) {
        return latest("teamApply", a -> is(a, "teamId", teamId) && is(a, "doctorId", doctorId)
                && a.get("status").getAsInt() == 0);
    }

    private JsonObject newApply(JsonObject team, String doctorId, String kind) {
        if (member(id(team), doctorId)) throw new Backend.ApiError("已是该团队成员");
        if (pending(id(team), doctorId) != null) throw new Backend.ApiError("已有待处理的申请或邀请");
        JsonObject a = new JsonObject();
        a.addProperty("teamId", id(team));
        a.addProperty("chargeId", str(team, "chargeId"));
        a.addProperty("doctorId", doctorId);
        a.addProperty("kind", kind);
        a.addProperty("status", 0);
        a.addProperty("createTime", now());
        return db.insert("teamApply", a);
    }

    private boolean apply(JsonObject user, String teamId) {
        if (!isDoctor(user)) throw new Backend.ApiError("您还不是医护人员");
        JsonObject t = team(teamId);
        if (t == null) throw new Backend.ApiError("团队不存在");
        newApply(t, id(user), "apply");
        return true;
    }

    private List<Map<String, Object>> inviteList(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows("teamApply", o -> is(o, "doctorId", userId) && is(o, "kind", "invite")
                && o.get("status").getAsInt() == 0)) {
            JsonObject t = team(str(a, "teamId"));
            out.add(Backend.map("id", id(a), "chargeId", str(a, "chargeId"), "doctorId", userId,
                    "name", t == null ? null : str(t, "name")));
        }
        return out;
    }

    private boolean processInvite(String userId, String applyId, int status) {
        JsonObject a = db.table("teamApply").get(applyId);
        if (a == null || !is(a, "doctorId", userId) || !is(a, "kind", "invite") || a.get("status").getAsInt() != 0) {
            throw new Backend.ApiError("邀请不存在或已处理");
        }
        return decide(a, status);
    }

    private boolean decide(JsonObject a, int status) {
        if (status != 1 && status != 2) throw new Backend.ApiError("处理状态错误");
        a.addProperty("status", status);
        a.addProperty("processTime", now());
        if (status == 1) addMember(str(a, "teamId"), str(a, "doctorId"));
        return true;
    }

    /**
     * Doctors the leader may invite, with the state towards the leader's team: 0 pending, 1 member,
     * 2 refused, 3 not yet invited.
     */
    private List<Map<String, Object>> searchToInvite(String userId, String name) {
        JsonObject t = ledTeam(userId);
        String key = name == null ? "" : name.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject u : rows("user", o -> isDoctor(o) && !is(o, "id", userId))) {
            String d = id(u);
            String n = name(d);
            if (n == null || !n.contains(key)) continue;
            int status;
            if (member(id(t), d)) {
                status = 1;
            } else {
                JsonObject last = latest("teamApply", a -> is(a, "teamId", id(t)) && is(a, "doctorId", d));
                status = last == null ? 3 : last.get("status").getAsInt() == 2 ? 2 : 0;
            }
            String[] texts = {"待处理", "已加入", "已拒绝", "邀请"};
            out.add(Backend.map("doctorId", d, "doctorName", n, "photo", photo(d), "status", status,
                    "statusStr", texts[status]));
        }
        return out;
    }

    private boolean invite(String userId, String doctorId) {
        JsonObject t = ledTeam(userId);
        if (!isDoctor(user(doctorId))) throw new Backend.ApiError("医生不存在");
        newApply(t, doctorId, "invite");
        return true;
    }

    /** Pending applications to the caller's team; id is the applying doctor's id. */
    private List<Map<String, Object>> applyList(String userId) {
        JsonObject t = ledTeam(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows("teamApply", o -> is(o, "teamId", id(t)) && is(o, "kind", "apply")
                && o.get("status").getAsInt() == 0)) {
            String d = str(a, "doctorId");
            out.add(Backend.map("id", d, "name", name(d), "photo", photo(d),
                    "notes", "申请加入" + str(t, "name"), "date", str(a, "createTime")));
        }
        return out;
    }

    private boolean processApply(String userId, String doctorId, int status) {
        JsonObject t = ledTeam(userId);
        JsonObject a = pending(id(t), doctorId);
        if (a == null || !is(a, "kind", "apply")) throw new Backend.ApiError("该医生没有待处理的申请");
        return decide(a, status);
    }

    // ---- medical groups ----

    private JsonObject medicalGroup(String id) {
        JsonObject g = id == null ? null : db.table("medicalGroup").get(id);
        if (g == null) throw new Backend.ApiError("医疗组不存在");
        return g;
    }

    private Map<String, Object> doctorOfGroup(String d) {
        return Backend.map("doctorId", d, "doctorName", name(d), "doctorPhoto", photo(d), "select", false);
    }

    private static Map<String, Object> patientGroupModel(JsonObject p) {
        return Backend.map("id", id(p), "name", str(p, "groupName"), "face", null, "select", false);
    }

    private Map<String, Object> groupDetails(String id) {
        JsonObject g = medicalGroup(id);
        List<Map<String, Object>> doctors = new ArrayList<>();
        for (String d : strings(g.get("doctorIds"))) doctors.add(doctorOfGroup(d));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject p : rows("patientGroup", o -> is(o, "groupId", id))) groups.add(patientGroupModel(p));
        return Backend.map("name", str(g, "name"), "photo", null, "count", doctors.size(),
                "doctors", doctors, "patientGroups", groups);
    }

    /** Doctors of the caller's team not yet in the group (all of them for a new group). */
    private List<Map<String, Object>> groupDoctors(String userId, String groupId) {
        JsonObject t = ledTeam(userId);
        List<String> in = blank(groupId) ? new ArrayList<>() : strings(medicalGroup(groupId).get("doctorIds"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String d : members(id(t))) {
            if (!in.contains(d)) out.add(doctorOfGroup(d));
        }
        return out;
    }

    /** Patient groups of the caller's team that are neither in the group nor among the given ids. */
    private List<Map<String, Object>> groupPatientGroups(String userId, String groupId, List<String> exclude) {
        JsonObject t = ledTeam(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : rows("patientGroup", o -> is(o, "teamId", id(t)) && !exclude.contains(id(o))
                && (blank(groupId) || !is(o, "groupId", groupId)))) {
            out.add(patientGroupModel(p));
        }
        return out;
    }

    /** Creates (no id) or updates a medical group of the caller's team; a blank name keeps the old one. */
    private boolean createOrUpdateGroup(String userId, String id, String name, List<String> doctorIds,
                                        List<String> patientGroupIds) {
        JsonObject t = ledTeam(userId);
        for (String d : doctorIds) {
            if (!member(id(t), d)) throw new Backend.ApiError("医生不是本团队成员");
        }
        for (String p : patientGroupIds) {
            JsonObject pg = db.table("patientGroup").get(p);
            if (pg == null || !is(pg, "teamId", id(t))) throw new Backend.ApiError("患者分组不存在");
        }
        JsonObject g;
        if (blank(id)) {
            if (blank(name)) throw new Backend.ApiError("请输入医疗组名称");
            g = new JsonObject();
            g.addProperty("teamId", id(t));
            g.addProperty("createTime", now());
            db.insert("medicalGroup", g);
        } else {
            g = medicalGroup(id);
            if (!is(g, "teamId", id(t))) throw new Backend.ApiError("医疗组不存在");
        }
        if (!blank(name)) g.addProperty("name", name.trim());
        g.add("doctorIds", array(doctorIds));
        for (JsonObject p : rows("patientGroup", o -> is(o, "teamId", id(t)))) {
            if (patientGroupIds.contains(id(p))) {
                p.addProperty("groupId", id(g));
            } else if (is(p, "groupId", id(g))) {
                p.add("groupId", null);
            }
        }
        return true;
    }

    // ---- patients: their doctors, custody and the chat with the team ----

    private JsonObject patientGroupOf(String teamId, String patientId) {
        return latest("patientGroup", p -> is(p, "teamId", teamId)
                && strings(p.get("patientIds")).contains(patientId));
    }

    private JsonObject chatOf(String teamId, String patientId) {
        return latest("imgroup", g -> is(g, "teamId", teamId) && is(g, "patientId", patientId));
    }

    /** The doctors who took the patient into custody (status 1), with their team, group and chat. */
    private List<JsonObject> myDoctors(String userId, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("patientApply", o -> is(o, "patientId", userId) && o.get("status").getAsInt() == status)) {
            String teamId = str(a, "teamId");
            if (!isDoctor(user(str(a, "doctorId")))) continue;
            JsonObject m = doctorInfo(str(a, "doctorId"));
            JsonObject t = team(teamId);
            m.addProperty("teamId", teamId);
            m.addProperty("teamName", t == null ? null : str(t, "name"));
            JsonObject pg = patientGroupOf(teamId, userId);
            m.addProperty("groupId", pg == null ? null : id(pg));
            m.addProperty("groupName", pg == null ? null : str(pg, "groupName"));
            JsonObject chat = chatOf(teamId, userId);
            m.addProperty("gid", chat == null ? 0 : chat.get("groupID").getAsLong());
            out.add(m);
        }
        return out;
    }

    /** Doctors whose name, expertise or team name holds the keywords: one row per team, or one without a team. */
    private List<JsonObject> searchDoctors(String keywords) {
        List<JsonObject> out = new ArrayList<>();
        if (blank(keywords)) return out;
        String key = keywords.trim();
        for (JsonObject u : rows("user", DoctorApi::isDoctor)) {
            String d = id(u);
            JsonObject info = doctorInfo(d);
            boolean byDoctor = String.valueOf(str(info, "name")).contains(key)
                    || String.valueOf(str(info, "expertise")).contains(key);
            List<JsonObject> teams = rows("team", t -> member(id(t), d));
            if (teams.isEmpty() && byDoctor) out.add(info);
            for (JsonObject t : teams) {
                if (!byDoctor && !str(t, "name").contains(key)) continue;
                JsonObject m = info.deepCopy();
                m.addProperty("teamId", id(t));
                m.addProperty("teamName", str(t, "name"));
                out.add(m);
            }
        }
        return out;
    }

    private boolean applyCustody(String patientId, String doctorId, String teamId) {
        if (!isDoctor(user(doctorId)) || !member(teamId, doctorId)) throw new Backend.ApiError("医生不在该团队");
        if (latest("patientApply", a -> is(a, "patientId", patientId) && is(a, "teamId", teamId)
                && a.get("status").getAsInt() != 2) != null) {
            throw new Backend.ApiError("您已申请过该团队的托管");
        }
        JsonObject a = new JsonObject();
        a.addProperty("patientId", patientId);
        a.addProperty("doctorId", doctorId);
        a.addProperty("teamId", teamId);
        a.addProperty("status", 0);
        a.addProperty("createTime", now());
        db.insert("patientApply", a);
        int pending = rows("patientApply", o -> is(o, "doctorId", doctorId) && o.get("status").getAsInt() == 0).size();
        b.push(doctorId, Backend.map("msgType", 1, "data", Backend.map("pendCnt", pending)));
        return true;
    }

    /**
     * The IM group of the patient with the doctors of the patient group's medical group and the team's
     * leader; made on first use. Returns its group id.
     */
    long patientChat(String patientId, String patientGroupId, String teamId) {
        JsonObject pg = db.table("patientGroup").get(patientGroupId);
        if (pg == null || !is(pg, "teamId", teamId) || !strings(pg.get("patientIds")).contains(patientId)) {
            throw new Backend.ApiError("患者分组不存在");
        }
        synchronized (db.table("imgroup")) {
            JsonObject chat = chatOf(teamId, patientId);
            if (chat != null) return chat.get("groupID").getAsLong();
            List<String> people = new ArrayList<>();
            people.add(patientId);
            JsonObject t = team(teamId);
            if (t != null) people.add(str(t, "chargeId"));
            String mg = str(pg, "groupId");
            JsonObject g = mg == null ? null : db.table("medicalGroup").get(mg);
            if (g != null) people.addAll(strings(g.get("doctorIds")));
            List<String> members = new ArrayList<>();
            for (String p : people) {
                JsonObject u = user(p);
                String imId = u == null ? null : str(u, "imId");
                if (imId != null && !members.contains(imId)) members.add(imId);
            }
            chat = b.im.group(name(patientId) + "的医护团队", members);
            chat.addProperty("teamId", teamId);
            chat.addProperty("patientId", patientId);
            return chat.get("groupID").getAsLong();
        }
    }

    // ---- memos ----

    /** Type 3: the patient's proposals of one kind; types 1 and 2: those of a medical group. Newest first. */
    private List<Map<String, Object>> memos(Backend.Req r) {
        String type = r.need("type", "类型不能为空");
        List<JsonObject> found = rows("memo", m -> is(m, "type", type) && ("3".equals(type)
                ? is(m, "patientId", r.str("patientId")) && (blank(r.str("adviseType")) || is(m, "adviseType", r.str("adviseType")))
                : is(m, "groupId", r.str("groupId")) && is(m, "teamId", r.str("teamId"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            JsonObject m = found.get(i);
            List<String> urls = new ArrayList<>();
            for (String u : String.valueOf(str(m, "url")).split(",")) {
                if (!blank(u) && !"null".equals(u)) urls.add(u.trim());
            }
            out.add(Backend.map("title", str(m, "title"), "content", str(m, "content"),
                    "memoDate", str(m, "memoDate"), "createTime", str(m, "createTime"),
                    "createBy", str(m, "createBy"), "patientName", name(str(m, "patientId")), "urls", urls));
        }
        return out;
    }
}
