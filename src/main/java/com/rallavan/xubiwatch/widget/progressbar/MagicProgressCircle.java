/*
 * Draws a fixed grey track ring and, over it, a round-capped arc whose sweep follows the value
 * given to setPercent. Each setPercent clamps the value and asks for a redraw, and onDraw
 * recomputes the circle from the current size and padding.
 */
package com.rallavan.xubiwatch.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rallavan.xubiwatch.R;

/**
 * Circular progress: a grey ring with an arc from the top, clockwise, covering percent (0 to 1)
 * of the circle.
 */
public class MagicProgressCircle extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 6dp converted to pixels, e.g. 18 px at density 3.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE8E8E8);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setPercent(float percent) {
        // Out-of-range input is clamped, e.g. 1.3 draws a full ring and -0.2 draws no arc.
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The largest square inside the padding is centred, then inset by half the stroke width so
        // the stroke's outer edge stays within that square.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (percent > 0) {
            // Starting at -90 degrees puts the arc's start at twelve o'clock; a percent of 0.25
            // sweeps 90 degrees, ending at three o'clock.
            canvas.drawArc(oval, -90, 360 * percent, false, progressPaint);
        }
    }
}
