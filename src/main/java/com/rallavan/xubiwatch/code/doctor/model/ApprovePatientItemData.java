/*
 * Builds rows for a multi-type list adapter: createItem gives a type 0 row holding a left and a
 * right string, and createBtnItem gives a type 1 row with no strings.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ApprovePatientItemData implements MultiItemEntity {
    private String left;
    private String right;

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    private int type;

    public static ApprovePatientItemData createBtnItem() {
        ApprovePatientItemData data = new ApprovePatientItemData();
        // The type is the only thing set, so getLeft and getRight return null for this row.
        data.type = 1;
        return data;
    }

    public static ApprovePatientItemData createItem(String left, String right) {
        ApprovePatientItemData data = new ApprovePatientItemData();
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
