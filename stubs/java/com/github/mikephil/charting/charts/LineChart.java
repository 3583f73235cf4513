// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): draws each line series as a line (smooth for CUBIC_BEZIER) with circles, fill and the selected x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase {

    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        onDataChanged();
    }

    @Override
    public void clear() {
        data = null;
        super.clear();
    }

    @Override
    protected List<List<Entry>> entryLists() {
        List<List<Entry>> lists = new ArrayList<>();
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                lists.add(set.getEntries());
            }
        }
        return lists;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < count; i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY() * phaseY);
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // The control points sit halfway between neighbours at the old and new
                    // heights; MPAndroidChart derives them from neighbouring slopes and the data
                    // set's cubic intensity.
                    float mid = (lastX + x) / 2;
                    line.cubicTo(mid, lastY, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, px(entries.get(0).getX()), lastX);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
            drawCirclesAndValues(canvas, set, count);
        }
        if (highlight != null && highlight.getDataSetIndex() < sets.size()) {
            ILineDataSet set = sets.get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth() * density);
            float x = px(highlight.getX());
            // Only a vertical highlight line is drawn; MPAndroidChart also draws a horizontal one
            // by default.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        float bottom = py(baseValue());
        fill.lineTo(lastX, bottom);
        fill.lineTo(firstX, bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // The fill alpha is the smaller of 85 and the colour's alpha; MPAndroidChart uses the
            // data set's fill alpha (85 by default) in place of the colour's alpha.
            paint.setAlpha(Math.min(85, Color.alpha(set.getFillColor())));
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }

    private void drawCirclesAndValues(Canvas canvas, ILineDataSet set, int count) {
        List<Entry> entries = set.getEntries();
        float radius = set.getCircleRadius() * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float x = px(e.getX());
            float y = py(e.getY() * phaseY);
            if (radius > 0) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(formatValue(e.getY()), x, y - radius - 3 * density, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
