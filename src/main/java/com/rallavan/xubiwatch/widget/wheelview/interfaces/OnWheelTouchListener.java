package com.rallavan.xubiwatch.widget.wheelview.interfaces;

/**
 * Finger down and up on a WheelView, e.g. to keep a parent from stealing the drag.
 */
public interface OnWheelTouchListener {
    void onDown();

    void onUp();
}
