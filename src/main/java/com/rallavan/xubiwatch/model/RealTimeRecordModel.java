/*
 * A Parcelable holder for a record's id and its create and measure times, all kept as Strings,
 * with getters only. Apart from the Parcel constructor, nothing in the class assigns a field, and
 * the no-argument constructor leaves all three null.
 */
package com.rallavan.xubiwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One real-time measurement record. Parcelable because the statistics screen receives it
 * as EXTRA_MODEL.
 */
public class RealTimeRecordModel implements Parcelable {
    private String realId;
    private String createTime;
    private String measureTime;

    public RealTimeRecordModel() {
    }

    public String getRealId() {
        return realId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order realId, createTime, measureTime must match the reads in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeString(this.realId);
        dest.writeString(this.createTime);
        dest.writeString(this.measureTime);
    }

    protected RealTimeRecordModel(Parcel in) {
        this.realId = in.readString();
        this.createTime = in.readString();
        this.measureTime = in.readString();
    }

    public static final Parcelable.Creator<RealTimeRecordModel> CREATOR = new Parcelable.Creator<RealTimeRecordModel>() {
        @Override
        public RealTimeRecordModel createFromParcel(Parcel source) {
            return new RealTimeRecordModel(source);
        }

        @Override
        public RealTimeRecordModel[] newArray(int size) {
            return new RealTimeRecordModel[size];
        }
    };
}
