/*
 * Declares the Room DAO for contact-history rows. Room supplies the SQL for the annotated insert,
 * delete and update methods and binds each @Query's placeholders from the parameters in order.
 * Most queries are scoped by loginJidName.
 */
package com.rallavan.chat.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.chat.database.entity.DBChatContactHistoryEntity;

import java.util.List;

@Dao
public interface DBChatContactHistoryDao {

    /**
     * REPLACE overwrites a row that collides on a primary or unique key. The single-entity form
     * returns the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DBChatContactHistoryEntity... players);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DBChatContactHistoryEntity player);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DBChatContactHistoryEntity> players);

    @Delete
    void delete(DBChatContactHistoryEntity... players);

    @Delete
    void delete(List<DBChatContactHistoryEntity> players);

    /**
     * ABORT throws on a constraint violation, and the batch is not applied.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(DBChatContactHistoryEntity... players);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<DBChatContactHistoryEntity> players);

    @Query("DELETE FROM DBChatContactHistoryEntity where loginJidName =?")
    void deleteAll(String jid);

    /**
     * All three must match, so history rows of other types for the same pair of names are kept.
     */
    @Query("DELETE FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =? and type =?")
    void deleteInvitation(String loginJidName, String otherJidName, int type);

    /**
     * The boolean is compared with the stored isReaded value, so passing false selects unread
     * rows.
     */
    @Query("SELECT * FROM DBChatContactHistoryEntity where loginJidName =? and isReaded =?")
    List<DBChatContactHistoryEntity> queryByRead(String loginJidName, boolean isReaded);

    @Query("SELECT * FROM DBChatContactHistoryEntity where loginJidName =?")
    List<DBChatContactHistoryEntity> queryAll(String jid);

    /**
     * If several rows match the pair, for example with different types, only one entity is
     * returned. No match gives null.
     */
    @Query("SELECT * FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =?")
    DBChatContactHistoryEntity queryByJidName(String loginJName, String otherJidName);

    @Query("SELECT count(*) FROM DBChatContactHistoryEntity where loginJidName =? and otherJidName =? and type =?")
    int isExist(String loginJName, String otherJidName, int type);

    /**
     * Counts rows whose isReaded equals the flag passed, so passing true counts read rows despite
     * the method name.
     */
    @Query("SELECT count(*) FROM DBChatContactHistoryEntity where loginJidName =? and isReaded =?")
    int queryUnReadCount(String loginJName, boolean isReaded);
}
