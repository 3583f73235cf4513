/*
 * Holds one dynamic-measurement time window read from a hex string: start hour and minute, end
 * hour and minute, interval in minutes, a serial number and a group count. setData fills every
 * field from one fixed slice of the string. The time getters return display strings padded to two
 * digits.
 */
package com.rallavan.xubiwatch.ui.device.model;

/**
 * 设置动态测量数据
 */

public class SetUpDynamicMeasurementModel {
    private int startTimeH;//开始时间时
    private int startTimeM;//开始时间分
    private int endTimeH;// 结束时间时
    private int endTimeM;//结束时间分
    private int spacingM;//间隔时间（分）
    private int serialNumber;//序号
    private int count;//时间段内测量组数

    /**
     * Reads the 12 hex characters at indices 6–17, mostly as byte pairs, but serialNumber and
     * count are single hex digits. Example: a slice "080014003A1E" gives start 8:00, end 20:00
     * (0x14), serial 3, count 10 (A) and spacing 30 (0x1E). A string shorter than 18 chars throws
     * StringIndexOutOfBoundsException, and a non-hex digit throws NumberFormatException. Fields
     * are assigned in order, so a failure partway leaves the earlier fields already updated.
     */
    public void setData(String s) {
        String substring = s.substring(6, 18);
        this.startTimeH = Integer.parseInt(substring.substring(0, 2), 16);
        this.startTimeM = Integer.parseInt(substring.substring(2, 4), 16);
        this.endTimeH = Integer.parseInt(substring.substring(4, 6), 16);
        this.endTimeM = Integer.parseInt(substring.substring(6, 8), 16);
        this.serialNumber = Integer.parseInt(substring.substring(8, 9), 16);
        this.count = Integer.parseInt(substring.substring(9, 10), 16);
        this.spacingM = Integer.parseInt(substring.substring(10, 12), 16);
    }

    /**
     * Plain decimal with no padding, unlike the time getters.
     */
    public String getSerialNumber() {
        return "" + serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * A leading zero is added only below 10, so 8 becomes "08" and 20 stays "20". The same rule is
     * used by each of the other time getters.
     */
    public String getStartTimeH() {
        return (startTimeH < 10 ? "0" : "") + startTimeH;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTimeH(int startTimeH) {
        this.startTimeH = startTimeH;
    }

    public String getStartTimeM() {
        return (startTimeM < 10 ? "0" : "") + startTimeM;
    }

    public void setStartTimeM(int startTimeM) {
        this.startTimeM = startTimeM;
    }

    public String getEndTimeH() {
        return (endTimeH < 10 ? "0" : "") + endTimeH;
    }

    public void setEndTimeH(int endTimeH) {
        this.endTimeH = endTimeH;
    }

    public String getEndTimeM() {
        return (endTimeM < 10 ? "0" : "") + endTimeM;
    }

    public void setEndTimeM(int endTimeM) {
        this.endTimeM = endTimeM;
    }

    public String getSpacingM() {
        return (spacingM < 10 ? "0" : "") + spacingM;
    }

    public void setSpacingM(int spacingM) {
        this.spacingM = spacingM;
    }

    @Override
    public String toString() {
        return "SetUpDynamicMeasurementModel{" +
                "startTimeH=" + startTimeH +
                ", startTimeM=" + startTimeM +
                ", endTimeH=" + endTimeH +
                ", endTimeM=" + endTimeM +
                ", spacingM=" + spacingM +
                ", serialNumber=" + serialNumber +
                ", count=" + count +
                '}';
    }
}
