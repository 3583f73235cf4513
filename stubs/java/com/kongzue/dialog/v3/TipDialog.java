// Stand-in for DialogV3 (not served by the Maven registry): the single wait/tip dialog slot; dismiss() closes whichever is showing.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public abstract class TipDialog extends BaseDialog {

    private static TipDialog current;

    protected TipDialog(AppCompatActivity activity) {
        super(activity);
    }

    /** Replaces the tip dialog showing, if any, with this one. */
    protected void showTip() {
        dismiss();
        current = this;
        showDialog();
    }

    @Override
    protected void onDismissed() {
        if (current == this) {
            current = null;
        }
    }

    public static void dismiss() {
        TipDialog showing = current;
        current = null;
        if (showing != null) {
            showing.doDismiss();
        }
    }
}
