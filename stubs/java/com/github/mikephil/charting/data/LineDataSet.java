// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): a line series: line, point circles and the fill below.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** CUBIC_BEZIER draws a smooth curve; without a mode the points are joined by straight lines. */
    public enum Mode { CUBIC_BEZIER }

    /**
     * Null until set, where MPAndroidChart starts from LINEAR.
     */
    private Mode mode;
    private float lineWidth = 1f;
    private int circleColor = Color.GRAY;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = Color.GRAY;
    private Drawable fillDrawable;
    private float highlightLineWidth = 0.5f;
    private float formLineWidth = 3f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /**
     * Stored as given; MPAndroidChart clamps it to 0 to 10 and converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    /**
     * Any radius is kept; MPAndroidChart converts it from dp and ignores values below 1, logging
     * an error.
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        this.fillDrawable = null;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }

    @Override
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** Legend line width (held; no legend is drawn). */
    public void setFormLineWidth(float width) {
        this.formLineWidth = width;
    }
}
