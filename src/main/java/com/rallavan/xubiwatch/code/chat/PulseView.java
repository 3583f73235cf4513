/*
 * Draws three filled circles centred in the view. A looping linear animator stores its 0-to-1
 * value in progress and asks for a redraw on each frame. startPulse restarts the loop from
 * scratch; finishPulse and detaching from the window stop it and clear the drawing, because onDraw
 * paints nothing without an animator.
 */
package com.rallavan.xubiwatch.code.chat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.rallavan.xubiwatch.R;

/**
 * Ringing animation of the call screen: rings grow from the centre and fade out, repeating until
 * finishPulse.
 */
public class PulseView extends View {
    private static final int RING_COUNT = 3;
    /**
     * One cycle in milliseconds, which is the time each ring takes to grow from the centre to the
     * edge.
     */
    private static final long DURATION = 2400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public PulseView(Context context) {
        this(context, null);
    }

    public PulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
    }

    public void startPulse() {
        // Cancelling any running animator first means repeated calls never leave two loops
        // redrawing the view.
        finishPulse();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void finishPulse() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        finishPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RING_COUNT; i++) {
            // Rings are spread evenly over one cycle; each grows from 0 to full size and fades.
            float fraction = (progress + (float) i / RING_COUNT) % 1f;
            // Opacity falls linearly from 120 of 255 at the centre to 0 at full size; for example,
            // progress 0.5 gives the rings fractions 0.5, 0.83 and 0.17, and the first ring alpha
            // 60.
            paint.setAlpha((int) ((1f - fraction) * 120));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
