/*
 * Chat helpers that copy sent messages to the backend and manage the XMPP connection settings kept
 * in ChatSPUtil. sendMessage turns a ChatMessage into a typed body map plus envelope fields and
 * posts it, ignoring the response. A session starts only when two flags are set: saveOpenFireLogin
 * stores credentials and sets SP_XMPP_START, and getOpenFireUrl stores the server address, sets
 * SP_XMPP_START_URL and then calls startChat. Credentials must therefore be saved before the URL
 * fetch succeeds for that call to connect. unStartChat blanks both flags so later startChat calls
 * return early.
 */
package com.rallavan.xubiwatch.common;

import android.text.TextUtils;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.DBPictureModel;
import com.rallavan.chat.model.DBVoiceModel;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.model.chat.OpenFireModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CommMessage {

    public static final String MESSAGE_TYPE_TXT = "txt";
    public static final String MESSAGE_TYPE_FILE = "file";
    public static final String MESSAGE_TYPE_PICTURE = "img";
    public static final String MESSAGE_TYPE_LOC = "loc";
    public static final String MESSAGE_TYPE_VOICE = "audio";
    public static final String MESSAGE_TYPE_VIDEO = "video";

    public static void sendMessage(ChatMessage message, Gson gson) {
        Map<String, Object> body = new HashMap<>();
        String type = "";
        // Item types 4 and 5 are pictures, 6 and 7 voice, 8 and 9 video, and every other type is
        // sent as text.
        switch (message.getItemType()) {
            case 4://图片
            case 5:
                // Content holds the picture model as JSON; fileLength is read from the local
                // compressed-image path, and File.length gives 0 when that file does not exist.
                DBPictureModel dbPictureModel = new Gson().fromJson(message.getContent(), DBPictureModel.class);
                body.put("fileLength", new File(dbPictureModel.getSuoImageData()).length());
                body.put("fileName", dbPictureModel.getName());
                String size = dbPictureModel.getSize();
                if (!TextUtils.isEmpty(size)) {
                    // Size is expected as width x height, e.g. "640x480" gives width 640 and
                    // height 480; a value without "x" adds no size, while non-numeric parts throw
                    // NumberFormatException.
                    String[] split = size.split("x");
                    if (split.length > 1) {
                        Map<String, Integer> sizeMap = new HashMap<>(2);
                        sizeMap.put("width", Integer.valueOf(split[0]));
                        sizeMap.put("height", Integer.valueOf(split[1]));
                        body.put("size", sizeMap);
                    }
                }
                body.put("url", dbPictureModel.getUrl());
                type = MESSAGE_TYPE_PICTURE;
                break;
            case 6://语音
            case 7:
                DBVoiceModel dbVoiceModel = new Gson().fromJson(message.getContent(), DBVoiceModel.class);
                // Voice fileLength is read from the local file, and length is the model's size
                // field.
                body.put("fileLength", new File(dbVoiceModel.getLocalurl()).length());
                body.put("fileName", dbVoiceModel.getName());
                body.put("length", dbVoiceModel.getSize());
                body.put("url", dbVoiceModel.getUrl());
                type = MESSAGE_TYPE_VOICE;
                break;
            case 8://视频
            case 9:
                // Video messages carry only their type, with no url or file fields.
                type = MESSAGE_TYPE_VIDEO;
                break;
            default://文字
                body.put("msg", message.getContent());
                type = MESSAGE_TYPE_TXT;
                break;
        }
        // The type is always set, because the default branch covers every unlisted item type.
        body.put("type", type);

        Map<String, Object> params = new HashMap<>(7);
        params.put("bodies", body);
        params.put("chatType", "chat");
        // Receiver is the other party and createTime takes the message's receive time.
        params.put("receiver", message.getOtherJidName());
        params.put("sender", message.getSenderJidName());
        params.put("createTime", message.getReceiveTime());
        params.put("sessionId", message.getStanzaId());
        // The whole message is serialized with the caller's Gson as detail; the save request that
        // follows ignores both success and failure, so nothing is retried.
        params.put("detail", gson.toJson(message));

        //保存消息至服务器
        RxHttp.postJson("/messages/chat/logs/save")
                .addAll(params)
                .asResponseList(Void.class)
                .subscribe(list -> {
                }, info -> {
                });
    }

    public static void getOpenFireUrl() {
        RxHttp.get("/messages/openfire/getUrl")
                .asResponse(OpenFireModel.class)
                .subscribe(
                        model -> {
                            // Server name, URL and port are stored before the URL flag, so
                            // startChat reads the new values.
                            ChatSPUtil.getInstance().put("XMPP_SERVICE_NAME", model.getServerName());
                            ChatSPUtil.getInstance().put("XMPP_URL", model.getUrl());
                            ChatSPUtil.getInstance().put("XMPP_PORT", model.getPort());
                            ChatSPUtil.getInstance().put("SP_XMPP_START_URL", "true");
                            startChat();
                        },
                        info -> {
                            // On failure the URL flag is blanked, so startChat returns early until
                            // a later fetch succeeds.
                            ChatSPUtil.getInstance().put("SP_XMPP_START_URL", "");
                        }
                );
    }

    /**
     * Only stores credentials and the start flag; connecting happens in startChat.
     */
    public static void saveOpenFireLogin(String jidName, String jidPwd, String nickname, String avatar) {
        ChatSPUtil.getInstance().put("LOGIN_JIDNAME", jidName);
        ChatSPUtil.getInstance().put("LOGIN_JID_PWD", jidPwd);
        ChatSPUtil.getInstance().put("LOGIN_NICKNAME", nickname);
        ChatSPUtil.getInstance().put("LOGIN_AVATAR", avatar);
        ChatSPUtil.getInstance().put("SP_XMPP_START", "true");
    }

    public static void startChat() {
        String xmppStart = ChatSPUtil.getInstance().getString("SP_XMPP_START");
        String xmppStartUrl = ChatSPUtil.getInstance().getString("SP_XMPP_START_URL");
        // Both flags must be non-empty; unStartChat blanks them, so after it runs this returns
        // without connecting.
        if (TextUtils.isEmpty(xmppStart) || TextUtils.isEmpty(xmppStartUrl)) {
            return;
        }
        //初始化OpenFire相关参数
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME");
        String loginJidPwd = ChatSPUtil.getInstance().getString("LOGIN_JID_PWD");
        String loginNickname = ChatSPUtil.getInstance().getString("LOGIN_NICKNAME");
        String loginAvatar = ChatSPUtil.getInstance().getString("LOGIN_AVATAR");

        // HAS_OPENFIRE is set true before the SDK call, and unStartChat resets it to false.
        ChatSPUtil.getInstance().put("HAS_OPENFIRE", true);
        ChatSDK.getInstance().startChat(loginJidName, loginJidPwd, loginNickname, loginAvatar);
    }

    public static void unStartChat() {
        ChatSPUtil.getInstance().put("SP_XMPP_START", "");
        ChatSPUtil.getInstance().put("SP_XMPP_START_URL", "");
        ChatSPUtil.getInstance().put("HAS_OPENFIRE", false);
    }
}
