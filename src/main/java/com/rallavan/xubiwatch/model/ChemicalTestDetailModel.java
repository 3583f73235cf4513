/*
 * Holds one record of sixteen string fields, with measurements such as bloodSugar, uricAcid and
 * bloodLipid alongside id, audit and time fields, plus an int delFlag, and moves it between
 * Android components as a Parcelable. String getters turn null into "" while setters store values
 * as given. writeToParcel and the Parcel constructor walk the same seventeen fields in the same
 * order, and CREATOR rebuilds instances through that constructor, so a new field must be written
 * and read at the same position in both.
 */
package com.rallavan.xubiwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChemicalTestDetailModel implements Parcelable {
    /**
     * Like every string field here, this may hold null; only the getter hides it.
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
     * Measurements stay strings, so a value such as "5.6" passes through unchanged; unit is a
     * separate string that nothing here links to any one value.
     */
    private String bloodSugar;
    private String uricAcid;
    private String bloodLipid;
    private String temperature;
    private String other;
    private String imageUrl;
    private String unit;
    private String inspectionTime;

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

    public String getBloodSugar() {
        if (bloodSugar == null)
            return "";
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public String getUricAcid() {
        if (uricAcid == null)
            return "";
        return uricAcid;
    }

    public void setUricAcid(String uricAcid) {
        this.uricAcid = uricAcid;
    }

    public String getBloodLipid() {
        if (bloodLipid == null)
            return "";
        return bloodLipid;
    }

    public void setBloodLipid(String bloodLipid) {
        this.bloodLipid = bloodLipid;
    }

    public String getTemperature() {
        if (temperature == null)
            return "";
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getOther() {
        if (other == null)
            return "";
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * imageUrl is only stored and returned; nothing here loads or checks it.
     */
    public String getImageUrl() {
        if (imageUrl == null)
            return "";
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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
     * Declared after the accessors but still part of the Parcel layout; as an int it defaults to
     * 0, so its getter needs no null guard.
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
        // writeString accepts null and readString returns it as null, so a null field survives the
        // round trip and its getter then gives "".
        dest.writeString(this.searchValue);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.remark);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.bloodSugar);
        dest.writeString(this.uricAcid);
        dest.writeString(this.bloodLipid);
        dest.writeString(this.temperature);
        dest.writeString(this.other);
        dest.writeString(this.imageUrl);
        dest.writeString(this.unit);
        dest.writeString(this.inspectionTime);
        // delFlag goes last, matching the last read in the Parcel constructor.
        dest.writeInt(this.delFlag);

    }

    /**
     * Builds an empty instance whose string getters all return "" and whose getDelFlag returns 0.
     */
    public ChemicalTestDetailModel() {
    }

    /**
     * Reads must follow writeToParcel exactly; swapping two lines here would, for example, put the
     * createBy text into createTime without any error.
     */
    protected ChemicalTestDetailModel(Parcel in) {
        this.searchValue = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.remark = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.bloodSugar = in.readString();
        this.uricAcid = in.readString();
        this.bloodLipid = in.readString();
        this.temperature = in.readString();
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
    public static final Parcelable.Creator<ChemicalTestDetailModel> CREATOR = new Parcelable.Creator<ChemicalTestDetailModel>() {
        @Override
        public ChemicalTestDetailModel createFromParcel(Parcel source) {
            return new ChemicalTestDetailModel(source);
        }

        @Override
        public ChemicalTestDetailModel[] newArray(int size) {
            return new ChemicalTestDetailModel[size];
        }
    };


}
