/*
 * Declares Room operations on DBChatTargetEntity rows, which are looked up by the pair of
 * loginJidName and otherJidName and optionally by type.
 */
package com.rallavan.chat.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.chat.database.entity.DBChatTargetEntity;

import java.util.List;

@Dao
  public interface DBChatTargetDao {
  @Insert
  void insert(DBChatTargetEntity... entity);

  @Insert
  long insert(DBChatTargetEntity entity);

  @Insert
  void insert(List<DBChatTargetEntity> entity);

  @Delete
  void delete(DBChatTargetEntity... entity);

  @Delete
  void delete(List<DBChatTargetEntity> entities);


  @Update
  void update(DBChatTargetEntity... entity);

  @Update
  void update(List<DBChatTargetEntity> chatListEntity);


  /**
   * Returns null when no row matches; if several rows match, the first one is returned.
   */
  @Query("select * from DBChatTargetEntity where  loginJidName=? and  otherJidName=?")
  DBChatTargetEntity queryTarget(String loginJidName, String otherJidName);

  @Query("select count(*) from DBChatTargetEntity where  loginJidName=? and  otherJidName=?")
  int queryTargetExists(String loginJidName, String otherJidName);

  /**
   * Counts the pair's rows with exactly this type; 0 means there are none.
   */
  @Query("select count(*) from DBChatTargetEntity where  loginJidName=? and  otherJidName=? and type=?")
  int queryTargetExistsByType(String loginJidName, String otherJidName, String type);


  @Query("select * from DBChatTargetEntity where  loginJidName=? and  otherJidName=? and type=?")
  DBChatTargetEntity queryTargetByType(String loginJidName, String otherJidName, String type);

  /**
   * Has no loginJidName filter, so it returns the rows of every account.
   */
  @Query("select * from DBChatTargetEntity")
  List<DBChatTargetEntity> queryAll();

  /**
   * Clears the whole table for all accounts.
   */
  @Query("delete from DBChatTargetEntity")
  void deleteAll();
}
