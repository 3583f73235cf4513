/*
 * Holds one blood-pressure record as plain strings: creation time, heart rate and its flag, left
 * and right sets of systolic, diastolic, difference and flag values, and a user id. Every getter
 * turns an unset or null field into "", so callers never get null back, while setters store
 * whatever they receive, null included.
 */
package com.rallavan.xubiwatch.model;

public class BloodPressureDataModel {

    /**
     * Nothing here parses or checks a value; a string such as "120" is kept and returned exactly
     * as set.
     */
    private String createTime;
    private String heartRate;
    private String heartRateFlag;
    private String leftBloodPressureFlag;
    /**
     * The left and right groups hold the same four kinds of value, and each field has its own
     * accessor pair.
     */
    private String leftDiastolic;
    private String leftDifference;
    private String leftDifferenceFlag;
    private String leftSystolic;
    private String rightBloodPressureFlag;
    private String rightDiastolic;
    private String rightDifference;
    private String rightDifferenceFlag;
    private String rightSystolic;
    private String userId;

    /**
     * If createTime was never set, this returns "", so a caller can call length() or equals on it
     * without a null check.
     */
    public String getCreateTime() {
        if (createTime == null)
            return "";
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeartRate() {
        if (heartRate == null)
            return "";
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateFlag() {
        if (heartRateFlag == null)
            return "";
        return heartRateFlag;
    }

    public void setHeartRateFlag(String heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    /**
     * The flag fields are strings too; this class gives their values no meaning and does no lookup
     * on them.
     */
    public String getLeftBloodPressureFlag() {
        if (leftBloodPressureFlag == null)
            return "";
        return leftBloodPressureFlag;
    }

    public void setLeftBloodPressureFlag(String leftBloodPressureFlag) {
        this.leftBloodPressureFlag = leftBloodPressureFlag;
    }

    public String getLeftDiastolic() {
        if (leftDiastolic == null)
            return "";
        return leftDiastolic;
    }

    public void setLeftDiastolic(String leftDiastolic) {
        this.leftDiastolic = leftDiastolic;
    }

    /**
     * The difference is stored, not derived: setting leftSystolic or leftDiastolic leaves
     * leftDifference unchanged.
     */
    public String getLeftDifference() {
        if (leftDifference == null)
            return "";
        return leftDifference;
    }

    public void setLeftDifference(String leftDifference) {
        this.leftDifference = leftDifference;
    }

    public String getLeftDifferenceFlag() {
        if (leftDifferenceFlag == null)
            return "";
        return leftDifferenceFlag;
    }

    public void setLeftDifferenceFlag(String leftDifferenceFlag) {
        this.leftDifferenceFlag = leftDifferenceFlag;
    }

    public String getLeftSystolic() {
        if (leftSystolic == null)
            return "";
        return leftSystolic;
    }

    public void setLeftSystolic(String leftSystolic) {
        this.leftSystolic = leftSystolic;
    }

    public String getRightBloodPressureFlag() {
        if (rightBloodPressureFlag == null)
            return "";
        return rightBloodPressureFlag;
    }

    public void setRightBloodPressureFlag(String rightBloodPressureFlag) {
        this.rightBloodPressureFlag = rightBloodPressureFlag;
    }

    public String getRightDiastolic() {
        if (rightDiastolic == null)
            return "";
        return rightDiastolic;
    }

    public void setRightDiastolic(String rightDiastolic) {
        this.rightDiastolic = rightDiastolic;
    }

    public String getRightDifference() {
        if (rightDifference == null)
            return "";
        return rightDifference;
    }

    public void setRightDifference(String rightDifference) {
        this.rightDifference = rightDifference;
    }

    public String getRightDifferenceFlag() {
        if (rightDifferenceFlag == null)
            return "";
        return rightDifferenceFlag;
    }

    public void setRightDifferenceFlag(String rightDifferenceFlag) {
        this.rightDifferenceFlag = rightDifferenceFlag;
    }

    public String getRightSystolic() {
        if (rightSystolic == null)
            return "";
        return rightSystolic;
    }

    public void setRightSystolic(String rightSystolic) {
        this.rightSystolic = rightSystolic;
    }

    /**
     * The class does not implement Parcelable, so an instance cannot go into an Intent or Bundle
     * as a Parcelable, unlike the two detail models.
     */
    public String getUserId() {
        if (userId == null)
            return "";
        return userId;
    }

    /**
     * Passing null is allowed; getUserId then returns "" again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
