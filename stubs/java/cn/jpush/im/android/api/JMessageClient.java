// Stand-in for the JMessage IM SDK (not served by the Maven registry): the IM client — login, users, conversations and messages over the IM service (ImService), with events handed to registered receivers by reflection.
package cn.jpush.im.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static final String TAG = "JMessageClient";
    private static final String CHANNEL_ID = "jmessage";
    private static final String ACTION_NOTIFICATION_CLICK = ".jmessage.NOTIFICATION_CLICK";

    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();
    private static volatile UserInfo myInfo;
    /** The application the click receiver is registered with. */
    private static Context clickReceiverContext;

    private JMessageClient() {
    }

    // ---- session and events ----

    /** Keeps the application context and listens for taps on the client's new-message notifications. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImService.context = app;
        if (clickReceiverContext != app) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    post(new NotificationClickEvent());
                }
            };
            IntentFilter filter = new IntentFilter(app.getPackageName() + ACTION_NOTIFICATION_CLICK);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
            clickReceiverContext = app;
        }
    }

    /** On success events start arriving (polled in the background). The IM service lists no devices. */
    public static void login(String userName, String password, final RequestCallback<List<DeviceInfo>> callback) {
        ImService.stopPolling();
        ImService.login(userName, password, (code, desc, data) -> {
            if (code == 0) {
                UserInfo me = UserInfo.fromJson(data.getAsJsonObject().get("user"));
                if (myInfo != me) {
                    Conversation.clearAll();
                }
                myInfo = me;
                ImService.startPolling();
            } else {
                myInfo = null;
            }
            callback.gotResult(code, desc, new ArrayList<DeviceInfo>());
        });
    }

    public static void logout() {
        ImService.logout();
        myInfo = null;
        Conversation.clearAll();
    }

    /** Null while nobody is logged in. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /**
     * Events go to the receiver's public methods onEvent(X), called on the thread that got the
     * event, and onEventMainThread(X), called on the main thread; X is the event's class.
     */
    public static void registerEventReceiver(Object receiver) {
        ((CopyOnWriteArrayList<Object>) RECEIVERS).addIfAbsent(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    private static void post(Object event) {
        for (Object receiver : RECEIVERS) {
            for (Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent")) {
                    invoke(receiver, method, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    ImService.onMain(() -> {
                        if (RECEIVERS.contains(receiver)) invoke(receiver, method, event);
                    });
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, receiver.getClass().getName() + "." + method.getName() + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }

    /** Called on the poll thread for each event the IM service hands over (see ImService). */
    static void onServerEvent(JsonObject event) {
        if (myInfo == null) {
            return;
        }
        switch (event.get("type").getAsString()) {
            case "message": {
                Message message = Message.fromJson(event.get("message").toString());
                received(message);
                post(new MessageEvent(message));
                break;
            }
            case "offline": {
                List<Message> list = new ArrayList<>();
                for (JsonElement e : event.getAsJsonArray("messages")) {
                    Message message = Message.fromJson(e.toString());
                    received(message);
                    list.add(message);
                }
                post(new OfflineMessageEvent(list));
                break;
            }
            case "retract": {
                JsonObject json = event.getAsJsonObject("message");
                Message local = Conversation.findMessage(json.get("serverMessageId").getAsLong());
                if (local == null) {
                    Message retracted = Message.fromJson(json.toString());
                    retracted.retract();
                    post(new MessageRetractEvent(retracted));
                } else {
                    // the screens read the local message on the main thread, so it changes there
                    ImService.onMain(() -> {
                        local.retract();
                        post(new MessageRetractEvent(local));
                    });
                }
                break;
            }
            case "command":
                post(new CommandNotificationEvent(event.get("msg").getAsString()));
                break;
            case "contact":
                post(new ContactNotifyEvent(ContactNotifyEvent.Type.valueOf(event.get("contactType").getAsString()),
                        event.get("fromUsername").getAsString(), text(event, "reason")));
                break;
            case "call":
                ImService.EventHandler handler = ImService.callHandler;
                if (handler != null) {
                    handler.onEvent(event);
                }
                break;
            default:
                Log.w(TAG, "unknown event " + event);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Files the message in its conversation and shows a notification unless that conversation is on screen or muted. */
    private static void received(Message message) {
        Conversation conversation = Conversation.record(message);
        Context context = ImService.context;
        if (context == null || conversation.isEntered()
                || (message.getTargetType() == ConversationType.single && message.getFromUser().getNoDisturb() == 1)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent click = new Intent(context.getPackageName() + ACTION_NOTIFICATION_CLICK).setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(conversation.getTitle())
                .setContentText(preview(message))
                .setWhen(message.getCreateTime())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, click, flags));
        manager.notify(conversation.getId(), 0, builder.build());
    }

    private static String preview(Message message) {
        ContentType type = message.getContentType();
        if (type == ContentType.text) return ((TextContent) message.getContent()).getText();
        if (type == ContentType.image) return "[图片]";
        if (type == ContentType.voice) return "[语音]";
        return "[消息]";
    }

    // ---- users ----

    public static void getUserInfo(String username, final GetUserInfoCallback callback) {
        ImService.getUser(username, (code, desc, data) ->
                callback.gotResult(code, desc, code == 0 ? UserInfo.fromJson(data) : null));
    }

    /** Sends the given field of info (the logged-in user's profile) to the IM service. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, final BasicCallback callback) {
        // Only info's nickname is sent, whatever field is named; the JMessage SDK instead sends
        // the part of the profile that the given field picks, such as the signature, gender or
        // birthday.
        ImService.updateMyInfo(field.name(), info.getNickname(), (code, desc, data) -> {
            if (code == 0) UserInfo.fromJson(data);
            callback.gotResult(code, desc);
        });
    }

    public static void updateUserAvatar(File avatar, final BasicCallback callback) {
        if (avatar == null || !avatar.isFile()) {
            ImService.onMain(() -> callback.gotResult(ImService.ERR_ARGUMENT, "no such file: " + avatar));
            return;
        }
        ImService.updateAvatar(avatar, (code, desc, data) -> {
            if (code == 0) UserInfo.fromJson(data);
            callback.gotResult(code, desc);
        });
    }

    public static void addUsersToBlacklist(List<String> usernames, final BasicCallback callback) {
        ImService.blacklist(true, usernames, (code, desc, data) -> callback.gotResult(code, desc));
    }

    public static void delUsersFromBlacklist(List<String> usernames, final BasicCallback callback) {
        ImService.blacklist(false, usernames, (code, desc, data) -> callback.gotResult(code, desc));
    }

    // ---- conversations ----

    /** The logged-in user's conversations, latest activity first. */
    public static List<Conversation> getConversationList() {
        return Conversation.all();
    }

    /** Null when there is no conversation with that group. */
    public static Conversation getGroupConversation(long groupId) {
        return Conversation.find(ConversationType.group, String.valueOf(groupId));
    }

    /** While a conversation is entered its incoming messages count as read and raise no notification. */
    public static void enterSingleConversation(String username) {
        Conversation.enter(ConversationType.single, username);
    }

    public static void enterGroupConversation(long groupId) {
        Conversation.enter(ConversationType.group, String.valueOf(groupId));
    }

    public static void exitConversation() {
        Conversation.enter(null, null);
    }

    public static boolean deleteSingleConversation(String username) {
        return Conversation.delete(ConversationType.single, username);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return Conversation.delete(ConversationType.group, String.valueOf(groupId));
    }

    public static void getGroupMembers(long groupId, final RequestCallback<List<GroupMemberInfo>> callback) {
        ImService.getGroupMembers(groupId, (code, desc, data) -> {
            List<GroupMemberInfo> members = null;
            if (code == 0) {
                members = new ArrayList<>();
                for (JsonElement user : data.getAsJsonArray()) {
                    members.add(new GroupMemberInfo(UserInfo.fromJson(user)));
                }
            }
            callback.gotResult(code, desc, members);
        });
    }

    // ---- messages (null while nobody is logged in) ----

    private static Message create(Conversation conversation, MessageContent content) {
        return conversation == null ? null : conversation.createSendMessage(content);
    }

    private static File existing(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return file;
    }

    public static Message createSingleTextMessage(String username, String text) {
        return create(Conversation.createSingleConversation(username), new TextContent(text));
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return create(Conversation.createGroupConversation(groupId), new TextContent(text));
    }

    public static Message createSingleImageMessage(String username, File imageFile) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(username), new ImageContent(existing(imageFile)));
    }

    public static Message createGroupImageMessage(long groupId, File imageFile) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new ImageContent(existing(imageFile)));
    }

    public static Message createSingleVoiceMessage(String username, File voiceFile, int duration) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(username), new VoiceContent(existing(voiceFile), duration));
    }

    public static Message createGroupVoiceMessage(long groupId, File voiceFile, int duration) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new VoiceContent(existing(voiceFile), duration));
    }

    public static Message createSingleCustomMessage(String username, Map<String, String> values) {
        return create(Conversation.createSingleConversation(username), new CustomContent(values));
    }

    /** Files the message in its conversation at once and sends it in the background; a failure is logged. */
    public static void sendMessage(final Message message) {
        if (message == null) {
            return;
        }
        Conversation.record(message);
        JsonObject json = JsonParser.parseString(message.toJson()).getAsJsonObject();
        // No callback on the message is told the outcome here, unlike the JMessage SDK, which
        // reports the send result through the callback set with Message.setOnSendCompleteCallback.
        ImService.sendMessage(json, (code, desc, data) -> {
            if (code == 0 && data != null && data.isJsonObject()) {
                JsonObject stored = data.getAsJsonObject();
                message.onSent(stored.get("serverMessageId").getAsLong(), stored.get("createTime").getAsLong());
            } else {
                Log.w(TAG, "message not sent: " + code + " " + desc);
            }
        });
    }

    /** A command the other user gets as a CommandNotificationEvent; fails when that user is not logged in. */
    public static void sendSingleTransCommand(String username, String appKey, String cmd, final BasicCallback callback) {
        // appKey is never passed on, unlike the JMessage SDK, where it picks the app whose user
        // gets the command.
        ImService.sendCommand(username, cmd, (code, desc, data) -> callback.gotResult(code, desc));
    }
}
