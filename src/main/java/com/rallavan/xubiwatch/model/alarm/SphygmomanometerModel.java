/*
 * Holds the blood-pressure monitor's alarm counts: an overall warningNum plus separate warning and
 * anomaly counts for heart rate and blood pressure, the same split ArmbandModel uses for those two
 * signs. All five are ints that default to 0, and the caller must set warningNum itself, since
 * nothing here derives it from the other counts.
 */
package com.rallavan.xubiwatch.model.alarm;

public class SphygmomanometerModel {
    private int warningNum;//血压计预警数量
    private int hrWarningNum;//心率预警数量
    private int bpWarningNum;//血压预警数量
    private int hrAnomalyNum;//心率异常数量
    private int bpAnomalyNum;//血压异常数量

    public int getBpAnomalyNum() {
        return bpAnomalyNum;
    }

    public void setBpAnomalyNum(int bpAnomalyNum) {
        this.bpAnomalyNum = bpAnomalyNum;
    }

    public int getHrAnomalyNum() {
        return hrAnomalyNum;
    }

    public void setHrAnomalyNum(int hrAnomalyNum) {
        this.hrAnomalyNum = hrAnomalyNum;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public int getBpWarningNum() {
        return bpWarningNum;
    }

    public void setBpWarningNum(int bpWarningNum) {
        this.bpWarningNum = bpWarningNum;
    }

    public int getHrWarningNum() {
        return hrWarningNum;
    }

    public void setHrWarningNum(int hrWarningNum) {
        this.hrWarningNum = hrWarningNum;
    }
}
