/*
 * Records contact-history rows built either from an incoming presence or from a jid plus a
 * description, and promotes a history row into a contact row by copying its identity fields. Both
 * add-history overloads take an entity from SmackImpl and set the same four fields: status 0,
 * unread, current time and description. They differ only in where the jid and the description come
 * from. Read marking and the existence check scope their queries to the account stored under
 * LOGIN_JIDNAME in ChatSPUtil.
 */
package com.rallavan.chat.database.dao;

import com.rallavan.chat.ChatSDK;
import com.rallavan.chat.database.ChatDataBase;
import com.rallavan.chat.database.entity.DBChatContactEntity;
import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;
import com.rallavan.chat.smack.SmackImpl;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.chat.util.SmackUtil;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.Jid;

public class ChatContactDao {
    /**
     * The description is the presence's status text. The static synchronized lock on
     * ChatContactDao.class serializes this with the other synchronized adds in this class.
     */
    public static synchronized void addChatContactHistoryToDB(Presence presence) {
        String otherJidName = SmackUtil.getLocalPartString(presence.getFrom());
        DBChatContactHistoryEntity contactHistory = SmackImpl.getInstance().getContactHistoryEntity(ChatSDK.getContext(), otherJidName);
        // Each new history row starts at contact status 0 and unread, so isExistByContactStatus
        // with status 0 counts it and markAsRead picks it up.
        contactHistory.setContactStatus(0);
        contactHistory.setRead(false);
        contactHistory.setCreateTime(System.currentTimeMillis());
        contactHistory.setDesc(presence.getStatus());

        ChatDataBase.getInstance().dbChatContactHistoryDao().insert(contactHistory);
    }

    /**
     * Works like the presence overload, but the caller passes the jid and the description text
     * directly.
     */
    public static synchronized void addChatContactHistoryToDB(Jid jid, String type) {
        String otherJidName = SmackUtil.getLocalPartString(jid);
        DBChatContactHistoryEntity contactHistory = SmackImpl.getInstance().getContactHistoryEntity(ChatSDK.getContext(), otherJidName);
        contactHistory.setContactStatus(0);
        contactHistory.setRead(false);
        contactHistory.setCreateTime(System.currentTimeMillis());
        contactHistory.setDesc(type);

        ChatDataBase.getInstance().dbChatContactHistoryDao().insert(contactHistory);
    }

    public static synchronized void addChatContactToDB(DBChatContactHistoryEntity history) {
        DBChatContactEntity contactEntity = ContactHistoryToContactEntity(history);

        ChatDataBase.getInstance().dbChatContactDao().insert(contactEntity);

    }


    /**
     * Copies only the login jid, icon URL, nickname and other jid. The history row's status, read
     * flag, time and description are not carried over to the contact row.
     */
    public static DBChatContactEntity ContactHistoryToContactEntity(DBChatContactHistoryEntity history) {
        DBChatContactEntity contact = new DBChatContactEntity();
        contact.setLoginJidName(history.getLoginJidName());
        contact.setIconImageUrl(history.getIconImageUrl());
        contact.setOtherNickName(history.getOtherNickName());
        contact.setOtherJidName(history.getOtherJidName());
        return contact;
    }

    /**
     * Loads every unread history row for the logged-in account, flips each one to read in memory,
     * then writes the whole list back in one update call.
     */
    public static void markAsRead() {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        List<DBChatContactHistoryEntity> histories = ChatDataBase.getInstance().dbChatContactHistoryDao().queryByRead(loginJidName, false);
        for (DBChatContactHistoryEntity chatMessage : histories) {
            chatMessage.setRead(true);
        }
        ChatDataBase.getInstance().dbChatContactHistoryDao().update(histories);
    }

    /**
     * Returns true when the count of history rows matching the account, user and status is above
     * zero.
     */
    public static boolean isExistByContactStatus(String userId, int ContactStatus) {
        String loginJidName = ChatSPUtil.getInstance().getString("LOGIN_JIDNAME", "");
        boolean isExist = false;
        if (ChatDataBase.getInstance().dbChatContactHistoryDao().isExist(loginJidName, userId, ContactStatus) > 0) {
            isExist = true;
        }
        return isExist;
    }
}
