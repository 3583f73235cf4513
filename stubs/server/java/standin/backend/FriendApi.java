// Part of the backend stand-in (see Backend.java): friends, labels and friend requests.
// Tables: friend {userId (owner), friendId, remarks, label, phone, reportFlag, healthFlag, historyFlag,
// realtimeFlag, remoteMeasureFlag, topFlag, disturbFlag, blacklistFlag} — one row per side of a friendship,
// holding what the owner calls the friend and what the owner lets the friend see (flags 0/1, all 0 at
// first); friendRequest {fromUserId, toUserId, addReason, label, phone, remarks, status 0 waiting | 1
// accepted | 2 refused}; dict {dictType, dictLabel, dictValue, icon, dictSort} (data dictionary served by
// /system/dict/data/type/{dictType}; other groups may add their types).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class FriendApi {

    public static final String[] FLAGS = {"reportFlag", "healthFlag", "historyFlag", "realtimeFlag",
            "remoteMeasureFlag", "topFlag", "disturbFlag", "blacklistFlag"};

    private final Db db;

    FriendApi(Backend b) {
        this.db = b.db;
        String[][] labels = {{"家人", "1"}, {"朋友", "2"}, {"医生", "3"}, {"同事", "4"}};
        for (int i = 0; i < labels.length; i++) {
            dict("app_user_friend_label", labels[i][0], labels[i][1], i + 1);
        }
        b.route("GET", "/system/dict/data/type/{dictType}", r -> dictList(r.vars.get("dictType")));
        b.route("GET", "/app/tb/friend/myFriendList", r ->
                page(friends(r.userId(), r.str("labelValue")), r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("GET", "/app/tb/friend/friendList", r ->
                page(search(r.userId(), r.str("searchContext")), r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("PUT", "/app/tb/friend/edit", r -> edit(r.userId(), r.need("friendId", "好友不存在"), r::str));
        b.route("GET", "/app/tb/friend/friend/{imId}", r -> friendView(r.userId(), userByImId(r.vars.get("imId"))));
        b.route("GET", "/app/tb/friend/{imId}", r -> profile(r.userId(), userByImId(r.vars.get("imId"))));
        b.route("DELETE", "/app/tb/friend/{userId}", r -> {
            delete(r.userId(), r.vars.get("userId"));
            return "删除成功";
        });
        b.route("POST", "/app/passive/record/insert", r -> {
            request(r.userId(), r.need("imId", "该用户不存在"), r.str("addReason"), r.str("label"), r.str("phone"), r.str("remarks"));
            return true;
        });
        b.route("GET", "/app/passive/record/passiveList", r ->
                page(received(r.userId()), r.num("pageNum", 1), r.num("pageSize", 10)));
        b.route("DELETE", "/app/passive/record/operate/{imId}", r -> {
            deleteRequests(r.userId(), userByImId(r.vars.get("imId")).get("id").getAsString());
            return "删除成功";
        });
        b.route("GET", "/app/passive/record/operate/accept/{imId}/{status}", r -> {
            answer(r.userId(), r.vars.get("imId"), r.num("status", 0));
            return true;
        });
    }

    // ---- dictionary ----

    public void dict(String type, String label, String value, int sort) {
        JsonObject row = new JsonObject();
        row.addProperty("dictType", type);
        row.addProperty("dictLabel", label);
        row.addProperty("dictValue", value);
        row.addProperty("icon", "");
        row.addProperty("dictSort", sort);
        db.insert("dict", row);
    }

    private List<JsonObject> dictList(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows("dict")) {
            if (row.get("dictType").getAsString().equals(type)) list.add(row);
        }
        list.sort(Comparator.comparingInt(row -> row.get("dictSort").getAsInt()));
        return list;
    }

    // ---- helpers ----

    private List<JsonObject> rows(String table) {
        Map<String, JsonObject> t = db.table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject userByImId(String imId) {
        for (JsonObject u : rows("user")) {
            if (s(u, "imId").equals(imId)) return u;
        }
        throw new Backend.ApiError("该用户不存在");
    }

    /** The owner's row for that friend, or null. */
    public JsonObject row(String userId, String friendId) {
        for (JsonObject f : rows("friend")) {
            if (s(f, "userId").equals(userId) && s(f, "friendId").equals(friendId)) return f;
        }
        return null;
    }

    private JsonObject newRow(String userId, String friendId, String label, String phone, String remarks) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("friendId", friendId);
        f.addProperty("remarks", remarks == null ? "" : remarks);
        f.addProperty("label", label == null ? "" : label);
        f.addProperty("phone", phone == null ? "" : phone);
        for (String flag : FLAGS) f.addProperty(flag, 0);
        return db.insert("friend", f);
    }

    /** A user as the InvitationUserModel of the app: profile plus the viewer's row for them, if any. */
    private JsonObject model(JsonObject user, JsonObject flagsRow, JsonObject ownRow) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", user.get("id").getAsInt());
        m.addProperty("id", ownRow == null ? 0 : ownRow.get("id").getAsInt());
        m.addProperty("imId", s(user, "imId"));
        m.addProperty("imName", s(user, "nickName"));
        m.addProperty("face", s(user, "face"));
        m.addProperty("address", s(user, "address"));
        m.addProperty("type", user.has("type") ? user.get("type").getAsInt() : 1);
        m.addProperty("remarks", ownRow == null ? "" : s(ownRow, "remarks"));
        m.addProperty("label", ownRow == null ? "" : s(ownRow, "label"));
        m.addProperty("phone", ownRow == null ? "" : s(ownRow, "phone"));
        for (String flag : FLAGS) m.addProperty(flag, flagsRow == null ? 0 : flagsRow.get(flag).getAsInt());
        return m;
    }

    // ---- friends ----

    /** The user's friends as ContactsEntity rows (pinned first), with the label given if any. */
    public List<JsonObject> friends(String userId, String labelValue) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject f : rows("friend")) {
            if (s(f, "userId").equals(userId) && (labelValue == null || labelValue.isEmpty() || s(f, "label").equals(labelValue))) {
                own.add(f);
            }
        }
        own.sort(Comparator.comparingInt(f -> -f.get("topFlag").getAsInt()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : own) {
            JsonObject u = db.table("user").get(s(f, "friendId"));
            if (u == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("userId", u.get("id").getAsInt());
            c.addProperty("userType", u.has("type") ? u.get("type").getAsInt() : 1);
            c.addProperty("mobile", s(u, "mobile"));
            c.addProperty("nickName", s(f, "remarks").isEmpty() ? s(u, "nickName") : s(f, "remarks"));
            c.addProperty("face", s(u, "face"));
            c.addProperty("imId", s(u, "imId"));
            c.addProperty("hasFriend", true);
            list.add(c);
        }
        return list;
    }

    /** Users whose mobile, nickname or IM id is the text, as SearchFriendModel rows. */
    private List<JsonObject> search(String userId, String text) {
        List<JsonObject> list = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return list;
        for (JsonObject u : rows("user")) {
            if (!t.equals(s(u, "mobile")) && !t.equals(s(u, "nickName")) && !t.equals(s(u, "imId"))) continue;
            JsonObject m = new JsonObject();
            m.addProperty("userId", u.get("id").getAsInt());
            m.addProperty("userType", u.has("type") ? u.get("type").getAsInt() : 1);
            m.addProperty("nickName", s(u, "nickName"));
            m.addProperty("face", s(u, "face"));
            m.addProperty("mobile", s(u, "mobile"));
            m.addProperty("imId", s(u, "imId"));
            m.addProperty("hasFriend", row(userId, u.get("id").getAsString()) != null);
            list.add(m);
        }
        return list;
    }

    /** /app/tb/friend/{imId}: the user, with the caller's own settings for them. */
    private JsonObject profile(String userId, JsonObject user) {
        JsonObject own = row(userId, user.get("id").getAsString());
        return model(user, own, own);
    }

    /** /app/tb/friend/friend/{imId}: a friend, with what the friend lets the caller see. */
    private JsonObject friendView(String userId, JsonObject user) {
        String friendId = user.get("id").getAsString();
        JsonObject own = row(userId, friendId);
        JsonObject theirs = row(friendId, userId);
        if (own == null || theirs == null) throw new Backend.ApiError("对方不是您的好友");
        return model(user, theirs, own);
    }

    /**
     * Changes the caller's settings for a friend (a text sent as null stays as it was); the reply is
     * the number of rows changed.
     */
    public int edit(String userId, String friendId, Function<String, String> value) {
        JsonObject f = row(userId, friendId);
        if (f == null) throw new Backend.ApiError("对方不是您的好友");
        for (String key : new String[]{"remarks", "label", "phone"}) {
            String v = value.apply(key);
            if (v != null) f.addProperty(key, v);
        }
        for (String flag : FLAGS) {
            String v = value.apply(flag);
            f.addProperty(flag, v != null && !v.trim().isEmpty() && Double.parseDouble(v.trim()) > 0 ? 1 : 0);
        }
        return 1;
    }

    /** Ends a friendship on both sides. */
    public void delete(String userId, String friendId) {
        JsonObject own = row(userId, friendId);
        if (own == null) throw new Backend.ApiError("对方不是您的好友");
        db.table("friend").remove(own.get("id").getAsString());
        JsonObject theirs = row(friendId, userId);
        if (theirs != null) db.table("friend").remove(theirs.get("id").getAsString());
    }

    // ---- requests ----

    /** A friend request from the user to the user with that IM id; a waiting one is replaced. */
    public void request(String userId, String imId, String addReason, String label, String phone, String remarks) {
        String to = userByImId(imId).get("id").getAsString();
        if (to.equals(userId)) throw new Backend.ApiError("不能添加自己为好友");
        if (row(userId, to) != null) throw new Backend.ApiError("对方已经是您的好友");
        for (JsonObject q : rows("friendRequest")) {
            if (s(q, "fromUserId").equals(userId) && s(q, "toUserId").equals(to) && q.get("status").getAsInt() == 0) {
                db.table("friendRequest").remove(q.get("id").getAsString());
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("fromUserId", userId);
        q.addProperty("toUserId", to);
        q.addProperty("addReason", addReason == null ? "" : addReason);
        q.addProperty("label", label == null ? "" : label);
        q.addProperty("phone", phone == null ? "" : phone);
        q.addProperty("remarks", remarks == null ? "" : remarks);
        q.addProperty("status", 0);
        db.insert("friendRequest", q);
    }

    /** Waiting requests to the user, newest first, as AddFriendInvitationModel rows. */
    private List<JsonObject> received(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : rows("friendRequest")) {
            if (!s(q, "toUserId").equals(userId) || q.get("status").getAsInt() != 0) continue;
            JsonObject u = db.table("user").get(s(q, "fromUserId"));
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("imId", s(u, "imId"));
            m.addProperty("nickName", s(u, "nickName"));
            m.addProperty("face", s(u, "face"));
            list.add(0, m);
        }
        return list;
    }

    private void deleteRequests(String userId, String fromUserId) {
        boolean found = false;
        for (JsonObject q : rows("friendRequest")) {
            if (s(q, "fromUserId").equals(fromUserId) && s(q, "toUserId").equals(userId)) {
                db.table("friendRequest").remove(q.get("id").getAsString());
                found = true;
            }
        }
        if (!found) throw new Backend.ApiError("好友申请不存在");
    }

    /** Accepts (1) or refuses (2) the waiting request from the user with that IM id. */
    public void answer(String userId, String imId, int status) {
        if (status != 1 && status != 2) throw new Backend.ApiError("参数错误");
        String from = userByImId(imId).get("id").getAsString();
        JsonObject request = null;
        for (JsonObject q : rows("friendRequest")) {
            if (s(q, "fromUserId").equals(from) && s(q, "toUserId").equals(userId) && q.get("status").getAsInt() == 0) request = q;
        }
        if (request == null) throw new Backend.ApiError("好友申请不存在");
        request.addProperty("status", status);
        if (status == 1) {
            if (row(from, userId) == null) {
                newRow(from, userId, s(request, "label"), s(request, "phone"), s(request, "remarks"));
            }
            if (row(userId, from) == null) newRow(userId, from, "", "", "");
        }
    }
}
