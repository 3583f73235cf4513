package com.rallavan.xubiwatch.widget.datedialog;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Non-cyclic text wheel for the date and time dialogs. The listener hears every item that
 * reaches the middle while dragging (selecting) and the item the wheel settles on (endSelect);
 * setDefault moves the wheel without telling the listener.
 */
public class WheelView extends com.rallavan.xubiwatch.widget.wheelview.WheelView {
    private final ArrayList<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
        setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int index) {
                return data.get(index);
            }
        });
    }

    public void setData(ArrayList<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        setCurrentItem(0);
        requestLayout();
    }

    /**
     * Replaces the items and keeps the current position, moved to the last item when the new
     * list is shorter.
     */
    public void resetData(ArrayList<String> list) {
        data.clear();
        if (list != null) data.addAll(list);
        setCurrentItem(getCurrentItem());
    }

    public void setDefault(int index) {
        setCurrentItem(index);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onItemSelecting(int index) {
        if (onSelectListener != null) onSelectListener.selecting(index, data.get(index));
    }

    @Override
    protected void onItemSelected(int index) {
        if (onSelectListener != null && index < data.size()) onSelectListener.endSelect(index, data.get(index));
    }
}
