/*
 * Room entity for a chat roster entry that can also be written to and rebuilt from a Parcel. Room
 * keeps the five string fields as columns and builds rows through the no-argument constructor. The
 * Parcel constructor is marked @Ignore so Room does not pick it. That constructor and
 * writeToParcel must keep the same field order, and CREATOR is what rebuilds instances from a
 * Parcel.
 */
package com.rallavan.chat.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One chat roster entry, keyed on the other side's jid name.
 */
@Entity
public class DBChatContactEntity implements Parcelable {
    /**
     * Single-column key: a second entry with the same otherJidName is a conflict, whatever its
     * loginJidName.
     */
    @PrimaryKey
    @NonNull
    private String otherJidName;
    private String otherNickName;
    private String iconImageUrl;
    private String loginJidName;
    private String uid;

    public DBChatContactEntity() {
    }

    @NonNull
    public String getOtherJidName() {
        return otherJidName;
    }

    public void setOtherJidName(@NonNull String otherJidName) {
        this.otherJidName = otherJidName;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getLoginJidName() {
        return loginJidName;
    }

    public void setLoginJidName(String loginJidName) {
        this.loginJidName = loginJidName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a new field must go at the
     * same place in both, or values shift into the wrong fields.
     */
    @Ignore
    protected DBChatContactEntity(Parcel in) {
        this.otherJidName = in.readString();
        this.otherNickName = in.readString();
        this.iconImageUrl = in.readString();
        this.loginJidName = in.readString();
        this.uid = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors in the contents, so no flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.otherJidName);
        dest.writeString(this.otherNickName);
        dest.writeString(this.iconImageUrl);
        dest.writeString(this.loginJidName);
        dest.writeString(this.uid);
    }

    /**
     * Parcelable needs this public static field; newArray returns an array of the given size whose
     * slots are all null.
     */
    public static final Parcelable.Creator<DBChatContactEntity> CREATOR = new Parcelable.Creator<DBChatContactEntity>() {
        @Override
        public DBChatContactEntity createFromParcel(Parcel source) {
            return new DBChatContactEntity(source);
        }

        @Override
        public DBChatContactEntity[] newArray(int size) {
            return new DBChatContactEntity[size];
        }
    };
}
