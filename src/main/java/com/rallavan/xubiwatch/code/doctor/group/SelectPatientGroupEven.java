/*
 * EventBus payload: the screen's mode and the patient groups ticked in SelectPatientGroupActivity.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupPatientModel;

import java.util.List;

public class SelectPatientGroupEven {
    public int type;
    public List<NewMedicalGroupPatientModel> list;
}
