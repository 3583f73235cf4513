/*
 * Holds one check-up record of twenty-one string fields, namely id, audit and time fields, left
 * and right systolic and diastolic, heart rate, temperature, blood oxygen, height, weight, other,
 * an image URL and a unit, plus an int delFlag, and moves it between Android components as a
 * Parcelable. String getters turn null into "" while setters keep what they receive, null
 * included. writeToParcel and the Parcel constructor handle the same twenty-two fields in the same
 * order, and CREATOR rebuilds instances through that constructor, so the two lists must change
 * together.
 */
package com.rallavan.xubiwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCheckUpDetailModel implements Parcelable {

    /**
     * The first eight fields match ChemicalTestDetailModel name for name and in order, but the
     * layouts differ after them, so a parcel written by one class cannot be read as the other.
     */
    private String searchValue;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String remark;
    private String id;
    private String userId;
    /**
     * Four raw strings; there is no difference field as in BloodPressureDataModel, and nothing
     * here computes one.
     */
    private String leftSystolic;
    private String leftDiastolic;
    private String rightSystolic;
    private String rightDiastolic;
    private String heartRate;
    private String temperature;
    private String bloodOxygen;
    /**
     * No unit conversion or range check happens; a height of "172.5" is returned exactly as
     * stored.
     */
    private String height;
    private String weight;
    private String other;
    private String imageUrl;
    private String unit;
    private String inspectionTime;

    /**
     * An unset searchValue comes back as "", so string getters never return null even on a freshly
     * built instance.
     */
    public String getSearchValue() {
        if (searchValue == null)
            return "";
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getCreateBy() {
        if (createBy == null)
            return "";
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        if (createTime == null)
            return "";
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        if (updateBy == null)
            return "";
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        if (updateTime == null)
            return "";
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        if (remark == null)
            return "";
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        if (id == null)
            return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        if (userId == null)
            return "";
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLeftSystolic() {
        if (leftSystolic == null)
            return "";
        return leftSystolic;
    }

    public void setLeftSystolic(String leftSystolic) {
        this.leftSystolic = leftSystolic;
    }

    public String getLeftDiastolic() {
        if (leftDiastolic == null)
            return "";
        return leftDiastolic;
    }

    public void setLeftDiastolic(String leftDiastolic) {
        this.leftDiastolic = leftDiastolic;
    }

    public String getRightSystolic() {
        if (rightSystolic == null)
            return "";
        return rightSystolic;
    }

    public void setRightSystolic(String rightSystolic) {
        this.rightSystolic = rightSystolic;
    }

    public String getRightDiastolic() {
        if (rightDiastolic == null)
            return "";
        return rightDiastolic;
    }

    public void setRightDiastolic(String rightDiastolic) {
        this.rightDiastolic = rightDiastolic;
    }

    public String getHeartRate() {
        if (heartRate == null)
            return "";
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getTemperature() {
        if (temperature == null)
            return "";
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getBloodOxygen() {
        if (bloodOxygen == null)
            return "";
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public String getHeight() {
        if (height == null)
            return "";
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        if (weight == null)
            return "";
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getOther() {
        if (other == null)
            return "";
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getImageUrl() {
        if (imageUrl == null)
            return "";
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A single unit string covers the whole record; nothing here ties it to a particular
     * measurement.
     */
    public String getUnit() {
        if (unit == null)
            return "";
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInspectionTime() {
        if (inspectionTime == null)
            return "";
        return inspectionTime;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }
    /**
     * Declared after the accessors but still written and read last in the parcel; as an int it
     * defaults to 0 and needs no null guard.
     */
    private int delFlag;

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, so getters still report "" after
        // a round trip.
        dest.writeString(this.searchValue);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.remark);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.leftSystolic);
        dest.writeString(this.leftDiastolic);
        dest.writeString(this.rightSystolic);
        dest.writeString(this.rightDiastolic);
        dest.writeString(this.heartRate);
        dest.writeString(this.temperature);
        dest.writeString(this.bloodOxygen);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.other);
        dest.writeString(this.imageUrl);
        dest.writeString(this.unit);
        dest.writeString(this.inspectionTime);
        // delFlag is written last, matching the final readInt in the Parcel constructor.
        dest.writeInt(this.delFlag);

    }

    /**
     * Builds an empty instance whose string getters all return "" and whose getDelFlag returns 0.
     */
    public HealthCheckUpDetailModel() {
    }

    /**
     * Reads mirror writeToParcel line by line; reading height before bloodOxygen, for example,
     * would silently swap their values.
     */
    protected HealthCheckUpDetailModel(Parcel in) {
        this.searchValue = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.remark = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.leftSystolic = in.readString();
        this.leftDiastolic = in.readString();
        this.rightSystolic = in.readString();
        this.rightDiastolic = in.readString();
        this.heartRate = in.readString();
        this.temperature = in.readString();
        this.bloodOxygen = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.other = in.readString();
        this.imageUrl = in.readString();
        this.unit = in.readString();
        this.inspectionTime = in.readString();
        this.delFlag = in.readInt();

    }

    /**
     * Android finds this static field by name to recreate instances; newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<HealthCheckUpDetailModel> CREATOR = new Parcelable.Creator<HealthCheckUpDetailModel>() {
        @Override
        public HealthCheckUpDetailModel createFromParcel(Parcel source) {
            return new HealthCheckUpDetailModel(source);
        }

        @Override
        public HealthCheckUpDetailModel[] newArray(int size) {
            return new HealthCheckUpDetailModel[size];
        }
    };


}
