/*
 * Holds an audio attachment, stored as JSON message content and passed between Android components
 * as a Parcelable. Getters return "" for null fields. The Parcel constructor and writeToParcel
 * must use the same field order, or values land in the wrong fields.
 */
package com.rallavan.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBVoiceModel implements Parcelable {

    /**
     * The display file name.
     */
    private String name; //音频 文本 文件    filename
    private String size;
    private String url;
    private String type;
    private String status;
    /**
     * Defaults to "voice" only when created in Java. The Parcel constructor overwrites it with
     * whatever value was written.
     */
    private String acttype="voice";

    /**
     * Local file path. The receive and playback code splits it at the last slash into folder and
     * file name.
     */
    private String localurl;

    /**
     * Reads name, size, url, type, status, acttype and localurl in the order writeToParcel writes
     * them. Adding a field means adding it at the same position in both.
     */
    protected DBVoiceModel(Parcel in) {
        name = in.readString();
        size = in.readString();
        url = in.readString();
        type = in.readString();
        status = in.readString();
        acttype = in.readString();
        localurl = in.readString();
    }

    /**
     * The argument order differs from the field and parcel order: localurl comes fourth here.
     */
    public DBVoiceModel(String name, String size, String url, String localurl, String type, String status) {
        this.name = name;
        this.size = size;
        this.url = url;
        this.localurl = localurl;
        this.type = type;
        this.status = status;
    }

    public String getLocalurl() {
        return localurl == null ? "" : localurl;
    }

    public void setLocalurl(String localurl) {
        this.localurl = localurl;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getActtype() {
        return acttype == null ? "" : acttype;
    }

    public void setActtype(String acttype) {
        this.acttype = acttype;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(acttype);
        dest.writeString(localurl);
    }

    /**
     * The Parcelable framework requires this static CREATOR to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<DBVoiceModel> CREATOR = new Creator<DBVoiceModel>() {
        @Override
        public DBVoiceModel createFromParcel(Parcel in) {
            return new DBVoiceModel(in);
        }

        @Override
        public DBVoiceModel[] newArray(int size) {
            return new DBVoiceModel[size];
        }
    };
}
