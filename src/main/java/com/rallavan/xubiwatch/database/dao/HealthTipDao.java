package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.HealthTipModel;

import java.util.List;

/**
 * Cached health tips, keyed by id. Inserting a tip with an id already stored replaces it.
 */
@Dao
public interface HealthTipDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HealthTipModel... mTempItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<HealthTipModel> mTempItems);

    @Delete
    void delete(List<HealthTipModel> mTempItems);

    @Delete
    void delete(HealthTipModel mTempItem);

    @Update
    void update(HealthTipModel... mTempItem);

    @Update
    void update(List<HealthTipModel> mTempItems);

    @Query("DELETE FROM HealthTipModel")
    void deleteAll();

    /**
     * Returns null when no tip has this id.
     */
    @Query("SELECT * FROM HealthTipModel WHERE id = :id")
    HealthTipModel queryById(String id);

    @Query("SELECT * FROM HealthTipModel")
    List<HealthTipModel> queryAll();
}
