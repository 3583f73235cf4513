// Stand-in for DialogV3 (not served by the Maven registry): shared base of the dialogs, each backed by an android.app.Dialog.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog {

    public enum ALIGN { DEFAULT, BOTTOM }

    private static final List<BaseDialog> SHOWING = new ArrayList<>();

    protected final AppCompatActivity activity;
    protected Dialog dialog;
    protected boolean cancelable = true;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Builds the platform dialog; called on every show. */
    protected abstract Dialog createDialog();

    protected void showDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = createDialog();
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> forget());
        SHOWING.add(this);
        if (DialogSettings.DEBUGMODE) {
            Log.d("DialogV3", "show " + getClass().getSimpleName());
        }
        dialog.show();
    }

    protected void applyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void doDismiss() {
        if (dialog == null) {
            return;
        }
        if (activity.isDestroyed()) {
            // The window went away with the activity; only the bookkeeping is left.
            forget();
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void forget() {
        SHOWING.remove(this);
        onDismissed();
    }

    protected void onDismissed() {
    }

    protected static List<BaseDialog> showingDialogs() {
        return new ArrayList<>(SHOWING);
    }

    protected static int themeRes(DialogSettings.THEME theme) {
        return theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_Material_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert;
    }

    /** Closes every dialog still showing (called when the app goes away). */
    public static void unload() {
        for (BaseDialog d : showingDialogs()) {
            d.doDismiss();
        }
        SHOWING.clear();
    }
}
