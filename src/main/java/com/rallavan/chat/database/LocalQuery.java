/*
 * Loads a conversation list for one login: the newest message with each other party, newest first.
 */
package com.rallavan.chat.database;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.rallavan.chat.database.entity.DBChatMsgEntity;

import java.util.List;

public class LocalQuery{

    public static List<DBChatMsgEntity> localQueryMessageList(String loginJid) {
        StringBuilder string = new StringBuilder();
        // The subquery takes max(receiveTime) per otherJidName, and the outer select keeps this
        // login's rows at those times. For example, A at 100 and 200 plus B at 150 gives the rows
        // at 200 and then 150. Both placeholders are bound to loginJid.
        string.append("select * from DBChatMsgEntity where receiveTime in " +
                "(select max(receiveTime) from DBChatMsgEntity" +
                " where loginJidName =? group by otherJidName" +
                " having count(*)>0) and loginJidName =?" +
                " ORDER BY receiveTime desc");
        SimpleSQLiteQuery simpleSQLiteQuery=new SimpleSQLiteQuery(string.toString(),new Object[]{loginJid,loginJid});
        return ChatDataBase.getInstance().dbChatMsgDao().queryMessaageList(simpleSQLiteQuery);
    }

}
