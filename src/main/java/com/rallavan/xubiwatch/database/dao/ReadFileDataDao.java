/*
 * Declares the ReadFileDataModel table operations for Room: REPLACE inserts, deletes and updates
 * keyed on the entity's primary key, a full wipe, a full read and an existence test.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ReadFileDataModel;

import java.util.List;

@Dao
public interface ReadFileDataDao {

    /**
     * REPLACE removes any row that collides on a unique key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadFileDataModel... fileInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ReadFileDataModel> list);

    @Delete
    void delete(List<ReadFileDataModel> list);

    @Delete
    void delete(ReadFileDataModel list);

    @Update
    void update(ReadFileDataModel... fileInfo);

    @Update
    void update(List<ReadFileDataModel> list);

    /**
     * Removes every row; an empty table is left unchanged.
     */
    @Query("DELETE FROM ReadFileDataModel")
    void deleteAll();

    /**
     * Has no ORDER BY, so the row order is unspecified.
     */
    @Query("SELECT * FROM ReadFileDataModel")
    List<ReadFileDataModel> queryAll();

    /**
     * EXISTS yields 1 if any row matches both columns and 0 otherwise. dirPath is compared against
     * fileId. A null argument matches no row, giving 0.
     */
    @Query("SELECT EXISTS(select * FROM ReadFileDataModel WHERE fileId = :dirPath AND packageNum = :bookMD5)")
    int isExist(String dirPath, String bookMD5);
}
