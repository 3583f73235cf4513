/*
 * Shows a date or date-time picker dialog. BaseDialog's constructor calls getView, which inflates
 * a layout holding a TimePicker, sets it to date-only or date-and-time mode, seeds it with the
 * current time and wires its two buttons. Confirming formats the picker's fields into a string and
 * passes it to the DialogResult callback.
 */
package com.rallavan.xubiwatch.widget.datedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rallavan.xubiwatch.R;

public class SelectDateDialog extends BaseDialog {


    private TimePicker mTimePicker;
    private DialogResult mBackResult;
    /**
     * Set from getView while the superclass constructor runs. It has no initializer, so that value
     * is not overwritten afterwards.
     */
    private boolean isYMD;



    public SelectDateDialog(Context context, int dialogGraviity, boolean isY_M_D, DialogResult mBackResult) {
        super(context, dialogGraviity, isY_M_D);
        // Stored after super returns; this works because the callback is read only when confirm is
        // clicked.
        this.mBackResult = mBackResult;
    }

    @Override
    protected View getView(boolean isYMD) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        mTimePicker = (TimePicker) inflate.findViewById(R.id.mTimePicker);
        mTimePicker.setIsYMD(isYMD);
        this.isYMD = isYMD;
        mTimePicker.setDate(System.currentTimeMillis());

        initViewEvent();
        return inflate;
    }
    /**
     * Has an effect only once the picker exists, which is after construction.
     */
    public void setDate(long date){
        if(mTimePicker!=null){
            mTimePicker.setDate(date);
        }
    }
    private void initViewEvent() {
        mTimePicker.setlistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                int year = mTimePicker.getYear();
                // The picker keeps the month zero-based, as Calendar does, so 1 is added for
                // display: March is 2 and becomes "03".
                int month = mTimePicker.getMonth() + 1;
                int day = mTimePicker.getDay();
                int hour = mTimePicker.getHour();
                int minute = mTimePicker.getMinute();
                String dateStr;
                if (isYMD) {
                    // For example, 2021, 3, 5 gives "2021-03-05"; the other branch appends hour
                    // and minute, as in "2021-03-05 08:07".
                    dateStr = String.format("%04d-%02d-%02d", year, month, day);
                } else {
                    dateStr = String.format("%04d-%02d-%02d %02d:%02d", year, month, day,
                            hour, minute);
                }
                if (mBackResult != null) {
                    mBackResult.setResult(dateStr);
                }
            }
        });

    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    public interface DialogResult {
        void setResult(String year);
    }
}
