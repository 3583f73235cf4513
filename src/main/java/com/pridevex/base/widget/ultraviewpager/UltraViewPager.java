package com.pridevex.base.widget.ultraviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager: a ViewPager that can loop endlessly, turn pages by itself and show a row of dots
 * for the pages.
 *
 * <p>Set the options first (setInfiniteLoop, setAutoScroll, the indicator through initIndicator /
 * getIndicator()...build()), then setAdapter. Auto-scroll pauses while a finger is down and while
 * the view is detached.
 */
public class UltraViewPager extends FrameLayout {

    /**
     * Direction in which the indicator dots are laid out.
     */
    public enum Orientation {
        HORIZONTAL
    }

    /**
     * Pages the looping adapter reports per real page, so there is room to scroll either way.
     */
    private static final int LOOP_MULTIPLIER = 400;

    private final LoopViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopAdapter loopAdapter;
    private Indicator indicator;

    private boolean infiniteLoop;
    private int autoScrollInterval;
    private float multiScreen = 1f;
    private boolean hasItemMargin;
    private int itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (loopAdapter == null || loopAdapter.getRealCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= loopAdapter.getCount()) {
                // Without looping, the banner jumps back to the first page; with looping this is
                // reached only after hundreds of turns, and it restarts from the middle.
                viewPager.setCurrentItem(loopAdapter.getStartPosition(), false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    /**
     * Wraps the adapter (for looping, page width and item margins) and shows its first page.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.adapter.unregisterDataSetObserver(loopAdapter.observer);
        }
        loopAdapter = new LoopAdapter(adapter);
        viewPager.setAdapter(loopAdapter);
        viewPager.setCurrentItem(loopAdapter.getStartPosition(), false);
        if (indicator != null) {
            indicator.requestLayout();
            indicator.invalidate();
        }
        startAutoScroll();
    }

    /**
     * Lets the pages loop endlessly (only with two or more pages).
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop == infiniteLoop) {
            return;
        }
        this.infiniteLoop = infiniteLoop;
        if (loopAdapter != null) {
            // Same pages, new page count: start again from the first page.
            viewPager.setAdapter(loopAdapter);
            viewPager.setCurrentItem(loopAdapter.getStartPosition(), false);
        }
    }

    /**
     * Turns the page every intervalInMillis.
     */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        startAutoScroll();
    }

    public void disableAutoScroll() {
        autoScrollInterval = 0;
        stopAutoScroll();
    }

    /**
     * Turns swiping between pages on or off.
     */
    public void setCanScroll(boolean canScroll) {
        viewPager.canScroll = canScroll;
    }

    /**
     * Width of one page as a fraction of the pager width (1 = one page fills the pager).
     */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Space around the content of each page, in pixels.
     */
    public void setItemMargin(int left, int top, int right, int bottom) {
        hasItemMargin = true;
        itemMarginLeft = left;
        itemMarginTop = top;
        itemMarginRight = right;
        itemMarginBottom = bottom;
    }

    /**
     * Starts a new dot indicator, replacing any earlier one. Configure it through getIndicator()
     * and show it with build().
     */
    public void initIndicator() {
        disableIndicator();
        indicator = new Indicator(getContext());
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /**
     * Removes the dot indicator.
     */
    public void disableIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
    }

    private void startAutoScroll() {
        stopAutoScroll();
        if (autoScrollInterval > 0 && loopAdapter != null && loopAdapter.getRealCount() > 1
                && isAttachedToWindow()) {
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Page shown now, as a position of the real adapter.
     */
    private int getRealCurrentItem() {
        if (loopAdapter == null || loopAdapter.getRealCount() == 0) {
            return 0;
        }
        return viewPager.getCurrentItem() % loopAdapter.getRealCount();
    }

    private static class LoopViewPager extends ViewPager {
        boolean canScroll = true;

        LoopViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }

    /**
     * Shows the real adapter's pages; when looping, repeats them LOOP_MULTIPLIER times and maps
     * each position back onto a real one.
     */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        private DataSetObserver observer;
        private int lastRealCount;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            lastRealCount = adapter.getCount();
            adapter.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    if (infiniteLoop && lastRealCount < 2 && getRealCount() > 1) {
                        viewPager.setCurrentItem(getStartPosition(), false);
                    }
                    lastRealCount = getRealCount();
                    if (indicator != null) {
                        indicator.requestLayout();
                        indicator.invalidate();
                    }
                    startAutoScroll();
                }
            });
        }

        int getRealCount() {
            return adapter.getCount();
        }

        private boolean isLooping() {
            return infiniteLoop && getRealCount() > 1;
        }

        /**
         * The middle of the looped range, on a copy of the first real page.
         */
        int getStartPosition() {
            if (!isLooping()) {
                return 0;
            }
            int middle = getCount() / 2;
            return middle - middle % getRealCount();
        }

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() * LOOP_MULTIPLIER : getRealCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = adapter.instantiateItem(container, position % getRealCount());
            if (hasItemMargin && item instanceof View) {
                ((View) item).setPadding(itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom);
            }
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, position % getRealCount(), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, position % getRealCount(), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public float getPageWidth(int position) {
            return multiScreen;
        }
    }

    /**
     * Row of dots, one per real page, the current one in the focus colour. The setters return the
     * indicator so they can be chained; build() puts it on the pager.
     */
    public class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Orientation orientation = Orientation.HORIZONTAL;
        private int focusColor = 0xFFFFFFFF;
        private int normalColor = 0x66FFFFFF;
        private int radius;
        private int indicatorPadding;
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private int marginLeft, marginTop, marginRight, marginBottom;

        Indicator(Context context) {
            super(context);
            radius = Math.round(3 * context.getResources().getDisplayMetrics().density);
            indicatorPadding = radius * 2;
        }

        public Indicator setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Indicator setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        public Indicator setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        /**
         * Dot radius in pixels.
         */
        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Where the dots sit on the pager, as Gravity flags.
         */
        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Gap between two dots in pixels.
         */
        public Indicator setIndicatorPadding(int indicatorPadding) {
            this.indicatorPadding = indicatorPadding;
            return this;
        }

        /**
         * Distance from the pager's edges in pixels.
         */
        public Indicator setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /**
         * Shows the indicator on the pager with the settings made so far.
         */
        public void build() {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            if (getParent() == null) {
                UltraViewPager.this.addView(this, params);
            } else {
                setLayoutParams(params);
            }
        }

        private int getDotCount() {
            return loopAdapter == null ? 0 : loopAdapter.getRealCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = getDotCount();
            int length = count == 0 ? 0 : count * radius * 2 + (count - 1) * indicatorPadding;
            setMeasuredDimension(length + getPaddingLeft() + getPaddingRight(),
                    (count == 0 ? 0 : radius * 2) + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = getDotCount();
            int current = getRealCurrentItem();
            float cy = getPaddingTop() + radius;
            for (int i = 0; i < count; i++) {
                float cx = getPaddingLeft() + radius + i * (radius * 2 + indicatorPadding);
                paint.setColor(i == current ? focusColor : normalColor);
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }
}
