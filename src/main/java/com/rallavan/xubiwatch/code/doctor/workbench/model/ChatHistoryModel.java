package com.rallavan.xubiwatch.code.doctor.workbench.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.ImageContent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.TextContent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.chat.VoiceContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One message of the group chat history. The body class depends on msgType: "text" gives a
 * TextContent, "image" an ImageContent and "voice" a VoiceContent; any other type has no body and
 * shows as the error row.
 */
public class ChatHistoryModel implements MultiItemEntity {
    private String fromId;
    private String fromName;
    private String fromImg;
    private String msgType;
    private Object msgBody;
    // true when the logged-in IM user sent the message
    private boolean send;

    /**
     * Reads the history as the server sends it, for example
     * [{"fromId":"u1","fromName":"Dr. Li","fromImg":"http://.../a.jpg","msgType":"text","msgBody":{"text":"hello"}},
     *  {"msgType":"image","msgBody":{"mediaUrl":"http://.../p.jpg","width":640,"height":480}, ...},
     *  {"msgType":"voice","msgBody":{"mediaUrl":"http://.../v.amr","duration":5}, ...}].
     * Entries that are not objects are skipped; missing fields read as empty or 0.
     */
    public static ArrayList<ChatHistoryModel> getJsonToList(JSONArray array) {
        ArrayList<ChatHistoryModel> list = new ArrayList<>();
        if (array == null) return list;
        String myUserName = JMessageManager.getInstance().getMyUserName();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            ChatHistoryModel model = new ChatHistoryModel();
            model.fromId = item.optString("fromId");
            model.fromName = item.optString("fromName");
            model.fromImg = item.optString("fromImg");
            model.msgType = item.optString("msgType");
            model.send = myUserName != null && myUserName.equals(model.fromId);
            JSONObject body = item.optJSONObject("msgBody");
            if (body != null) {
                switch (model.msgType) {
                    case "text":
                        model.msgBody = new TextContent(body.optString("text"));
                        break;
                    case "image":
                        model.msgBody = new ImageContent(body.optString("mediaUrl"),
                                body.optDouble("width", 0), body.optDouble("height", 0));
                        break;
                    case "voice":
                        model.msgBody = new VoiceContent(body.optString("mediaUrl"), body.optInt("duration"));
                        break;
                    default:
                        break;
                }
            }
            list.add(model);
        }
        return list;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromImg() {
        return fromImg;
    }

    public String getMsgType() {
        return msgType;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public boolean isSend() {
        return send;
    }

    /**
     * 1/2 picture sent/received, 3/4 voice, 5/6 text, 0 for anything without a known body.
     */
    @Override
    public int getItemType() {
        if (msgBody instanceof ImageContent) return send ? 1 : 2;
        if (msgBody instanceof VoiceContent) return send ? 3 : 4;
        if (msgBody instanceof TextContent) return send ? 5 : 6;
        return 0;
    }
}
