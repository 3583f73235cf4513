/*
 * Row model for a multi-type list adapter, where getItemType returns 0 for a label/value row made
 * by createItem and 1 for a button row made by createBtnItem.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ApproveDoctorItemData implements MultiItemEntity {
    private String left;
    private String right;

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    private int type;

    public static ApproveDoctorItemData createBtnItem() {
        ApproveDoctorItemData data = new ApproveDoctorItemData();
        // Button rows carry no text, so left and right stay null here.
        data.type = 1;
        return data;
    }

    public static ApproveDoctorItemData createItem(String left, String right) {
        ApproveDoctorItemData data = new ApproveDoctorItemData();
        data.left = left;
        data.right = right;
        data.type = 0;
        return data;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
