// Stand-in for DialogV3 (not served by the Maven registry): a dialog showing an inflated layout, centred or at the bottom.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private int customDialogStyleId;
    private RelativeLayout.LayoutParams customLayoutParams;

    private CustomDialog(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        super(activity);
        this.layoutId = layoutId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        return build(activity, layoutId, onBindView).show();
    }

    /** Closes every custom dialog still showing. */
    public static void reset() {
        for (BaseDialog d : showingDialogs()) {
            if (d instanceof CustomDialog) {
                d.doDismiss();
            }
        }
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    /** Dialog theme used instead of the activity's default dialog theme. */
    public CustomDialog setCustomDialogStyleId(int styleId) {
        this.customDialogStyleId = styleId;
        return this;
    }

    /** Width and height of the dialog's view; otherwise those of the layout's root. */
    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams params) {
        this.customLayoutParams = params;
        return this;
    }

    public CustomDialog show() {
        showDialog();
        return this;
    }

    @Override
    protected Dialog createDialog() {
        Dialog d = customDialogStyleId != 0 ? new Dialog(activity, customDialogStyleId) : new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(d.getContext())
                .inflate(layoutId, new FrameLayout(d.getContext()), false);
        ViewGroup.LayoutParams lp = customLayoutParams != null ? customLayoutParams : rootView.getLayoutParams();
        d.setContentView(rootView);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        window.setLayout(lp.width, lp.height);
        if (DialogSettings.autoShowInputKeyboard) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (onBindView != null) {
            onBindView.onBind(this, rootView);
        }
        return d;
    }
}
