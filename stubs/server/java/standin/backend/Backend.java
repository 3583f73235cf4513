// Stand-in for the app's backend, a server that cannot be had: a small HTTP + WebSocket server on this
// machine that does the real work of the endpoints the app calls and keeps its own data in memory.
// Every reply is the backend's envelope {code, msg, data}; code 200 is success. The token that login
// hands out is checked on every later call, and a token that is no longer valid gets code 425.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import fi.iki.elonen.NanoWSD;

public class Backend extends NanoWSD {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused call: its code and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(500, msg);
        }
    }

    /** A file part of a multipart form. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: path variables, query, JSON body, form fields and files, and the caller. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, List<Upload>> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement json;
        /** the logged-in user, for calls that need a token */
        public JsonObject user;
        /** the caller's IP address */
        public String remote;

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A parameter from the path, the JSON body, the form or the query, in that order; null when absent. */
        public String str(String key) {
            if (vars.containsKey(key)) return vars.get(key);
            JsonObject b = body();
            if (b.has(key) && !b.get(key).isJsonNull()) {
                JsonElement e = b.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }

        public String need(String key, String msg) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) throw new ApiError(msg);
            return v;
        }

        public int num(String key, int def) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) return def;
            return (int) Double.parseDouble(v.trim());
        }

        public String userId() {
            return user.get("id").getAsString();
        }
    }

    /** A reply that is a file rather than the envelope. */
    public static class Raw {
        final String mime;
        final byte[] bytes;

        public Raw(String mime, byte[] bytes) {
            this.mime = mime;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final boolean open;

        Route(String method, String pattern, Handler handler, boolean open) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
            this.open = open;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Db db = new Db();
    /** the endpoint groups, each registering its routes */
    public final AccountApi account;
    public final HomeApi home;
    public final DeviceApi device;
    public final MeasureApi measure;
    public final HistoryApi history;
    public final ReportApi report;
    public final RecordApi record;
    public final MineApi mine;
    public final FriendApi friend;
    public final ImApi im;
    public final RemoteApi remote;
    public final DoctorApi doctor;
    public final WorkbenchApi workbench;
    public final OpenfireApi openfire;
    /** Every request received, as "VERB /path", oldest first. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Set<Socket>> sockets = new ConcurrentHashMap<>();

    public Backend(String host, int port) {
        super(host, port);
        open("GET", "/files/{id}/{name}", r -> {
            Upload u = files.get(r.vars.get("id"));
            if (u == null) throw new ApiError(404, "文件不存在");
            return new Raw(java.net.URLConnection.guessContentTypeFromName(u.fileName) == null
                    ? "application/octet-stream" : java.net.URLConnection.guessContentTypeFromName(u.fileName), u.bytes);
        });
        account = new AccountApi(this);
        home = new HomeApi(this);
        device = new DeviceApi(this);
        measure = new MeasureApi(this);
        history = new HistoryApi(this);
        report = new ReportApi(this);
        record = new RecordApi(this);
        mine = new MineApi(this);
        friend = new FriendApi(this);
        im = new ImApi(this);
        remote = new RemoteApi(this);
        doctor = new DoctorApi(this);
        workbench = new WorkbenchApi(this);
        openfire = new OpenfireApi(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one). */
    public static Backend launch(int port) throws IOException {
        Backend b = new Backend("127.0.0.1", port);
        b.start(0, true); // no read timeout: an idle WebSocket stays open (the app pings every 59 s)
        return b;
    }

    /** Runs the stand-in by itself: java standin.backend.Backend [port] (default 30999). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 30999;
        Backend b = launch(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + b.getListeningPort() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** A call that needs a valid token. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, false));
    }

    /** A call anyone may make (before login). */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, true));
    }

    /** A call of the stand-in's own (the app makes none), taken only from this machine. */
    public void local(String method, String pattern, Handler handler) {
        open(method, pattern, r -> {
            if (!java.net.InetAddress.getByName(r.remote).isLoopbackAddress()) throw new ApiError(403, "仅限本机调用");
            return handler.handle(r);
        });
    }

    private final Map<String, Upload> files = new ConcurrentHashMap<>();

    /** Keeps an uploaded file and returns the absolute URL that serves it. */
    public String saveFile(Upload upload) {
        String id = db.nextId();
        files.put(id, upload);
        String name = upload.fileName == null || upload.fileName.isEmpty() ? "file" : upload.fileName;
        return url() + "/files/" + id + "/" + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    /** Keeps bytes as a file (e.g. a firmware image) and returns the URL that serves it. */
    public String saveFile(String fileName, byte[] bytes) {
        return saveFile(new Upload(fileName, bytes));
    }

    /** Sends a message to every WebSocket the user holds open; false when none is open. */
    public boolean push(String userId, Object message) {
        Set<Socket> set = sockets.get(userId);
        boolean sent = false;
        if (set != null) {
            String text = message instanceof String ? (String) message : GSON.toJson(message);
            for (Socket s : set) {
                try {
                    s.send(text);
                    sent = true;
                } catch (IOException ignored) {
                }
            }
        }
        return sent;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        JsonObject reply = new JsonObject();
        try {
            Req req = read(session);
            requests.add(req.method + " " + req.path);
            Route route = match(req);
            if (route == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "404");
            }
            if (!route.open) {
                req.user = db.userByToken(req.headers.get("token"));
                if (req.user == null) throw new ApiError(425, "登录已失效，请重新登录");
            }
            Object data = route.handler.handle(req);
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                return newFixedLengthResponse(Response.Status.OK, raw.mime, new java.io.ByteArrayInputStream(raw.bytes), raw.bytes.length);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", data instanceof String ? (String) data : "操作成功");
            reply.add("data", data == null ? null : GSON.toJsonTree(data));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(e.getMessage()));
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private Route match(Req req) {
        String[] parts = split(req.path);
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) {
                    vars.put(r.parts[i].substring(1, r.parts[i].length() - 1), parts[i]);
                } else {
                    ok = r.parts[i].equals(parts[i]);
                }
            }
            if (ok) {
                req.vars.putAll(vars);
                return r;
            }
        }
        return null;
    }

    private Req read(IHTTPSession session) throws IOException {
        Req req = new Req();
        req.method = session.getMethod().name();
        req.path = URLDecoder.decode(session.getUri(), "UTF-8");
        req.remote = session.getRemoteIpAddress();
        req.headers.putAll(session.getHeaders());
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            if (!e.getValue().isEmpty()) req.query.put(e.getKey(), e.getValue().get(0));
        }
        String type = req.headers.getOrDefault("content-type", "");
        byte[] body = readBody(session);
        if (body.length == 0) return req;
        if (type.startsWith("application/json")) {
            req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    req.form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return req;
    }

    private static byte[] readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        if (length == null) return new byte[0];
        int n = Integer.parseInt(length.trim());
        byte[] buf = new byte[n];
        InputStream in = session.getInputStream();
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) break;
            off += r;
        }
        return buf;
    }

    private static void readMultipart(Req req, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, content));
                } else {
                    req.form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        String[] parts = split(handshake.getUri());
        // ws://host/websocket/ws/{userId}
        String userId = parts.length == 3 && parts[0].equals("websocket") && parts[1].equals("ws") ? parts[2] : null;
        return new Socket(handshake, userId);
    }

    private class Socket extends WebSocket {
        private final String userId;

        Socket(IHTTPSession handshake, String userId) {
            super(handshake);
            this.userId = userId;
        }

        @Override
        protected void onOpen() {
            if (userId == null || db.table("user").get(userId) == null) {
                try {
                    close(WebSocketFrame.CloseCode.PolicyViolation, "unknown user", false);
                } catch (IOException ignored) {
                }
                return;
            }
            sockets.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>()).add(this);
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            if (userId != null && sockets.containsKey(userId)) sockets.get(userId).remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            home.socketMessage(userId, message.getTextPayload());
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }
    }

    /** Whether the user has a WebSocket open. */
    public boolean online(String userId) {
        Set<Socket> set = sockets.get(userId);
        return set != null && !set.isEmpty();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
