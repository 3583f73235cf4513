/*
 * Wraps an Android Dialog shown as a full-width panel whose content a subclass supplies. The
 * constructor picks the style, sizes and positions the window, then calls the subclass's getView
 * and installs the returned view. Because of this, getView runs before any subclass constructor
 * body or field initializer, so it may rely only on context and its argument. The other methods
 * forward to the wrapped dialog, and the setters return this for chaining.
 */
package com.rallavan.xubiwatch.widget.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallavan.xubiwatch.R;

public abstract class BaseDialog {

    protected Context context;
    protected Display display;
    protected Dialog dialog;

    public BaseDialog(Context context, int dialogGraviity, boolean isY_M_D) {
        //获取Context及Display
        this.context = context;
        WindowManager windowManager = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // getDialogStyleId() 返回0时使用默认样式
        if (getDialogStyleId() == 0) {
            dialog = new Dialog(context, R.style.MyBottomDialog);
        } else {
            dialog = new Dialog(context, getDialogStyleId());
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Padding is in pixels: 20 on the left, right and bottom, none on top. The transparent
            // background lets that padding show as a gap around the content.
            window.getDecorView().setPadding(20, 0, 20, 20);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the full display width in pixels, and the height wraps the content.
            layoutParams.width = display.getWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(dialogGraviity);
            window.setAttributes(layoutParams);
        }
        // The subclass view is requested only after the window is configured.
        View contentView = getView(isY_M_D);
        dialog.setContentView(contentView);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }



    public BaseDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 加载对话框的内容View
     */
    protected abstract View getView(boolean isY_M_D);

    /**
     * 获取 dialog 的xml 样式id
     */
    protected abstract int getDialogStyleId();

    public BaseDialog setdismissListeren(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }
}
