/*
 * Carries a list of blood sugar callback records, stored by reference exactly as passed in.
 */
package com.rallavan.xubiwatch.event;

import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 血糖数据
 * </pre>
 */
public class BloodSugarDataEvent {
    private List<BloodSugarCallBackDataModel> list;

    public BloodSugarDataEvent(List<BloodSugarCallBackDataModel> list) {
        this.list = list;
    }

    public List<BloodSugarCallBackDataModel> getList() {
        // On null a new empty list is built on each call, so items added to that list are not
        // kept.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<BloodSugarCallBackDataModel> list) {
        this.list = list;
    }
}
