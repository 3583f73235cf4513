/*
 * Carries the SelectPatientGroupNotificationModel list produced by a group selection; the list is
 * null until setModels runs and is kept by reference.
 */
package com.rallavan.xubiwatch.code.doctor.even;

import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;

import java.util.List;

/**
 * 分组选择后刷新
 */

public class SelectGroupEvent {
    private List<SelectPatientGroupNotificationModel> models;

    public List<SelectPatientGroupNotificationModel> getModels() {
        return models;
    }

    public void setModels(List<SelectPatientGroupNotificationModel> models) {
        this.models = models;
    }
}
