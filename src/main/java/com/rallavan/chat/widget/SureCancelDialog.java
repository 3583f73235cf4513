/*
 * Shows a confirmation dialog with a title, a message and two buttons, inflated from one layout
 * and sized to 80% of the display width. The two-argument constructor builds the view and sets the
 * default texts. The longer constructors call it and then overwrite the button texts, and in the
 * five-argument case the title too. No click handlers are set until setPositiveButton or
 * setNegativeButton is called.
 */
package com.rallavan.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallavan.chat.R;

public class SureCancelDialog extends Dialog {
    private String title = "提示";
    private String sure = "确定";
    private String cancel = "取消";
    private TextView btn_dialog_sure, btn_dialog_cancel, tv_dialog_title;

    public SureCancelDialog(Context context, String title) {
        super(context);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        this.setContentView(R.layout.dialog_sure_cancel);
        btn_dialog_sure = findViewById(R.id.btn_dialog_sure);
        btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        TextView tv_dialog_content = findViewById(R.id.tv_dialog_content);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);

        // The title view gets the field's default here, while the title parameter goes into the
        // content view, so this constructor's second argument is the message text.
        tv_dialog_title.setText(this.title);
        btn_dialog_sure.setText(sure);
        btn_dialog_cancel.setText(cancel);
        tv_dialog_content.setText(title);

        Display display = ((WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        int width;
        display.getSize(size);
        width = size.x;

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // e.g. a display 1080px wide gives a dialog width of 864px.
        params.width = (int) (width * 0.8);
        this.getWindow().setAttributes(params);
        // By default a touch outside the dialog does not dismiss it; setDialogOutsideCancel can
        // change this.
        this.setCanceledOnTouchOutside(false);
    }

    public SureCancelDialog(Context context, String content, String sure, String cancel) {
        this(context, content);
        this.sure = sure;
        this.cancel = cancel;

        btn_dialog_sure.setText(sure);
        btn_dialog_cancel.setText(cancel);
    }

    /**
     * The content goes through the two-argument constructor first, and then the title view and
     * both buttons are overwritten with the given texts.
     */
    public SureCancelDialog(Context context, String title, String content, String sure, String cancel) {
        this(context, content);
        this.title = title;
        this.sure = sure;
        this.cancel = cancel;
        btn_dialog_sure.setText(sure);
        btn_dialog_cancel.setText(cancel);
        tv_dialog_title.setText(title);
    }



    public void setPositiveButton(View.OnClickListener listener){
        btn_dialog_sure.setOnClickListener(listener);
    }

    public void setDialogOutsideCancel(boolean cancelable){
        this.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void setNegativeButton(View.OnClickListener listener){
        btn_dialog_cancel.setOnClickListener(listener);
    }

    public void setPositiveButtonVisibility(int visibility){
        btn_dialog_sure.setVisibility(visibility);
    }

    public void setNegativeButtonVisibility(int visibility){
        btn_dialog_cancel.setVisibility(visibility);
    }
}
