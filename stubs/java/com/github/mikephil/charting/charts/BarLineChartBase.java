// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): a chart view with an x axis, left and right y axes and limit lines; taps select the nearest value.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class BarLineChartBase extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend is kept so it can be configured, but this stub never draws it, while
     * MPAndroidChart draws a legend by default.
     */
    private final Legend legend = new Legend();
    /**
     * The description is stored but never drawn here; MPAndroidChart draws its description text in
     * the chart corner.
     */
    private Description description = new Description();
    private OnChartValueSelectedListener selectedListener;
    private boolean touchEnabled = true;
    /** Held: the view pans nothing, as it is only zoomed through zoom(). */
    private boolean dragEnabled = true;
    /** Held: double taps do not zoom here. */
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawBorders;
    /**
     * Grid background defaults to on in this stub, while MPAndroidChart defaults it to off.
     */
    private boolean drawGridBackground = true;
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float downX;
    private float downY;
    private final int touchSlop;

    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    /** Animation progress: share of the entries drawn, and scale of their heights. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected Highlight highlight;
    private float xMin, xMax, leftMin, leftMax, rightMin, rightMax;
    private List<Float> xLabels, leftLabels, rightLabels;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only the right axis loses its grid lines here; in MPAndroidChart both y axes draw grid
        // lines by default.
        axisRight.setDrawGridLines(false);
    }

    /** Entries of each data set, in data set order. */
    protected abstract List<? extends List<? extends Entry>> entryLists();

    /** Room added on both sides of the x range (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Multiplies the zoom; it never goes below 1, so zoom(0, 0, 0, 0) shows everything again. The view stays anchored at the axis minimum. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX = Math.max(1f, zoomX * scaleX);
        zoomY = Math.max(1f, zoomY * scaleY);
        invalidate();
    }

    /** Drops the data and the selection. */
    public void clear() {
        onDataChanged();
    }

    /** Called when the data is set or dropped: the selection goes. */
    protected void onDataChanged() {
        highlight = null;
        invalidate();
    }

    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis);
    }

    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean x, int durationMillis) {
        // ValueAnimator's default interpolator eases in and out, while MPAndroidChart's animateX
        // and animateY without an easing run linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (x) {
                phaseX = value;
            } else {
                phaseY = value;
            }
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        List<? extends List<? extends Entry>> lists = entryLists();
        if (lists != null) {
            for (List<? extends Entry> list : lists) {
                if (list != null && !list.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void computeRanges() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (List<? extends Entry> list : entryLists()) {
            for (Entry e : list) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float[] x = xAxis.computeRange(minX - xPadding(), maxX + xPadding(), 0f);
        float[] left = axisLeft.computeRange(minY, maxY, 0.1f);
        float[] right = axisRight.computeRange(minY, maxY, 0.1f);
        xMin = x[0];
        xMax = x[0] + (x[1] - x[0]) / zoomX;
        leftMin = left[0];
        leftMax = left[0] + (left[1] - left[0]) / zoomY;
        rightMin = right[0];
        rightMax = right[0] + (right[1] - right[0]) / zoomY;
    }

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    /** Pixel row of a value on the left axis, which all data sets use. */
    protected float py(float y) {
        return pyOn(y, leftMin, leftMax);
    }

    private float pyOn(float y, float min, float max) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    protected float baseValue() {
        return Math.max(leftMin, Math.min(0f, leftMax));
    }

    private float maxLabelWidth(AxisBase axis, List<Float> values) {
        paint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float v : values) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    /** Works out the ranges, labels and data area for the current size; false when there is nothing to draw. */
    private boolean prepare() {
        if (!hasEntries()) {
            return false;
        }
        computeRanges();
        xLabels = xAxis.computeLabelValues(xMin, xMax);
        leftLabels = axisLeft.computeLabelValues(leftMin, leftMax);
        rightLabels = axisRight.computeLabelValues(rightMin, rightMax);
        float gap = 4 * density;
        paint.setTextSize(xAxis.getTextSize() * density);
        float xLabelHeight = xAxis.isEnabled() ? paint.getFontSpacing() + gap : 0;
        content.set(getPaddingLeft() + gap + (axisLeft.isEnabled() ? maxLabelWidth(axisLeft, leftLabels) + gap : 0),
                getPaddingTop() + 2 * gap,
                getWidth() - getPaddingRight() - gap - (axisRight.isEnabled() ? maxLabelWidth(axisRight, rightLabels) + gap : 0),
                getHeight() - getPaddingBottom() - gap - xLabelHeight);
        return content.width() > 0 && content.height() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            return;
        }
        paint.setPathEffect(null);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        drawAxes(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(0xFF000000);
            canvas.drawRect(content, paint);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
            for (float v : xLabels) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        drawHorizontalGrid(canvas, axisLeft, leftLabels, leftMin, leftMax);
        drawHorizontalGrid(canvas, axisRight, rightLabels, rightMin, rightMax);
    }

    private void drawHorizontalGrid(Canvas canvas, YAxis axis, List<Float> labels, float min, float max) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth() * density);
        for (float v : labels) {
            float y = pyOn(v, min, max);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        drawLimitLines(canvas, axisLeft, leftMin, leftMax, behindData);
        drawLimitLines(canvas, axisRight, rightMin, rightMax, behindData);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, float min, float max, boolean behindData) {
        if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
            return;
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = pyOn(line.getLimit(), min, max);
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getTextColor());
                paint.setTextSize(line.getTextSize() * density);
                boolean left = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                paint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = left ? content.left + 4 * density : content.right - 4 * density;
                canvas.drawText(line.getLabel(), x, y - 3 * density, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        float gap = 4 * density;
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = content.bottom + gap - paint.ascent();
            for (float v : xLabels) {
                canvas.drawText(xAxis.getFormattedLabel(v), px(v), baseline, paint);
            }
        }
        drawYAxis(canvas, axisLeft, leftLabels, leftMin, leftMax, content.left, Paint.Align.RIGHT, content.left - gap);
        drawYAxis(canvas, axisRight, rightLabels, rightMin, rightMax, content.right, Paint.Align.LEFT, content.right + gap);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> labels, float min, float max,
                           float lineX, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth() * density);
        canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(align);
        float centre = (paint.ascent() + paint.descent()) / 2;
        for (float v : labels) {
            canvas.drawText(axis.getFormattedLabel(v), textX, pyOn(v, min, max) - centre, paint);
        }
    }

    /** Formats a value drawn above a point or bar. */
    protected static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here; MPAndroidChart also drags, pinch-zooms, flings and
        // double-tap zooms when these are enabled.
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    selectNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest the tap (by x first, then y); tapping the selected one again clears it. */
    private void selectNearest(float x, float y) {
        if (!prepare()) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends List<? extends Entry>> lists = entryLists();
        for (int i = 0; i < lists.size(); i++) {
            for (Entry e : lists.get(i)) {
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            return;
        }
        if (highlight != null && highlight.getDataSetIndex() == bestSet && highlight.getX() == best.getX()) {
            highlight = null;
            invalidate();
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            invalidate();
            if (selectedListener != null) {
                selectedListener.onValueSelected(best, highlight);
            }
        }
    }
}
