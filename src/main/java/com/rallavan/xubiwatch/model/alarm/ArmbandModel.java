/*
 * Carries the armband's alarm counts for ReportModel. For heart rate, blood oxygen, body
 * temperature and blood pressure it keeps a separate warning count and anomaly count, and it adds
 * an overall warningNum and two string flags for the sleep summary and for too little exercise. It
 * only stores values: nothing here computes the counts or checks them against each other.
 */
package com.rallavan.xubiwatch.model.alarm;

public class ArmbandModel {
    /**
     * Set on its own, apart from the per-sign counts below. Nothing in this class keeps it equal
     * to their sum, so a caller that changes one count must also update this one if the two are
     * meant to agree.
     */
    private int warningNum;//预警数量
    private int hrAnomalyNum;//心率异常数量
    private int hrWarningNum;//心率预警数量
    private int boAnomalyNum;//血氧异常数量
    private int boWarningNum;//血氧预警数量
    /**
     * Int fields default to 0 when never set, while the two String flags come back as "" from
     * their getters. A missing flag and a missing count therefore read back differently.
     */
    private String sleepFlag;//睡眠汇总标志
    private int btAnomalyNum;//体温异常数量
    private int btWarningNum;//体温预警数量
    private int bpAnomalyNum;//血压异常数量
    private int bpWarningNum;//血压预警数量
    private String sportFlag;//运动过少标志

    public int getBoAnomalyNum() {
        return boAnomalyNum;
    }

    public void setBoAnomalyNum(int boAnomalyNum) {
        this.boAnomalyNum = boAnomalyNum;
    }

    public int getBpAnomalyNum() {
        return bpAnomalyNum;
    }

    public void setBpAnomalyNum(int bpAnomalyNum) {
        this.bpAnomalyNum = bpAnomalyNum;
    }

    public int getBtAnomalyNum() {
        return btAnomalyNum;
    }

    public void setBtAnomalyNum(int btAnomalyNum) {
        this.btAnomalyNum = btAnomalyNum;
    }

    public int getHrAnomalyNum() {
        return hrAnomalyNum;
    }

    public void setHrAnomalyNum(int hrAnomalyNum) {
        this.hrAnomalyNum = hrAnomalyNum;
    }

    public String getSleepFlag() {
        return sleepFlag == null ? "" : sleepFlag;
    }

    public void setSleepFlag(String sleepFlag) {
        this.sleepFlag = sleepFlag;
    }

    public String getSportFlag() {
        return sportFlag == null ? "" : sportFlag;
    }

    public void setSportFlag(String sportFlag) {
        this.sportFlag = sportFlag;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public int getBoWarningNum() {
        return boWarningNum;
    }

    public void setBoWarningNum(int boWarningNum) {
        this.boWarningNum = boWarningNum;
    }

    public int getBpWarningNum() {
        return bpWarningNum;
    }

    public void setBpWarningNum(int bpWarningNum) {
        this.bpWarningNum = bpWarningNum;
    }

    public int getBtWarningNum() {
        return btWarningNum;
    }

    public void setBtWarningNum(int btWarningNum) {
        this.btWarningNum = btWarningNum;
    }

    public int getHrWarningNum() {
        return hrWarningNum;
    }

    public void setHrWarningNum(int hrWarningNum) {
        this.hrWarningNum = hrWarningNum;
    }
}
