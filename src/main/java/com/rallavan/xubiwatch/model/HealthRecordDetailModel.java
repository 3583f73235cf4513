/*
 * A Parcelable holder for a record's inspection time, unit, remark and image addresses, with
 * getters only. Each getter returns an empty string in place of null, so callers can use the
 * values without null checks. writeToParcel and the Parcel constructor move the raw fields in the
 * same order, so a null field stays null across the parcel and its getter still turns it into an
 * empty string.
 */
package com.rallavan.xubiwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detail of one health record (physical exam, case record, imaging or other). Parcelable
 * because the detail screen receives it as EXTRA_MODEL.
 */
public class HealthRecordDetailModel implements Parcelable {
    private String inspectionTime;
    private String unit;
    private String remark;
    // comma-separated picture addresses
    private String imageUrl;

    public HealthRecordDetailModel() {
    }

    public String getInspectionTime() {
        return inspectionTime == null ? "" : inspectionTime;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.inspectionTime);
        dest.writeString(this.unit);
        dest.writeString(this.remark);
        dest.writeString(this.imageUrl);
    }

    protected HealthRecordDetailModel(Parcel in) {
        this.inspectionTime = in.readString();
        this.unit = in.readString();
        this.remark = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<HealthRecordDetailModel> CREATOR = new Parcelable.Creator<HealthRecordDetailModel>() {
        @Override
        public HealthRecordDetailModel createFromParcel(Parcel source) {
            return new HealthRecordDetailModel(source);
        }

        @Override
        public HealthRecordDetailModel[] newArray(int size) {
            return new HealthRecordDetailModel[size];
        }
    };
}
