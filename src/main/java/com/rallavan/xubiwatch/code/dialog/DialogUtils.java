/*
 * Builds two variants of the same edit dialog layout, and each hands the entered time, title and
 * content plus the dialog itself to an IEditDialogResult when confirm is tapped. The general
 * variant prefills the current time to the minute and rejects picked times in the future. The
 * treatment-proposal variant hides the title row, sets its own heading, prefills today's date and
 * accepts any picked date through showSelectDateDialog. Neither confirm handler dismisses the
 * dialog, so it stays open unless the callback calls doDismiss on the dialog it receives.
 */
package com.rallavan.xubiwatch.code.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.CustomDialog;

public class DialogUtils {

    /**
     * Shows the general edit dialog, and a null result makes confirm do nothing.
     */
    public static void getEditDialog(AppCompatActivity context, IEditDialogResult result) {
        CustomDialog.build(context, R.layout.dialog_edit_input_layout, (dialog, view) -> {
            TextView titleTv = view.findViewById(R.id.title_tv);
            EditText titleEdit = view.findViewById(R.id.title_edit);
            TextView checkTimeTv = view.findViewById(R.id.tv_check_time);
            EditText contentEdit = view.findViewById(R.id.content_edit);
            TextView confirmBtnTv = view.findViewById(R.id.confirm_btn_tv);
            ImageView closeImg = view.findViewById(R.id.close_img);
            view.findViewById(R.id.ll_check_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject times later than the current minute
                    SelectDateDialog.DialogResult dialogResult = data->{
                        // Formatting now to the minute and parsing it back drops the seconds. At
                        // 14:30:45 the limit is 14:30:00, so picking 14:30 is accepted and 14:31
                        // is rejected with a toast, leaving the shown time unchanged.
                        long currentTime = TimeUtil.getStringtoLong(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()),"yyyy-MM-dd HH:mm");
                        long selectTime = TimeUtil.getStringtoLong(data, "yyyy-MM-dd HH:mm");
                        if (selectTime > currentTime){
                            new Toastor().showToast("填写时间不能大于当前时间");
                            return;
                        }
                        checkTimeTv.setText(data);
                        checkTimeTv.setTextColor(ContextCompat.getColor(context,R.color.color_33));
                    };
                    SelectDateDialog dateDialog = new SelectDateDialog(context, Gravity.BOTTOM, false, dialogResult);
                    dateDialog.show();
                }
            });
            closeImg.setOnClickListener(v-> dialog.doDismiss());
            // Prefills the current time so confirm has a time to pass even if the picker is never
            // opened.
            checkTimeTv.setText(TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            checkTimeTv.setTextColor(ContextCompat.getColor(context,R.color.color_33));
            confirmBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (result != null){
                        // Passes the texts exactly as shown, which may be empty, and hands over
                        // the still-open dialog.
                        result.result(
                                checkTimeTv.getText().toString(),
                                titleEdit.getText().toString(),
                                contentEdit.getText().toString(), dialog
                        );
                    }
                }
            });
        }).show();
    }

    /**
     * Uses the same layout with the title row hidden and a date-only prefill. The picker result is
     * written without any check, so future dates are allowed here.
     */
    public static void getFillInTheTreatmentProposalEditDialog(AppCompatActivity context, IEditDialogResult result) {
        CustomDialog.build(context, R.layout.dialog_edit_input_layout, (dialog, view) -> {
            TextView titleTv = view.findViewById(R.id.title_tv);
            EditText titleEdit = view.findViewById(R.id.title_edit);
            TextView checkTimeTv = view.findViewById(R.id.tv_check_time);
            EditText contentEdit = view.findViewById(R.id.content_edit);
            TextView confirmBtnTv = view.findViewById(R.id.confirm_btn_tv);
            ImageView closeImg = view.findViewById(R.id.close_img);
            View titleLl = view.findViewById(R.id.title_ll);
            titleLl.setVisibility(View.GONE);
            view.findViewById(R.id.ll_check_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectDateDialog(context, data -> checkTimeTv.setText(data));
                }
            });
            closeImg.setOnClickListener(v-> dialog.doDismiss());
            // The heading is set in code because the layout is shared with the general dialog.
            titleTv.setText("填写治疗建议");
            titleTv.setTextColor(0xFF1C1C1C);
            checkTimeTv.setText(TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis()));
            confirmBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (result != null){
                        result.result(
                                checkTimeTv.getText().toString(),
                                titleEdit.getText().toString(),
                                contentEdit.getText().toString(), dialog
                        );
                    }
                }
            });
        }).show();
    }

    /**
     * Opens the bottom picker with true as its third argument, whereas the general dialog's inline
     * picker passes false.
     */
    public static void showSelectDateDialog(AppCompatActivity context, SelectDateDialog.DialogResult result) {
        new SelectDateDialog(context, Gravity.BOTTOM, true, result).show();
    }
}
