// Stand-in for the dortano multicriteria SDK (vendor SDK, not served by the Maven registry): a meter to connect, by SDK device type and MAC address.
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** type is the SDK's device type code (the app uses 9, 13 and 50); mac the meter's address. */
public class SNDevice implements Parcelable {

    private final int type;
    private final String mac;

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "SNDevice{type=" + type + ", mac=" + mac + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(mac);
    }

    public static final Creator<SNDevice> CREATOR = new Creator<SNDevice>() {
        @Override
        public SNDevice createFromParcel(Parcel in) {
            return new SNDevice(in.readInt(), in.readString());
        }

        @Override
        public SNDevice[] newArray(int size) {
            return new SNDevice[size];
        }
    };
}
