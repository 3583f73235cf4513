/*
 * Carries a single file id string, mutable through its setter; reading it gives an empty string in
 * place of null.
 */
package com.rallavan.xubiwatch.event;

/**
 * <pre>
 *     desc   : 读取文件数据
 * </pre>
 */
public class ArmBandReadFileDataStatusEvent {
    private String fileId;

    public ArmBandReadFileDataStatusEvent(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
