package com.yc.legaolibrary.model;

/**
 * Row of template 7: 5 text columns, from left to right.
 * The same columns as template 3; only the template that shows them differs.
 */
public class Template7Model extends Template3Model {

    public Template7Model(String left, String center, String right, String four, String five) {
        super(left, center, right, four, five);
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
