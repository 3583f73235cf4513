/*
 * Holds one patient group entry for the notification picker. Every field but select is fixed at
 * construction, and select is the only one that changes afterwards, through setSelect.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.model;

/**
 * One patient group a notification can be sent to; select marks it as chosen.
 */
public class SelectPatientGroupNotificationModel {
    // chat group id
    private long gid;
    private String groupId;
    private String imageUrl;
    private String name;
    private boolean select;

    /**
     * Leaves select at false, so the entry starts out unchosen.
     */
    public SelectPatientGroupNotificationModel(long gid, String groupId, String imageUrl, String name) {
        this.gid = gid;
        this.groupId = groupId;
        this.imageUrl = imageUrl;
        this.name = name;
    }

    /**
     * Same as the four-argument constructor but also sets the starting selection, for example true
     * to show a group that was already chosen.
     */
    public SelectPatientGroupNotificationModel(long gid, String groupId, String imageUrl, String name, boolean select) {
        this.gid = gid;
        this.groupId = groupId;
        this.imageUrl = imageUrl;
        this.name = name;
        this.select = select;
    }

    public long getGid() {
        return gid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
