/*
 * Declares the Room DAO for locally stored blood-oxygen records: inserts replace rows that clash
 * on a key, delete and update match rows by primary key, and the filtered reads select by userId
 * and mac with highest _id first.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.BloodOxygenLocalDataModel;

import java.util.List;

@Dao
public interface BloodOxygenLocalDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodOxygenLocalDataModel... bloodOxygens);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BloodOxygenLocalDataModel> bloodOxygens);

    @Delete
    void delete(List<BloodOxygenLocalDataModel> bloodOxygens);

    @Update
    void update(BloodOxygenLocalDataModel... bloodOxygens);

    @Update
    void update(List<BloodOxygenLocalDataModel> bloodOxygens);

    @Query("DELETE FROM BloodOxygenLocalDataModel")
    void deleteAll();

    @Query("SELECT * FROM BloodOxygenLocalDataModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC")
    List<BloodOxygenLocalDataModel> queryByUserIdAndMac(String userId,String mac);

    /**
     * LIMIT 0,1 returns only the row with the largest _id for the pair, or null when none match.
     */
    @Query("SELECT * FROM BloodOxygenLocalDataModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC LIMIT 0,1")
    BloodOxygenLocalDataModel getLastByUserIdAndMac(String userId, String mac);

    @Query("SELECT * FROM BloodOxygenLocalDataModel")
    List<BloodOxygenLocalDataModel> queryAll();
}
