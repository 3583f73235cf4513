// Part of the backend stand-in (see Backend.java): the IM service behind the JMessage and JMRTC stand-ins
// (stubs/java/cn/jpush/im/android/api/ImService.java documents the protocol, /im/*). Its users are the
// app's users: user name = the user row's imId, password = its imPwd.
// Tables: imuser {userName, nickname, avatar} (IM profile, made from the user row at first use);
// imsession {token, userName} by token; immessage {message: Message as sent, from, to: [user names],
// retracted} by serverMessageId; imcontact {from, to, status "invited" (a pending invitation) | "friends", reason};
// imblacklist / imnodisturb {owner, userName}; imgroup {groupID (number), groupName, avatar,
// members: [user names]} by groupID (other groups add rows, e.g. with group(...)); imcall {callId,
// mediaType, members: [user names still in the call]} by callId. Per user, in memory: the pending events
// and the messages that arrived while logged out.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImApi {

    static final long RETRACT_MS = 3 * 60 * 1000;

    private final Backend b;
    private final Db db;
    private final Map<String, Deque<JsonObject>> events = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> offline = new ConcurrentHashMap<>();

    ImApi(Backend b) {
        this.b = b;
        this.db = b.db;
        b.open("POST", "/im/login", r -> {
            String token = login(r.str("username"), r.str("password"));
            return Backend.map("token", token, "user", user(r.str("username"), r.str("username")));
        });
        im("/im/logout", (r, me) -> {
            db.table("imsession").remove(r.headers.get("x-im-token"));
            return null;
        });
        im("/im/events", (r, me) -> takeEvents(me));
        im("/im/media/upload", (r, me) -> {
            String format = r.str("format");
            byte[] bytes = Base64.getDecoder().decode(r.need("data", "没有文件"));
            return Backend.map("mediaUrl", b.saveFile("media" + (format == null || format.isEmpty() ? "" : "." + format), bytes));
        });
        im("/im/message/send", (r, me) -> send(me, r.body().getAsJsonObject("message")));
        im("/im/message/retract", (r, me) -> {
            retract(me, r.need("serverMessageId", "没有消息"));
            return null;
        });
        im("/im/command/send", (r, me) -> {
            command(me, r.need("username", "没有用户"), r.str("msg"));
            return null;
        });
        im("/im/user/get", (r, me) -> user(r.need("username", "没有用户"), me));
        im("/im/user/update", (r, me) -> {
            String field = r.need("field", "没有字段");
            if (!field.equals("nickname") && !field.equals("avatar")) throw new Backend.ApiError(ERR_ARGUMENT, "不能修改 " + field);
            profile(me).addProperty(field, r.str("value"));
            return user(me, me);
        });
        im("/im/blacklist/add", (r, me) -> {
            for (String name : names(r)) mark("imblacklist", me, name, true);
            return null;
        });
        im("/im/blacklist/remove", (r, me) -> {
            for (String name : names(r)) mark("imblacklist", me, name, false);
            return null;
        });
        im("/im/nodisturb/set", (r, me) -> {
            mark("imnodisturb", me, existing(r.need("username", "没有用户")), r.num("noDisturb", 0) == 1);
            return null;
        });
        im("/im/contact/{action}", (r, me) -> {
            contact(me, r.vars.get("action"), r.need("username", "没有用户"), r.str("reason"));
            return null;
        });
        im("/im/group/get", (r, me) -> groupJson(group(r.need("groupId", "没有群组"))));
        im("/im/group/members", (r, me) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement name : group(r.need("groupId", "没有群组")).getAsJsonArray("members")) {
                list.add(user(name.getAsString(), me));
            }
            return list;
        });
        im("/im/call/invite", (r, me) -> Backend.map("callId", callInvite(me, names(r), r.num("mediaType", 1))));
        im("/im/call/{action}", (r, me) -> {
            callAction(me, r.vars.get("action"), r.need("callId", "没有通话"));
            return null;
        });
    }

    /** JMessage-like error codes. */
    static final int ERR_NO_USER = 898002, ERR_PASSWORD = 801004, ERR_TOKEN = 800012, ERR_ARGUMENT = 899003,
            ERR_BLACKLISTED = 803008, ERR_OFFLINE = 898030, ERR_NO_INVITATION = 805002, ERR_NOT_ALLOWED = 855001;

    interface ImHandler {
        Object handle(Backend.Req r, String me) throws Exception;
    }

    /** A call that needs an IM session (header X-IM-Token). */
    private void im(String path, ImHandler h) {
        b.open("POST", path, r -> {
            String token = r.headers.get("x-im-token");
            JsonObject session = token == null ? null : db.table("imsession").get(token);
            if (session == null) throw new Backend.ApiError(ERR_TOKEN, "IM 未登录");
            return h.handle(r, session.get("userName").getAsString());
        });
    }

    private static List<String> names(Backend.Req r) {
        List<String> list = new ArrayList<>();
        JsonElement e = r.body().get("usernames");
        if (e != null && e.isJsonArray()) {
            for (JsonElement n : e.getAsJsonArray()) list.add(n.getAsString());
        }
        return list;
    }

    // ---- users and sessions ----

    /** The app user whose IM user name this is, or null. */
    public JsonObject appUser(String userName) {
        synchronized (db.table("user")) {
            for (JsonObject u : db.table("user").values()) {
                if (u.has("imId") && u.get("imId").getAsString().equals(userName)) return u;
            }
        }
        return null;
    }

    private String existing(String userName) {
        if (userName == null || appUser(userName) == null) throw new Backend.ApiError(ERR_NO_USER, "用户不存在");
        return userName;
    }

    /** The IM profile row of a user, made from the app user at first use. */
    private JsonObject profile(String userName) {
        synchronized (db.table("imuser")) {
            JsonObject p = db.table("imuser").get(userName);
            if (p == null) {
                JsonObject u = appUser(existing(userName));
                p = new JsonObject();
                p.addProperty("userName", userName);
                p.addProperty("nickname", u.get("nickName").getAsString());
                p.addProperty("avatar", u.has("face") ? u.get("face").getAsString() : "");
                db.table("imuser").put(userName, p);
            }
            return p;
        }
    }

    /** A User object as the viewer sees it (noDisturb: the viewer muted this user). */
    JsonObject user(String userName, String viewer) {
        JsonObject o = profile(userName).deepCopy();
        o.addProperty("noDisturb", has("imnodisturb", viewer, userName) ? 1 : 0);
        return o;
    }

    /** Logs the user in (ending any session it had) and returns the session token. */
    public String login(String userName, String password) {
        JsonObject u = userName == null ? null : appUser(userName);
        if (u == null) throw new Backend.ApiError(ERR_NO_USER, "用户不存在");
        if (password == null || !password.equals(u.get("imPwd").getAsString())) throw new Backend.ApiError(ERR_PASSWORD, "密码错误");
        // Earlier sessions of this user are dropped here without any event reaching them, unlike
        // JMessage, which tells the device that was logged out elsewhere with a
        // LoginStateChangeEvent whose reason is user_logout.
        db.table("imsession").values().removeIf(s -> s.get("userName").getAsString().equals(userName));
        String token = java.util.UUID.randomUUID().toString();
        JsonObject s = new JsonObject();
        s.addProperty("token", token);
        s.addProperty("userName", userName);
        db.table("imsession").put(token, s);
        List<JsonObject> missed = offline.remove(userName);
        if (missed != null && !missed.isEmpty()) {
            JsonArray list = new JsonArray();
            missed.forEach(list::add);
            JsonObject e = event("offline");
            e.add("messages", list);
            queue(userName).addFirst(e);
        }
        return token;
    }

    public boolean online(String userName) {
        synchronized (db.table("imsession")) {
            for (JsonObject s : db.table("imsession").values()) {
                if (s.get("userName").getAsString().equals(userName)) return true;
            }
        }
        return false;
    }

    // ---- events ----

    private Deque<JsonObject> queue(String userName) {
        return events.computeIfAbsent(userName, k -> new ArrayDeque<>());
    }

    private void post(String userName, JsonObject event) {
        Deque<JsonObject> q = queue(userName);
        synchronized (q) {
            q.addLast(event);
        }
    }

    private static JsonObject event(String type) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        return e;
    }

    /** The user's pending events, oldest first; they are forgotten once taken. */
    public List<JsonObject> takeEvents(String userName) {
        Deque<JsonObject> q = queue(userName);
        synchronized (q) {
            List<JsonObject> list = new ArrayList<>(q);
            q.clear();
            return list;
        }
    }

    // ---- relations (blacklist, no-disturb) ----

    private boolean has(String table, String owner, String userName) {
        synchronized (db.table(table)) {
            for (JsonObject row : db.table(table).values()) {
                if (row.get("owner").getAsString().equals(owner) && row.get("userName").getAsString().equals(userName)) return true;
            }
        }
        return false;
    }

    private void mark(String table, String owner, String userName, boolean on) {
        synchronized (db.table(table)) {
            db.table(table).values().removeIf(row -> row.get("owner").getAsString().equals(owner)
                    && row.get("userName").getAsString().equals(userName));
            if (on) {
                JsonObject row = new JsonObject();
                row.addProperty("owner", owner);
                row.addProperty("userName", userName);
                db.insert(table, row);
            }
        }
    }

    public boolean blacklisted(String owner, String userName) {
        return has("imblacklist", owner, userName);
    }

    public boolean noDisturb(String owner, String userName) {
        return has("imnodisturb", owner, userName);
    }

    // ---- messages ----

    /** Sends a Message (see ImService) from the user; returns it as stored. */
    public JsonObject send(String from, JsonObject message) {
        if (message == null) throw new Backend.ApiError(ERR_ARGUMENT, "没有消息");
        boolean group = "group".equals(message.get("targetType").getAsString());
        String targetId = message.get("targetId").getAsString();
        List<String> to = new ArrayList<>();
        JsonObject g = null;
        if (group) {
            g = group(targetId);
            if (!members(g).contains(from)) throw new Backend.ApiError(ERR_NOT_ALLOWED, "你不是该群成员");
            for (String m : members(g)) if (!m.equals(from)) to.add(m);
        } else {
            existing(targetId);
            if (blacklisted(targetId, from)) throw new Backend.ApiError(ERR_BLACKLISTED, "对方已将你加入黑名单");
            to.add(targetId);
        }
        JsonObject stored = message.deepCopy();
        stored.addProperty("serverMessageId", Long.parseLong(db.nextId()));
        stored.addProperty("createTime", System.currentTimeMillis());
        stored.add("from", user(from, from));
        stored.add("target", group ? groupJson(g) : user(targetId, from));
        JsonObject row = new JsonObject();
        row.add("message", stored);
        row.addProperty("from", from);
        JsonArray toNames = new JsonArray();
        to.forEach(toNames::add);
        row.add("to", toNames);
        row.addProperty("retracted", false);
        db.table("immessage").put(stored.get("serverMessageId").getAsString(), row);
        for (String name : to) {
            JsonObject copy = asSeenBy(stored, name);
            if (online(name)) {
                JsonObject e = event("message");
                e.add("message", copy);
                post(name, e);
            } else {
                offline.computeIfAbsent(name, k -> new ArrayList<>()).add(copy);
            }
        }
        return stored;
    }

    private JsonObject asSeenBy(JsonObject stored, String viewer) {
        JsonObject copy = stored.deepCopy();
        copy.add("from", user(copy.getAsJsonObject("from").get("userName").getAsString(), viewer));
        if ("single".equals(copy.get("targetType").getAsString())) copy.add("target", user(viewer, viewer));
        return copy;
    }

    /** Takes back a message the user sent less than three minutes ago. */
    public void retract(String userName, String serverMessageId) {
        JsonObject row = db.table("immessage").get(serverMessageId);
        if (row == null || !row.get("from").getAsString().equals(userName)) {
            throw new Backend.ApiError(ERR_NOT_ALLOWED, "只能撤回自己发送的消息");
        }
        JsonObject stored = row.getAsJsonObject("message");
        if (System.currentTimeMillis() - stored.get("createTime").getAsLong() > RETRACT_MS) {
            throw new Backend.ApiError(ERR_NOT_ALLOWED, "消息发送已超过3分钟，不能撤回");
        }
        row.addProperty("retracted", true);
        for (JsonElement name : row.getAsJsonArray("to")) {
            JsonObject e = event("retract");
            e.add("message", asSeenBy(stored, name.getAsString()));
            post(name.getAsString(), e);
        }
    }

    /** A transparent command; refused when the addressee has no IM session. */
    public void command(String from, String to, String msg) {
        existing(to);
        if (!online(to)) throw new Backend.ApiError(ERR_OFFLINE, "对方不在线");
        JsonObject e = event("command");
        e.addProperty("fromUsername", from);
        e.addProperty("msg", msg == null ? "" : msg);
        post(to, e);
    }

    // ---- contacts ----

    private JsonObject contactRow(String from, String to, String status) {
        synchronized (db.table("imcontact")) {
            for (JsonObject row : db.table("imcontact").values()) {
                if (row.get("from").getAsString().equals(from) && row.get("to").getAsString().equals(to)
                        && row.get("status").getAsString().equals(status)) return row;
            }
        }
        return null;
    }

    public boolean contacts(String a, String c) {
        return contactRow(a, c, "friends") != null || contactRow(c, a, "friends") != null;
    }

    /** action: invite, accept, decline or remove, by user me towards userName. */
    public void contact(String me, String action, String userName, String reason) {
        existing(userName);
        String type;
        synchronized (db.table("imcontact")) {
            JsonObject invited = contactRow(userName, me, "invited");
            switch (action) {
                case "invite": {
                    JsonObject row = contactRow(me, userName, "invited");
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("from", me);
                        row.addProperty("to", userName);
                        row.addProperty("status", "invited");
                        db.insert("imcontact", row);
                    }
                    row.addProperty("reason", reason == null ? "" : reason);
                    type = "invite_received";
                    break;
                }
                case "accept":
                    if (invited == null) throw new Backend.ApiError(ERR_NO_INVITATION, "对方没有发出好友邀请");
                    db.table("imcontact").values().removeIf(row -> isPair(row, me, userName));
                    invited.addProperty("status", "friends");
                    db.table("imcontact").put(invited.get("id").getAsString(), invited);
                    type = "invite_accepted";
                    break;
                case "decline":
                    if (invited == null) throw new Backend.ApiError(ERR_NO_INVITATION, "对方没有发出好友邀请");
                    db.table("imcontact").remove(invited.get("id").getAsString());
                    type = "invite_declined";
                    break;
                case "remove":
                    if (!contacts(me, userName)) throw new Backend.ApiError(ERR_NOT_ALLOWED, "对方不是你的好友");
                    db.table("imcontact").values().removeIf(row -> isPair(row, me, userName));
                    type = "contact_deleted";
                    break;
                default:
                    throw new Backend.ApiError(404, "unknown action " + action);
            }
        }
        JsonObject e = event("contact");
        e.addProperty("contactType", type);
        e.addProperty("fromUsername", me);
        e.addProperty("reason", reason == null ? "" : reason);
        post(userName, e);
    }

    private static boolean isPair(JsonObject row, String a, String c) {
        String f = row.get("from").getAsString(), t = row.get("to").getAsString();
        return (f.equals(a) && t.equals(c)) || (f.equals(c) && t.equals(a));
    }

    // ---- groups ----

    /** Makes an IM group of the given members and returns its row. */
    public JsonObject group(String groupName, List<String> members) {
        JsonObject g = new JsonObject();
        long id = Long.parseLong(db.nextId());
        g.addProperty("groupID", id);
        g.addProperty("groupName", groupName);
        g.addProperty("avatar", "");
        JsonArray list = new JsonArray();
        members.forEach(list::add);
        g.add("members", list);
        db.table("imgroup").put(String.valueOf(id), g);
        return g;
    }

    private JsonObject group(String groupId) {
        JsonObject g = db.table("imgroup").get(String.valueOf(Long.parseLong(groupId.trim())));
        if (g == null) throw new Backend.ApiError(ERR_ARGUMENT, "群组不存在");
        return g;
    }

    private static List<String> members(JsonObject g) {
        List<String> list = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("members")) list.add(m.getAsString());
        return list;
    }

    private static JsonObject groupJson(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("groupID", g.get("groupID"));
        o.add("groupName", g.get("groupName"));
        o.add("avatar", g.get("avatar"));
        return o;
    }

    // ---- calls ----

    public String callInvite(String from, List<String> usernames, int mediaType) {
        if (usernames.isEmpty()) throw new Backend.ApiError(ERR_ARGUMENT, "没有被叫");
        JsonArray users = new JsonArray();
        for (String name : usernames) {
            if (!online(existing(name))) throw new Backend.ApiError(ERR_OFFLINE, "对方不在线");
            users.add(user(name, from));
        }
        String callId = db.nextId();
        JsonObject call = new JsonObject();
        call.addProperty("callId", callId);
        call.addProperty("mediaType", mediaType);
        JsonArray members = new JsonArray();
        members.add(from);
        usernames.forEach(members::add);
        call.add("members", members);
        db.table("imcall").put(callId, call);
        for (String name : usernames) {
            JsonObject e = callEvent("invite", callId, user(from, name));
            e.addProperty("mediaType", mediaType);
            e.add("members", users);
            post(name, e);
        }
        return callId;
    }

    /** action: accept, refuse or hangup by a participant; the others are told. */
    public void callAction(String me, String action, String callId) {
        if (!action.equals("accept") && !action.equals("refuse") && !action.equals("hangup")) {
            throw new Backend.ApiError(404, "unknown action " + action);
        }
        JsonObject call = db.table("imcall").get(callId);
        if (call == null || !members(call).contains(me)) throw new Backend.ApiError(ERR_NOT_ALLOWED, "通话不存在");
        List<String> others = members(call);
        others.remove(me);
        if (!action.equals("accept")) {
            JsonArray left = new JsonArray();
            others.forEach(left::add);
            call.add("members", left);
            if (others.size() < 2) db.table("imcall").remove(callId);
        }
        for (String name : others) post(name, callEvent(action, callId, user(me, name)));
    }

    private static JsonObject callEvent(String action, String callId, JsonObject from) {
        JsonObject e = event("call");
        e.addProperty("action", action);
        e.addProperty("callId", callId);
        e.add("from", from);
        return e;
    }
}
