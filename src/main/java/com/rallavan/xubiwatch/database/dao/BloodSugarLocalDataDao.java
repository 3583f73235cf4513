/*
 * Declares the Room queries and writes for the `BloodSugarLocalDataModel` table. Reads filter by
 * user, device address and type, inserts replace rows with a clashing key, and updates abort on
 * conflict.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.BloodSugarLocalDataModel;

import java.util.List;

@Dao
public interface BloodSugarLocalDataDao {

    /**
     * `inputFlag` is compared with the `deviceType` column, so a row must match all three values
     * to be returned.
     */
    @Query("SELECT * FROM BloodSugarLocalDataModel WHERE userId = :userId AND mac = :mac AND deviceType = :inputFlag")
    List<BloodSugarLocalDataModel> queryByUserIdAndMac(String userId, String mac,int inputFlag);

    @Query("SELECT * FROM BloodSugarLocalDataModel")
    List<BloodSugarLocalDataModel> queryAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodSugarLocalDataModel... users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BloodSugarLocalDataModel> users);

    @Delete
    void delete(List<BloodSugarLocalDataModel> users);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(BloodSugarLocalDataModel... users);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<BloodSugarLocalDataModel> users);

    /**
     * Removes every row of the table at once, whatever its user or device.
     */
    @Query("DELETE FROM BloodSugarLocalDataModel")
    void deleteAll();

}
