/*
 * Shows a bottom-styled dialog with one or two WheelView columns filled from string lists. Each
 * wheel's listener records its settled text. Confirm concatenates the left and right texts and
 * passes the result to the callback set by setDialogResult, while cancel only dismisses. A null or
 * empty right list hides the right wheel, which then contributes an empty string.
 */
package com.rallavan.xubiwatch.widget.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallavan.xubiwatch.R;

import java.util.ArrayList;

public class SelectTimeDialog extends Dialog {

    private WheelView mLeftWheel;
    private WheelView mRightWheel;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;

    private DialogResult dialogResult;
    /**
     * Hold the text currently chosen on each wheel. They are seeded with the first item, so
     * confirming without scrolling still yields a value.
     */
    private String leftText, rightText;

    public interface DialogResult {
        void setResult(String time);
    }
    //如果右侧不显示的话，就传null
    public SelectTimeDialog(Context context, ArrayList<String> left_list, ArrayList<String> right_list) {
        super(context, R.style.MyBottomDialog);
        // The content must be set before initView, because its findViewById lookups search this
        // layout.
        setContentView(R.layout.dialog_select_time_wheel_layout);

        initView();
        // left_list must be non-null and non-empty, or this call throws.
        leftText = left_list.get(0);
        mBtnCancel.setOnClickListener(v -> dismiss());
        //初始化滚动控件
        mLeftWheel.setData(left_list);
        //设置默认选项
        mLeftWheel.setDefault(0);
        mLeftWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                leftText = text;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        /////右侧控件/////
        if (right_list != null && !right_list.isEmpty()) {
            rightText = right_list.get(0);
            mRightWheel.setData(right_list);
            mRightWheel.setDefault(0);
            mRightWheel.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    rightText = text;
                }

                @Override
                public void selecting(int id, String text) {

                }
            });
        } else {
            mRightWheel.setVisibility(View.GONE);
            // Set to empty rather than left null, so the concatenation does not append "null".
            rightText = "";
        }

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogResult != null) {
                    // For example, left "10" and right "30" give "1030"; no separator is inserted.
                    dialogResult.setResult(leftText + rightText);
                }
                dismiss();
            }
        });
    }

    //初始化View
    private void initView() {
        mLeftWheel = findViewById(R.id.left_wheel);
        mRightWheel = findViewById(R.id.right_wheel);
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnConfirm = findViewById(R.id.btnConfirm);
    }

    /**
     * May be called any time before confirm, because the click handler reads the field only when
     * clicked.
     */
    public void setDialogResult(DialogResult result) {
        dialogResult = result;
    }


}
