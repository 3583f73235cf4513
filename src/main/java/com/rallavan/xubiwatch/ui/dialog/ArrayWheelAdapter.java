package com.rallavan.xubiwatch.ui.dialog;

import com.rallavan.xubiwatch.widget.wheelview.WheelView;

import java.util.List;

/**
 * Wheel items taken from a list. Override getItem to show something other than the element's
 * toString(), e.g. one field of a model.
 */
public class ArrayWheelAdapter<T> implements WheelView.WheelAdapter<Object> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }
}
