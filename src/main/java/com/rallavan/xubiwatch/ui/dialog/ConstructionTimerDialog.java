/*
 * Bottom dialog that lets the user pick a day within the next 90 days, plus an hour and a minute,
 * from three wheel views, then hands the choice to OnClickListener. The setters only store values,
 * and initView reads them when it builds the wheels. initView fills dateModels, which both the
 * date wheel's adapter and the confirm handler read by the same index. A shared touch listener
 * asks the content view's parent, captured after layout, not to intercept drags on a wheel.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.widget.wheelview.WheelView;
import com.rallavan.xubiwatch.widget.wheelview.interfaces.OnWheelTouchListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间滚轮
 */
public class ConstructionTimerDialog extends BottomTipBaseDialog {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.wvDate)
    WheelView mWvDate;
    @BindView(R.id.wvHour)
    WheelView mWvHour;
    @BindView(R.id.wvMinutes)
    WheelView mWvMinutes;
    @BindView(R.id.timePicker)
    LinearLayout mTimePicker;

    private String title;
    /**
     * One entry per day, starting with today at index 0; rebuilt each time initView runs.
     */
    private ArrayList<ItemDateModel> dateModels;
    private OnClickListener mClickListener;
    /**
     * Starting positions for the three wheels, applied only in initView; the date index counts
     * days from today.
     */
    private int dateIndex = 0, hourIndex = 0, minIndex = 0;

    @Override
    protected String getDialogTab() {
        return "ConstructionTimerDialog";
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_construction_timer;
    }

    @Override
    protected boolean isShowAll() {
        return false;
    }

    @Override
    protected int viewHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_300);
    }

    @Override
    protected void initView() {
        // A null or empty title falls back to the default heading.
        if (TextUtils.isEmpty(title)) {
            title = "选择时间";
        }
        // Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to
        // 7 for Saturday.
        final String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        mTvTitle.setText(title);

        dateModels = new ArrayList<>();
        // Starts at the current day and adds one day per pass, so Calendar handles month and year
        // rollovers, e.g. the 31st is followed by day 1 of the next month.
        Calendar calendar = Calendar.getInstance();
        for (int day = 0; day < 90; day++) {
            int year, month, date, week;
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March (2) becomes 3, giving a title such as "3月5日 "
            // followed by the weekday name.
            month = calendar.get(Calendar.MONTH) + 1;
            date = calendar.get(Calendar.DAY_OF_MONTH);
            week = calendar.get(Calendar.DAY_OF_WEEK);
            dateModels.add(new ItemDateModel(year, month, date, month + "月" + date + "日 " + weeks[week - 1]));
            calendar.add(Calendar.DATE, 1);
        }

        // The wheel shows only each model's title, while the full model stays in dateModels for
        // the confirm handler.
        ArrayWheelAdapter dateAdapter = new ArrayWheelAdapter<ItemDateModel>(dateModels) {
            @Override
            public Object getItem(int index) {
                return dateModels.get(index).title;
            }
        };
        mWvDate.setAdapter(dateAdapter);
        mWvDate.setLabel("");
        mWvDate.setGravity(Gravity.CENTER);
        mWvDate.setCurrentItem(dateIndex);
        // Non-cyclic, so scrolling stops at today and at the 90th day instead of wrapping.
        mWvDate.setCyclic(false);
        mWvDate.setDividerType(WheelView.DividerType.FILL);

        mWvHour.setAdapter(new NumericWheelAdapter(0, 23));
        mWvHour.setCurrentItem(hourIndex);
        mWvHour.setGravity(Gravity.CENTER);
        mWvHour.setCyclic(false);
        mWvHour.setDividerType(WheelView.DividerType.FILL);

        mWvMinutes.setAdapter(new NumericWheelAdapter(0, 59));
        mWvMinutes.setCurrentItem(minIndex);
        mWvMinutes.setGravity(Gravity.CENTER);
        mWvMinutes.setCyclic(false);
        mWvMinutes.setDividerType(WheelView.DividerType.FILL);

        // On touch down it stops the parent from intercepting the gesture, so a vertical drag
        // keeps scrolling the wheel; release does nothing.
        OnWheelTouchListener touchListener = new OnWheelTouchListener() {
            @Override
            public void onDown() {
                // rootView is null until the posted task below runs.
                if (rootView != null) {
                    rootView.requestDisallowInterceptTouchEvent(true); //请求 parent 不要拦截 touch 事件
                }
            }

            @Override
            public void onUp() {
            }
        };

        mWvDate.setTouchListener(touchListener);
        mWvHour.setTouchListener(touchListener);
        mWvMinutes.setTouchListener(touchListener);

        // Posted so the parent is read after the content view is attached.
        mContentView.post(() -> {
            rootView = (ViewGroup) mContentView.getParent();
        });
    }

    private ViewGroup rootView;

    /**
     * Confirm reads each wheel's position, looks up the date model at the date position and passes
     * all four to the listener if one is set; both buttons dismiss.
     */
    @OnClick({R.id.rtv_btn, R.id.rtv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_btn:
                int dateCurr = mWvDate.getCurrentItem();
                int hourCurr = mWvHour.getCurrentItem();
                int minCurr = mWvMinutes.getCurrentItem();
                ItemDateModel dateModel = dateModels.get(dateCurr);
                if (mClickListener != null) {
                    mClickListener.onClick(dateModel, hourCurr, minCurr, dateCurr);
                }
                dismiss();
                break;
            case R.id.rtv_refuse:
                dismiss();
                break;
        }
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * hourIndex and minutesIndex are wheel positions, and dateIndex counts days from the day the
     * list was built.
     */
    public interface OnClickListener {
        void onClick(ItemDateModel dateModel, int hourIndex, int minutesIndex, int dateIndex);
    }

    /**
     * One selectable day; month is 1-based and title is the date wheel's text.
     */
    public static class ItemDateModel {
        public int year;
        public int month;
        public int day;
        public String title;

        public ItemDateModel(int year, int month, int day, String title) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.title = title;
        }
    }
}
