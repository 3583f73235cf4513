package com.rallavan.chat.database.dao;

import com.rallavan.chat.database.entity.ContactsEntity;

import java.util.List;

/**
 * 联系人 dao
 *
 */
public interface ContactsDao {

    /**
     * 插入联系人
     * @param contactsEntity
     * @return
     */
    long insert(ContactsEntity contactsEntity);

    /**
     * 删除联系人
     * @param contactsEntity
     */
    void delete(ContactsEntity contactsEntity);

    /**
     * 删除所有联系人
     */
    void deleteAll(String loginName);

    /**
     * 查询所有联系人信息
     * @param loginName
     * @return
     */
    List<ContactsEntity> queryAll(String loginName);

    /**
     * 查询所有联系人 mi_id
     * @param loginName
     * @return
     */
    List<String> queryFriendMiId(String loginName);

    /**
     * 根据jid查询联系人
     * @param jid
     * @return
     */
    ContactsEntity queryByJid(String loginName, String jid);

    /**
     * 插入联系人
     * @param contactsEntities
     */
    void insert(ContactsEntity... contactsEntities);

    /**
     * 插入联系人
     * @param contactsEntities
     */
    void insert(List<ContactsEntity> contactsEntities);

    /**
     * 删除联系人
     * @param contactsEntities
     */
    void delete(List<ContactsEntity> contactsEntities);

}
