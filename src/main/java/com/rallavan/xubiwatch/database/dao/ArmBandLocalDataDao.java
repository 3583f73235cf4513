/*
 * Declares the Room data-access methods for locally stored armband data, keyed by user id and
 * device mac, with batch writes and newest-first reads.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ArmBandLocalDataModel;

import java.util.List;

@Dao
public interface ArmBandLocalDataDao {
    //插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArmBandLocalDataModel... localDataModel);

    /**
     * REPLACE means a row that conflicts with an inserted model is overwritten instead of causing
     * a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ArmBandLocalDataModel> list);

    @Delete
    void delete(List<ArmBandLocalDataModel> list);

    @Update
    void update(ArmBandLocalDataModel... localDataModel);

    @Update
    void update(List<ArmBandLocalDataModel> localDataModel);

    //清除所有表数据
    @Query("DELETE FROM ArmBandLocalDataModel")
    void deleteAll();

    //根据用户id和mac查询列表
    @Query("SELECT * FROM ArmBandLocalDataModel WHERE userId = :userid AND mac = :mac ORDER BY _id DESC")
    List<ArmBandLocalDataModel> queryByUserIdAndMac(String userid, String mac);

    //根据用户id和mac查询最后一条
    @Query("SELECT * FROM ArmBandLocalDataModel WHERE userId = :userid AND mac = :mac ORDER BY _id DESC LIMIT 0,1")
    ArmBandLocalDataModel getLastByUserIdAndMac(String userid, String mac);

    /**
     * There is no ORDER BY, so callers must not rely on the order of the returned rows.
     */
    @Query("SELECT * FROM ArmBandLocalDataModel")
    List<ArmBandLocalDataModel> queryAll();

}
