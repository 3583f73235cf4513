/*
 * Lays the day's items end to end across the padded width, scaled by minutes, and draws each
 * drawable status as a bar rising from a shared axis line, with a label band beneath. onDraw and
 * selectAt walk the items with the same scale and left-to-right accumulation, so the x a tap hits
 * is the bar drawn there. selectAt stores the hit in selectedIndex, which onDraw uses to dim every
 * other bar, and setValue replaces the data and clears the selection.
 */
package com.rallavan.xubiwatch.widget.sleepchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.rallavan.ydjw.tf.widget.Sleep;
import com.rallavan.ydjw.tf.widget.SleepItem;

import java.util.List;

/**
 * One day's sleep as coloured bars along a time axis of sleep.getTotal() minutes. Items follow
 * each other, each as wide as its duration: deep sleep (status 1) is the tallest bar, light
 * sleep (2) middle, awake (3) lowest, and filler (4) is left empty. The two labels are drawn
 * under the left and right ends. A tap on a bar reports its index and item; a tap beside the
 * bars reports -1 and null.
 */
public class SleepDayChart extends View {
    private static final int COLOR_DEEP = 0xFF5B4CE0;
    private static final int COLOR_LIGHT = 0xFFA78BFA;
    private static final int COLOR_AWAKE = 0xFFFFB74D;
    private static final int COLOR_AXIS = 0xFFDDDDDD;
    private static final int COLOR_LABEL = 0xFF999999;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Sleep sleep;
    private String startLabel = "";
    private String endLabel = "";
    /**
     * -1 means no bar is selected and every bar is drawn fully opaque; otherwise only this index
     * stays opaque and the rest get alpha 110.
     */
    private int selectedIndex = -1;
    private OnDaySelectListener onDaySelectListener;

    /**
     * The return value is ignored; implementations return null.
     */
    public interface OnDaySelectListener {
        Void onDaySelect(int index, SleepItem item);
    }

    public SleepDayChart(Context context) {
        this(context, null);
    }

    public SleepDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(COLOR_AXIS);
        // The axis line is 1dp thick in pixels.
        axisPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        labelPaint.setColor(COLOR_LABEL);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * @param sleep      the day's items, or null for an empty chart
     * @param startLabel text under the left end
     * @param endLabel   text under the right end
     */
    public void setValue(Sleep sleep, String startLabel, String endLabel) {
        this.sleep = sleep;
        this.startLabel = startLabel == null ? "" : startLabel;
        this.endLabel = endLabel == null ? "" : endLabel;
        // Cleared so an index from the previous day's items never highlights a bar of the new
        // ones.
        selectedIndex = -1;
        invalidate();
    }

    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A band 1.6 times the label text size is kept below the axis for the two labels.
        float labelHeight = labelPaint.getTextSize() * 1.6f;
        float chartBottom = getHeight() - getPaddingBottom() - labelHeight;
        float chartTop = getPaddingTop();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        canvas.drawLine(left, chartBottom, right, chartBottom, axisPaint);

        List<SleepItem> items = sleep == null ? null : sleep.getItems();
        // A null item list or a total of zero minutes leaves only the axis and labels, which also
        // avoids dividing by zero below.
        if (items != null && sleep.getTotal() > 0) {
            // Pixels per minute, e.g. a 300 px chart for a 600-minute total gives 0.5, so a
            // 90-minute item is 45 px wide.
            float perMinute = (right - left) / sleep.getTotal();
            float x = left;
            for (int i = 0; i < items.size(); i++) {
                SleepItem item = items.get(i);
                float width = item.getDuration() * perMinute;
                float height = barHeight(item.getStatus(), chartBottom - chartTop);
                // A status with no height (filler, or anything outside 1 to 3) draws nothing, but
                // x still advances below so later bars keep their place in time.
                if (height > 0) {
                    barPaint.setColor(barColor(item.getStatus()));
                    barPaint.setAlpha(selectedIndex < 0 || selectedIndex == i ? 255 : 110);
                    rect.set(x, chartBottom - height, x + width, chartBottom);
                    canvas.drawRect(rect, barPaint);
                }
                x += width;
            }
        }

        // Lifting the baseline by the descent keeps descending letters inside the bottom padding.
        float baseline = getHeight() - getPaddingBottom() - labelPaint.descent();
        canvas.drawText(startLabel, left, baseline, labelPaint);
        canvas.drawText(endLabel, right - labelPaint.measureText(endLabel), baseline, labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the view receive the matching up event.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX());
            // performClick lets any click listener run, and accessibility see the tap, after the
            // selection has been updated.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void selectAt(float touchX) {
        int index = -1;
        SleepItem selected = null;
        List<SleepItem> items = sleep == null ? null : sleep.getItems();
        if (items != null && sleep.getTotal() > 0) {
            float left = getPaddingLeft();
            // This scale must match onDraw's, where the right edge is likewise the width minus the
            // right padding.
            float perMinute = (getWidth() - getPaddingRight() - left) / sleep.getTotal();
            float x = left;
            for (int i = 0; i < items.size(); i++) {
                float width = items.get(i).getDuration() * perMinute;
                // Each span is half-open, so a tap exactly on a boundary belongs to the later
                // item.
                if (touchX >= x && touchX < x + width) {
                    // A height of 1 only tests whether the status is drawn at all; a tap on a
                    // filler span ends the search and reports -1 with null.
                    if (barHeight(items.get(i).getStatus(), 1) > 0) {
                        index = i;
                        selected = items.get(i);
                    }
                    break;
                }
                x += width;
            }
        }
        // A tap that hits no bar also lands here with -1, which clears any earlier highlight.
        selectedIndex = index;
        invalidate();
        if (onDaySelectListener != null) {
            onDaySelectListener.onDaySelect(index, selected);
        }
    }

    /**
     * Returns the bar height as a share of the chart height: 1 full, 2 about two thirds, 3 about
     * one third, and 0 for a status that is not drawn.
     */
    private static float barHeight(int status, float fullHeight) {
        switch (status) {
            case 1:
                return fullHeight;
            case 2:
                return fullHeight * 0.66f;
            case 3:
                return fullHeight * 0.33f;
            default:
                return 0;
        }
    }

    private static int barColor(int status) {
        switch (status) {
            case 1:
                return COLOR_DEEP;
            case 2:
                return COLOR_LIGHT;
            default:
                return COLOR_AWAKE;
        }
    }
}
