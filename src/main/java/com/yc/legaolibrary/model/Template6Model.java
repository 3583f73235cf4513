package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 6: 4 text columns, from left to right.
 */
public class Template6Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;
    private final String four;

    public Template6Model(String left, String center, String right, String four) {
        this.left = left;
        this.center = center;
        this.right = right;
        this.four = four;
    }

    @Override
    public int getItemType() {
        return 6;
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

    public String getFour() {
        return four;
    }
}
