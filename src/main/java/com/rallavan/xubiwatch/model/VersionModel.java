/*
 * A Parcelable holder for a firmware offer's version, file name, url and int status, with getters
 * only. Apart from the Parcel constructor, nothing in the class assigns a field. version is a
 * String, so comparing two versions requires parsing outside this class.
 */
package com.rallavan.xubiwatch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Latest armband firmware offered by the server. Parcelable because the update screen
 * receives it as EXTRA_MODEL.
 */
public class VersionModel implements Parcelable {
    private String version;
    private String fileName;
    private String url;
    private int status;

    public VersionModel() {
    }

    public String getVersion() {
        return version;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as version, fileName, url, status, and the Parcel constructor reads
        // them in the same order. status uses writeInt and readInt to match its int type.
        dest.writeString(this.version);
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        dest.writeInt(this.status);
    }

    protected VersionModel(Parcel in) {
        this.version = in.readString();
        this.fileName = in.readString();
        this.url = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<VersionModel> CREATOR = new Parcelable.Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel source) {
            return new VersionModel(source);
        }

        @Override
        public VersionModel[] newArray(int size) {
            return new VersionModel[size];
        }
    };
}
