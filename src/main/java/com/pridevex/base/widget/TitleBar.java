package com.pridevex.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back icon on the left, the title (with an optional subtitle line) centred, and a
 * row of actions on the right, with a thin divider along the bottom.
 *
 * <p>When immersive, the bar is drawn under a transparent status bar: it grows by the status bar
 * height and its content starts below it. The bar sizes itself, whatever height the layout
 * gives it.
 */
public class TitleBar extends ViewGroup {
    private static final int DEFAULT_BAR_HEIGHT_DP = 48;
    private static final int DEFAULT_TITLE_SIZE_SP = 17;
    private static final int DEFAULT_SUB_TITLE_SIZE_SP = 12;
    private static final int DEFAULT_ACTION_TEXT_SIZE_SP = 15;
    private static final int DEFAULT_DIVIDER_COLOR = 0xFFE5E5E5;

    private ImageView mLeftImageView;
    private LinearLayout mCenterLayout;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private LinearLayout mRightLayout;
    private View mDividerView;

    private int mBarHeight;
    private int mDividerHeight;
    private int mStatusBarHeight;
    private int mActionPadding;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = Math.round(DEFAULT_BAR_HEIGHT_DP * density);
        mDividerHeight = 1;
        mActionPadding = Math.round(10 * density);

        mLeftImageView = new ImageView(context);
        int leftPadding = Math.round(12 * density);
        mLeftImageView.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TITLE_SIZE_SP);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);

        mSubTitleView = new TextView(context);
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SUB_TITLE_SIZE_SP);
        mSubTitleView.setTextColor(Color.BLACK);
        mSubTitleView.setSingleLine();
        mSubTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mSubTitleView.setGravity(Gravity.CENTER);
        mSubTitleView.setVisibility(GONE);

        mCenterLayout.addView(mTitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCenterLayout.addView(mSubTitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(DEFAULT_DIVIDER_COLOR);

        addView(mLeftImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mCenterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Height of the bar itself, without status bar and divider, in pixels.
     */
    public void setHeight(int height) {
        mBarHeight = height;
        requestLayout();
    }

    /**
     * With immersive on, the bar reaches under the status bar and its content is pushed down by
     * the status bar height.
     */
    public void setImmersive(boolean immersive) {
        mStatusBarHeight = immersive ? getStatusBarHeight() : 0;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        requestLayout();
    }

    /**
     * Sets the title. Text after a line break is shown as a smaller subtitle under it.
     */
    public void setTitle(String title) {
        int index = title == null ? -1 : title.indexOf('\n');
        if (index >= 0) {
            mTitleView.setText(title.substring(0, index));
            mSubTitleView.setText(title.substring(index + 1));
            mSubTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setText(title);
            mSubTitleView.setVisibility(GONE);
        }
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Title text size in pixels.
     */
    public void setTitleSize(float size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSubTitleColor(int color) {
        mSubTitleView.setTextColor(color);
    }

    /**
     * Subtitle text size in pixels.
     */
    public void setSubTitleSize(float size) {
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public void setLeftImageResource(int resId) {
        mLeftImageView.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImageView.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        mLeftImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Adds an icon action at the right end of the action row and returns its ImageView.
     */
    public View addAction(ImageAction action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.mDrawable);
        view.setPadding(mActionPadding, mActionPadding, mActionPadding, mActionPadding);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(mBarHeight, mBarHeight));
        return view;
    }

    /**
     * Adds a text action at the right end of the action row and returns its TextView, drawn in
     * the title colour.
     */
    public View addAction(TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.mText);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ACTION_TEXT_SIZE_SP);
        view.setTextColor(mTitleView.getCurrentTextColor());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setPadding(mActionPadding, 0, mActionPadding, 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The view of the action at index, in the order the actions were added, or null.
     */
    public View getActionView(int index) {
        return mRightLayout.getChildAt(index);
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mStatusBarHeight + mBarHeight + mDividerHeight;
        int barSpec = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);

        // The back icon is a square as tall as the bar.
        mLeftImageView.measure(MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY), barSpec);
        mRightLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), barSpec);
        int leftWidth = mLeftImageView.getVisibility() == GONE ? 0 : mLeftImageView.getMeasuredWidth();
        // The title gets the same room on both sides, so it stays centred on the bar.
        int side = Math.max(leftWidth, mRightLayout.getMeasuredWidth());
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - side * 2), MeasureSpec.EXACTLY), barSpec);
        mDividerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mDividerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = mStatusBarHeight;
        int bottom = top + mBarHeight;
        if (mLeftImageView.getVisibility() != GONE) {
            mLeftImageView.layout(0, top, mLeftImageView.getMeasuredWidth(), bottom);
        }
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width, bottom);
        int centerLeft = (width - mCenterLayout.getMeasuredWidth()) / 2;
        mCenterLayout.layout(centerLeft, top, centerLeft + mCenterLayout.getMeasuredWidth(), bottom);
        mDividerView.layout(0, bottom, width, bottom + mDividerHeight);
    }

    /**
     * An icon in the action row; performAction runs when it is tapped.
     */
    public abstract static class ImageAction {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        public abstract void performAction(View view);
    }

    /**
     * A text in the action row; performAction runs when it is tapped.
     */
    public abstract static class TextAction {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        public abstract void performAction(View view);
    }
}
