package com.pridevex.base.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the rounded background of a Round* view: a GradientDrawable with the background colour,
 * corner radius and stroke, and a second one with the press colour for the pressed state when
 * a press colour is set.
 *
 * <p>Layouts can set the look with the app attributes rv_backgroundColor, rv_backgroundPressColor,
 * rv_cornerRadius, rv_isRadiusHalfHeight, rv_strokeWidth and rv_strokeColor when the app declares
 * them (looked up by name, since this library has no resources of its own). A plain colour given
 * as android:background is taken as the background colour. A view that gets neither keeps its
 * own background until one of the setters is called.
 */
public class RoundViewDelegate {
    private static final int UNSET = Integer.MAX_VALUE;

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor = UNSET;
    private int cornerRadius;
    private boolean isRadiusHalfHeight;
    private int strokeWidth;
    private int strokeColor;
    /**
     * Set once anything was configured; until then the view's own background is left alone.
     */
    private boolean active;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
            active = true;
        }
        if (attrs == null) {
            return;
        }
        Integer color = readColor(context, attrs, "rv_backgroundColor");
        if (color != null) {
            backgroundColor = color;
            active = true;
        }
        color = readColor(context, attrs, "rv_backgroundPressColor");
        if (color != null) {
            backgroundPressColor = color;
            active = true;
        }
        color = readColor(context, attrs, "rv_strokeColor");
        if (color != null) {
            strokeColor = color;
            active = true;
        }
        Integer size = readDimension(context, attrs, "rv_cornerRadius");
        if (size != null) {
            cornerRadius = size;
            active = true;
        }
        size = readDimension(context, attrs, "rv_strokeWidth");
        if (size != null) {
            strokeWidth = size;
            active = true;
        }
        Boolean halfHeight = readBoolean(context, attrs, "rv_isRadiusHalfHeight");
        if (halfHeight != null) {
            isRadiusHalfHeight = halfHeight;
            active = true;
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        active = true;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        active = true;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        active = true;
        setBgSelector();
    }

    /**
     * Builds and sets the background. The Round* views call this on every size change, which
     * matters for a half-height radius.
     */
    void setBgSelector() {
        if (!active) {
            return;
        }
        StateListDrawable selector = new StateListDrawable();
        if (backgroundPressColor != UNSET) {
            selector.addState(new int[]{android.R.attr.state_pressed}, createShape(backgroundPressColor));
        }
        selector.addState(new int[]{}, createShape(backgroundColor));
        view.setBackground(selector);
    }

    private GradientDrawable createShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static Integer readColor(Context context, AttributeSet attrs, String name) {
        int id = attrId(context, name);
        if (id == 0) {
            return null;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return ta.hasValue(0) ? ta.getColor(0, 0) : null;
        } finally {
            ta.recycle();
        }
    }

    private static Integer readDimension(Context context, AttributeSet attrs, String name) {
        int id = attrId(context, name);
        if (id == 0) {
            return null;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return ta.hasValue(0) ? ta.getDimensionPixelSize(0, 0) : null;
        } finally {
            ta.recycle();
        }
    }

    private static Boolean readBoolean(Context context, AttributeSet attrs, String name) {
        int id = attrId(context, name);
        if (id == 0) {
            return null;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return ta.hasValue(0) ? ta.getBoolean(0, false) : null;
        } finally {
            ta.recycle();
        }
    }
}
