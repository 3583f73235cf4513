// Stand-in for the JMessage IM SDK (not served by the Maven registry): a conversation with one user or group; all conversations of the logged-in user are kept in memory, built from the messages sent and received.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Conversation {

    private static final Map<String, Conversation> STORE = new LinkedHashMap<>();
    /** Id of the conversation on screen (JMessageClient.enter*Conversation); its messages count as read. */
    private static String enteredId;

    private final ConversationType type;
    private final Object targetInfo;
    private final String id;
    private final List<Message> messages = new ArrayList<>();
    private final String extra = "";
    private volatile int unReadMsgCnt;
    private long lastTime = System.currentTimeMillis();

    private Conversation(ConversationType type, Object targetInfo, String id) {
        this.type = type;
        this.targetInfo = targetInfo;
        this.id = id;
    }

    private static String key(ConversationType type, String targetId) {
        return type.name() + "_" + targetId;
    }

    private static Conversation obtain(ConversationType type, String targetId, Object targetInfo) {
        synchronized (STORE) {
            String id = key(type, targetId);
            Conversation conversation = STORE.get(id);
            if (conversation == null) {
                conversation = new Conversation(type, targetInfo, id);
                STORE.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Null when nobody is logged in or userName is empty. The user's profile is fetched if not known yet. */
    public static Conversation createSingleConversation(String userName) {
        if (userName == null || userName.isEmpty() || JMessageClient.getMyInfo() == null) {
            return null;
        }
        UserInfo user = UserInfo.of(userName);
        if (!user.loaded) {
            ImService.getUser(userName, (code, desc, data) -> {
                if (code == 0) UserInfo.fromJson(data);
            });
        }
        return obtain(ConversationType.single, userName, user);
    }

    /** Null when nobody is logged in. The group's profile is fetched if not known yet. */
    public static Conversation createGroupConversation(long groupId) {
        if (JMessageClient.getMyInfo() == null) {
            return null;
        }
        GroupInfo group = GroupInfo.of(groupId);
        if (!group.loaded) {
            ImService.getGroup(groupId, (code, desc, data) -> {
                if (code == 0) GroupInfo.fromJson(data);
            });
        }
        return obtain(ConversationType.group, String.valueOf(groupId), group);
    }

    /** Stand-in internal: every conversation, latest activity first. */
    public static List<Conversation> all() {
        synchronized (STORE) {
            List<Conversation> list = new ArrayList<>(STORE.values());
            Collections.sort(list, (a, b) -> Long.compare(b.lastTime, a.lastTime));
            return list;
        }
    }

    /** Stand-in internal: the stored conversation, or null. */
    public static Conversation find(ConversationType type, String targetId) {
        synchronized (STORE) {
            return STORE.get(key(type, targetId));
        }
    }

    /** Stand-in internal: removes a stored conversation; false when there was none. */
    public static boolean delete(ConversationType type, String targetId) {
        synchronized (STORE) {
            return STORE.remove(key(type, targetId)) != null;
        }
    }

    /** Stand-in internal: marks the conversation on screen; type null marks none. */
    public static void enter(ConversationType type, String targetId) {
        synchronized (STORE) {
            enteredId = type == null ? null : key(type, targetId);
            Conversation conversation = type == null ? null : STORE.get(enteredId);
            if (conversation != null) {
                conversation.unReadMsgCnt = 0;
            }
        }
    }

    /** Stand-in internal: forgets every conversation (logout, or another user logging in). */
    public static void clearAll() {
        synchronized (STORE) {
            STORE.clear();
            enteredId = null;
        }
    }

    /** Stand-in internal: adds a sent or received message to its conversation and returns that conversation. */
    public static Conversation record(Message message) {
        Object peer = message.getTargetInfo();
        String targetId = peer instanceof GroupInfo
                ? String.valueOf(((GroupInfo) peer).getGroupID()) : ((UserInfo) peer).getUserName();
        synchronized (STORE) {
            Conversation conversation = obtain(message.getTargetType(), targetId, peer);
            conversation.messages.add(message);
            conversation.lastTime = Math.max(conversation.lastTime, message.getCreateTime());
            if (message.getDirect() == MessageDirect.receive && !conversation.id.equals(enteredId)) {
                conversation.unReadMsgCnt++;
            }
            return conversation;
        }
    }

    /** Stand-in internal: the stored message with that IM service id, or null. */
    public static Message findMessage(long serverMessageId) {
        synchronized (STORE) {
            for (Conversation conversation : STORE.values()) {
                for (Message message : conversation.messages) {
                    if (message.serverMessageId == serverMessageId) return message;
                }
            }
            return null;
        }
    }

    /** Stand-in internal: whether this conversation is the one on screen. */
    public boolean isEntered() {
        synchronized (STORE) {
            return id.equals(enteredId);
        }
    }

    /** Stand-in internal: a new outgoing message to this conversation's target; null when nobody is logged in. */
    public Message createSendMessage(MessageContent content) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) {
            return null;
        }
        return new Message(type, targetInfo, me, Message.typeOf(content), content, System.currentTimeMillis());
    }

    public Message createSendCustomMessage(Map<String, String> values) {
        return createSendMessage(new CustomContent(values));
    }

    /** UserInfo for a single conversation, GroupInfo for a group one. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public ConversationType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /** Nickname (else user name) of the peer, or the group's name (else its id). */
    public String getTitle() {
        if (targetInfo instanceof GroupInfo) {
            GroupInfo group = (GroupInfo) targetInfo;
            String name = group.getGroupName();
            return name == null || name.isEmpty() ? String.valueOf(group.getGroupID()) : name;
        }
        UserInfo user = (UserInfo) targetInfo;
        String nickname = user.getNickname();
        return nickname == null || nickname.isEmpty() ? user.getUserName() : nickname;
    }

    public String getExtra() {
        return extra;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public void resetUnreadCount() {
        unReadMsgCnt = 0;
    }

    /** Null while the conversation has no message. */
    public Message getLatestMessage() {
        synchronized (STORE) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * Up to limit messages that come before the newest offset ones, oldest first; empty when there
     * are no older messages.
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (STORE) {
            int end = Math.max(0, messages.size() - offset);
            int start = Math.max(0, end - limit);
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    /** Removes the message from this device only; false when it is not in this conversation. */
    public boolean deleteMessage(int msgId) {
        synchronized (STORE) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == msgId) {
                    messages.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Takes back a sent message (see /im/message/retract); on success the message turns into a
     * prompt here and on the addressee's side.
     */
    public void retractMessage(final Message message, final BasicCallback callback) {
        ImService.retractMessage(message.serverMessageId, (code, desc, data) -> {
            if (code == 0) {
                message.retract();
            }
            callback.gotResult(code, desc);
        });
    }
}
