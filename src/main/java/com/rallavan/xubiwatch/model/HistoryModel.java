/*
 * Holds one user's history snapshot as a plain bean. It has whole-number extremes and averages for
 * heart rate, breath rate and blood oxygen, text fields for sleep durations and per-measure
 * ranges, and lists of HistoryDataModel entries for each data source. Each String getter returns
 * "" instead of null, and each list getter returns a new empty ArrayList instead of null, so
 * readers can use the result directly. Int fields fall back to Java's default 0 when never set. No
 * method touches more than one field, so setters can be called in any order and readers see
 * whatever was last stored.
 */
package com.rallavan.xubiwatch.model;

import java.util.ArrayList;

/**
 * There is no constructor of its own, so an instance starts with every reference field null and
 * every int at 0 until setters fill it.
 */
public class HistoryModel {
    private String userId;
    /**
     * Minimum, maximum and average readings are plain ints, so a field that was never set reads
     * back as 0, which a caller cannot tell apart from a stored 0.
     */
    private int heartRateMax;
    private int heartRateMin;
    private int breathRateMax;
    private int breathRateMin;
    private int bloodOxygenMax;
    private int bloodOxygenMin;
    private int heartRateAvg;
    private int breathRateAvg;
    /**
     * The list fields start out null. Their getters hide that by returning an empty list, but the
     * field itself stays null until a setter assigns it.
     */
    private ArrayList<HistoryDataModel> armbandData;
    private ArrayList<HistoryDataModel> sleepData;
    private ArrayList<HistoryDataModel> sedentaryData;
    private ArrayList<HistoryDataModel> stepData;
    /**
     * Sleep durations are kept as text exactly as set; no method here parses or checks their
     * format.
     */
    private String deepSleepTime;
    private String lightSleepTime;
    private String wakeTime;
    /**
     * Each Range field is a single string rather than a min/max pair, so any separator or units
     * inside it are left to whoever sets and reads it.
     */
    private String bloodPressureRange;
    private String bloodOxygenRange;
    private String heartRateRange;
    private String breathRateRange;
    private int sedentaryTimes;
    private String temperatureRange;
    private String glucoseRange;
    private String uaFRange;
    private String uaMRange;

    /**
     * These ranges follow the same rule as the ones above: stored as given, read back as "" when
     * null.
     */
    private String calcLdlRange;
    private String cholRange;
    private String hdlCholRange;
    private String ldlcHdlcRange;
    private String nonHdlcRange;
    private String tcHdlRange;
    private String trigRange;

    /**
     * deviceType is a bare int with no named constants here, so its meaning comes from callers; an
     * unset instance reads 0.
     */
    private int deviceType;

    public int getBloodOxygenMax() {
        return bloodOxygenMax;
    }

    /**
     * Values are stored without range checks, so min and max are kept exactly as given even if min
     * exceeds max.
     */
    public void setBloodOxygenMax(int bloodOxygenMax) {
        this.bloodOxygenMax = bloodOxygenMax;
    }

    public int getBloodOxygenMin() {
        return bloodOxygenMin;
    }

    public void setBloodOxygenMin(int bloodOxygenMin) {
        this.bloodOxygenMin = bloodOxygenMin;
    }

    /**
     * Averages are stored, not computed; nothing here derives heartRateAvg from heartRateMin and
     * heartRateMax.
     */
    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    public int getBreathRateAvg() {
        return breathRateAvg;
    }

    public void setBreathRateAvg(int breathRateAvg) {
        this.breathRateAvg = breathRateAvg;
    }

    public int getBreathRateMax() {
        return breathRateMax;
    }

    public void setBreathRateMax(int breathRateMax) {
        this.breathRateMax = breathRateMax;
    }

    public int getBreathRateMin() {
        return breathRateMin;
    }

    public void setBreathRateMin(int breathRateMin) {
        this.breathRateMin = breathRateMin;
    }

    public String getBreathRateRange() {
        // Returning "" for null means a caller cannot tell an unset range from one set to the
        // empty string.
        if (breathRateRange == null) return "";
        return breathRateRange;
    }

    public void setBreathRateRange(String breathRateRange) {
        this.breathRateRange = breathRateRange;
    }

    public String getBloodOxygenRange() {
        if (bloodOxygenRange == null) return "";
        return bloodOxygenRange;
    }

    public void setBloodOxygenRange(String bloodOxygenRange) {
        this.bloodOxygenRange = bloodOxygenRange;
    }

    public String getBloodPressureRange() {
        if (bloodPressureRange == null) return "";
        return bloodPressureRange;
    }

    public void setBloodPressureRange(String bloodPressureRange) {
        this.bloodPressureRange = bloodPressureRange;
    }

    public String getHeartRateRange() {
        if (heartRateRange == null) return "";
        return heartRateRange;
    }

    public void setHeartRateRange(String heartRateRange) {
        this.heartRateRange = heartRateRange;
    }

    public String getTemperatureRange() {
        if (temperatureRange == null) return "";
        return temperatureRange;
    }

    public String getGlucoseRange() {
        if (glucoseRange == null) return "";
        return glucoseRange;
    }

    public void setGlucoseRange(String glucoseRange) {
        this.glucoseRange = glucoseRange;
    }

    public String getUaFRange() {
        if (uaFRange == null) return "";
        return uaFRange;
    }

    public void setUaFRange(String uaFRange) {
        this.uaFRange = uaFRange;
    }

    public String getUaMRange() {
        if (uaMRange == null) return "";
        return uaMRange;
    }

    public void setUaMRange(String uaMRange) {
        this.uaMRange = uaMRange;
    }

    public String getCalcLdlRange() {
        if (calcLdlRange == null) return "";
        return calcLdlRange;
    }

    public void setCalcLdlRange(String calcLdlRange) {
        this.calcLdlRange = calcLdlRange;
    }

    public String getCholRange() {
        if (cholRange == null) return "";
        return cholRange;
    }

    public void setCholRange(String cholRange) {
        this.cholRange = cholRange;
    }

    public String getHdlCholRange() {
        if (hdlCholRange == null) return "";
        return hdlCholRange;
    }

    public void setHdlCholRange(String hdlCholRange) {
        this.hdlCholRange = hdlCholRange;
    }

    public String getLdlcHdlcRange() {
        if (ldlcHdlcRange == null) return "";
        return ldlcHdlcRange;
    }

    public void setLdlcHdlcRange(String ldlcHdlcRange) {
        this.ldlcHdlcRange = ldlcHdlcRange;
    }

    public String getNonHdlcRange() {
        if (nonHdlcRange == null) return "";
        return nonHdlcRange;
    }

    public void setNonHdlcRange(String nonHdlcRange) {
        this.nonHdlcRange = nonHdlcRange;
    }

    public String getTcHdlRange() {
        if (tcHdlRange == null) return "";
        return tcHdlRange;
    }

    public void setTcHdlRange(String tcHdlRange) {
        this.tcHdlRange = tcHdlRange;
    }

    public String getTrigRange() {
        if (trigRange == null) return "";
        return trigRange;
    }

    public void setTrigRange(String trigRange) {
        this.trigRange = trigRange;
    }

    /**
     * The setter for temperatureRange sits here, apart from its getter above; it stores the value
     * as given, null included.
     */
    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeepSleepTime() {
        if (deepSleepTime == null) return "";
        return deepSleepTime;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getLightSleepTime() {
        if (lightSleepTime == null) return "";
        return lightSleepTime;
    }

    public void setLightSleepTime(String lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public String getWakeTime() {
        if (wakeTime == null) return "";
        return wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    /**
     * userId reads back as "" when unset, so an empty id also stands for a missing one.
     */
    public String getUserId() {
        if (userId == null) return "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSedentaryTimes() {
        return sedentaryTimes;
    }

    public void setSedentaryTimes(int sedentaryTimes) {
        this.sedentaryTimes = sedentaryTimes;
    }

    public ArrayList<HistoryDataModel> getArmbandData() {
        // The empty list returned on null is a new object that is not stored in the field, so
        // items added to it are lost. To fill a list, build it and pass it to the setter. For
        // example, getSleepData().add(x) on a fresh model leaves sleepData null, and the next call
        // returns another empty list.
        if (armbandData == null) return new ArrayList<>();
        return armbandData;
    }

    public void setArmbandData(ArrayList<HistoryDataModel> armbandData) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // the getter. Passing null sends the getter back to returning fresh empty lists.
        this.armbandData = armbandData;
    }

    public ArrayList<HistoryDataModel> getSleepData() {
        if (sleepData == null) return new ArrayList<>();
        return sleepData;
    }

    public void setSleepData(ArrayList<HistoryDataModel> sleepData) {
        this.sleepData = sleepData;
    }

    public ArrayList<HistoryDataModel> getStepData() {
        if (stepData == null) return new ArrayList<>();
        return stepData;
    }

    public void setStepData(ArrayList<HistoryDataModel> stepData) {
        this.stepData = stepData;
    }

    public ArrayList<HistoryDataModel> getSedentaryData() {
        if (sedentaryData == null) return new ArrayList<>();
        return sedentaryData;
    }

    public void setSedentaryData(ArrayList<HistoryDataModel> sedentaryData) {
        this.sedentaryData = sedentaryData;
    }

    /**
     * More per-source lists are declared midway through the class; they follow the same
     * null-to-empty rule as the lists above.
     */
    private ArrayList<HistoryDataModel> sleepBlankeData;
    private ArrayList<HistoryDataModel> bloodPressureMeterData;
    private ArrayList<HistoryDataModel> weightScaleData;
    private ArrayList<HistoryDataModel> oximeterData;
    private ArrayList<HistoryDataModel> glucoseMeterData;

    public ArrayList<HistoryDataModel> getBloodPressureMeterData() {
        if (bloodPressureMeterData == null) return new ArrayList<>();
        return bloodPressureMeterData;
    }

    public void setBloodPressureMeterData(ArrayList<HistoryDataModel> bloodPressureMeterData) {
        this.bloodPressureMeterData = bloodPressureMeterData;
    }

    public ArrayList<HistoryDataModel> getOximeterData() {
        if (oximeterData == null) return new ArrayList<>();
        return oximeterData;
    }

    public void setOximeterData(ArrayList<HistoryDataModel> oximeterData) {
        this.oximeterData = oximeterData;
    }

    public ArrayList<HistoryDataModel> getWeightScaleData() {
        if (weightScaleData == null) return new ArrayList<>();
        return weightScaleData;
    }

    public void setWeightScaleData(ArrayList<HistoryDataModel> weightScaleData) {
        this.weightScaleData = weightScaleData;
    }

    public ArrayList<HistoryDataModel> getGlucoseMeterData() {
        if (glucoseMeterData == null) return new ArrayList<>();
        return glucoseMeterData;
    }

    public void setGlucoseMeterData(ArrayList<HistoryDataModel> glucoseMeterData) {
        this.glucoseMeterData = glucoseMeterData;
    }

    public ArrayList<HistoryDataModel> getSleepBlankeData() {
        if (sleepBlankeData == null) return new ArrayList<>();
        return sleepBlankeData;
    }

    public void setSleepBlankeData(ArrayList<HistoryDataModel> sleepBlankeData) {
        this.sleepBlankeData = sleepBlankeData;
    }

    /**
     * watchHealthData follows the same pattern: null field, fresh empty list on read.
     */
    private ArrayList<HistoryDataModel> watchHealthData;

    public ArrayList<HistoryDataModel> getWatchHealthData() {
        if (watchHealthData == null) return new ArrayList<>();
        return watchHealthData;
    }

    public void setWatchHealthData(ArrayList<HistoryDataModel> watchHealthData) {
        this.watchHealthData = watchHealthData;
    }

    private ArrayList<HistoryDataModel> uricAcidMeterData;
    private ArrayList<HistoryDataModel> bloodFatMeterData;

    public ArrayList<HistoryDataModel> getUricAcidMeterData() {
        if (uricAcidMeterData == null) return new ArrayList<>();
        return uricAcidMeterData;
    }

    public void setUricAcidMeterData(ArrayList<HistoryDataModel> uricAcidMeterData) {
        this.uricAcidMeterData = uricAcidMeterData;
    }

    public ArrayList<HistoryDataModel> getBloodFatMeterData() {
        if (bloodFatMeterData == null) return new ArrayList<>();
        return bloodFatMeterData;
    }

    public void setBloodFatMeterData(ArrayList<HistoryDataModel> bloodFatMeterData) {
        this.bloodFatMeterData = bloodFatMeterData;
    }

    private ArrayList<HistoryDataModel> jydMeterData;

    /**
     * Like the other list getters, each call on an unset field yields a different empty list, so
     * two results compared with == are never the same object.
     */
    public ArrayList<HistoryDataModel> getJydMeterData() {
        if (jydMeterData == null) return new ArrayList<>();
        return jydMeterData;
    }

    public void setJydMeterData(ArrayList<HistoryDataModel> jydMeterData) {
        this.jydMeterData = jydMeterData;
    }
}
