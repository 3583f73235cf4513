package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One file id reported by the armband, keyed on the file time.
 */
@Entity
public class ReadFileIdModel {
    @PrimaryKey
    private long fileTime;
    private String id;

    public ReadFileIdModel() {
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
