/*
 * Declares Room's access methods for DeviceModel rows: batch inserts that replace on conflict,
 * deletes and updates by entity, clearing the table, and lookups of all rows or by type, one of
 * them observable.
 */
package com.rallavan.xubiwatch.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallavan.xubiwatch.database.model.DeviceModel;

import java.util.List;

@Dao
public interface DeviceDao {

    /**
     * A conflicting row is replaced by the new one rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeviceModel... DeviceModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DeviceModel> List);

    @Delete
    void delete(DeviceModel DeviceModel);

    @Delete
    void delete(List<DeviceModel> List);

    @Update
    void update(DeviceModel... DeviceModel);

    @Update
    void update(List<DeviceModel> List);

    @Query("DELETE FROM DeviceModel")
    void deleteAll();

    @Query("SELECT * FROM DeviceModel")
    List<DeviceModel> queryAll();

    /**
     * Returns null when no row has this type; if several do, Room returns the first row the cursor
     * yields.
     */
    @Query("SELECT * FROM DeviceModel WHERE type = :type")
    DeviceModel queryByType(final int type);

    /**
     * The LiveData emits the row again whenever the DeviceModel table changes while it is
     * observed.
     */
    @Query("SELECT * FROM DeviceModel WHERE type = :type")
    LiveData<DeviceModel> queryByTypeLiveData(final int type);


}
