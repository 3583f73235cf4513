/*
 * Converts between ChatMessage models and DBChatMsgEntity rows, and wraps the ChatDataBase message
 * DAO for inserts, lookups, status changes, read marking, deletion and video-call content edits.
 * Every query is scoped to an account name; all methods except one video-call overload read that
 * name from ChatSPUtil under LOGIN_JIDNAME. An insert first makes sure a ChatTarget row exists for
 * the peer, then derives the show-time flag from the peer's last stored message, and inserts only
 * if no row has the same stanza id. Reads go through getChatMessageFromDB, which returns null for
 * content types the factory cannot build, and the list readers skip those.
 */
package com.rallavan.chat.database.dao;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.database.entity.DBChatMsgEntity;
import com.rallavan.chat.model.ChatMessage;
import com.rallavan.chat.model.ChatMessageFactory;
import com.rallavan.chat.model.ChatTarget;
import com.rallavan.chat.model.ChatTargetFactory;
import com.rallavan.chat.model.DbVideoCallModel;
import com.rallavan.chat.util.ChatSPUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageDao {

    // <editor-fold DELETE="add">

    /**
     * 添加消息到数据库
     * 1、首先将 联系人 添加到数据库
     * 2、添加消息到数据库
     */
    public static synchronized void addChatMessageToDB(ChatMessage msg) {
        // The account name falls back to an empty string when nothing is stored, and that value
        // then scopes every query and the new row.
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // 联系人是否存在，否则添加用户
        if (!ChatTargetDao.isOtherExists(msg.getOtherJidName())) {
            ChatTarget mChatTarget = ChatTargetFactory.createChatTargetByType("buddy");
            // Returning here also skips the message insert, so nothing is stored when the factory
            // cannot build a "buddy" target.
            if (mChatTarget == null) {
                return;
            }

            mChatTarget.setType("buddy");
            mChatTarget.setJidName(msg.getOtherJidName());

            //考虑联系人表 与 msg表 字段同步
            DBChatContactEntity currentContact = ChatDataBase.getInstance().dbChatContactDao().queryByJidName(loginJidName, msg.getOtherJidName());
            if (currentContact != null) {
                mChatTarget.setNickName(currentContact.getOtherNickName());
                mChatTarget.setImageUrl(currentContact.getIconImageUrl());
                mChatTarget.setRemarks(currentContact.getOtherNickName());
            } else {
                // Without a contact row, an empty sender nickname or image leaves that target
                // field unset.
                if (!TextUtils.isEmpty(msg.getSenderNickName())) {
                    mChatTarget.setNickName(msg.getSenderNickName());
                    mChatTarget.setRemarks(msg.getSenderNickName());
                }
                if (!TextUtils.isEmpty(msg.getSenderImageUrl())) {
                    mChatTarget.setImageUrl(msg.getSenderImageUrl());
                }
            }

            ChatTargetDao.addOtherToDBByType(mChatTarget);
        }


        // 构造数据库实体
        DBChatMsgEntity msgEntity = new DBChatMsgEntity();
        msgEntity.setLoginJidName(loginJidName);
        msgEntity.setOtherJidName(msg.getOtherJidName());
        msgEntity.setDirection(msg.getDirection());
        msgEntity.setContentType(msg.getContentType());
        msgEntity.setDetail(msg.getDetail());
        msgEntity.setContent(msg.getContent());
        msgEntity.setType(msg.getType());
        msgEntity.setStatus(msg.getStatus());
        msgEntity.setIsReadRequest(msg.getIsReadRequest());
        msgEntity.setIsRead(msg.getIsRead());
        msgEntity.setIsDestroryRequest(msg.getIsDestroryRequest());
        msgEntity.setIsDestrory(msg.getIsDestrory());
        msgEntity.setReceiveTime(msg.getReceiveTime());
        msgEntity.setStanzaId(msg.getStanzaId());
        msgEntity.setSenderNickName(msg.getSenderNickName());
        msgEntity.setSenderJidName(msg.getSenderJidName());
        msgEntity.setSenderImageUrl(msg.getSenderImageUrl());
        msgEntity.setAlarmType(msg.getAlarmType());
        //计算是否显示时间
        ChatMessage lastMessage = getLastMessageByOtherJidName(msg.getOtherJidName());
        if (lastMessage != null) {
            long lastTime = lastMessage.getReceiveTime();
            long curTime = msg.getReceiveTime();
            // The time is shown only when more than 60,000 ms have passed since the previous
            // message. For example, a previous message at 1,000,000 and a current one at 1,090,000
            // differ by 90,000, giving 1; a current one at 1,060,000 differs by exactly 60,000,
            // giving 0. A peer with no earlier message always gets 1.
            if ((curTime - lastTime) > 1000 * 60) {
                // The flag is also written back onto the caller's ChatMessage, not only onto the
                // entity.
                msg.setIsShowTime(1);
            } else {
                msg.setIsShowTime(0);
            }
        } else {
            msg.setIsShowTime(1);
        }
        msgEntity.setIsShowTime(msg.getIsShowTime());
        // A duplicate stanza id is dropped without notice, so a redelivered message creates no
        // second row; the show-time flag on msg has already been changed by then.
        if (!isMessageExists(msg.getStanzaId())) {
            ChatDataBase.getInstance().dbChatMsgDao().insert(msgEntity);
            XLog.i("<ADDTODB> message :" + msgEntity.toString());
        }
    }

    /**
     * 数据库实体(MessageEntity) 转换为 ChatMessage
     *
     * @param msgEntity
     * @return
     */
    public static ChatMessage getChatMessageFromDB(DBChatMsgEntity msgEntity) {
        // The factory picks the ChatMessage class from the stored content type. An unknown type
        // yields null, which the list readers below skip.
        ChatMessage msg = ChatMessageFactory.createChatMessageByType(msgEntity.getContentType());
        if (msg == null) {
            return null;
        }

        // The login account name is not copied; the model receives only the peer, sender and
        // message fields.
        msg.set_id(msgEntity.get_id());
        msg.setOtherJidName(msgEntity.getOtherJidName());
        msg.setSenderNickName(msgEntity.getSenderNickName());
        msg.setSenderJidName(msgEntity.getSenderJidName());
        msg.setSenderImageUrl(msgEntity.getSenderImageUrl());
        msg.setContent(msgEntity.getContent());
        msg.setReceiveTime(msgEntity.getReceiveTime());
        msg.setDirection(msgEntity.getDirection());
        msg.setType(msgEntity.getType());
        msg.setStatus(msgEntity.getStatus());
        msg.setStanzaId(msgEntity.getStanzaId());
        msg.setContentType(msgEntity.getContentType());
        msg.setDetail(msgEntity.getDetail());
        msg.setAlarmType(msgEntity.getAlarmType());
        msg.setIsShowTime(msgEntity.getIsShowTime());
        msg.setIsReadRequest(msgEntity.getIsReadRequest());
        msg.setIsRead(msgEntity.getIsRead());
        msg.setIsDestroryRequest(msgEntity.getIsDestroryRequest());
        msg.setIsDestrory(msgEntity.getIsDestrory());

        return msg;
    }

    // </editor-fold>


    // <editor-fold DELETE="message info">

    /**
     * 消息是否存在
     *
     * @param stanzaId
     * @return
     */
    public static boolean isMessageExists(String stanzaId) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Counts rows for this account with the given stanza id; any count above zero means the
        // message exists.
        int nMessageExists = ChatDataBase.getInstance().dbChatMsgDao().queryMessageExits(loginJidName, stanzaId);
        if (nMessageExists > 0) {
            return true;
        }

        return false;
    }

    /**
     * 获取联系人JidName 对应的最后一条消息
     * @param otherJidName
     * @return
     */
    public static ChatMessage getLastMessageByOtherJidName(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // The result is null when the peer has no stored message for this account. It is also null
        // when the stored content type cannot be turned into a ChatMessage.
        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryLastMsgByOtherJidName(loginJidName ,otherJidName);
        if (msgEntity == null) {
            return null;
        }

        return getChatMessageFromDB(msgEntity);
    }

    /**
     * 更新联系人JidName对應的最後一條消息內容
     */
    public static void updateLastMessageReceiveTimeByOtherJidName(String otherJidName, String content, long timeMillis) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryLastMsgByOtherJidName(loginJidName ,otherJidName);
        if (msgEntity != null) {
            // A timeMillis of 0 keeps the stored receive time and replaces only the content. When
            // the peer has no message, nothing is written.
            if (timeMillis != 0) {
                msgEntity.setReceiveTime(timeMillis);
            }
            msgEntity.setContent(content);

            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * 聊天记录
     * @param otherJidName
     * @param startNum
     * @return
     */
    public static List<ChatMessage> getMessageRecordByOtherJidName(String otherJidName, int startNum) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // startNum is passed straight to the DAO query, which defines how it pages.
        List<DBChatMsgEntity> msgEntityList =
                ChatDataBase.getInstance().dbChatMsgDao().queryMsgRecordByOtherJidNameAndCount(loginJidName, otherJidName, startNum);
        List<ChatMessage> list = new LinkedList<>();
        for (DBChatMsgEntity msgEntity : msgEntityList) {
            ChatMessage chatMessage = getChatMessageFromDB(msgEntity);
            // 去重
            if (chatMessage != null && !list.contains(chatMessage)) {
                list.add(0, chatMessage);
            }
        }
        return list;
    }

    /**
     * 获取聊天信息表中该otherJidName的message总数
     * @param otherJidName
     * @return
     */
    public static int getAllMessageRecordCountByOtherJidName(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Counts every stored message for the peer under this account, with no filter on direction
        // or read state.
        return ChatDataBase.getInstance().dbChatMsgDao().queryAllMsgCountByOtherJidName(loginJidName,otherJidName);
    }

    // </editor-fold>


    // <editor-fold DELETE="sending message">

    /**
     * 获取发送中的消息列表
     * @return
     */
    public static List<ChatMessage> getSendingMessages() {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        List<ChatMessage> list = new ArrayList<>();
        // Selects this account's rows with direction 0 and status 0, the same filter that
        // changeAllSendingMessageStatus rewrites.
        List<DBChatMsgEntity> dbMsgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryMsgByDirectionAndStatus(loginJidName, 0, 0);
        for (DBChatMsgEntity msgEntity : dbMsgEntity) {
            ChatMessage chatMessage = getChatMessageFromDB(msgEntity);
            // 去重
            if (chatMessage != null && !list.contains(chatMessage)) {
                list.add(chatMessage);
            }
        }
        return list;
    }

    /**
     * 改变消息状态
     *
     * @param stanzaId
     * @param status
     */
    public static void changeMessageStatus(String stanzaId, int status) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Looks the row up by account and stanza id; an unknown stanza id makes the call do
        // nothing.
        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (msgEntity != null) {
            msgEntity.setStatus(status);
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * 改变消息已读状态
     *
     * @param stanzaId
     * @param isRead
     */
    public static void changeMessageReadStatus(String stanzaId, int isRead) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (msgEntity != null) {
            msgEntity.setIsRead(isRead);
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * The detail argument is written to the content column; the stored detail column stays
     * unchanged.
     */
    public static void updateMessageBody(String stanzaId, String detail) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (msgEntity != null) {
            msgEntity.setContent(detail);
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }


    /**
     * 更改全部消息发送状态
     * @param status
     */
    public static void changeAllSendingMessageStatus(int status){
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Uses the same direction 0, status 0 filter as getSendingMessages. Every matching row
        // gets the new status, and all are written in one batch update, which is empty when none
        // match.
        List<DBChatMsgEntity> dbMsgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryMsgByDirectionAndStatus(loginJidName, 0, 0);
        for (DBChatMsgEntity msgEntity : dbMsgEntity) {
            msgEntity.setStatus(status);
        }
        ChatDataBase.getInstance().dbChatMsgDao().update(dbMsgEntity);
    }

    // </editor-fold>


    // <editor-fold DELETE="delete message">

    /**
     * 根据某条消息id删除本条消息
     * @param stanzaId
     */
    public static void deleteMessageByStanzaId(String stanzaId) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);

        if (msgEntity != null) {
            // Deletes the single row found for this stanza id; a missing row leaves the table
            // unchanged.
            ChatDataBase.getInstance().dbChatMsgDao().delete(msgEntity);
        }
    }

    // 删除聊天记录 otherJidName
    public static void deleteChatMessagesByJidName(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Loads all of the peer's rows and deletes them as one list; the size check skips the DAO
        // call when there are none. deleteMsgOtherJidName instead hands the deletion to a single
        // DAO method.
        List<DBChatMsgEntity> msgEntityList = ChatDataBase.getInstance().dbChatMsgDao().queryAllMsgByOtherJidName(loginJidName, otherJidName);
        if (msgEntityList != null && msgEntityList.size() > 0) {
            ChatDataBase.getInstance().dbChatMsgDao().delete(msgEntityList);
        }
    }

    // </editor-fold>


    // <editor-fold DELETE="read message">

    /**
     * 根据otherJidName 将收到的消息全部更改为已读
     *
     * @param otherJidName
     */
    public static void markAsRead(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // Only rows with direction 1 are set to read; rows of any other direction keep their read
        // flag.
        List<DBChatMsgEntity> dbChatMessages = ChatDataBase.getInstance().dbChatMsgDao().queryMsgByOtherJidNameAndDirection(loginJidName, otherJidName, 1);
        for (DBChatMsgEntity chatMessage : dbChatMessages) {
            chatMessage.setIsRead(1);
        }

        ChatDataBase.getInstance().dbChatMsgDao().update(dbChatMessages);
    }

    /**
     * 获取未读消息
     *
     * @param otherJidName
     * @return
     */
    public static int getUnReadMessagesCount(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Passes the values 1 and 0 to the per-peer count query; getAllUnReadMessagesCount passes
        // the same pair without the peer filter.
        return ChatDataBase.getInstance().dbChatMsgDao().queryReadStatusMsgCountByOtherJidName(loginJidName,
                otherJidName, 1, 0);
    }

    /**
     * 获取全部未读消息
     *
     * @return
     */
    public static int getAllUnReadMessagesCount() {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // Uses the same 1 and 0 arguments as the per-peer count, but across all peers of the
        // account.
        return ChatDataBase.getInstance().dbChatMsgDao().queryAllReadStatusMsgCount(loginJidName, 1, 0);
    }

    // </editor-fold>


    /**
     * 根据loginJidName otherJidName clean chat messages
     *
     * @param otherJidName
     */
    public static void deleteMsgOtherJidName(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // The deletion runs entirely in the DAO method, without loading rows first.
        ChatDataBase.getInstance().dbChatMsgDao().deleteMsgOtherJidName(loginJidName, otherJidName);
    }

    // <editor-fold DELETE="picture info">

    /**
     * 获取该对象所有发送和接收的图片
     *
     * @param otherJidName
     * @return
     */
    public static List<ChatMessage> getPicturesByOtherJidName(String otherJidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // Filters this peer's rows by the content type string "pic". Results get the same
        // conversion, de-duplication and front insertion as the chat record, so they run in
        // reverse query order.
        List<DBChatMsgEntity> listEntity = ChatDataBase.getInstance().dbChatMsgDao().queryMsgByOtherJidNameAndContentType(loginJidName, otherJidName, "pic");
        List<ChatMessage> mListMessage = new LinkedList<>();
        for (DBChatMsgEntity entity : listEntity) {
            ChatMessage chatMessage = getChatMessageFromDB(entity);
            // 去重
            if (chatMessage != null && !mListMessage.contains(chatMessage)) {
                mListMessage.add(0, chatMessage);
            }
        }
        return mListMessage;
    }

    // </editor-fold>


    /**
     * 更新视频通话消息的类型和状态
     */
    public static void changeVideoCallMessageStatus(ChatMessage chatMessage, String type,
                                                    String status) {
        // The content is parsed as JSON into DbVideoCallModel. A null result, which Gson returns
        // for null or empty input, ends the call before any database access.
        DbVideoCallModel videoCallModel = new Gson().fromJson(chatMessage.getContent(),
            DbVideoCallModel.class);
        if (videoCallModel == null) {
            return;
        }
        videoCallModel.setType(type);
        videoCallModel.setStatus(status);
        // Only type and status change; the model's other fields pass through the parse and
        // re-serialization.
        String content = new Gson().toJson(videoCallModel);

        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // The new JSON goes to the stored row found by the message's stanza id; the caller's
        // ChatMessage content is not changed.
        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, chatMessage.getStanzaId());
        if (msgEntity != null) {
            msgEntity.setContent(content);
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * m页面查询 更新消息的内容
     * @param content
     * @param timeMillis
     */
    public static void changeVideoCallMessageStatus(String content, String stanzaId, String type,
                                                    String status, String timeMillis) {


        // Empty content or an empty stanza id returns before parsing, so neither ever reaches
        // Gson.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(stanzaId)) {
            return;
        }

        Gson gson = new Gson();
        DbVideoCallModel videoCallModel = gson.fromJson(content,
                DbVideoCallModel.class);

        videoCallModel.setType(type);
        videoCallModel.setStatus(status);
        // The time is stored as the string passed in, because the model's time setter takes a
        // String.
        videoCallModel.setTime(timeMillis);


        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (msgEntity != null) {
            msgEntity.setContent(gson.toJson(videoCallModel));
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * Uses the loginJidName supplied by the caller instead of reading LOGIN_JIDNAME, so it updates
     * rows of whatever account name it is given.
     */
    public static void changeVideoCallMessageStatus(ChatMessage chatMessage, String loginJidName,
                                                    String type,
                                                    String status, String timeMillis) {
        if (chatMessage == null){
            return;

        }

        DbVideoCallModel videoCallModel = new Gson().fromJson(chatMessage.getContent(),
                DbVideoCallModel.class);
        if (videoCallModel == null) {
            return;
        }

        videoCallModel.setType(type);
        videoCallModel.setStatus(status);
        videoCallModel.setTime(timeMillis);

        String content = new Gson().toJson(videoCallModel);

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, chatMessage.getStanzaId());
        if (msgEntity != null) {
            msgEntity.setContent(content);
            ChatDataBase.getInstance().dbChatMsgDao().update(msgEntity);
        }
    }

    /**
     * Returns null when the row is missing, when its content type cannot be built, or when the
     * content does not parse to a model. Otherwise it returns the model's status string.
     */
    public static String getVideoMessageStatusByStanzaId(final String stanzaId) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        String status = null;

        DBChatMsgEntity msgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (msgEntity != null) {
            ChatMessage chatMessage = getChatMessageFromDB(msgEntity);
            if (chatMessage != null) {
                DbVideoCallModel videoCallModel = new Gson().fromJson(chatMessage.getContent(),
                        DbVideoCallModel.class);
                if (videoCallModel != null) {
                    status = videoCallModel.getStatus();
                }
            }
        }
        return status;
    }

    /**
     * 根据消息的stanzaId 获取消息体
     *
     * @param stanzaId
     * @return
     */
    public static ChatMessage getMessageByStanzaId(String stanzaId) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Returns null when no row for this account has the stanza id, or when converting that row
        // yields null.
        DBChatMsgEntity dbChatMsgEntity = ChatDataBase.getInstance().dbChatMsgDao().queryByStanzaId(loginJidName, stanzaId);
        if (dbChatMsgEntity != null) {
            return getChatMessageFromDB(dbChatMsgEntity);
        }
        return null;
    }
}
