/*
 * A Room entity and Parcelable for a device's type, id, mac, name and status. Room builds rows
 * with the public no-argument constructor and the setters; the Parcel constructor is marked
 * @Ignore so Room does not try to use it. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order (type, id, mac, name, status), or values shift into the wrong
 * fields.
 */
package com.rallavan.xubiwatch.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A device bound to the user; at most one per type. Parcelable because screens pass it in
 * their extras.
 */
@Entity
public class DeviceModel implements Parcelable {
    /**
     * type is the whole primary key, so saving a second device of the same type targets the same
     * row.
     */
    @PrimaryKey
    private int type;
    private String id;
    private String mac;
    private String name;
    private int status;

    public DeviceModel() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Ignore
    protected DeviceModel(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.mac = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeInt(this.status);
    }

    public static final Parcelable.Creator<DeviceModel> CREATOR = new Parcelable.Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
