package com.rallavan.xubiwatch.code.doctor.model;

/**
 * One patient group that can be put in a medical group; select marks it as chosen.
 */
public class NewMedicalGroupPatientModel {
    private String id;
    private String name;
    private String face;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The selection screens hand back copies rebuilt from JSON; the lists find them by id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof NewMedicalGroupPatientModel && java.util.Objects.equals(id, ((NewMedicalGroupPatientModel) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
