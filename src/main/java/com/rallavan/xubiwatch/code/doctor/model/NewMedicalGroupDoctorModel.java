package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One doctor that can be put in a medical group; select marks it as chosen.
 */
public class NewMedicalGroupDoctorModel {
    private String doctorId;
    private String doctorName;
    private String doctorPhoto;
    private boolean select;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The selection screens hand back copies rebuilt from JSON; the lists find them by doctorId. */
    @Override
    public boolean equals(Object o) {
        return o instanceof NewMedicalGroupDoctorModel && java.util.Objects.equals(doctorId, ((NewMedicalGroupDoctorModel) o).doctorId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(doctorId);
    }
}
