// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): an axis: its range, labels, grid, axis line and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter;
    private Float axisMinimum;
    private Float axisMaximum;
    private float granularity;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** force: exactly count evenly spaced labels; otherwise about count labels at round steps. */
    public void setLabelCount(int count, boolean force) {
        // No upper cap is applied here, while MPAndroidChart clamps the label count to between 2
        // and 25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        this.drawLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    /** The axis range: the minimum and maximum set, else the data's with spaceRatio of room added. */
    public float[] computeRange(float dataMin, float dataMax, float spaceRatio) {
        float space = (dataMax - dataMin) * spaceRatio;
        float min = axisMinimum != null ? axisMinimum : dataMin - space;
        float max = axisMaximum != null ? axisMaximum : dataMax + space;
        // An equal range grows by 1 on one side only here; MPAndroidChart widens an equal y range
        // by 1 on each side.
        if (max <= min) {
            if (axisMaximum != null) {
                min = max - 1f;
            } else {
                max = min + 1f;
            }
        }
        return new float[]{min, max};
    }

    /** The values inside [min, max] that get a label and a grid line. */
    public List<Float> computeLabelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(labelCount, 2);
        double range = max - min;
        if (forceLabels) {
            for (int i = 0; i < count; i++) {
                values.add((float) (min + range * i / (count - 1)));
            }
            return values;
        }
        double interval = roundUp(range / (count - 1));
        if (granularity > 0) {
            interval = Math.max(granularity, Math.ceil(interval / granularity) * granularity);
        }
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4; v += interval) {
            values.add(v == 0 ? 0f : (float) v);
        }
        return values;
    }

    /** Rounds a step up to 1, 2, 2.5 or 5 times a power of ten. */
    private static double roundUp(double step) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double n = step / magnitude;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 2.5 ? 2.5 : n <= 5 ? 5 : 10) * magnitude;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
