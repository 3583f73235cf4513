// Stand-in for DialogV3 (not served by the Maven registry): a modal progress dialog with a message.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;

public class WaitDialog extends TipDialog {

    private final String message;

    private WaitDialog(AppCompatActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        WaitDialog waitDialog = new WaitDialog(activity, message);
        waitDialog.showTip();
        return waitDialog;
    }

    public WaitDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    /** Shows it again if it is not showing. */
    public WaitDialog show() {
        if (dialog == null || !dialog.isShowing()) {
            showTip();
        }
        return this;
    }

    @Override
    protected Dialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(activity, themeRes(DialogSettings.tipTheme));
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
