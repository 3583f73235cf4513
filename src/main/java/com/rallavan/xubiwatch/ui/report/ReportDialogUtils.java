/*
 * Shows a report dialog for a DoctorReportMessageModel: CustomDialog inflates
 * dialog_report_layout, and the bind callback fills the view fields through initView, sets the
 * message text, then picks the title text, colour and backgrounds from operation.
 */
package com.rallavan.xubiwatch.ui.report;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallavan.xubiwatch.R;
import com.kongzue.dialog.v3.CustomDialog;

public class ReportDialogUtils {
    /**
     * These view fields point to the views of the most recently bound dialog, since initView
     * reassigns them on every bind.
     */
    private TextView mTitle;

    private TextView mContent;
    private TextView mISeeBtn;

    private RelativeLayout mLayout;

    public void getDialog(Activity activity, DoctorReportMessageModel model) {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        CustomDialog.build((AppCompatActivity) activity,
                R.layout.dialog_report_layout,
                (dialog, v) -> {
                    initView(v);
                    int operation = model.getOperation();

                    mISeeBtn.setOnClickListener(view -> dialog.doDismiss());
                    mContent.setText(model.getMessages());

                    // Operation 1 keeps the layout's own backgrounds and only tints the title
                    // green; 2 and every other value also swap in their own layout background and
                    // button drawable.
                    if (operation == 1) {
                        mTitle.setText("非常健康");
                        mTitle.setTextColor(0xFF29A243);
                    } else if (operation == 2) {
                        mTitle.setText("有异常数据");
                        mTitle.setTextColor(0xFFEC6161);
                        mLayout.setBackgroundResource(R.mipmap.bg_report_2);
                        mISeeBtn.setBackgroundResource(R.drawable.bg_r16_fc7070);

                    } else {
                        mTitle.setText("请找医生");
                        mTitle.setTextColor(0xFFD54283);
                        mLayout.setBackgroundResource(R.mipmap.bg_report_3);
                        mISeeBtn.setBackgroundResource(R.drawable.bg_r16_d54283);
                    }
                })
                .show();
    }

    private void initView(View v) {
        mTitle = v.findViewById(R.id.title);
        mContent = v.findViewById(R.id.content);
        mISeeBtn = v.findViewById(R.id.i_see_btn);
        mLayout = v.findViewById(R.id.layout);
    }
}
