/*
 * Room DAO over the armband_callback_data table: its queries filter rows by user id and device
 * MAC, and the latest-row queries sort by createTime descending to pick one record.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ArmBandCallBackDataModel;

import java.util.List;

@Dao
public interface ArmBandCallBackDataDao {

    @Query("SELECT * FROM armband_callback_data")
    List<ArmBandCallBackDataModel> queryAll();

    @Query("SELECT * FROM armband_callback_data WHERE mac = :mac AND userId = :userId")
    List<ArmBandCallBackDataModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * Returns null when no row matches both values; binding is by name, so the userId, mac
     * argument order need not follow the SQL.
     */
    @Query("SELECT * FROM armband_callback_data WHERE mac = :mac AND userId = :userId ORDER BY createTime DESC LIMIT 1")
    ArmBandCallBackDataModel getLastByUserIdAndMac(String userId, String mac);

    /**
     * Same query wrapped in LiveData: Room runs it off the main thread and emits again whenever
     * the table changes.
     */
    @Query("SELECT * FROM armband_callback_data WHERE mac = :mac AND userId = :userId ORDER BY createTime DESC LIMIT 1")
    LiveData<ArmBandCallBackDataModel> getLastByUserIdAndMacLiveData(String userId, String mac);

    /**
     * Default conflict strategy aborts, so a duplicate primary key throws an exception.
     */
    @Insert
    void insert(ArmBandCallBackDataModel... armBandCallBackDataModels);

    @Insert
    void insert(List<ArmBandCallBackDataModel> armBandCallBackDataModels);

    @Update
    void update(ArmBandCallBackDataModel... armBandCallBackDataModels);

    @Update
    void update(List<ArmBandCallBackDataModel> armBandCallBackDataModels);

    @Delete
    void delete(List<ArmBandCallBackDataModel> armBandCallBackDataModels);

    @Query("DELETE FROM armband_callback_data")
    void deleteAll();
}
