// Part of the backend stand-in (see Backend.java): its data, kept in memory while it runs.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Db {

    private final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** The rows of a table by id, in insertion order; rows are JSON objects. */
    public synchronized Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Inserts a row under a new id (kept in its "id" field) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        String id = nextId();
        row.addProperty("id", id);
        table(table).put(id, row);
        return row;
    }

    /** A new token for the user; the tokens it held before are no longer valid. */
    public synchronized String login(String userId) {
        tokens.values().removeIf(userId::equals);
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized void logout(String token) {
        if (token != null) tokens.remove(token);
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : table("user").get(id);
    }

    public JsonObject userByMobile(String mobile) {
        synchronized (table("user")) {
            for (JsonObject u : table("user").values()) {
                if (mobile.equals(u.get("mobile").getAsString())) return u;
            }
        }
        return null;
    }
}
