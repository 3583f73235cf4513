// Stand-in for DialogV3 (not served by the Maven registry): a bottom list of texts reporting the picked text and index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.ArrayList;
import java.util.List;

public class BottomMenu extends BaseDialog {

    private DialogSettings.THEME theme = DialogSettings.theme;
    private List<CharSequence> menuTextList = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    private BottomMenu(AppCompatActivity activity) {
        super(activity);
    }

    public static BottomMenu build(AppCompatActivity activity) {
        return new BottomMenu(activity);
    }

    public BottomMenu setTheme(DialogSettings.THEME theme) {
        this.theme = theme;
        return this;
    }

    public BottomMenu setMenuTextList(List<CharSequence> menuTextList) {
        this.menuTextList = menuTextList;
        return this;
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public BottomMenu show() {
        showDialog();
        return this;
    }

    @Override
    protected Dialog createDialog() {
        final CharSequence[] items = menuTextList.toArray(new CharSequence[0]);
        AlertDialog d = new AlertDialog.Builder(activity, themeRes(theme))
                .setItems(items, (dialogInterface, which) -> {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(String.valueOf(items[which]), which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return d;
    }
}
