/*
 * Immutable row model holding three strings for template 1, fixed at construction and read through
 * the three getters.
 */
package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 1: 3 text columns, from left to right.
 */
public class Template1Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;

    public Template1Model(String left, String center, String right) {
        this.left = left;
        this.center = center;
        this.right = right;
    }

    @Override
    public int getItemType() {
        // Type 1 sets this row apart from templates 2 and 3 and from the footer's -1.
        return 1;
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
