package com.yc.legaolibrary.model;

/**
 * Row of template 8: 6 text columns, from left to right.
 * The same columns as template 4; only the template that shows them differs.
 */
public class Template8Model extends Template4Model {

    public Template8Model(String left, String center, String right, String four, String five, String six) {
        super(left, center, right, four, five, six);
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
