/*
 * Records which kinds of daily entries a user has not yet made: health data, inspection data and
 * assay data, each with a boolean flag and a count of missing items. Flags and counts are stored
 * separately, so a flag can be true while its count is 0 unless the caller keeps the two
 * consistent.
 */
package com.rallavan.xubiwatch.model.alarm;

public class HealthyRecordModel {
    private boolean healthyRecordFlag;//当天未录入健康数据标志（false为无此情况，true为有此情况）
    private boolean inspectionRecordFlag;//当天未录入检查数据标志（false为无此情况，true为有此情况）
    private boolean assayRecordFlag;//当天未录入检验数据标志（false为无此情况，true为有此情况）
    /**
     * These counts default to 0 on a new instance, so an unfilled model reads as "nothing
     * missing", which matches the false defaults of the flags above.
     */
    private int healthyRecordNum;//还有x项健康数据未录入
    private int inspectionRecordNum;//还有x项检查数据未录入
    private int assayRecordNum;//还有x项检验数据未录入

    public boolean isAssayRecordFlag() {
        return assayRecordFlag;
    }

    public void setAssayRecordFlag(boolean assayRecordFlag) {
        this.assayRecordFlag = assayRecordFlag;
    }

    public boolean isHealthyRecordFlag() {
        return healthyRecordFlag;
    }

    public void setHealthyRecordFlag(boolean healthyRecordFlag) {
        this.healthyRecordFlag = healthyRecordFlag;
    }

    public boolean isInspectionRecordFlag() {
        return inspectionRecordFlag;
    }

    public void setInspectionRecordFlag(boolean inspectionRecordFlag) {
        this.inspectionRecordFlag = inspectionRecordFlag;
    }

    public int getAssayRecordNum() {
        return assayRecordNum;
    }

    public void setAssayRecordNum(int assayRecordNum) {
        this.assayRecordNum = assayRecordNum;
    }

    public int getHealthyRecordNum() {
        return healthyRecordNum;
    }

    public void setHealthyRecordNum(int healthyRecordNum) {
        this.healthyRecordNum = healthyRecordNum;
    }

    public int getInspectionRecordNum() {
        return inspectionRecordNum;
    }

    public void setInspectionRecordNum(int inspectionRecordNum) {
        this.inspectionRecordNum = inspectionRecordNum;
    }
}
