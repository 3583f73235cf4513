/*
 * Plain data holder for one patient record, filled by Gson from JSON whose keys match the
 * @SerializedName values and read or changed through getter and setter pairs. Every field is a
 * String, so ids and numbers arrive as text, and any key missing from the JSON leaves its field
 * null.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import com.google.gson.annotations.SerializedName;

public class PendingPatientModel {
    /**
     * The annotation names the JSON key Gson reads into this field; it equals the field name, so
     * the field can be renamed without changing the key.
     */
    @SerializedName("patientGroupId")
    private String patientGroupId;
    /**
     * Has no annotation, so Gson maps it by its field name; it is separate from patientGroupId,
     * and neither setter touches the other.
     */
    private String patientGroupIdStr;
    public  String getDoctorName(){
        return doctorName;
    }
    public  void setDoctorName(String doctorName) { this.doctorName=doctorName;}
    public  String getTeamName(){
        return teamName;
    }
    public  void setTeamName(String teamName) { this.teamName=teamName;}
    public  String getPatientGroupIdStr(){ return patientGroupIdStr; }
    public  void setPatientGroupIdStr(String patientGroupIdStr){ this.patientGroupIdStr=patientGroupIdStr;}
    /**
     * Record id, a separate value from patientId below.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("patientId")
    private String patientId;
    /**
     * doctorName and teamName are also unannotated and so bound by their own field names; their
     * accessors sit above, before these declarations.
     */
    private String doctorName;
    private String teamName;
    @SerializedName("patientName")
    private String patientName;
    @SerializedName("patientImg")
    private String patientImg;
    @SerializedName("patientRemark")
    private String patientRemark;
    @SerializedName("patientMembership")
    private String patientMembership;
    @SerializedName("patientResidence")
    private String patientResidence;
    @SerializedName("patientMobile")
    private String patientMobile;
    @SerializedName("patientUrgentContact")
    private String patientUrgentContact;
    /**
     * Kept as a String, so any leading zeros or symbols in the received value survive.
     */
    @SerializedName("patientUrgentContactNum")
    private String patientUrgentContactNum;
    @SerializedName("patientDiseaseHistory")
    private String patientDiseaseHistory;
    /**
     * Like the other fields, this stays null when the JSON omits its key.
     */
    @SerializedName("patientIdCard")
    private String patientIdCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientImg() {
        return patientImg;
    }

    public void setPatientImg(String patientImg) {
        this.patientImg = patientImg;
    }

    public String getPatientRemark() {
        return patientRemark;
    }

    public void setPatientRemark(String patientRemark) {
        this.patientRemark = patientRemark;
    }

    public String getPatientMembership() {
        return patientMembership;
    }

    public void setPatientMembership(String patientMembership) {
        this.patientMembership = patientMembership;
    }

    public String getPatientResidence() {
        return patientResidence;
    }

    public void setPatientResidence(String patientResidence) {
        this.patientResidence = patientResidence;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getPatientUrgentContact() {
        return patientUrgentContact;
    }

    public void setPatientUrgentContact(String patientUrgentContact) {
        this.patientUrgentContact = patientUrgentContact;
    }

    public String getPatientUrgentContactNum() {
        return patientUrgentContactNum;
    }

    public void setPatientUrgentContactNum(String patientUrgentContactNum) {
        this.patientUrgentContactNum = patientUrgentContactNum;
    }

    public String getPatientDiseaseHistory() {
        return patientDiseaseHistory;
    }

    public void setPatientDiseaseHistory(String patientDiseaseHistory) {
        this.patientDiseaseHistory = patientDiseaseHistory;
    }

    public String getPatientGroupId() {
        return patientGroupId;
    }

    /**
     * Sets only the annotated group id; patientGroupIdStr has to be set on its own.
     */
    public void setPatientGroupId(String patientGroupId){this.patientGroupId=patientGroupId;}
    public String getPatientIdCard(){return patientIdCard;}
    public void setPatientIdCard(String patientIdCard){ this.patientIdCard = patientIdCard;}
}
