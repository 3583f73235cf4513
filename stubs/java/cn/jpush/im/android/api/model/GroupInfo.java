// Stand-in for the JMessage IM SDK (not served by the Maven registry): an IM group's profile; one shared instance per group id, refreshed from the IM service.
package cn.jpush.im.android.api.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.ImService;

public class GroupInfo {

    private static final Map<Long, GroupInfo> CACHE = new HashMap<>();

    private final long groupID;
    private volatile String groupName;
    private volatile String avatar;
    /** The profile has been read from the IM service at least once. */
    volatile boolean loaded;

    private GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    /** Stand-in internal: the shared instance for groupID (bare until its profile is read). */
    public static GroupInfo of(long groupID) {
        synchronized (CACHE) {
            GroupInfo info = CACHE.get(groupID);
            if (info == null) {
                info = new GroupInfo(groupID);
                CACHE.put(groupID, info);
            }
            return info;
        }
    }

    /** Stand-in internal: reads a Group object of the IM protocol into the shared instance. */
    public static GroupInfo fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        GroupInfo info = of(o.get("groupID").getAsLong());
        if (o.has("groupName")) {
            info.groupName = UserInfo.string(o, "groupName");
            info.loaded = true;
        }
        if (o.has("avatar")) {
            info.avatar = UserInfo.string(o, "avatar");
        }
        return info;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("groupID", groupID);
        if (loaded) {
            o.addProperty("groupName", groupName);
            o.addProperty("avatar", avatar);
        }
        return o;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The picture's URL (a path on the IM host is made absolute), or null when there is none. */
    public String getAvatar() {
        return avatar == null || avatar.isEmpty() ? avatar : ImService.url(avatar);
    }

    @Override
    public String toString() {
        return "GroupInfo{" + groupID + ", " + groupName + "}";
    }
}
