// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): draws the bar series as bars from zero, the selected bar in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase {

    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        onDataChanged();
    }

    @Override
    public void clear() {
        data = null;
        super.clear();
    }

    @Override
    protected List<List<BarEntry>> entryLists() {
        List<List<BarEntry>> lists = new ArrayList<>();
        if (data != null) {
            lists.add(data.getDataSet().getEntries());
        }
        return lists;
    }

    @Override
    protected float xPadding() {
        return data == null ? 0f : data.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * phaseX);
        float half = data.getBarWidth() / 2;
        float base = py(baseValue());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            float top = py(e.getY() * phaseY);
            boolean selected = highlight != null && highlight.getX() == e.getX();
            // The selected bar is drawn fully in the highlight colour here; MPAndroidChart paints
            // the highlight colour over the bar at a partial highlight alpha.
            paint.setColor(selected ? set.getHighLightColor() : set.getColor());
            canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), paint);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(formatValue(e.getY()), px(e.getX()), Math.min(top, base) - 3 * density, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
