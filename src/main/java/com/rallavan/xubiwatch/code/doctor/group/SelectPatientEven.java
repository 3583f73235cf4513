/*
 * EventBus payload: the screen's mode and the patients ticked in SelectPatientActivity.
 */
package com.rallavan.xubiwatch.code.doctor.group;

import com.rallavan.xubiwatch.code.doctor.model.PatientItemModel;

import java.util.ArrayList;

public class SelectPatientEven {
    public int type;
    public ArrayList<PatientItemModel> list;
}
