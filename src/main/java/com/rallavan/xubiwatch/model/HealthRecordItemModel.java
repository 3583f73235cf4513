/*
 * A mutable holder for one tile, with plain getters and setters and no logic.
 */
package com.rallavan.xubiwatch.model;

/**
 * One record type tile: its name, icon, type code and whether it is selected.
 */
public class HealthRecordItemModel {
    private String itemName;
    /**
     * itemIcon and recordType are ints that default to 0.
     */
    private int itemIcon;
    private int recordType;
    /**
     * selected starts false and changes only through setSelected. Nothing here clears the other
     * tiles when one is selected.
     */
    private boolean selected;

    public HealthRecordItemModel() {
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
