/*
 * Shows a fixed list of health report rows in a RecyclerView and starts the matching activity when
 * one is tapped, passing userId along. onCreateViewLazy decides whose reports these are: a
 * non-empty "SP_ID" argument marks another user (isOther true); otherwise the title bar is
 * inflated and the id is read from stored preferences. initData then builds seven rows, using
 * getWeek and getMonth for the date subtitles, and initView binds them. The click handler routes a
 * row by the tag of its ItemModel data or, when it has no data, by its activity class.
 */
package com.rallavan.xubiwatch.ui.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.model.ItemModel;
import com.rallavan.xubiwatch.model.ItemModelT;
import com.rallavan.xubiwatch.ui.alarm.AbnormalActivity;
import com.rallavan.xubiwatch.ui.alarm.AlarmListActivity;
import com.rallavan.xubiwatch.ui.home.activity.SleepBlanketReportListActivity;
import com.rallavan.xubiwatch.ui.report.activity.ReportDoctorActivity;
import com.rallavan.xubiwatch.ui.report.activity.WeeklyDailyActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class TabReportFragment extends BaseFragment {

    /**
     * Filled by TabReportFragment_ViewBinding once the layout exists, and null again after unbind.
     */
    @BindView(R.id.recycler_view)
     RecyclerView mRecyclerView;
    private RecyclerAdapter<ItemModelT<ItemModel>> mAdapter;

    /**
     * Row order here is both the display order and the position the click handler looks up.
     */
    private ArrayList<ItemModelT<ItemModel>> mItemModels;
    private String userId;

    /**
     * Forwarded to WeeklyDailyActivity.toActivity so it knows the id came from the arguments
     * rather than from preferences.
     */
    private  boolean isOther = false;

    /**
     * A null or empty userId makes the fragment fall back to the stored user and show its own
     * title bar.
     */
    public static TabReportFragment newInstance(String userId) {
        TabReportFragment fragment = new TabReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SP_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Must come before findViewById below, which searches this layout.
        setContentView(R.layout.fragment_tab_report);

        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("SP_ID");
        }

        // Empty covers a missing bundle as well as an argument that is null or "".
        if (TextUtils.isEmpty(userId)) {
            // A ViewStub can be inflated only once, and the title bar exists only in this branch.
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_title);
            View tabView = viewStub.inflate();
            mTitleBar = (TitleBar) tabView.findViewById(R.id.title_bar);
            initTitleBar("\u6211\u7684\u62a5\u544a");
            // The default "" means userId can stay empty and is then passed on as "" in every
            // intent.
            userId = UserDataSPUtil.getInstance().getString("SP_ID", "");
            isOther = false;
        }else{
            isOther = true;
        }

        // initData must run first, because initView hands mItemModels to the adapter and the click
        // listener reads it.
        initData();
        initView();
    }


    /**
     * As onBindData reads them, a row's tag is its title text colour, icon2 the image for iv_line
     * and remarks its subtitle. data, when set, holds an ItemModel whose tag picks the click
     * route.
     */
    private void initData() {
            //异常提醒
            ItemModelT abnormalReminderRow = new ItemModelT<ItemModel>(R.mipmap.report_exception_alert, "\u5f02\u5e38\u63d0\u9192", AbnormalActivity.class);
            abnormalReminderRow.remarks = "\u5065\u5eb7\u6570\u636e\u5f02\u5e38\u63d0\u9192";
            abnormalReminderRow.icon2 = R.mipmap.report_blueline;
            abnormalReminderRow.tag = 0xFF195FD7;

            //异常报警
            ItemModelT alarmRow = new ItemModelT<ItemModel>(R.mipmap.report_daily_alarm, "\u5f02\u5e38\u62a5\u8b66", AlarmListActivity.class);
            alarmRow.remarks = "\u5065\u5eb7\u6570\u636e\u5f02\u5e38\u62a5\u8b66\u4fe1\u606f";
            alarmRow.icon2 = R.mipmap.report_orangeline;
            alarmRow.tag = 0xFFFE6000;

            //健康日报
            ItemModelT dailyReportRow = new ItemModelT<ItemModel>(R.mipmap.report_daily, "\u5065\u5eb7\u65e5\u62a5");
            // 24 * 3600000 = 86,400,000 ms, so the subtitle shows the date 24 hours before now.
            dailyReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74M\u6708d\u65e5",System.currentTimeMillis() - 24 * 3600000);
            dailyReportRow.icon2 = R.mipmap.report_greenline;
            dailyReportRow.tag = 0xFF0AD892;
            ItemModel dailyReportPeriod = new ItemModel(0, "day");
            // Tag 1 sends a tap to WeeklyDailyActivity with this ItemModel's title.
            dailyReportPeriod.tag = 1;
            dailyReportRow.data = dailyReportPeriod;

            //健康周报
            long[] times = getWeek();
            Calendar sBeginTime = Calendar.getInstance();
            sBeginTime.setTimeInMillis(times[0]);
            Calendar sEndTime = Calendar.getInstance();
            sEndTime.setTimeInMillis(times[1]);
            ItemModelT weeklyReportRow = new ItemModelT<ItemModel>(R.mipmap.report_weekly, "\u5065\u5eb7\u5468\u62a5");
            // The end date carries a year only when the range crosses one: a week starting in late
            // December and ending in January prints both years, while any other week omits the
            // year on the end date.
            if (sBeginTime.get(Calendar.YEAR) != sEndTime.get(Calendar.YEAR)) {
                weeklyReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[0]) + "—" +
                        TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[1]);
            } else {
                weeklyReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[0]) + "—" +
                        TimeUtil.getFormatedTime("MM\u6708dd\u65e5",times[1]);
            }
            weeklyReportRow.icon2 = R.mipmap.report_wathetline;
            weeklyReportRow.tag = 0xFF0ACCD8;
            ItemModel weeklyReportPeriod = new ItemModel(0, "week");
            weeklyReportPeriod.tag = 1;
            weeklyReportRow.data = weeklyReportPeriod;

            //健康月报
            long month = getMonth();
            ItemModelT monthlyReportRow = new ItemModelT<ItemModel>(R.mipmap.report_monthly_report, "\u5065\u5eb7\u6708\u62a5");
            monthlyReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74M\u6708",month);
            monthlyReportRow.icon2 = R.mipmap.report_goldenline;
            monthlyReportRow.tag = 0xFFCEA123;
            ItemModel monthlyReportPeriod = new ItemModel(0, "month");
            monthlyReportPeriod.tag = 1;
            monthlyReportRow.data = monthlyReportPeriod;

            //璧大夫报告
            ItemModelT doctorReportRow = new ItemModelT<ItemModel>(R.mipmap.report_weekly, "\u74a7\u5927\u592b\u62a5\u544a");
            if (sBeginTime.get(Calendar.YEAR) != sEndTime.get(Calendar.YEAR)) {
                doctorReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[0]) + "—" +
                        TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[1]);
            } else {
                doctorReportRow.remarks = TimeUtil.getFormatedTime("yyyy\u5e74MM\u6708dd\u65e5",times[0]) + "—" +
                        TimeUtil.getFormatedTime("MM\u6708dd\u65e5",times[1]);
            }
            doctorReportRow.icon2 = R.mipmap.report_wathetline;
            doctorReportRow.tag = 0xFF0ACCD8;
            ItemModel doctorReportPeriod = new ItemModel(0, "week");
            // Tag 123 is checked before tag 1 and opens ReportDoctorActivity instead of
            // WeeklyDailyActivity, though the row shows the same week range as the weekly report.
            doctorReportPeriod.tag = 123;
            doctorReportRow.data = doctorReportPeriod;

            //睡眠报告
            ItemModelT sleepReportRow = new ItemModelT<ItemModel>(R.mipmap.report_monthly_report, "\u7761\u7720\u62a5\u544a");
            sleepReportRow.remarks = "";
            sleepReportRow.icon2 = R.mipmap.report_goldenline;
            sleepReportRow.tag = 0xFFCEA123;
            // No data is set, so the click handler takes the mClass branch for this row.
            sleepReportRow.mClass = SleepBlanketReportListActivity.class;


            // The 5 is only an initial capacity; the list grows to hold all seven rows.
            mItemModels = new ArrayList<>(5);
            mItemModels.add(abnormalReminderRow);
            mItemModels.add(alarmRow);
            mItemModels.add(dailyReportRow);
            mItemModels.add(weeklyReportRow);
            mItemModels.add(monthlyReportRow);
            mItemModels.add(doctorReportRow);
            mItemModels.add(sleepReportRow);


    }

    private void initView() {
        // Only the first call builds the adapter, attaches the click listener and sets the layout
        // manager; later calls just reload the rows.
        if (mAdapter == null) {
            mAdapter = new RecyclerAdapter<ItemModelT<ItemModel>>(R.layout.layout_item_report, mItemModels) {
                @Override
                protected void onBindData(RecyclerViewHolder viewHolder, int position, ItemModelT<ItemModel> item) {
                    // tag doubles as the colour int passed to setTextColor.
                    viewHolder.setText(R.id.tv_title, item.title)
                            .setImageResource(R.id.iv_line, item.icon2)
                            .setImageResource(R.id.iv_icon, item.icon)
                            .setText(R.id.tv_des, item.remarks)
                            .setTextColor(R.id.tv_title, item.tag);

                }
            };
            mAdapter.setOnItemClickListener(position -> {
                // The row is read from mItemModels, the list the adapter was given, not from the
                // adapter itself.
                ItemModelT item = mItemModels.get(position);
                if (item.data != null) {//日报 周 月报 璧大夫报告
                    // Rows with data never fall through to mClass, so a tag other than 123 or 1
                    // makes the tap do nothing.
                    if (((ItemModel)item.data).tag == 123) {
                        Intent intent = new Intent(mActivity, ReportDoctorActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        return;
                    }else if (((ItemModel)item.data).tag == 1) {
                        WeeklyDailyActivity.toActivity(mActivity, ((ItemModel)item.data).title, userId,isOther);
                        return;
                    }
                    return;
                } else if (item.mClass == null) return;
                Intent intent = new Intent(mActivity, item.mClass);
                intent.putExtra("userId", userId);
                startActivity(intent);

            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later calls replace all rows at once rather than updating them one by one.
            mAdapter.clear();
            mAdapter.addItems(mItemModels);
        }
    }

    //获取本周星期一07:00:00时间戳
    public long getBeginAndEndTheWeek(long time) {
        // The argument is replaced by the current time below before any field is set, so the
        // result follows now, not the argument.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);  //星期一为一周开始时间
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With Monday as the first day, a Sunday resolves back six days to that week's Monday
        // rather than forward. On a Monday before 07:00 the result lies later than now.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    //返回周报起止时间戳；当天为星期一时，起始取上一个星期一
    private long[] getWeek() {
        // This moment becomes times[1], so the range always ends now.
        long curWeekTime = System.currentTimeMillis();
        Calendar curWeekCalendar = Calendar.getInstance();
        curWeekCalendar.setTimeInMillis(curWeekTime);
        //本周一对应毫秒
        long beginAndEndTheWeek = getBeginAndEndTheWeek(curWeekTime);
        Calendar beginMondayCalendar = Calendar.getInstance();
        beginMondayCalendar.setTimeInMillis(beginAndEndTheWeek);

        // Only calendar dates are compared, so on any Monday, before or after 07:00, the start
        // moves back 7 * 24 * 3600000 = 604,800,000 ms, which fits in an int before it widens to
        // long.
        if (curWeekCalendar.get(Calendar.YEAR) == beginMondayCalendar.get(Calendar.YEAR)
                && curWeekCalendar.get(Calendar.MONTH) == beginMondayCalendar.get(Calendar.MONTH)
                && curWeekCalendar.get(Calendar.DAY_OF_MONTH) == beginMondayCalendar.get(Calendar.DAY_OF_MONTH)) {
            //正好在星期一 记上一周
            beginAndEndTheWeek = beginAndEndTheWeek - 7 * 24 * 3600000;

        }
        // On a Tuesday at 10:00 the pair is the previous day's 07:00 and Tuesday 10:00; on a
        // Monday it starts from the Monday a week earlier at 07:00.
        return new long[]{beginAndEndTheWeek,curWeekTime};
    }


    //返回指定月份1号07:00:00时间戳
    //count 传入的是0 代表当前月，-1代表上一个月，-2代表上上个月
    public long getSupportBeginDayMonth(long time, int count) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);//设置起时间
        // Calendar.add rolls the year as needed, so January with count -1 gives December of the
        // previous year. The day is set to 1 afterwards, so from the 15th with count -1 the result
        // is the 1st of the previous month at 07:00.
        if (count != 0) {
            cal.add(Calendar.MONTH, count);//增加一个月或减少月
        }
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    //当前为1号7点及以前时返回上个月1号时间戳，否则返回当月1号时间戳
    public long getMonth() {
        long curMonthTime = System.currentTimeMillis();
        long beginMonthDayLong = getSupportBeginDayMonth(curMonthTime, 0);
        Calendar curMonthCalendar = Calendar.getInstance();//当前时间
        curMonthCalendar.setTimeInMillis(curMonthTime);
        Calendar beginMonthDayCalendar = Calendar.getInstance();//当前月1号
        beginMonthDayCalendar.setTimeInMillis(beginMonthDayLong);
        // HOUR_OF_DAY <= 7 includes 07:00 to 07:59, so on the 1st at 07:30 the result is still the
        // previous month's 1st; from 08:00 it is this month's 1st.
        if (curMonthCalendar.get(Calendar.DAY_OF_MONTH) == 1
                && curMonthCalendar.get(Calendar.HOUR_OF_DAY) <= 7
                && curMonthCalendar.get(Calendar.YEAR) == beginMonthDayCalendar.get(Calendar.YEAR)
                && curMonthCalendar.get(Calendar.MONTH) == beginMonthDayCalendar.get(Calendar.MONTH)
                && curMonthCalendar.get(Calendar.DAY_OF_MONTH) == beginMonthDayCalendar.get(Calendar.DAY_OF_MONTH)) {
            //正好在1号 7 点以内 记上个月
            beginMonthDayLong = getSupportBeginDayMonth(beginMonthDayLong, -1);
        }
        // The result is the 1st at 07:00, and initData uses only its year and month in the monthly
        // subtitle.
        return  beginMonthDayLong;
    }

}
