/*
 * Gathers one report result: the points added by submitting and saving the report, the running
 * points total, a suggestion flag, warning and answer counts, and one sub-model per device type
 * plus the record-entry status. It only stores what callers set, and its warningNum is not
 * computed from the warningNum values of the device sub-models. Sub-models are held by reference,
 * so changes a caller makes to an object after passing it to a setter show through this report.
 */
package com.rallavan.xubiwatch.model.alarm;

public class ReportModel {
    private int appendIntegral;//提交并保存报表增加积分
    private int currentIntegral;//当前所有积分
    private boolean suggestFlag;//建议结果标志（false为无建议，true为有建议）
    private int warningNum;//预警数量
    private int answerNum;//答案数量
    /**
     * Unlike the String getters in the sibling models, these object getters return null when a
     * sub-model was never set, so a reader must check each one before calling into it.
     */
    private ArmbandModel armband;//手环预警相关
    private BodyFatScaleModel bodyFatScale;//体脂秤预警相关
    private GlucometerModel glucometer;//血糖仪预警相关
    private HealthyRecordModel healthyRecord;//数据录入情况相关
    private SphygmomanometerModel sphygmomanometer;//血压计预警相关

    public int getAppendIntegral() {
        return appendIntegral;
    }

    public void setAppendIntegral(int appendIntegral) {
        this.appendIntegral = appendIntegral;
    }

    public int getCurrentIntegral() {
        return currentIntegral;
    }

    public void setCurrentIntegral(int currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public boolean isSuggestFlag() {
        return suggestFlag;
    }

    public void setSuggestFlag(boolean suggestFlag) {
        this.suggestFlag = suggestFlag;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public ArmbandModel getArmband() {
        return armband;
    }

    public void setArmband(ArmbandModel armband) {
        this.armband = armband;
    }

    public BodyFatScaleModel getBodyFatScale() {
        return bodyFatScale;
    }

    public void setBodyFatScale(BodyFatScaleModel bodyFatScale) {
        this.bodyFatScale = bodyFatScale;
    }

    public GlucometerModel getGlucometer() {
        return glucometer;
    }

    public void setGlucometer(GlucometerModel glucometer) {
        this.glucometer = glucometer;
    }

    public HealthyRecordModel getHealthyRecord() {
        return healthyRecord;
    }

    public void setHealthyRecord(HealthyRecordModel healthyRecord) {
        this.healthyRecord = healthyRecord;
    }

    public SphygmomanometerModel getSphygmomanometer() {
        return sphygmomanometer;
    }

    public void setSphygmomanometer(SphygmomanometerModel sphygmomanometer) {
        this.sphygmomanometer = sphygmomanometer;
    }
}
