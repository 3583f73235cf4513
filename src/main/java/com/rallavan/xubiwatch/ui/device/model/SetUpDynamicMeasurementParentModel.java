/*
 * Groups a list of measurement windows with an int switch flag. Callers set and read both values;
 * neither is checked or used here.
 */
package com.rallavan.xubiwatch.ui.device.model;

import java.util.ArrayList;

/**
 * 设置动态测量数据 父类
 */

public class SetUpDynamicMeasurementParentModel {
    /**
     * Null until set. The getter returns the stored list itself, so changes to it show up here.
     */
    private ArrayList<SetUpDynamicMeasurementModel> setUpDynamicMeasurementModels;
    private int isOpen;

    public ArrayList<SetUpDynamicMeasurementModel> getSetUpDynamicMeasurementModels() {
        return setUpDynamicMeasurementModels;
    }

    public void setSetUpDynamicMeasurementModels(ArrayList<SetUpDynamicMeasurementModel> setUpDynamicMeasurementModels) {
        this.setUpDynamicMeasurementModels = setUpDynamicMeasurementModels;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
