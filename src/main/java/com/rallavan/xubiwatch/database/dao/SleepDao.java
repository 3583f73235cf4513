/*
 * Declares the Room operations on SleepModel rows: batch inserts that replace on key conflict,
 * batch updates and deletes, clearing the table, and reads. Two of the reads look up rows for one
 * userId and mac pair, newest key first.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.SleepModel;

import java.util.List;

/**
 * 睡眠数据
 */
@Dao
public interface SleepDao {

    /**
     * 添加
     *
     * @param models 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepModel... models);

    /**
     * 添加
     *
     * @param models 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SleepModel> models);

    /**
     * 删除
     *
     * @param models 数据
     */
    @Delete
    void delete(List<SleepModel> models);

    /**
     * 更新
     *
     * @param models 数据
     */
    @Update
    void update(SleepModel... models);

    /**
     * 更新
     *
     * @param models 数据
     */
    @Update
    void update(List<SleepModel> models);

    /**
     * 删除所有
     */
    @Query("DELETE FROM SleepModel")
    void deleteAll();

    /**
     * 查询所有
     *
     * @return 数据集合
     */
    @Query("SELECT * FROM SleepModel")
    List<SleepModel> queryAll();

    /**
     * Returns every row for this userId and mac, highest _id first. A null argument matches
     * nothing, because comparing with NULL is never true.
     */
    @Query("SELECT * FROM SleepModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC")
    List<SleepModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * LIMIT 0,1 skips no rows and takes one, so this gives the pair's row with the highest _id, or
     * null when there is none.
     */
    @Query("SELECT * FROM SleepModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC LIMIT 0,1")
    SleepModel getLastByUserIdAndMac(String userId, String mac);
}
