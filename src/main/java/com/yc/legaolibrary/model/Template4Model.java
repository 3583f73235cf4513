/*
 * Holds one row of six column texts for template 4, each set once in the constructor and only read
 * afterwards through its getter. Template8Model reuses all six columns and overrides only the item
 * type.
 */
package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 4: 6 text columns, from left to right.
 */
public class Template4Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;
    private final String four;
    private final String five;
    private final String six;

    /**
     * Arguments map in order to the columns from left to right, and none is checked, so a null
     * column stays null.
     */
    public Template4Model(String left, String center, String right, String four, String five, String six) {
        this.left = left;
        this.center = center;
        this.right = right;
        this.four = four;
        this.five = five;
        this.six = six;
    }

    @Override
    public int getItemType() {
        // Fixed for this class; Template8Model overrides it to return 8.
        return 4;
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

    public String getFive() {
        return five;
    }

    public String getSix() {
        return six;
    }
}
