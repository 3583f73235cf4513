/*
 * Holds one abnormal physical-sign record for a user and a device, with every field kept as a
 * plain string behind a setter and a getter. Each getter turns a null or unset field into an empty
 * string, so readers can call string methods without a null check. Setters store whatever they are
 * given, null included. No parsing or checking happens here, so createTime, physicalData and
 * normalRange keep the exact text the caller supplied.
 */
package com.rallavan.xubiwatch.model.alarm;

public class AbnormalModel {
    private String userId;
    private String mac;
    private String createTime;
    private String deviceType;//设备类型
    private String physicalType;//体征类型
    private String abnormalType;//异常类型
    private String physicalData;//体征数据
    private String normalRange;//正常范围

    /**
     * Returns "" rather than null, as every getter in this class does, so an empty result can mean
     * either "never set" or "set to an empty string".
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPhysicalType() {
        return physicalType == null ? "" : physicalType;
    }

    public void setPhysicalType(String physicalType) {
        this.physicalType = physicalType;
    }

    public String getAbnormalType() {
        return abnormalType == null ? "" : abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getPhysicalData() {
        return physicalData == null ? "" : physicalData;
    }

    public void setPhysicalData(String physicalData) {
        this.physicalData = physicalData;
    }

    public String getNormalRange() {
        return normalRange == null ? "" : normalRange;
    }

    public void setNormalRange(String normalRange) {
        this.normalRange = normalRange;
    }
}
