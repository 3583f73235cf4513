/*
 * Keeps the selected index in currentItem and the rows' pixel shift from their rest positions in
 * offsetY; onDraw places row currentItem+k at the centre plus k row heights plus offsetY. Touch
 * input feeds finger movement into scrollBy, which keeps offsetY within half a row by stepping
 * currentItem, and on release offsetY returns to 0 and onItemSelected fires. setCurrentItem and
 * setAdapter also reset offsetY, so a change made from code lands exactly on a row, and subclasses
 * react through onItemSelecting and onItemSelected.
 */
package com.rallavan.xubiwatch.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.rallavan.xubiwatch.widget.wheelview.interfaces.OnWheelTouchListener;

/**
 * Vertical picker wheel: the adapter's items are drawn one per row, the middle row is the
 * selected one. Dragging moves the rows and the wheel snaps to the row nearest the middle when
 * the finger lifts; tapping a row above or below moves it to the middle.
 */
public class WheelView extends View {
    /**
     * Number of rows the wheel asks for in onMeasure.
     */
    private static final int VISIBLE_ITEMS = 7;

    public enum DividerType {
        FILL
    }

    /**
     * Items shown by the wheel; getItem's toString() is the row text.
     */
    public interface WheelAdapter<T> {
        int getItemsCount();

        T getItem(int index);
    }

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Cyclic by default: indices then wrap around both ends when drawing, scrolling and setting
     * the current item.
     */
    private boolean cyclic = true;
    private DividerType dividerType;
    private int gravity = Gravity.CENTER;
    private String label;
    private OnWheelTouchListener touchListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    /**
     * Pixel shift of all rows from rest; a positive value moves the rows down, toward earlier
     * items.
     */
    private float offsetY;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // The row height is 2.2 times the centre text size, e.g. 17sp at density 3 is 51 px,
        // giving 112 px rows.
        itemHeight = (int) (textSize * 2.2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offsetY = 0;
        // Re-applies the index so it is wrapped or clamped against the new adapter's count.
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count == 0) {
            this.currentItem = 0;
        } else if (cyclic) {
            // Also wraps negative values, e.g. -1 with 12 items becomes 11; the non-cyclic branch
            // below clamps to the first or last item instead.
            this.currentItem = ((currentItem % count) + count) % count;
        } else {
            this.currentItem = Math.max(0, Math.min(currentItem, count - 1));
        }
        offsetY = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * Gravity.LEFT, RIGHT or CENTER for the row text.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * Text drawn after the selected item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTouchListener(OnWheelTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Called while dragging each time another item reaches the middle.
     */
    protected void onItemSelecting(int index) {
    }

    /**
     * Called when the wheel settles on an item after a drag or tap.
     */
    protected void onItemSelected(int index) {
    }

    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    protected String getItemText(int index) {
        Object item = adapter == null ? null : adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for seven rows plus vertical padding; resolveSize keeps an exact height or caps the
        // request at an AT_MOST limit.
        int wanted = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        if (dividerType == DividerType.FILL) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        }
        if (count == 0) return;
        // Rows needed to reach past each edge, plus one so partly visible rows are drawn while
        // offset, e.g. a 700 px height with 100 px rows draws k from -4 to 4.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + k * itemHeight + offsetY;
            // Whichever row lies within half a row of the middle gets the centre paint and the
            // label.
            boolean isCenter = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = isCenter ? centerPaint : outerPaint;
            String text = getItemText(index);
            if (isCenter && label != null && label.length() > 0) {
                text = text + label;
            }
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                // Any other gravity centres the text across the full width, padding not counted.
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so this baseline centres the text's ascent-to-descent box on the
            // row centre.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is refused, so scrollBy never runs its modulo with a zero count.
        if (getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) touchListener.onDown();
                lastY = downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement within the touch slop still counts as a tap; once past it, the first
                // scroll step covers the whole distance from the down point, because lastY still
                // equals downY.
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    scrollBy(y - lastY);
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp();
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger, e.g. with 100 px rows and a 700 px
                    // height, a tap at y 520 is 1.7 rows below the middle, which rounds to 2.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                }
                offsetY = 0;
                invalidate();
                // Reported on every up or cancel, even when the item did not change.
                onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the rows by dy pixels. Whenever a neighbour passes the middle it becomes the current
     * item; a non-cyclic wheel stops at its first and last item.
     */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        offsetY += dy;
        int before = currentItem;
        // Dragging down past half a row makes the previous item current, e.g. with 100 px rows an
        // offset of 120 becomes 20 and currentItem drops by one.
        while (offsetY > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                // At the first item of a non-cyclic wheel the rows stop half a row down.
                offsetY = Math.min(offsetY, itemHeight / 2f);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            offsetY -= itemHeight;
        }
        while (offsetY < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offsetY = Math.max(offsetY, -itemHeight / 2f);
                break;
            }
            currentItem = (currentItem + 1) % count;
            offsetY += itemHeight;
        }
        if (before != currentItem) {
            // Only the item current at the end of this step is reported, so a single fast move
            // past several rows reports once.
            onItemSelecting(currentItem);
        }
        invalidate();
    }
}
