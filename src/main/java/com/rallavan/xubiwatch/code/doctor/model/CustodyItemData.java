/*
 * Holds one row of a two-type list: a text pair with item type 0 from createItem, or a button
 * placeholder with item type 1 from createBtnItem.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CustodyItemData implements MultiItemEntity {
    private String left;
    private String right;

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    private int type;

    public static CustodyItemData createBtnItem() {
        CustodyItemData data = new CustodyItemData();
        data.type = 1;
        return data;
    }

    public static CustodyItemData createItem(String left, String right) {
        CustodyItemData data = new CustodyItemData();
        data.left = left;
        data.right = right;
        // The adapter reads this 0 through getItemType to choose the text row layout.
        data.type = 0;
        return data;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
