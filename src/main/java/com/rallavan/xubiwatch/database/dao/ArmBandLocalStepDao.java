/*
 * Declares the storage operations for ArmBandLocalStepModel records: batch insert, update and
 * delete, clearing the table, and lookups by userId and mac, by createTime, or of all rows.
 */
package com.rallavan.xubiwatch.database.dao;

import com.rallavan.xubiwatch.database.model.ArmBandLocalStepModel;

import java.util.List;

public interface ArmBandLocalStepDao {

    void insert(ArmBandLocalStepModel... data);

    void insert(List<ArmBandLocalStepModel> data);

    void delete(List<ArmBandLocalStepModel> data);

    void update(ArmBandLocalStepModel... data);

    void update(List<ArmBandLocalStepModel> data);

    void deleteAll();

    List<ArmBandLocalStepModel> queryByUserIdAndMac(String userId, String mac);

    List<ArmBandLocalStepModel> queryByCreateTime(String createTime);

    List<ArmBandLocalStepModel> queryAll();
}
