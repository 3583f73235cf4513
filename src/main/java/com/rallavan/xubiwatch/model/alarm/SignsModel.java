/*
 * Represents one stored sign measurement: its own id, the owning user, the id of the
 * abnormal-warning record it belongs to, the sign type, its value, an abnormal flag and the
 * measurement time, all held as strings. Every getter maps null to "", so an unset
 * anomalyWarningId reads as empty rather than null and cannot be told apart from an empty id.
 */
package com.rallavan.xubiwatch.model.alarm;

public class SignsModel {
    private String id;               //主键
    private String userId;          //用户id
    private String anomalyWarningId;  //异常预警表ID
    private String signsType;        //体征类型
    private String signsValue;       //体征数据
    private String signsFlag;        //异常标志
    /**
     * No date format is checked here; the text is stored and returned exactly as given.
     */
    private String measurementTime; //测量时间
    public String getId() {
        return id == null ? "" : id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUserId() {
        return userId == null ? "" : userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getAnomalyWarningId() {
        return anomalyWarningId == null ? "" : anomalyWarningId;
    }
    public void setAnomalyWarningId(String anomalyWarningId) {
        this.anomalyWarningId = anomalyWarningId;
    }
    public String getSignsType() {
        return signsType == null ? "" : signsType;
    }
    public void setSignsType(String signsType) {
        this.signsType = signsType;
    }
    public String getSignsValue() {
        return signsValue == null ? "" : signsValue;
    }
    public void setSignsValue(String signsValue) {
        this.signsValue = signsValue;
    }
    public String getSignsFlag() {
        return signsFlag == null ? "" : signsFlag;
    }
    public void setSignsFlag(String signsFlag) {
        this.signsFlag = signsFlag;
    }
    public String getMeasurementTime() {
        return measurementTime == null ? "" : measurementTime;
    }
    public void setMeasurementTime(String measurementTime) {
        this.measurementTime = measurementTime;
    }
}
