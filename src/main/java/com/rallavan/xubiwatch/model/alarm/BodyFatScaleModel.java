/*
 * Holds the body-fat scale's alarm data for ReportModel: the body-fat rate and the weight as text,
 * plus a warning count and an anomaly count for each. The two measurement getters return "" for
 * null, and the counts default to 0.
 */
package com.rallavan.xubiwatch.model.alarm;

public class BodyFatScaleModel {
    private int warningNum;//体脂秤预警数量
    /**
     * Kept as a String, not a number, so no unit or format is enforced; a caller doing arithmetic
     * must parse it and handle the "" that an unset value returns.
     */
    private String bf;//体脂率
    private String bw;//体重
    private int bfWarningNum;//体脂预警数量
    private int bfAnomalyNum;//体脂异常数量
    private int bwWarningNum;//体重预警数量
    private int bwAnomalyNum;//体重异常数量

    public int getBfAnomalyNum() {
        return bfAnomalyNum;
    }

    public void setBfAnomalyNum(int bfAnomalyNum) {
        this.bfAnomalyNum = bfAnomalyNum;
    }

    public int getBwAnomalyNum() {
        return bwAnomalyNum;
    }

    public void setBwAnomalyNum(int bwAnomalyNum) {
        this.bwAnomalyNum = bwAnomalyNum;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public String getBf() {
        return bf == null ? "" : bf;
    }

    public void setBf(String bf) {
        this.bf = bf;
    }

    public String getBw() {
        return bw == null ? "" : bw;
    }

    public void setBw(String bw) {
        this.bw = bw;
    }

    public int getBfWarningNum() {
        return bfWarningNum;
    }

    public void setBfWarningNum(int bfWarningNum) {
        this.bfWarningNum = bfWarningNum;
    }

    public int getBwWarningNum() {
        return bwWarningNum;
    }

    public void setBwWarningNum(int bwWarningNum) {
        this.bwWarningNum = bwWarningNum;
    }
}
