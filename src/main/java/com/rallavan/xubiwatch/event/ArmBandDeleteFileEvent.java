/*
 * Holds one file id as a mutable value; a null id reads back as an empty string rather than null.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 删除文件
 * </pre>
 */
public class ArmBandDeleteFileEvent {
    private String fileId;

    public ArmBandDeleteFileEvent(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
