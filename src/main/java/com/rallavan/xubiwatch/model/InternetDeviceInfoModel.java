/*
 * Carries one networked device's record as a plain bean: identifiers, names, location, state,
 * version and network details as strings, plus creation and update stamps as longs. Every String
 * getter returns "" when its field is null, so a reader never receives null from this class; long
 * fields read 0 when never set. Fields are independent, with no checks or derived values, so
 * setters may be called in any order.
 */
package com.rallavan.xubiwatch.model;

public class InternetDeviceInfoModel {
    private String id;
    private String algorithmVersion;
    private String baseId;
    private String baseName;
    /**
     * createdAt and updatedAt are longs, while inStockTime, outStockTime and bindTime are strings,
     * so the class holds two different time shapes. Nothing here converts between them, and an
     * unset long reads 0.
     */
    private long createdAt;
    private String deviceLocation;
    private String deviceManager;
    private String deviceNo;
    private String deviceProperties;
    private String deviceState;
    private String deviceUserType;
    private String firmwareVersion;
    private String inStockTime;
    private String ipAddress;
    /**
     * isAlarm and isBinded are strings, not booleans, so callers compare text. An unset flag reads
     * back as "", so a comparison against any non-empty value fails.
     */
    private String isAlarm;
    private String isBinded;
    private String macAddress;
    private String networkState;
    private String outStockTime;
    private String remarks;
    private String serverId;
    private long updatedAt;
    private String userName;
    private String bindTime;

    public String getId() {
        // Like all String getters here, null turns into "", so an empty result cannot show whether
        // the field was unset or set to "".
        if (id == null) return "";
        return id;
    }

    public void setId(String id) {
        // Setters store the value as given, null included; no trimming or validation happens here.
        this.id = id;
    }

    public String getAlgorithmVersion() {
        if (algorithmVersion == null) return "";
        return algorithmVersion;
    }

    public void setAlgorithmVersion(String algorithmVersion) {
        this.algorithmVersion = algorithmVersion;
    }

    public String getBaseId() {
        if (baseId == null) return "";
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getBaseName() {
        if (baseName == null) return "";
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceLocation() {
        if (deviceLocation == null) return "";
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public String getDeviceManager() {
        if (deviceManager == null) return "";
        return deviceManager;
    }

    public void setDeviceManager(String deviceManager) {
        this.deviceManager = deviceManager;
    }

    public String getDeviceNo() {
        if (deviceNo == null) return "";
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceProperties() {
        if (deviceProperties == null) return "";
        return deviceProperties;
    }

    /**
     * deviceProperties is one opaque string; this class does not parse any structure inside it.
     */
    public void setDeviceProperties(String deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public String getDeviceState() {
        if (deviceState == null) return "";
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceUserType() {
        if (deviceUserType == null) return "";
        return deviceUserType;
    }

    public void setDeviceUserType(String deviceUserType) {
        this.deviceUserType = deviceUserType;
    }

    public String getFirmwareVersion() {
        if (firmwareVersion == null) return "";
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getInStockTime() {
        if (inStockTime == null) return "";
        return inStockTime;
    }

    public void setInStockTime(String inStockTime) {
        this.inStockTime = inStockTime;
    }

    public String getIpAddress() {
        if (ipAddress == null) return "";
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIsAlarm() {
        if (isAlarm == null) return "";
        return isAlarm;
    }

    public void setIsAlarm(String isAlarm) {
        this.isAlarm = isAlarm;
    }

    public String getIsBinded() {
        if (isBinded == null) return "";
        return isBinded;
    }

    public void setIsBinded(String isBinded) {
        this.isBinded = isBinded;
    }

    /**
     * macAddress and ipAddress are kept as raw text with no format check.
     */
    public String getMacAddress() {
        if (macAddress == null) return "";
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetworkState() {
        if (networkState == null) return "";
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getOutStockTime() {
        if (outStockTime == null) return "";
        return outStockTime;
    }

    public void setOutStockTime(String outStockTime) {
        this.outStockTime = outStockTime;
    }

    public String getRemarks() {
        if (remarks == null) return "";
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getServerId() {
        if (serverId == null) return "";
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Nothing here updates updatedAt by itself; it changes only through this setter.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserName() {
        if (userName == null) return "";
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBindTime() {
        if (bindTime == null) return "";
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }
}
