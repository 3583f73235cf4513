/*
 * Stores ChatTarget models as DBChatTargetEntity rows per logged-in account and reads them back
 * through ChatTargetFactory. Adding acts as a replace: an existing row with the same jid and type
 * is deleted before the new one is inserted. Existence checks, isTop updates, fetches and field
 * updates look up by jid alone, while the replace path and deleteOtherByJidNameAndType match jid
 * and type together. The account comes from LOGIN_JIDNAME in ChatSPUtil.
 */
package com.rallavan.chat.database.dao;

import com.elvishew.xlog.XLog;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatTargetEntity;
import com.rallavan.chat.model.ChatTarget;
import com.rallavan.chat.model.ChatTargetFactory;
import com.rallavan.chat.util.ChatSPUtil;

public class ChatTargetDao {

    /**
     * The method is static synchronized on ChatTargetDao.class, so two adds cannot interleave
     * their delete and insert. ChatMessageDao.addChatMessageToDB calls this while holding its own
     * class lock.
     */
    public static synchronized void addOtherToDBByType(ChatTarget ChatTarget) {
        // No _id is copied from the model; the entity carries only the account, the identity
        // fields and the display fields.
        DBChatTargetEntity targetEntity = new DBChatTargetEntity();
        targetEntity.setLoginJidName(ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", ""));
        targetEntity.setJidName(ChatTarget.getJidName());
        targetEntity.setNickName(ChatTarget.getNickName());
        targetEntity.setImageUrl(ChatTarget.getImageUrl());
        targetEntity.setRemarks(ChatTarget.getRemarks());
        targetEntity.setGroupNick(ChatTarget.getGroupNick());
        targetEntity.setType(ChatTarget.getType());
        targetEntity.setOther(ChatTarget.getOther());
        targetEntity.setIstop(ChatTarget.getIstop());

        // This is the replace step. If "alice" is already stored as "buddy", adding
        // "alice"/"buddy" deletes that row and inserts a new one. If "alice" is stored under
        // another type, that row stays and a second row is added.
        if (isOtherExistsByType(ChatTarget.getJidName(), ChatTarget.getType())) {
            deleteOtherByJidNameAndType(ChatTarget.getJidName(), ChatTarget.getType());
        }

        ChatDataBase.getInstance().dbChatTargetDao().insert(targetEntity);
        XLog.i("<ADDTODB> " + targetEntity.getType() + " : " + targetEntity.toString());
    }

    /**
     * TYPE是否存在
     *
     * @param jidName
     * @param type
     * @return
     */
    public static boolean isOtherExistsByType(String jidName, String type) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Matches account, jid and type together; any count above zero means the target exists.
        int targetExits = ChatDataBase.getInstance().dbChatTargetDao().queryTargetExistsByType(loginJidName, jidName, type);
        if (targetExits > 0) {
            return true;
        }

        return false;
    }


    /**
     * 是否存在该jidName
     *
     * @param jidName
     * @return
     */
    public static boolean isOtherExists(String jidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Matches on account and jid only, so a row of any type counts.
        int targetExits = ChatDataBase.getInstance().dbChatTargetDao().queryTargetExists(loginJidName, jidName);
        if (targetExits > 0) {
            return true;
        }

        return false;
    }


    /**
     * 更新数据
     * @param tagId  jidName
     * @param istop  istop
     */
    public static void updateIsTop(String tagId, int istop) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        // Fetches by jid only; when no target exists, no update happens.
        DBChatTargetEntity target = ChatDataBase.getInstance().dbChatTargetDao().queryTarget(loginJidName, tagId);
        if (target == null) {
            return;
        }

        target.setIstop(istop);

        ChatDataBase.getInstance().dbChatTargetDao().update(target);
        XLog.i("<UPDATE DB> " + target.getType() + " : " + target.toString());
    }

    /**
     * 根据jidName type 删除
     *
     * @param jidName
     * @param type
     */
    public static void deleteOtherByJidNameAndType(String jidName, String type) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Deletes the one row matched by account, jid and type, if there is one.
        DBChatTargetEntity DBChatTargetEntity = ChatDataBase.getInstance().dbChatTargetDao().queryTargetByType(loginJidName, jidName, type);
        if (DBChatTargetEntity != null) {
            ChatDataBase.getInstance().dbChatTargetDao().delete(DBChatTargetEntity);
        }
    }

    /**
     * 根据jidName 获取 otherUser
     *
     * @param jidName
     * @return
     */
    public static ChatTarget getOtherByJidName(String jidName) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // Returns null when no row exists for the jid, or when the stored type has no ChatTarget
        // class.
        DBChatTargetEntity DBChatTargetEntity = ChatDataBase.getInstance().dbChatTargetDao().queryTarget(loginJidName, jidName);
        if (DBChatTargetEntity != null) {
            return getChatTarget(DBChatTargetEntity);
        }
        return null;
    }

    private static ChatTarget getChatTarget(DBChatTargetEntity DBChatTargetEntity) {
        // The stored type string picks the ChatTarget class; an unknown type gives null.
        ChatTarget mChatTarget = ChatTargetFactory.createChatTargetByType(DBChatTargetEntity.getType());
        if (mChatTarget == null) {
            return null;
        }
        mChatTarget.set_id(DBChatTargetEntity.get_id());
        mChatTarget.setType(DBChatTargetEntity.getType());
        mChatTarget.setJidName(DBChatTargetEntity.getJidName());
        mChatTarget.setNickName(DBChatTargetEntity.getNickName());
        mChatTarget.setImageUrl(DBChatTargetEntity.getImageUrl());
        mChatTarget.setRemarks(DBChatTargetEntity.getRemarks());
        mChatTarget.setGroupNick(DBChatTargetEntity.getGroupNick());
        mChatTarget.setOther(DBChatTargetEntity.getOther());
        mChatTarget.setIstop(DBChatTargetEntity.getIstop());
        return mChatTarget;
    }

    /**
     * 根据jidName 更新other里的内容
     *
     * @param user
     */
    public static void updateOtherByJidName(ChatTarget user) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");

        // The row is matched by jid only. The model's type, group nick, remarks, nickname, image
        // and istop then overwrite it, while the stored jid and other field stay unchanged.
        DBChatTargetEntity DBChatTargetEntity = ChatDataBase.getInstance().dbChatTargetDao().queryTarget(loginJidName, user.getJidName());
        if (DBChatTargetEntity == null) {
            return;
        }
        DBChatTargetEntity.setType(user.getType());

        DBChatTargetEntity.setGroupNick(user.getGroupNick());
        DBChatTargetEntity.setRemarks(user.getRemarks());
        DBChatTargetEntity.setNickName(user.getNickName());
        DBChatTargetEntity.setImageUrl(user.getImageUrl());
        DBChatTargetEntity.setIstop(user.getIstop());

        ChatDataBase.getInstance().dbChatTargetDao().update(DBChatTargetEntity);
        XLog.i("<UPDATE DB> " + user.getType() + " : " + user.toString());
    }



}
