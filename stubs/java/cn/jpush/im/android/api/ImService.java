// Stand-in for the JMessage IM SDK (not served by the Maven registry): internal HTTP client of the IM service that takes the place of the SDK's cloud; the whole protocol is defined here.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallavan.xubiwatch.Constants;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/*
 * IM protocol (served by the app's backend at Constants.HOST, or at ImService.host when set).
 *
 * Every call is POST <host><path> with a JSON body. After login every request carries the header
 * "X-IM-Token: <token>". Every reply is the backend's envelope {code, msg, data}; code 200 = ok, any
 * other code is handed to the app's callback as the error code with msg as its text.
 *
 * JSON objects used below:
 *   User    {userName, nickname, avatar, noDisturb}  avatar: URL or a path on the host; noDisturb: 1
 *           when the logged-in user muted this user (0 otherwise)
 *   Group   {groupID (number), groupName, avatar}
 *   Message {serverMessageId, createTime (ms), targetType: "single"|"group",
 *            targetId: receiving user name | group id as text, target: User|Group (the addressee),
 *            from: User, contentType: "text"|"image"|"voice"|"custom"|"eventNotification"|"prompt",
 *            content}
 *   content text {text} | image {mediaUrl, format} | voice {mediaUrl, format, duration (s)}
 *           | custom {values: {string: string}} | prompt {promptText} (a retracted message)
 *
 * path                  request                        data of the reply
 * /im/login             {username, password}           {token, user: User}
 * /im/logout            {}                             -
 * /im/events            {}                             [Event] the user's pending events, oldest first;
 *                                                      the server forgets them once returned. Polled
 *                                                      every POLL_INTERVAL_MS while logged in.
 * /im/media/upload      {format, data: base64 bytes}   {mediaUrl}  a URL (or path on the host) that
 *                                                      answers GET with the bytes (token header sent)
 * /im/message/send      {message: Message}             Message as stored (serverMessageId, createTime
 *                                                      set). Files are uploaded first, so content has
 *                                                      mediaUrl. The server hands the message to the
 *                                                      addressee, or to every other group member, as a
 *                                                      "message" event (an "offline" event for users
 *                                                      not logged in); it refuses (non-200) when the
 *                                                      addressee has blacklisted the sender.
 * /im/message/retract   {serverMessageId}              -  takes back a message the caller sent; non-200
 *                                                      when it is not the caller's or was sent more
 *                                                      than 3 minutes ago; else a "retract" event
 *                                                      (the message) to its addressee(s)
 * /im/command/send      {username, msg}                -  non-200 when that user is not logged in;
 *                                                      else a "command" event to that user
 * /im/user/get          {username}                     User
 * /im/user/update       {field: "nickname"|"avatar",   User (the logged-in user, updated);
 *                        value}                        avatar value is a mediaUrl from /im/media/upload
 * /im/blacklist/add     {usernames: [..]}              -
 * /im/blacklist/remove  {usernames: [..]}              -
 * /im/nodisturb/set     {username, noDisturb: 0|1}     -
 * /im/contact/invite    {username, reason}             -  "contact" event invite_received to username
 * /im/contact/accept    {username}                     -  "contact" event invite_accepted to username
 * /im/contact/decline   {username, reason}             -  "contact" event invite_declined to username
 * /im/contact/remove    {username}                     -  "contact" event contact_deleted to username
 * /im/group/get         {groupId}                      Group
 * /im/group/members     {groupId}                      [User]
 * /im/call/invite       {usernames: [..], mediaType}   {callId}  "call" invite event to each user;
 *                                                      mediaType 1 audio, 2 video
 * /im/call/accept       {callId}                       -  "call" accept event to the other participants
 * /im/call/refuse       {callId}                       -  "call" refuse event to the other participants
 * /im/call/hangup       {callId}                       -  "call" hangup event to the other participants
 *
 * Event objects returned by /im/events:
 *   {type: "message", message: Message}
 *   {type: "offline", messages: [Message]}        messages that arrived while the user was logged out
 *   {type: "retract", message: Message}           a message its sender took back
 *   {type: "command", fromUsername, msg}
 *   {type: "contact", contactType: "invite_received"|"invite_accepted"|"invite_declined"|"contact_deleted",
 *    fromUsername, reason}
 *   {type: "call", action: "invite"|"accept"|"refuse"|"hangup", callId, from: User,
 *    mediaType (invite only), members: [User] (invite only: everyone invited)}
 *
 * Client-side error codes (no reply from the service): ERR_IO, ERR_NOT_LOGGED_IN, ERR_ARGUMENT.
 */
public final class ImService {

    public static final int ERR_IO = -1;
    public static final int ERR_NOT_LOGGED_IN = -2;
    public static final int ERR_ARGUMENT = -3;
    static final long POLL_INTERVAL_MS = 1000;

    /** Result of one request; code 0 = ok. Called on the main thread. */
    public interface Reply {
        void done(int code, String desc, JsonElement data);
    }

    /** Receives "call" events, on the poll thread. */
    public interface EventHandler {
        void onEvent(JsonObject event);
    }

    /** IM host, e.g. "http://10.0.2.2:8080"; null means Constants.HOST, read at each request. */
    public static volatile String host;
    /** Application context, set by JMessageClient.init. */
    public static volatile Context context;
    /** Set by JMRtcClient.initEngine. */
    public static volatile EventHandler callHandler;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /** One thread, so requests go out in the order they are made. */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jmessage-request");
        t.setDaemon(true);
        return t;
    });
    private static Handler main;
    private static volatile String token;
    private static volatile Thread poller;

    private ImService() {
    }

    private static final class Result {
        final int code;
        final String desc;
        final JsonElement data;

        Result(int code, String desc, JsonElement data) {
            this.code = code;
            this.desc = desc;
            this.data = data;
        }
    }

    /** Makes a path on the IM host absolute; other URLs are returned as they are. */
    public static String url(String pathOrUrl) {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        String base = host != null ? host : Constants.HOST;
        return base + (pathOrUrl.startsWith("/") ? pathOrUrl : "/" + pathOrUrl);
    }

    public static synchronized void onMain(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    // ---- transport ----

    private static Result call(String path, JsonObject body) {
        String t = token;
        if (t == null && !path.equals("/im/login")) {
            return new Result(ERR_NOT_LOGGED_IN, "not logged in", null);
        }
        Request.Builder rb = new Request.Builder().url(url(path)).post(RequestBody.create(body.toString(), JSON));
        if (t != null) {
            rb.header("X-IM-Token", t);
        }
        try (Response response = HTTP.newCall(rb.build()).execute()) {
            ResponseBody rbody = response.body();
            if (!response.isSuccessful() || rbody == null) {
                return new Result(response.code(), "HTTP " + response.code(), null);
            }
            JsonObject envelope = JsonParser.parseString(rbody.string()).getAsJsonObject();
            int code = envelope.get("code").getAsInt();
            JsonElement msg = envelope.get("msg");
            String desc = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            JsonElement data = envelope.has("data") ? envelope.get("data") : JsonNull.INSTANCE;
            return new Result(code == 200 ? 0 : code, desc, data);
        } catch (IOException | RuntimeException e) {
            return new Result(ERR_IO, String.valueOf(e.getMessage()), null);
        }
    }

    private static void deliver(Result r, Reply reply) {
        if (reply != null) {
            onMain(() -> reply.done(r.code, r.desc, r.data));
        }
    }

    private static void post(String path, JsonObject body, Reply reply) {
        EXEC.execute(() -> deliver(call(path, body), reply));
    }

    private static JsonObject body(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static Result upload(File file, String format) {
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            JsonObject o = body("format", format);
            o.addProperty("data", Base64.encodeToString(in.readByteArray(), Base64.NO_WRAP));
            return call("/im/media/upload", o);
        } catch (IOException e) {
            return new Result(ERR_ARGUMENT, "cannot read " + file, null);
        }
    }

    // ---- endpoints ----

    static void login(String username, String password, Reply reply) {
        JsonObject o = body("username", username);
        o.addProperty("password", password);
        EXEC.execute(() -> {
            token = null;
            Result r = call("/im/login", o);
            if (r.code == 0) {
                token = r.data.getAsJsonObject().get("token").getAsString();
            }
            deliver(r, reply);
        });
    }

    static void logout() {
        stopPolling();
        EXEC.execute(() -> {
            call("/im/logout", new JsonObject());
            token = null;
        });
    }

    /** message is Message JSON; a content.localPath file is uploaded first and replaced by mediaUrl. */
    static void sendMessage(JsonObject message, Reply reply) {
        EXEC.execute(() -> {
            JsonObject content = message.getAsJsonObject("content");
            JsonElement localPath = content == null ? null : content.remove("localPath");
            if (localPath != null && !localPath.isJsonNull()) {
                JsonElement format = content.get("format");
                Result up = upload(new File(localPath.getAsString()), format == null ? "" : format.getAsString());
                if (up.code != 0) {
                    deliver(up, reply);
                    return;
                }
                content.add("mediaUrl", up.data.getAsJsonObject().get("mediaUrl"));
            }
            JsonObject o = new JsonObject();
            o.add("message", message);
            deliver(call("/im/message/send", o), reply);
        });
    }

    public static void retractMessage(long serverMessageId, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("serverMessageId", serverMessageId);
        post("/im/message/retract", o, reply);
    }

    static void sendCommand(String username, String msg, Reply reply) {
        JsonObject o = body("username", username);
        o.addProperty("msg", msg);
        post("/im/command/send", o, reply);
    }

    public static void getUser(String username, Reply reply) {
        post("/im/user/get", body("username", username), reply);
    }

    static void updateMyInfo(String field, String value, Reply reply) {
        JsonObject o = body("field", field);
        o.addProperty("value", value);
        post("/im/user/update", o, reply);
    }

    static void updateAvatar(File file, Reply reply) {
        EXEC.execute(() -> {
            String name = file.getName();
            Result up = upload(file, name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            if (up.code != 0) {
                deliver(up, reply);
                return;
            }
            JsonObject o = body("field", "avatar");
            o.add("value", up.data.getAsJsonObject().get("mediaUrl"));
            deliver(call("/im/user/update", o), reply);
        });
    }

    static void blacklist(boolean add, List<String> usernames, Reply reply) {
        JsonObject o = new JsonObject();
        JsonArray names = new JsonArray();
        for (String name : usernames) {
            names.add(name);
        }
        o.add("usernames", names);
        post(add ? "/im/blacklist/add" : "/im/blacklist/remove", o, reply);
    }

    public static void setNoDisturb(String username, int noDisturb, Reply reply) {
        JsonObject o = body("username", username);
        o.addProperty("noDisturb", noDisturb);
        post("/im/nodisturb/set", o, reply);
    }

    /** action: invite, accept, decline or remove; reason is sent for invite and decline. */
    public static void contact(String action, String username, String reason, Reply reply) {
        JsonObject o = body("username", username);
        if (action.equals("invite") || action.equals("decline")) {
            o.addProperty("reason", reason == null ? "" : reason);
        }
        post("/im/contact/" + action, o, reply);
    }

    public static void getGroup(long groupId, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", groupId);
        post("/im/group/get", o, reply);
    }

    static void getGroupMembers(long groupId, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", groupId);
        post("/im/group/members", o, reply);
    }

    public static void callInvite(List<String> usernames, int mediaType, Reply reply) {
        JsonObject o = new JsonObject();
        JsonArray names = new JsonArray();
        for (String name : usernames) {
            names.add(name);
        }
        o.add("usernames", names);
        o.addProperty("mediaType", mediaType);
        post("/im/call/invite", o, reply);
    }

    /** action: accept, refuse or hangup. */
    public static void callAction(String action, String callId, Reply reply) {
        post("/im/call/" + action, body("callId", callId), reply);
    }

    /** GETs url (made absolute by url()) into dest. */
    public static void download(String url, File dest, Reply reply) {
        EXEC.execute(() -> {
            Request.Builder rb = new Request.Builder().url(url(url));
            String t = token;
            if (t != null) {
                rb.header("X-IM-Token", t);
            }
            Result r;
            try (Response response = HTTP.newCall(rb.build()).execute()) {
                ResponseBody rbody = response.body();
                if (!response.isSuccessful() || rbody == null) {
                    r = new Result(response.code(), "HTTP " + response.code(), null);
                } else {
                    File dir = dest.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    File part = new File(dest.getPath() + ".part");
                    try (BufferedSink out = Okio.buffer(Okio.sink(part))) {
                        out.writeAll(rbody.source());
                    }
                    r = part.renameTo(dest) ? new Result(0, "Success", null) : new Result(ERR_IO, "cannot write " + dest, null);
                }
            } catch (IOException | RuntimeException e) {
                r = new Result(ERR_IO, String.valueOf(e.getMessage()), null);
            }
            deliver(r, reply);
        });
    }

    // ---- event polling ----

    static synchronized void startPolling() {
        Thread t = new Thread(ImService::pollLoop, "jmessage-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    static synchronized void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private static void pollLoop() {
        Thread self = Thread.currentThread();
        while (poller == self) {
            Result r = call("/im/events", new JsonObject());
            if (r.code == 0 && r.data != null && r.data.isJsonArray()) {
                for (JsonElement event : r.data.getAsJsonArray()) {
                    if (poller != self) {
                        return;
                    }
                    try {
                        JMessageClient.onServerEvent(event.getAsJsonObject());
                    } catch (RuntimeException e) {
                        Log.w("JMessage", "bad event " + event, e);
                    }
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
