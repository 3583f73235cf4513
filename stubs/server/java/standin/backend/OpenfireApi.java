// Part of the backend stand-in (see Backend.java): the XMPP chat server's address and accounts, the
// chat-log copy, and file uploads for chat pictures and voice.
// The chat server is Debian's prosody, configured by xmpp/prosody.cfg.lua and started by this class
// on a free port of 127.0.0.1 the first time the app asks for its address; it stops with the JVM.
// Each user row (AccountApi: imId, imPwd, nickName) gets its XMPP account imId@localhost with
// password imPwd and a vCard with its nickname, created for every row that has none whenever
// /messages/openfire/getUrl is asked (createAccounts()).
// Tables: chat_log — {userId, sender, receiver, chatType, createTime, sessionId, bodies, detail}.
package standin.backend;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.parts.Localpart;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OpenfireApi {

    /** The chat server's XMPP domain; the app reaches it by address, not by DNS. */
    public static final String DOMAIN = "localhost";
    public static final String HOST = "127.0.0.1";

    private final Backend b;
    /** imIds that have an account on the running chat server */
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private Process server;
    private int port;

    OpenfireApi(Backend b) {
        this.b = b;
        b.route("GET", "/messages/openfire/getUrl", r -> {
            createAccounts();
            Map<String, String> m = new java.util.LinkedHashMap<>();
            m.put("serverName", DOMAIN);
            m.put("url", HOST);
            m.put("port", String.valueOf(port));
            return m;
        });
        b.route("POST", "/messages/chat/logs/save", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.userId());
            for (String key : new String[]{"sender", "receiver", "chatType", "createTime", "sessionId", "detail"}) {
                row.addProperty(key, r.str(key));
            }
            row.add("bodies", r.body().get("bodies"));
            b.db.insert("chat_log", row);
            return Collections.emptyList();
        });
    }

    /** The client port of the running chat server (it is started when needed). */
    public synchronized int port() throws IOException {
        start();
        return port;
    }

    /**
     * Starts the chat server when it does not run, then creates the XMPP account (and vCard) of
     * every user row that has none yet.
     */
    public void createAccounts() throws Exception {
        start();
        List<JsonObject> users;
        synchronized (b.db.table("user")) {
            users = new ArrayList<>(b.db.table("user").values());
        }
        for (JsonObject u : users) {
            if (!u.has("imId") || accounts.contains(u.get("imId").getAsString())) continue;
            createAccount(u.get("imId").getAsString(), u.get("imPwd").getAsString(), u.get("nickName").getAsString());
        }
    }

    private synchronized void createAccount(String imId, String password, String nickName) throws Exception {
        if (accounts.contains(imId)) return;
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN).setHostAddress(InetAddress.getByName(HOST)).setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        try {
            c.connect();
            AccountManager am = AccountManager.getInstance(c);
            am.sensitiveOperationOverInsecureConnection(true);
            try {
                am.createAccount(Localpart.from(imId), password);
            } catch (XMPPException.XMPPErrorException e) {
                if (e.getStanzaError().getCondition() != StanzaError.Condition.conflict) throw e;
            }
            c.login(imId, password);
            VCard vCard = new VCard();
            vCard.setNickName(nickName);
            VCardManager.getInstanceFor(c).saveVCard(vCard);
            accounts.add(imId);
        } finally {
            c.disconnect();
        }
    }

    private synchronized void start() throws IOException {
        if (server != null && server.isAlive()) return;
        File config = new File(System.getProperty("xmpp.config", "xmpp/prosody.cfg.lua")).getAbsoluteFile();
        if (!config.isFile()) throw new Backend.ApiError("聊天服务器配置不存在: " + config);
        File data = Files.createTempDirectory("xubiwatch-xmpp").toFile();
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            port = s.getLocalPort();
        }
        // The shell stops prosody when its input closes, which happens when this JVM ends.
        ProcessBuilder pb = new ProcessBuilder("sh", "-c",
                "prosody -F --config \"$1\" & p=$!; read x; kill $p; wait $p", "sh", config.getPath())
                .redirectErrorStream(true).redirectOutput(new File(data, "console.log"));
        pb.environment().put("XMPP_PORT", String.valueOf(port));
        pb.environment().put("XMPP_DATA", data.getPath());
        accounts.clear();
        server = pb.start();
        Process started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                started.getOutputStream().close();
                started.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
                try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(data.toPath())) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            } catch (Exception ignored) {
            }
        }));
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            try (Socket ignored = new Socket(HOST, port)) {
                break;
            } catch (IOException e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new Backend.ApiError("聊天服务器启动失败（prosody），见 " + data + "/prosody.log");
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }
}
