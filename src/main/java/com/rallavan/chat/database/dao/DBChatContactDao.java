package com.rallavan.chat.database.dao;

import com.rallavan.chat.database.entity.DBChatContactEntity;

import java.util.List;

/**
 * DAO for DBChatContactEntity rows. Lookups and deleteAll take the logged-in user's id, so each
 * login keeps its own set of rows.
 */
public interface DBChatContactDao {
    /**
     * 插入数据到数据库
     *
     * @param ContactsEntity 被插入的DBChatContactEntity对象
     */
    long insert(DBChatContactEntity ContactsEntity);

    /**
     * 插入数据到数据库
     *
     * @param ContactsEntity 被插入的DBChatContactEntity对象
     */
    void insert(DBChatContactEntity... ContactsEntity);

    /**
     * 插入数据到数据库
     *
     * @param list 插入数据
     */
    void insert(List<DBChatContactEntity> list);

    /**
     * 删除数据库中的用户信息
     *
     * @param chatContactEntity 删除数据
     */
    void delete(DBChatContactEntity... chatContactEntity);

    /**
     * 删除数据库中的用户信息
     *
     * @param chatContactEntities 删除数据
     */
    void delete(List<DBChatContactEntity> chatContactEntities);


    /**
     * 删除所有数据
     *
     * @param userId 当前登录人id
     */
    void deleteAll(String userId);

    /**
     * Takes the same varargs and list forms as insert and delete, for one row or a batch.
     */
    void update(DBChatContactEntity... chatContactEntity);

    void update(List<DBChatContactEntity> chatContactEntity);

    DBChatContactEntity queryByJidName(String loginUserId, String jid);

    List<DBChatContactEntity> queryAll(String loginUserId);

    int isExist(String loginUserId, String jid);

}
