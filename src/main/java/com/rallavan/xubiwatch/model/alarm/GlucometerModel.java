/*
 * Holds the glucometer's overall warning count and its blood-glucose warning and anomaly counts;
 * all three are plain ints set by the caller and default to 0, and nothing here ties warningNum to
 * the other two.
 */
package com.rallavan.xubiwatch.model.alarm;

public class GlucometerModel {
    private int warningNum;//血糖仪预警数量
    private int bgWarningNum;//预警血糖异常数量
    private int bgAnomalyNum;//异常血糖异常数量

    public int getBgAnomalyNum() {
        return bgAnomalyNum;
    }

    public void setBgAnomalyNum(int bgAnomalyNum) {
        this.bgAnomalyNum = bgAnomalyNum;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public int getBgWarningNum() {
        return bgWarningNum;
    }

    public void setBgWarningNum(int bgWarningNum) {
        this.bgWarningNum = bgWarningNum;
    }
}
