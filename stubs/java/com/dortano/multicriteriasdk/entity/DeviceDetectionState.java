// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): a meter's detection state (the app only passes it on; this stand-in's frames carry none).
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceDetectionState implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DeviceDetectionState> CREATOR = new Creator<DeviceDetectionState>() {
        @Override
        public DeviceDetectionState createFromParcel(Parcel in) {
            return new DeviceDetectionState();
        }

        @Override
        public DeviceDetectionState[] newArray(int size) {
            return new DeviceDetectionState[size];
        }
    };
}
