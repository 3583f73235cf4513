/*
 * Shows a bottom-aligned dialog with two choices. Tapping either one passes its label string to
 * the DialogResult callback and closes the dialog. BaseDialog's constructor calls getView to
 * inflate the layout and wire both buttons.
 */
package com.rallavan.xubiwatch.widget.datedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rallavan.xubiwatch.R;

public class SelectPhotoDialog extends BaseDialog {


    private DialogResult mBackResult;

    public SelectPhotoDialog(Context context, DialogResult mBackResult) {
        // The date-mode flag passed to the base class is not used by this getView.
        super(context, Gravity.BOTTOM, true);
        this.mBackResult = mBackResult;

    }

    public interface DialogResult {
        void setResult(String type);
    }


    /**
     * The callback is optional; when it is null, a tap only closes the dialog.
     */
    private void result(String type) {
        if (mBackResult != null) {
            mBackResult.setResult(type);
        }
        dismiss();
    }

    @Override
    protected View getView(boolean isY_M_D) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_photo_layout, null);
        inflate.findViewById(R.id.man_tv).setOnClickListener(v -> {
            result("相机");
        });

        inflate.findViewById(R.id.woman_tv).setOnClickListener(v -> {
            result("相册");
        });

        return inflate;
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }
}
