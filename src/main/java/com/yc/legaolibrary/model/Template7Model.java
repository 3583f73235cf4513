package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 7: 5 text columns, from left to right.
 */
public class Template7Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;
    private final String four;
    private final String five;

    public Template7Model(String left, String center, String right, String four, String five) {
        this.left = left;
        this.center = center;
        this.right = right;
        this.four = four;
        this.five = five;
    }

    @Override
    public int getItemType() {
        return 7;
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
}
