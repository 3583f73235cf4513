/*
 * Describes one list entry through public fields: icon, title, optional remarks and target Class,
 * with showRedMarks off by default.
 */
package com.rallavan.xubiwatch.model;

public class ItemModel {
    public int icon;
    public String title;
    public String remarks;
    public int icon2;
    public int tag;
    public boolean showRedMarks = false;
    public Class mClass;

    public ItemModel(int icon, String title, Class mClass) {
        this.icon = icon;
        this.title = title;
        this.mClass = mClass;
    }

    public ItemModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    /**
     * Leaves both icons at 0 and mClass null.
     */
    public ItemModel(String title, String remarks) {
        this.title = title;
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // The text form is just title.
        return this.title;
    }
}
