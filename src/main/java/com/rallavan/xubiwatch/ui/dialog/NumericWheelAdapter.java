/*
 * Adapter that gives a wheel view the integers between two bounds by arithmetic alone, with no
 * backing list.
 */
package com.rallavan.xubiwatch.ui.dialog;

import com.rallavan.xubiwatch.widget.wheelview.WheelView;

/**
 * Wheel items minValue..maxValue inclusive; item i is minValue + i.
 */
public class NumericWheelAdapter implements WheelView.WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // For bounds 1 and 12 this gives 12 - 1 + 1 = 12 items, and getItem(11) returns 1 + 11 =
        // 12.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }
}
