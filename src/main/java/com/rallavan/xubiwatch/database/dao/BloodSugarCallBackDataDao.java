/*
 * Declares the Room queries and writes for the `BloodSugarCallBackDataModel` table, whose rows are
 * selected by `userId` and `mac`. Inserts overwrite rows with a clashing key, updates abort on
 * conflict, and deletes match rows by the entity's key.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;

import java.util.List;

@Dao
public interface BloodSugarCallBackDataDao {

    /**
     * Null `userId` or `mac` matches nothing, because `= NULL` is never true in SQL.
     */
    @Query("SELECT * FROM BloodSugarCallBackDataModel WHERE userId = :userId AND mac = :mac")
    List<BloodSugarCallBackDataModel> queryByUserIdAndMac(String userId, String mac);

    /**
     * Returns the single row with the highest `_id` for the pair, or null when there is none.
     */
    @Query(value = "SELECT * FROM BloodSugarCallBackDataModel WHERE userId = :userId AND mac = :mac ORDER BY _id DESC LIMIT 0,1")
    BloodSugarCallBackDataModel getLastByUserIdAndMac(String userId, String mac);

    @Query(value = "SELECT * FROM BloodSugarCallBackDataModel")
    List<BloodSugarCallBackDataModel> queryAll();

    /**
     * REPLACE overwrites any existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BloodSugarCallBackDataModel... users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<BloodSugarCallBackDataModel> users);

    @Delete
    void delete(List<BloodSugarCallBackDataModel> users);

    /**
     * ABORT makes a constraint violation throw instead of skipping the row.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(BloodSugarCallBackDataModel... users);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<BloodSugarCallBackDataModel> users);

    @Query("DELETE FROM BloodSugarCallBackDataModel")
    void deleteAll();

}
