// Stand-in for the JMessage IM SDK (not served by the Maven registry): an IM user's profile; one shared instance per user name, refreshed from the IM service.
package cn.jpush.im.android.api.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    /** Profile fields that JMessageClient.updateMyInfo can change. */
    public enum Field {
        nickname
    }

    private static final Map<String, UserInfo> CACHE = new HashMap<>();

    private final String userName;
    private volatile String nickname;
    private volatile String avatar;
    private volatile int noDisturb;
    /** The profile has been read from the IM service at least once. */
    volatile boolean loaded;

    private UserInfo(String userName) {
        this.userName = userName;
    }

    /** Stand-in internal: the shared instance for userName (bare until its profile is read). */
    public static UserInfo of(String userName) {
        synchronized (CACHE) {
            UserInfo info = CACHE.get(userName);
            if (info == null) {
                info = new UserInfo(userName);
                CACHE.put(userName, info);
            }
            return info;
        }
    }

    /** Stand-in internal: reads a User object of the IM protocol into the shared instance. */
    public static UserInfo fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        UserInfo info = of(o.get("userName").getAsString());
        if (o.has("nickname")) {
            info.nickname = string(o, "nickname");
            info.loaded = true;
        }
        if (o.has("avatar")) {
            info.avatar = string(o, "avatar");
        }
        if (o.has("noDisturb")) {
            info.noDisturb = o.get("noDisturb").getAsInt();
        }
        return info;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("userName", userName);
        if (loaded) {
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar);
            o.addProperty("noDisturb", noDisturb);
        }
        return o;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    /** The picture's URL (a path on the IM host is made absolute), or null when there is none. */
    public String getAvatar() {
        return avatar == null || avatar.isEmpty() ? avatar : ImService.url(avatar);
    }

    /** Changes the local copy only; JMessageClient.updateMyInfo sends it. */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** 1 when the logged-in user muted notifications for this user. */
    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(final int noDisturb, final BasicCallback callback) {
        ImService.setNoDisturb(userName, noDisturb, (code, desc, data) -> {
            if (code == 0) {
                this.noDisturb = noDisturb;
            }
            callback.gotResult(code, desc);
        });
    }

    public void removeFromFriendList(final BasicCallback callback) {
        ImService.contact("remove", userName, null, (code, desc, data) -> callback.gotResult(code, desc));
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + ", " + nickname + "}";
    }
}
