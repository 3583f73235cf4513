// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): what the line chart reads from a line series.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    int getValueTextColor();

    LineDataSet.Mode getMode();

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();

    float getHighlightLineWidth();
}
