// Stand-in for SmartSwipe (not served by the Maven registry): the view around the content that turns edge drags into swipes for its consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private SwipeConsumer candidate;
    private SwipeConsumer dragging;
    private float downX;
    private float downY;

    public SmartSwipeWrapper(Context context) {
        this(context, null);
    }

    public SmartSwipeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public SmartSwipeWrapper removeAllConsumers() {
        consumers.clear();
        candidate = null;
        dragging = null;
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(0);
        }
        invalidate();
        return this;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumer.attach(this);
        consumers.add(consumer);
        return consumer;
    }

    public SmartSwipeWrapper enableDirection(int direction, boolean enable) {
        for (SwipeConsumer consumer : consumers) {
            consumer.enableDirection(direction, enable);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSwiping(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return candidate != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null || startDragIfSwiping(ev)) {
                    // Only rightward movement from the down point reaches the consumer, clamped at
                    // zero, so this stub drags from the left edge alone; in the SmartSwipe library
                    // a SwipeConsumer can also be dragged right, top and bottom.
                    dragging.onDrag(Math.max(0, ev.getX() - downX));
                }
                return candidate != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    dragging.onRelease(Math.max(0, ev.getX() - downX));
                }
                dragging = null;
                candidate = null;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = null;
        candidate = null;
        for (SwipeConsumer consumer : consumers) {
            if (consumer.canStartAt(downX)) {
                candidate = consumer;
                break;
            }
        }
    }

    private boolean startDragIfSwiping(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (candidate != null && dragging == null && dx > touchSlop && dx > Math.abs(dy)) {
            dragging = candidate;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (SwipeConsumer consumer : consumers) {
            consumer.onDrawOver(canvas);
        }
    }
}
