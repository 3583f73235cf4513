/*
 * Declares the Room access methods for the ReadFileIdModel table: replacing inserts, deletes and
 * aborting updates for single entities or batches, a full clear, a lookup by id, and a listing
 * sorted by fileTime from smallest to largest.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ReadFileIdModel;

import java.util.List;

@Dao
public interface ReadFileIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadFileIdModel... readFileIdModels);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ReadFileIdModel> readFileIdModels);

    @Delete
    void delete(List<ReadFileIdModel> readFileIdModels);

    @Delete
    void delete(ReadFileIdModel readFileIdModel);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(ReadFileIdModel... readFileIdModels);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<ReadFileIdModel> customHistModels);

    @Query("DELETE FROM ReadFileIdModel")
    void deleteAll();

    /**
     * Returns null when no row has the given id, so callers must check the result.
     */
    @Query("SELECT * FROM ReadFileIdModel WHERE id = :id")
    ReadFileIdModel queryById(String id);

    @Query("SELECT * FROM ReadFileIdModel ORDER BY fileTime ASC")
    List<ReadFileIdModel> queryAll();
}
