/*
 * A compound view of five WheelViews (year, month, day, hour, minute) plus cancel and confirm
 * buttons. Children are looked up in onFinishInflate, so the view must be inflated from XML before
 * setIsYMD, setDate or setlistener is used. setDate fills the wheels and stores the chosen fields.
 * Settling a wheel updates the matching field, and a month change rebuilds the day list for that
 * month's length. Wheel positions and day rebuilds are deferred through a Handler, so they run
 * after the current call returns.
 */
package com.rallavan.xubiwatch.widget.datedialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavan.xubiwatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class TimePicker extends LinearLayout {
    private Context mContext;

    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private TextView mCancelBtn, mConfirmBtn, mPickerTitle;

    private Calendar mCalendar;
    /**
     * When true, only year, month and day are shown, and hour and minute data are never loaded.
     */
    private boolean YMD = false;
    /**
     * A year's wheel index is its offset from this start: index = year - START_YEAR, so 2021 sits
     * at index 121.
     */
    private int START_YEAR = 1900;
    /**
     * Replaced with the current year on every setDate call.
     */
    private int END_YEAR = 2021;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * The day index chosen when the current day does not exist in a new month; 0 means the 1st.
     */
    private int mDefaultDayWhellIndex = 0;

    private static final int UPDATE_TITLE_MSG = 0x111;
    private static final int UPDATE_WHEEL = 0x112;
    private static final int UPDATE_UpdateDay_MSG = 0x113;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view. Messages run after the posting method returns, in the order they were sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TITLE_MSG:
                    updateTitle();
                    break;
                case UPDATE_WHEEL:
                    updateWheel();
                    break;
                case UPDATE_UpdateDay_MSG:
                    updateDay(mMonth);
                    break;
                default:
                    break;
            }
        }
    };

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = getContext();
        // Inflates the layout into this view itself, so the wheel and button ids are found among
        // its descendants.
        LayoutInflater.from(mContext).inflate(R.layout.layout_time_picker, this);
        mWheelYear = findViewById(R.id.year);
        mWheelMonth = findViewById(R.id.month);
        mWheelDay = findViewById(R.id.day);
        mWheelHour = findViewById(R.id.hour);
        mWheelMinute = findViewById(R.id.minute);
        mCancelBtn = findViewById(R.id.btnCancel);
        mConfirmBtn = findViewById(R.id.btnConfirm);
        mWheelYear.setOnSelectListener(mYearListener);
        mWheelMonth.setOnSelectListener(mMonthListener);
        mWheelDay.setOnSelectListener(mDayListener);
        mWheelHour.setOnSelectListener(mHourListener);
        mWheelMinute.setOnSelectListener(mMinuteListener);
    }

    /**
     * Only toggles visibility. It must precede setDate, because setDate reads the flag to decide
     * whether hour and minute data are loaded.
     */
    public void setIsYMD(boolean ymd) {
        YMD = ymd;
        if (ymd) {
            mWheelHour.setVisibility(GONE);
            mWheelMinute.setVisibility(GONE);
        } else {
            mWheelHour.setVisibility(VISIBLE);
            mWheelMinute.setVisibility(VISIBLE);
        }

    }

    /**
     * Reads the month's length from a Calendar set to day 1 of that month in mYear. Setting the
     * day before the month prevents rollover: keeping the 31st and setting February would land in
     * March.
     */
    private void updateDay(int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DAY_OF_MONTH, 1);
        a.set(Calendar.YEAR, mYear);
        a.set(Calendar.MONTH, month);
        int maxDay = a.getActualMaximum(Calendar.DATE);//通过calendar来获取本月的最大天数
        mWheelDay.resetData(getDayData(maxDay));//通过这个月的最大天数来重新设置日期
        // For February 2021, maxDay is 28; if mDay was 31, the wheel goes to index 0 and mDay
        // becomes 1. Otherwise the day keeps its position at mDay - 1.
        if (mDay > maxDay) {//如果当前选中的天数已经大于该月的最大天数
            mWheelDay.setDefault(mDefaultDayWhellIndex);//重置天数
            mDay = mDefaultDayWhellIndex + 1;//把全局变量mDay重置
        } else {
            mWheelDay.setDefault(mDay - 1);//如果本月的最大天数 >= 当前选中的天数  就把天数置换为之前的天数
        }
    }

    /**
     * Reads the fields from the timestamp in the default time zone; the month is kept zero-based.
     */
    public void setDate(long date) {
        mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(date);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        END_YEAR = endCalendar.get(Calendar.YEAR);
        mWheelYear.setData(getYearData());
        mWheelMonth.setData(getMonthData());
        // The length of the day list comes from the given date's month, for example 30 entries for
        // a date in April.
        mWheelDay.setData(getDayData(mCalendar.getActualMaximum(Calendar.DATE)));
        if (!YMD) {
            mWheelHour.setData(getHourData());
            mWheelMinute.setData(getMinuteData());
        }
        // The wheels receive their data now, but their selected positions are set later by
        // UPDATE_WHEEL, once the lists are in place.
        mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        mHandler.sendEmptyMessage(UPDATE_WHEEL);
    }

    private void updateWheel() {
        // The month index equals the zero-based month and the day index is day minus one. Hour and
        // minute indexes equal their values because those lists start at 0.
        mWheelYear.setDefault(mYear - START_YEAR);
        mWheelMonth.setDefault(mMonth);
        mWheelDay.setDefault(mDay - 1);
        if (!YMD) {
            mWheelHour.setDefault(mHour);
            mWheelMinute.setDefault(mMinute);
        }
    }


    private WheelView.OnSelectListener mYearListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // The inverse of the offset used in updateWheel: index 121 gives 2021.
            mYear = START_YEAR + id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }

        @Override
        public void selecting(int id, String text) {

        }
    };

    private WheelView.OnSelectListener mMonthListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // The id is zero-based, like Calendar.MONTH, which is what getMonth returns and
            // updateDay expects.
            mMonth = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
            // Queued after the title message, so the day wheel is rebuilt for the new month when
            // the handler runs.
            mHandler.sendEmptyMessage(UPDATE_UpdateDay_MSG);
        }

        @Override
        public void selecting(int id, String text) {
        }
    };

    private WheelView.OnSelectListener mDayListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // The day list starts at 1, so index 0 is the 1st.
            mDay = id + 1;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }

        @Override
        public void selecting(int id, String text) {

        }
    };

    private WheelView.OnSelectListener mHourListener = new WheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // The hour and minute lists start at 0, so the index equals the value.
            mHour = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }

        @Override
        public void selecting(int id, String text) {
        }
    };
    private WheelView.OnSelectListener mMinuteListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            mMinute = id;
            mHandler.sendEmptyMessage(UPDATE_TITLE_MSG);
        }

        @Override
        public void selecting(int id, String text) {
        }
    };


    private void updateTitle() {

    }

    /**
     * Includes both ends, from START_YEAR through END_YEAR, each label carrying the suffix 年.
     */
    private ArrayList<String> getYearData() {
        ArrayList<String> ytdList = new ArrayList<String>();
        for (int i = START_YEAR; i <= END_YEAR; i++) {
            ytdList.add(i + "年");
        }
        return ytdList;
    }

    private ArrayList<String> getMonthData() {
        ArrayList<String> ytdList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            ytdList.add(i + "月");
        }
        return ytdList;
    }

    /**
     * One entry per day from 1 to maxDay; a maxDay of 0 gives an empty list.
     */
    private ArrayList<String> getDayData(int maxDay) {
        ArrayList<String> ytdList = new ArrayList<String>();
        for (int i = 1; i <= maxDay; i++) {
            ytdList.add(i + "日");
        }
        return ytdList;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> ytdList = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            ytdList.add(i + "时");
        }
        return ytdList;
    }

    private ArrayList<String> getMinuteData() {
        ArrayList<String> ytdList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            ytdList.add(i + "分");
        }
        return ytdList;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    /**
     * The buttons exist only after onFinishInflate, and these listeners replace any set earlier.
     */
    public void setlistener(OnClickListener cancel_listener, OnClickListener confirm_listener) {
        mConfirmBtn.setOnClickListener(confirm_listener);
        mCancelBtn.setOnClickListener(cancel_listener);
    }
}
