package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 5: 3 text columns, from left to right.
 */
public class Template5Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;

    public Template5Model(String left, String center, String right) {
        this.left = left;
        this.center = center;
        this.right = right;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    public String getLeft() {
        return left;
    }

    public String getCenter() {
        return center;
    }

    public String getRight() {
        return right;
    }
}
