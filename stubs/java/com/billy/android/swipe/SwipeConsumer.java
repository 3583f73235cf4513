// Stand-in for SmartSwipe (not served by the Maven registry): a left-edge swipe that reports "opened" past a threshold.
package com.billy.android.swipe;

import android.graphics.Canvas;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {

    /** Direction bit of a swipe from the left edge towards the right. */
    static final int DIRECTION_LEFT = 1;
    /** Part of the width a swipe must cover to open. */
    private static final float OPEN_THRESHOLD = 0.3f;

    protected SmartSwipeWrapper wrapper;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private boolean leftEnabled;
    private int edgeSize;

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** Width of the strip along the edge where a swipe may start; 0 means anywhere. */
    public SwipeConsumer setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    public SwipeConsumer enableLeft() {
        leftEnabled = true;
        return this;
    }

    void enableDirection(int direction, boolean enable) {
        if ((direction & DIRECTION_LEFT) != 0) {
            leftEnabled = enable;
        }
    }

    public <T extends SwipeConsumer> T as(Class<T> clazz) {
        return clazz.cast(this);
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    boolean canStartAt(float x) {
        return leftEnabled && (edgeSize <= 0 || x <= edgeSize);
    }

    /** The finger has moved distance pixels to the right of where it went down. */
    protected void onDrag(float distance) {
    }

    void onRelease(float distance) {
        if (distance > wrapper.getWidth() * OPEN_THRESHOLD) {
            onOpened();
            for (SimpleSwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeOpened(wrapper, this, DIRECTION_LEFT);
            }
        } else {
            onClosed();
        }
    }

    protected void onOpened() {
    }

    protected void onClosed() {
    }

    protected void onDrawOver(Canvas canvas) {
    }
}
