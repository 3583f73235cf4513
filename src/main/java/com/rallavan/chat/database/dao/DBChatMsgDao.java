/*
 * Declares the message-table operations on DBChatMsgEntity, and Room supplies their implementation
 * from the annotations. Every @Query is scoped by loginJidName, and many also by otherJidName, so
 * each account's conversation with one contact forms its own slice. The latest-message queries
 * sort by sendTime = 0 first and then by sendTime descending. The expression is 0 for a set time
 * and 1 for zero, so rows with sendTime 1000, 0 and 2000 come out as 2000, 1000, then 0.
 * queryMsgByDirectionAndStatus also keeps only rows whose sendCount is below 3.
 */
package com.rallavan.chat.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.rallavan.chat.database.entity.DBChatMsgEntity;

import java.util.List;

/**
 * 消息
 */

@Dao
  public interface DBChatMsgDao {
  @Insert
  void insert(DBChatMsgEntity... entity);

  /**
   * Returns the row id of the inserted message.
   */
  @Insert
  long insert(DBChatMsgEntity entity);

  /**
   * Inserts the whole list in one transaction, so a failure on any entity keeps none of them.
   */
  @Insert
  void insert(List<DBChatMsgEntity> msgEntities);

  /**
   * Removes rows matched by each entity's primary key; the other fields are not compared.
   */
  @Delete
  void delete(DBChatMsgEntity... entity);

  /**
   * List form of the delete above, with the same key-only matching.
   */
  @Delete
  void delete(List<DBChatMsgEntity> msgEntities);

  /**
   * Overwrites the row with the same primary key; an entity that has no stored row changes
   * nothing.
   */
  @Update
  void update(DBChatMsgEntity... entity);

  /**
   * List form of the update above.
   */
  @Update
  void update(List<DBChatMsgEntity> msgEntities);

  /**
   * 删除
   */

  @Query("DELETE FROM DBChatMsgEntity where loginJidName =? and otherJidName =?")
  void deleteMsgOtherJidName(String loginJidName, String otherJidName);

  /**
   * 查询最后一条消息记录
   */
  @Query("SELECT DISTINCT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? order by sendTime = 0 ,sendTime desc LIMIT 1")
  DBChatMsgEntity queryLastMsgByOtherJidName(String loginJidName, String otherJidName);

  /**
   * 查询对方 jid 名
   */
  @Query("SELECT otherJidName FROM (DBChatMsgEntity) where loginJidName =? AND type != 'Invitation' group by otherJidName  order by time desc")
  List<String> queryFriend(String loginJidName);

  /**
   * 查询对方 jid 名
   */
  @Query("SELECT otherJidName FROM (DBChatMsgEntity) where loginJidName =? AND type != 'Invitation' and type!='get_receipt' and type!='set_read' group by otherJidName having count(otherJidName)>1")
  List<String> queryFriend2(String loginJidName);

  /**
   * 查询未读消息
   *
   * @param readStatus   0 未读消息
   * @param direction    0 收到的消息
   */
  @Query("SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and  status =? and direction=?")
  int queryAllReadStatusMsgCount(String loginJidName, int readStatus, int direction);

  /**
   * 根据对方jid 名查询消息数量
   */
  @Query("SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and  otherJidName=?")
  int queryAllMsgCountByOtherJidName(String loginJidName, String otherJidName);

  /**
   * 分页查询聊天消息
   */
  @RawQuery(observedEntities = DBChatMsgEntity.class)
  List<DBChatMsgEntity> queryMessaageList(SupportSQLiteQuery duery);

  /**
   * 根据 对方jid 获取所有消息记录
   *
   * @param loginJidName 自己的 jid
   * @param otherJidName 对方的 jid
   */
  @Query("SELECT * FROM DBChatMsgEntity where loginJidName =? and  otherJidName=?")
  List<DBChatMsgEntity> queryAllMsgByOtherJidName(String loginJidName, String otherJidName);


  /**
   * 根据 消息id 获取一条消息
   */
  @Query("SELECT * FROM DBChatMsgEntity where loginJidName =? and  msgId=?")
  DBChatMsgEntity queryByStanzaId(String loginJidName, String msgId);

  /**
   * 根据 包含自己jid,对方jid 获取所有消息记录
   */
  @Query("SELECT * FROM DBChatMsgEntity where loginJidName =? and  otherJidName=? and msgId != '' and body != '' ")

  List<DBChatMsgEntity> queryMessageSizeCount(String loginJidName, String otherJidName, int page, int pageCount);

  /**
   * 未读消息
   *
   * @param direction    0 收到的消息
   * @param readStatus   0 未读消息
   */
  @Query("SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and otherJidName=? and direction=? and status=?")
  int queryReadStatusMsgCountByOtherJidName(String loginJidName, String otherJidName, int direction, int readStatus);

  /**
   * 根据 对方jid 和消息类型获取消息记录
   */
  @Query("SELECT * FROM DBChatMsgEntity where loginJidName =? and  otherJidName=? and type = ?")
  List<DBChatMsgEntity> queryMsgByOtherJidNameAndContentType(String loginJidName, String otherJidName, String type);

  /**
   * 获取对方最后count条消息记录
   */
  @Query("SELECT DISTINCT * FROM DBChatMsgEntity where loginJidName =? and otherJidName =? order by sendTime = 0 ,sendTime desc LIMIT ? ")
  List<DBChatMsgEntity> queryMsgRecordByOtherJidNameAndCount(String loginJidName, String otherJidName, int count);

  /**
   * 根据loginJidName,otherJidName, direction 最后一条记录
   */
  @Query("SELECT * FROM DBChatMsgEntity where (loginJidName =? and otherJidName =? and direction = ?) order by sendTime = 0 ,sendTime desc LIMIT 1")
  List<DBChatMsgEntity> queryMsgByOtherJidNameAndDirection(String loginJidName, String otherJidName, int direction);

  /**
   * 查询发送失败的 消息
   *
   * @param direction    0 收到消息 1 发送的消息
   * @param status       0 未读消息 1 已读消息 2发送成功 4:发送失败
   */
  @Query("SELECT * FROM DBChatMsgEntity where loginJidName =? and direction = ? and status = ? and sendCount<3 ")
  List<DBChatMsgEntity> queryMsgByDirectionAndStatus(String loginJidName, int direction, int status);

  /**
   * Counts all messages between the account and the contact; 0 means the conversation has none.
   */
  @Query("SELECT count(*) FROM DBChatMsgEntity where loginJidName =? and otherJidName =?")
  int queryMessageExits(String loginJidName, String otherJidName);
}
