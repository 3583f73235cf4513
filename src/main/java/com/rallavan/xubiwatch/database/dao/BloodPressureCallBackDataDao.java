/*
 * Declares the operations Room implements for the BloodPressureCallBackDataModel table: replacing
 * inserts, deletes and aborting updates matched by entity key, a full wipe, and reads filtered by
 * userId and mac.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.BloodPressureCallBackDataModel;

import java.util.List;

@Dao
public interface BloodPressureCallBackDataDao {

    /**
     * REPLACE deletes any row that conflicts on a unique key before inserting, so inserting a
     * record whose key already exists overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodPressureCallBackDataModel... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BloodPressureCallBackDataModel> dataList);

    @Delete
    void delete(List<BloodPressureCallBackDataModel> data);

    /**
     * ABORT throws on a constraint conflict instead of skipping the row.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(BloodPressureCallBackDataModel... data);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<BloodPressureCallBackDataModel> dataList);

    @Query("DELETE FROM BloodPressureCallBackDataModel")
    void deleteAll();

    @Query("SELECT * FROM BloodPressureCallBackDataModel WHERE userId = :userId AND mac = :mac")
    List<BloodPressureCallBackDataModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * The highest _id wins: with rows 4, 9 and 6 for the pair, row 9 comes back; with no match the
     * result is null.
     */
    @Query("SELECT * FROM BloodPressureCallBackDataModel WHERE userId = :userId AND mac = :mac" +
            " ORDER BY _id DESC LIMIT 0,1")
    BloodPressureCallBackDataModel getLastByUserIdAndMac(String userId, String mac);

    @Query("SELECT * FROM BloodPressureCallBackDataModel")
    List<BloodPressureCallBackDataModel> queryAll();
}
