/*
 * Immutable row model holding four strings for template 2, fixed at construction; the first three
 * getters share template 1's names and getFour adds the fourth column.
 */
package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * Row of template 2: 4 text columns, from left to right.
 */
public class Template2Model extends LeGaoModel {

    private final String left;
    private final String center;
    private final String right;
    private final String four;

    /**
     * Values are stored as given, null included.
     */
    public Template2Model(String left, String center, String right, String four) {
        this.left = left;
        this.center = center;
        this.right = right;
        this.four = four;
    }

    @Override
    public int getItemType() {
        // Type 2 sets this row apart from templates 1 and 3 and from the footer's -1.
        return 2;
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
