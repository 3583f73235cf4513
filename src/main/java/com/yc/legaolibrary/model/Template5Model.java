package com.yc.legaolibrary.model;

/**
 * Row of template 5: 3 text columns, from left to right.
 * The same columns as template 1; only the template that shows them differs.
 */
public class Template5Model extends Template1Model {

    public Template5Model(String left, String center, String right) {
        super(left, center, right);
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
