/*
 * Carries the doctors ticked in the picker and whether to add them (1) or remove them (2).
 */
package com.rallavan.xubiwatch.code.doctor.group;

import com.rallavan.xubiwatch.code.doctor.model.NewMedicalGroupDoctorModel;

import java.util.List;

public class SelectDoctorEven {

    public List<NewMedicalGroupDoctorModel> list;
    public int type;
}
