/*
 * Declares blood-oxygen record operations: inserts, deletes, updates and clearing, a single-record
 * getLastByUserIdAndMac lookup, a list query by userId and mac, and a full read, with writes
 * taking varargs or lists.
 */
package com.rallavan.xubiwatch.database.dao;

import com.rallavan.xubiwatch.database.model.BloodOxygenCallBackDataModel;

import java.util.List;

public interface BloodOxygenCallBackDataDao {

    void insert(BloodOxygenCallBackDataModel... bloodOxygenCallBackDataModels);

    void insert(List<BloodOxygenCallBackDataModel> bloodOxygenCallBackDataModels);

    void delete(List<BloodOxygenCallBackDataModel> bloodOxygenCallBackDataModels);

    void update(BloodOxygenCallBackDataModel... bloodOxygenCallBackDataModels);

    void update(List<BloodOxygenCallBackDataModel> bloodOxygenCallBackDataModels);

    void deleteAll();

    BloodOxygenCallBackDataModel getLastByUserIdAndMac(String userId, String mac);

    List<BloodOxygenCallBackDataModel> queryByUserIdAndMac(String userId, String mac);

    List<BloodOxygenCallBackDataModel> queryAll();
}
