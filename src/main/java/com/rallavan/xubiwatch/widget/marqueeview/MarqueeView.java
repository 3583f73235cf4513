/*
 * Builds one single-line TextView per tip title inside a ViewFlipper and lets the flipper's own
 * timer cycle them, each new title sliding up from below while the old one leaves upward.
 * startWithList may be called again at any time: it stops the timer and discards the old views
 * before adding new ones, and the click listener reads whichever child is displayed at the moment
 * of the tap.
 */
package com.rallavan.xubiwatch.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rallavan.xubiwatch.database.model.HealthTipModel;

import java.util.ArrayList;

/**
 * One-line notice that flips vertically through the titles of a list of health tips, one every
 * three seconds. A tap reports the shown position and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Both values are in milliseconds, so each 500 ms slide finishes well within the 3000 ms a
     * title stays shown.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The Y values are fractions of the view's own height: the incoming title moves from one
        // height below up to its place, and the outgoing one from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            if (onItemClickListener != null && getCurrentView() instanceof TextView) {
                // Children are added in list order, so the displayed child index is the tip's
                // position in the list last passed to startWithList.
                onItemClickListener.onItemClick(getDisplayedChild(), (TextView) getCurrentView());
            }
        });
    }

    /**
     * Replaces the shown tips; flipping starts when there is more than one.
     */
    public void startWithList(ArrayList<HealthTipModel> tips) {
        stopFlipping();
        removeAllViews();
        // With a null or empty list the flipper is left without children and stays stopped; a
        // single tip is shown without flipping.
        if (tips == null || tips.isEmpty()) return;
        for (HealthTipModel tip : tips) {
            addView(createTextView(tip.getTipsTitle()));
        }
        if (tips.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        // Long titles are cut to one line with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF333333);
        textView.setText(text);
        return textView;
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
