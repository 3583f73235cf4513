/*
 * A Room entity for one chunk of file data held as a String, with one row per pair of file id and
 * package number. Both key parts carry @NonNull because Room rejects nullable primary key columns.
 */
package com.rallavan.xubiwatch.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One data package of a file read from the armband, keyed on (fileId, packageNum).
 */
@Entity(primaryKeys = {"fileId", "packageNum"})
public class ReadFileDataModel {
    @NonNull
    private String fileId;
    // packageNum is text, so an ORDER BY on it compares strings and puts "10" before "9".
    @NonNull
    private String packageNum;
    private String data;

    public ReadFileDataModel() {
    }

    @NonNull
    public String getFileId() {
        return fileId;
    }

    public void setFileId(@NonNull String fileId) {
        this.fileId = fileId;
    }

    @NonNull
    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(@NonNull String packageNum) {
        this.packageNum = packageNum;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
