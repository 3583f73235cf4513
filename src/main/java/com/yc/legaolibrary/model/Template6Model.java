package com.yc.legaolibrary.model;

/**
 * Row of template 6: 4 text columns, from left to right.
 * The same columns as template 2; only the template that shows them differs.
 */
public class Template6Model extends Template2Model {

    public Template6Model(String left, String center, String right, String four) {
        super(left, center, right, four);
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
