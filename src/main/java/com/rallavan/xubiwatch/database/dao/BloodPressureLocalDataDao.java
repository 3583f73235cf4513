/*
 * Declares the Room operations for local blood pressure records. Inserts replace any row whose key
 * clashes, delete and update match models by primary key, and the queries return all rows or those
 * for one userId and mac, largest _id first.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.BloodPressureLocalDataModel;

import java.util.List;

@Dao
public interface BloodPressureLocalDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodPressureLocalDataModel... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BloodPressureLocalDataModel> data);

    @Delete(entity = BloodPressureLocalDataModel.class)
    void delete(List<BloodPressureLocalDataModel> data);

    @Update
    void update(BloodPressureLocalDataModel... data);

    @Update
    void update(List<BloodPressureLocalDataModel> data);

    /**
     * Clears every local record for all users and devices.
     */
    @Query("delete from BloodPressureLocalDataModel")
    void deleteAll();

    @Query("SELECT * FROM BloodPressureLocalDataModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC")
    List<BloodPressureLocalDataModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * Returns only the row with the largest _id, or null when nothing matches; a null userId or
     * mac never matches.
     */
    @Query("SELECT * FROM BloodPressureLocalDataModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC LIMIT 0,1")
    BloodPressureLocalDataModel getLastByUserIdAndMac(String userId, String mac);

    @Query("SELECT * FROM BloodPressureLocalDataModel")
    List<BloodPressureLocalDataModel> queryAll();

}
