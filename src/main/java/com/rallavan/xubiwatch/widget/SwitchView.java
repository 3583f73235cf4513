package com.rallavan.xubiwatch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rallavan.xubiwatch.R;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap asks the listener to switch
 * (toggleToOn / toggleToOff) and the listener decides by calling setOpened; without a listener
 * the tap switches directly.
 */
public class SwitchView extends View {
    private static final int COLOR_OFF = 0xFFDDDDDD;
    /**
     * Paint and rect are reused on every draw instead of being allocated in onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView switchView);

        void toggleToOff(SwitchView switchView);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48 dp for wrap_content but takes an exact size, or a smaller at-most
        // limit, from the parent.
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height, so the track ends are full semicircles and the knob centre sits that
        // far from either end.
        float radius = h / 2f;
        paint.setColor(opened ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is inset by 8% of the height: at 28 px high the radius is 14 and the knob
        // radius is 14 - 2.24 = 11.76.
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        float cx = opened ? w - radius : radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and the accessibility event before the state
        // logic.
        super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            // With a listener the state is not changed here, and the switch keeps its look until
            // the listener calls setOpened.
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }
}
