package com.rallavan.xubiwatch.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Marks how far a file from the armband has been read; isFinish is 1 once it is complete.
 */
@Entity
public class ReadFinishFileModel {
    @PrimaryKey
    @NonNull
    private String fileId;
    private String packageNum;
    private int isFinish;

    public ReadFinishFileModel() {
    }

    @NonNull
    public String getFileId() {
        return fileId;
    }

    public void setFileId(@NonNull String fileId) {
        this.fileId = fileId;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
