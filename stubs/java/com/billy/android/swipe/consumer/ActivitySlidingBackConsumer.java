// Stand-in for SmartSwipe (not served by the Maven registry): slides the activity's content right with the finger, with a shadow on its left edge.
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class ActivitySlidingBackConsumer extends SwipeConsumer {

    private final Paint shadowPaint = new Paint();
    /** Kept as set: the activity below is not drawn here, so there is nothing to move relative to. */
    private float relativeMoveFactor;
    private int shadowColor = 0x80000000;
    private int shadowSize;

    /** The activity whose content this consumer slides; the content is reached through the wrapper. */
    public ActivitySlidingBackConsumer(Activity activity) {
    }

    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        this.relativeMoveFactor = factor;
        return this;
    }

    public ActivitySlidingBackConsumer setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    public ActivitySlidingBackConsumer setShadowSize(int size) {
        this.shadowSize = size;
        return this;
    }

    private View content() {
        return wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
    }

    @Override
    protected void onDrag(float distance) {
        View content = content();
        if (content != null) {
            content.setTranslationX(distance);
            wrapper.invalidate();
        }
    }

    @Override
    protected void onOpened() {
        View content = content();
        if (content != null) {
            content.setTranslationX(wrapper.getWidth());
            wrapper.invalidate();
        }
    }

    @Override
    protected void onClosed() {
        View content = content();
        if (content != null) {
            content.animate().translationX(0).withEndAction(wrapper::invalidate).start();
        }
    }

    @Override
    protected void onDrawOver(Canvas canvas) {
        View content = content();
        if (content == null || shadowSize <= 0) {
            return;
        }
        float right = content.getTranslationX();
        if (right <= 0 || right >= wrapper.getWidth()) {
            return;
        }
        float left = right - shadowSize;
        shadowPaint.setShader(new LinearGradient(left, 0, right, 0,
                shadowColor & 0x00FFFFFF, shadowColor, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, right, wrapper.getHeight(), shadowPaint);
    }
}
