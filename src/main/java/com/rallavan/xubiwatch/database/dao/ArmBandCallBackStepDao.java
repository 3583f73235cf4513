/*
 * Room DAO over the armband_callback_step table, with the same user-and-MAC filters and
 * latest-by-createTime lookup as the callback data table, plus an exact createTime match.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ArmBandCallBackStepModel;

import java.util.List;

@Dao
public interface ArmBandCallBackStepDao {

    @Query("SELECT * FROM armband_callback_step")
    List<ArmBandCallBackStepModel> queryAll();

    @Query("SELECT * FROM armband_callback_step WHERE mac = :mac AND userId = :userId")
    List<ArmBandCallBackStepModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * Exact equality on createTime; an empty list comes back when nothing matches.
     */
    @Query("SELECT * FROM armband_callback_step WHERE createTime = :createTime")
    List<ArmBandCallBackStepModel> queryByCreateTime(String createTime);

    /**
     * Picks the newest row by createTime, or null when this user and MAC have no rows.
     */
    @Query("SELECT * FROM armband_callback_step WHERE mac = :mac AND userId = :userId ORDER BY createTime DESC LIMIT 1")
    ArmBandCallBackStepModel getLastByUserIdAndMac(String userId, String mac);

    @Insert
    void insert(ArmBandCallBackStepModel... armBandCallBackDataModels);

    @Insert
    void insert(List<ArmBandCallBackStepModel> armBandCallBackDataModels);

    /**
     * Rows are matched by primary key; objects with no matching row are skipped without error.
     */
    @Update
    void update(ArmBandCallBackStepModel... armBandCallBackDataModels);

    @Update
    void update(List<ArmBandCallBackStepModel> armBandCallBackDataModels);

    @Delete
    void delete(List<ArmBandCallBackStepModel> armBandCallBackDataModels);

    @Query("DELETE FROM armband_callback_step")
    void deleteAll();
}
