/*
 * Declares the Room access methods for the ReadFinishFileModel table: replacing inserts, deletes,
 * aborting updates, a full clear and an unordered listing, plus a count of rows for one fileId and
 * packageNum pair and a lookup of the row with the highest packageNum for a file.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.ReadFinishFileModel;

import java.util.List;

@Dao
public interface ReadFinishFileDao {

    /**
     * REPLACE: inserting an entity that clashes with a stored row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadFinishFileModel... customHistModels);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ReadFinishFileModel> customHistModels);

    @Delete
    void delete(List<ReadFinishFileModel> customHistModels);

    @Delete
    void delete(ReadFinishFileModel customHistModel);

    /**
     * ABORT: an update that hits a constraint conflict fails and is not committed.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(ReadFinishFileModel... customHistModels);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<ReadFinishFileModel> customHistModels);

    @Query("DELETE FROM ReadFinishFileModel")
    void deleteAll();

    /**
     * No ORDER BY, so the rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM ReadFinishFileModel")
    List<ReadFinishFileModel> queryAll();

    /* 判断 该文件的制定包是否已读取*/
    @Query("SELECT count(*) FROM ReadFinishFileModel WHERE fileId = :fileId AND packageNum = :packageNum")
    int isFinish (String fileId,int packageNum);

    /* 判断 该文件是否已暂停过*/
    @Query("SELECT * FROM ReadFinishFileModel WHERE fileId = :fileId ORDER BY packageNum DESC LIMIT 1")
    ReadFinishFileModel continueRead (String fileId,int packageNum);
}
