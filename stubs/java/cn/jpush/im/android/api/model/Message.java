// Stand-in for the JMessage IM SDK (not served by the Maven registry): one IM message; toJson/fromJson is also the message format of the IM service (see ImService).
package cn.jpush.im.android.api.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Message {

    private static final Gson GSON = new Gson();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** Local id, unique in this process. */
    private final int id = NEXT_ID.incrementAndGet();

    /** Id the IM service gave the message; 0 until it is sent. */
    long serverMessageId;
    private long createTime;
    private final ConversationType targetType;
    /** Addressee: the receiving UserInfo, or the GroupInfo. */
    private final Object target;
    private final UserInfo from;
    private ContentType contentType;
    private MessageContent content;
    private final MessageDirect direct;

    Message(ConversationType targetType, Object target, UserInfo from, ContentType contentType,
            MessageContent content, long createTime) {
        this.targetType = targetType;
        this.target = target;
        this.from = from;
        this.contentType = contentType;
        this.content = content;
        this.createTime = createTime;
        UserInfo me = JMessageClient.getMyInfo();
        direct = me != null && from != null && me.getUserName().equals(from.getUserName())
                ? MessageDirect.send : MessageDirect.receive;
    }

    static ContentType typeOf(MessageContent content) {
        if (content instanceof TextContent) return ContentType.text;
        if (content instanceof ImageContent) return ContentType.image;
        if (content instanceof VoiceContent) return ContentType.voice;
        if (content instanceof CustomContent) return ContentType.custom;
        return ContentType.eventNotification;
    }

    private static Class<? extends MessageContent> classOf(ContentType type) {
        switch (type) {
            case text: return TextContent.class;
            case image: return ImageContent.class;
            case voice: return VoiceContent.class;
            case custom: return CustomContent.class;
            case prompt: return PromptContent.class;
            default: return null;
        }
    }

    public int getId() {
        return id;
    }

    /** The IM service's id; 0 until the message is sent. */
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    /** The other side of the conversation: the peer's UserInfo in a single chat, the GroupInfo in a group. */
    public Object getTargetInfo() {
        if (targetType == ConversationType.single && direct == MessageDirect.receive) {
            return from;
        }
        return target;
    }

    public UserInfo getFromUser() {
        return from;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Stand-in internal: records the IM service's answer to a send. */
    public void onSent(long serverMessageId, long createTime) {
        this.serverMessageId = serverMessageId;
        this.createTime = createTime;
    }

    /**
     * Stand-in internal: the message was taken back by its sender; it becomes a prompt whose text
     * says who took it back.
     */
    public void retract() {
        String who;
        if (direct == MessageDirect.send) {
            who = "你";
        } else {
            String nickname = from.getNickname();
            who = nickname == null || nickname.isEmpty() ? from.getUserName() : nickname;
        }
        content = new PromptContent(who + "撤回了一条消息");
        contentType = ContentType.prompt;
    }

    /**
     * {serverMessageId, createTime, targetType: "single"|"group", targetId: user name or group id,
     * target: User|Group (the addressee), from: User, contentType, content: the content's fields}.
     */
    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("serverMessageId", serverMessageId);
        o.addProperty("createTime", createTime);
        o.addProperty("targetType", targetType.name());
        if (target instanceof GroupInfo) {
            o.addProperty("targetId", String.valueOf(((GroupInfo) target).getGroupID()));
            o.add("target", ((GroupInfo) target).toJson());
        } else {
            o.addProperty("targetId", ((UserInfo) target).getUserName());
            o.add("target", ((UserInfo) target).toJson());
        }
        o.add("from", from.toJson());
        o.addProperty("contentType", contentType.name());
        if (content != null) {
            o.add("content", GSON.toJsonTree(content));
        }
        return o.toString();
    }

    public static Message fromJson(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        ConversationType targetType = ConversationType.valueOf(o.get("targetType").getAsString());
        String targetId = o.get("targetId").getAsString();
        JsonElement t = o.get("target");
        Object target;
        if (targetType == ConversationType.group) {
            target = t != null && t.isJsonObject() ? GroupInfo.fromJson(t) : GroupInfo.of(Long.parseLong(targetId));
        } else {
            target = t != null && t.isJsonObject() ? UserInfo.fromJson(t) : UserInfo.of(targetId);
        }
        ContentType contentType = ContentType.valueOf(o.get("contentType").getAsString());
        Class<? extends MessageContent> contentClass = classOf(contentType);
        JsonElement c = o.get("content");
        MessageContent content = contentClass != null && c != null && c.isJsonObject() ? GSON.fromJson(c, contentClass) : null;
        JsonElement time = o.get("createTime");
        Message message = new Message(targetType, target, UserInfo.fromJson(o.get("from")), contentType, content,
                time != null && !time.isJsonNull() ? time.getAsLong() : System.currentTimeMillis());
        JsonElement id = o.get("serverMessageId");
        message.serverMessageId = id != null && !id.isJsonNull() ? id.getAsLong() : 0;
        return message;
    }
}
