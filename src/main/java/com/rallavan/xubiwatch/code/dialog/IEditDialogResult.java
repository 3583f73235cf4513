/*
 * Receives the dialog's time, title and content texts plus the dialog.
 */
package com.rallavan.xubiwatch.code.dialog;

import com.kongzue.dialog.v3.CustomDialog;

public interface IEditDialogResult {
    void result(String time, String title, String content, CustomDialog dialog);
}
