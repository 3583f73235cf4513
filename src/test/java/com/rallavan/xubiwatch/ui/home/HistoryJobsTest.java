/*
 * Drives the history and statistics screen from a real app start. Each test logs a new user in
 * through start and, in the login callback, puts devices and readings on the backend. It then
 * opens the screen from a home card, the real-time record list or the device-type list, and waits
 * with until for the values the app works out. Helpers here turn shares of a view's size into
 * touch points on charts and date wheels, and lay out RecyclerViews at a fixed size so their rows
 * can be read. They also space repeated taps past the app's 500 ms tap guard. pick changes the
 * device type through the title bar popup and hands the resulting intent back to the same activity
 * instance.
 */
package com.rallavan.xubiwatch.ui.home;

import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.bind;
import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.card;
import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.dialog;
import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.home;
import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.reading;
import static com.rallavan.xubiwatch.ui.home.HomeJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataTypeActivity;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeDataActivity;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeRecordListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Measurement history and statistics, from the app's start against the backend stand-in. */
public class HistoryJobsTest extends JobTest {

    /** The date some days back, "yyyy-MM-dd". */
    static String day(int back) {
        // Subtracts whole 24-hour spans from now in the default time zone: day(0) is today, and
        // day(6) is the first day of the seven-day week the screen's week search shows.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - back * 86_400_000L));
    }

    /** The same date a year earlier. */
    static String yearEarlier(String date) {
        // Works on the text only: the first four characters are parsed as the year and lowered by
        // one, and the unchanged month and day are joined back on.
        return (Integer.parseInt(date.substring(0, 4)) - 1) + date.substring(4);
    }

    static String text(Activity a, int id) {
        // Casts without a check, so the id must name a TextView in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        // Gives the work the click starts time to run before the caller reads the screen.
        idle(100);
    }

    /** A tap on a view at a share of its width and height. */
    static void tap(View v, float x, float y) {
        idle(50); // a layout pass, for a view just shown
        // x and y arrive as shares of the view's size and become pixels here; for example, 0.98 on
        // a 500-px-wide view gives x = 490.
        long t = SystemClock.uptimeMillis();
        x *= v.getWidth();
        y *= v.getHeight();
        // A DOWN and an UP at the same point, 50 ms apart and sharing one down time, with no move
        // between them, so the view handles a tap at one spot.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** The texts of a view and all views under it. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth first, parents before children, so the list follows the order of the layout tree.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The texts of each row a list shows. */
    static List<List<String>> rows(RecyclerView list) {
        // Measures at exactly 320 px wide and at most 4000 px high, then lays the list out, so
        // rows exist as children even if the list was never drawn; only rows fitting in that
        // height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        List<List<String>> out = new ArrayList<>();
        // Index i of the result is the i-th laid-out row; on the history screen row 0 is the
        // header.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** In the shown date dialog, taps the year above the chosen one (a wheel moves the tapped row to its middle), then confirms. */
    static void pickYearEarlier() {
        Dialog d = dialog();
        View w = d.findViewById(R.id.year);
        // One wheel row is taken as 2.2 times a 17 sp text size, converted to pixels with the
        // display's metrics.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, w.getResources().getDisplayMetrics()) * 2.2f;
        // The y share puts the tap one row above the wheel's middle: with a 300-px wheel and a
        // 50-px row, (150 - 50) / 300 = 1/3, which tap multiplies back to y = 100.
        tap(w, 0.5f, (w.getHeight() / 2f - row) / w.getHeight());
        // Confirming applies the moved wheel; callers then read the date field or the toast the
        // dialog's check shows.
        click(d.findViewById(R.id.btnConfirm));
    }

    /** Waits out the app's guard against a second tap of the same view within 500 ms. */
    static void pause() throws InterruptedException {
        // 550 leaves a margin over the 500 ms guard; it is real time because the guard counts real
        // time, so idling the looper would not be enough.
        Thread.sleep(550);
    }

    @Test
    public void armbandCardOpensTheDaysChartsSleepAndListAndStepsThroughDays() throws Exception {
        // Both dates come from the current clock, so the readings land on the days the screen
        // opens on and steps to.
        String today = day(0), yesterday = day(1);
        // The callback runs after login and before the app starts, so the bound armband and its
        // readings are on the server when the home tab first loads.
        TabHomeFragment home = home(start("13900070001", login -> {
            String u = login.get("id").getAsString();
            bind(u, 1, "AA:00:00:00:07:01", "X1 臂环");
            reading("reading_armband", u, today + " 08:00:00", "systolic", 118, "diastolic", 76, "heartRate", 72,
                    "temperature", 36.5, "bloodOxygen", 98, "step", 1000);
            reading("reading_armband", u, today + " 09:10:00", "systolic", 150, "diastolic", 95, "heartRate", 58, "step", 1000);
            // A steps-only reading: the totals rise from 1000 at 09:10 to 2500 at 10:00, the 2500
            // - 1000 = 1500 the step chart reports below.
            reading("reading_armband", u, today + " 10:00:00", "step", 2500);
            // Sleep durations are hh:mm strings; 02:00 of deep sleep is the 120 minutes the sleep
            // chart later shows.
            reading("reading_armband", u, today + " 07:00:00", "deepSleepTime", "02:00", "lightSleepTime", "04:00", "wakeTime", "00:30");
            // Yesterday's only reading, read once the screen steps back a day.
            reading("reading_armband", u, yesterday + " 20:00:00", "heartRate", 90, "bloodOxygen", 96);
        }));
        // The card shows the latest heart rate, 58 from 09:10, before its heart-rate area is
        // clicked to open the history.
        card(home, 0, R.id.tv_heart_rate_num, "58").findViewById(R.id.sl_heart_rate).performClick();
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        // The first key value is the day's mean heart rate over the readings that carry one: (72 +
        // 58) / 2 = 65; the 10:00 and 07:00 readings have none.
        until("today's history", () -> text(h, R.id.tv_date).equals(today) && text(h, R.id.tv_hr_key_value_1).equals("65"));
        assertEquals("历史数据", h.mTitleBar.getTitleTextView().getText().toString());
        assertEquals("手臂环X1", ((TextView) h.mTitleBar.getActionView(0)).getText().toString());
        // The second key value is the day's highest heart rate, 72 against 58.
        assertEquals("72", text(h, R.id.tv_hr_key_value_2));

        // 0.98 of the width lands on the last heart-rate point, the 09:10 reading; 58 is below the
        // 60-100 range, so the warning icon shows.
        tap(h.findViewById(R.id.hr_chart), 0.98f, 0.5f);
        assertEquals("58", text(h, R.id.tv_hr_data_value));
        assertEquals("09:10:00", text(h, R.id.tv_hr_data_time));
        assertEquals("预警值60-100", text(h, R.id.tv_hr_warning_value));
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_hr_warning_icon).getVisibility());
        // 0.02 of the width selects the first point, the 08:00 reading, whose two values both lie
        // inside their ranges.
        tap(h.findViewById(R.id.bp_chart), 0.02f, 0.5f);
        assertEquals(List.of("118", "76", "预警值90-139", "预警值60-89"), List.of(text(h, R.id.tv_bp_data_value_1),
                text(h, R.id.tv_bp_data_value_2), text(h, R.id.tv_bp_warning_value_1), text(h, R.id.tv_bp_warning_value_2)));
        // The middle of the step chart falls in the 09:10 to 10:00 interval.
        tap(h.findViewById(R.id.arm_step_chart), 0.5f, 0.5f);
        assertEquals("1500", text(h, R.id.tv_arm_step_data_value));
        assertEquals("09:10 - 10:00", text(h, R.id.tv_arm_step_data_time));
        // Near the left, the sitting chart reports 08:00 to 09:10, a span over which the step
        // total stays at 1000.
        tap(h.findViewById(R.id.arm_sit_chart), 0.1f, 0.5f);
        assertEquals("08:00 - 09:10", text(h, R.id.tv_arm_sit_data_time));
        // the night from 00:30: 22:00 → 00:30 empty (150 min), deep sleep for 120 min
        tap(h.findViewById(R.id.sleep_chart), (150 + 60) / 1440f, 0.5f);
        // (150 + 60) / 1440 is 210 minutes into a chart of one day's 1440 minutes, which is 60
        // minutes into the 00:30-02:30 deep-sleep block.
        assertEquals(List.of("深睡", "120", "00:30-02:30"), List.of(text(h, R.id.tv_arm_sleep_status),
                text(h, R.id.tv_arm_sleep_data_value), text(h, R.id.tv_arm_sleep_data_time)));

        // Switches from charts to the list; the button's label then names the way back.
        click(h.findViewById(R.id.tv_change));
        assertEquals("图表显示", text(h, R.id.tv_change));
        // Data rows come newest first, and a field the reading lacks shows as the text null.
        List<List<String>> rows = rows(h.findViewById(R.id.recycler));
        assertEquals(List.of("时间", "血压", "血氧", "体温", "心率"), rows.get(0));
        assertEquals(List.of("09:10:00", "150/95", "null", "null", "58"), rows.get(1));
        assertEquals(List.of("08:00:00", "118/76", "98", "36.5", "72"), rows.get(2));
        // Three rows, not five: the steps-only and sleep-only readings get no list row.
        assertEquals(3, rows.size());

        // Stepping back a day reloads the data; waiting on both the date and the mean (90, the
        // only reading) makes sure the new reply has arrived, not just the new label.
        click(h.findViewById(R.id.iv_date_previous));
        until("yesterday", () -> text(h, R.id.tv_date).equals(yesterday) && text(h, R.id.tv_hr_key_value_1).equals("90"));
        assertEquals(List.of("20:00:00", "null", "96", "null", "90"), rows(h.findViewById(R.id.recycler)).get(1));
        click(h.findViewById(R.id.iv_date_next));
        until("today again", () -> text(h, R.id.tv_date).equals(today) && text(h, R.id.tv_hr_key_value_1).equals("65"));
        // The next tap on the same arrow would fall inside the guard's window and be dropped, so
        // no toast would show.
        pause();
        // Today is the newest day allowed: the tap shows a toast and leaves the date as it is.
        click(h.findViewById(R.id.iv_date_next));
        assertEquals("不能查询今天之后", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(h, R.id.tv_date));
    }

    @Test
    public void bloodPressureHistoryByWeekAndPickedDatesWithTheirChecks() throws Exception {
        // The reading dated a year back is reached later through the year wheel of the date
        // dialogs.
        String today = day(0), aYearAgo = yearEarlier(today);
        TabHomeFragment home = home(start("13900070002", login -> {
            String u = login.get("id").getAsString();
            bind(u, 2, "AA:00:00:00:07:02", "血压计");
            reading("reading_bp", u, today + " 09:00:00", "deviceType", 2, "arm", "1", "systolic", 132, "diastolic", 82, "heartRate", 66);
            reading("reading_bp", u, today + " 10:00:00", "deviceType", 2, "arm", "2", "systolic", 125, "diastolic", 85, "heartRate", 70);
            reading("reading_bp", u, day(3) + " 10:00:00", "deviceType", 2, "arm", "1", "systolic", 141, "diastolic", 88, "heartRate", 80);
            // deviceType 13 marks a reading of another device type; its heart rate of 99 stays out
            // of every mean below, which is why the week's mean is 72 and not (66 + 70 + 80 + 99)
            // / 4 = 78.75.
            reading("reading_bp", u, day(3) + " 11:00:00", "deviceType", 13, "arm", "1", "systolic", 100, "diastolic", 70, "heartRate", 99);
            reading("reading_bp", u, aYearAgo + " 08:00:00", "deviceType", 2, "arm", "2", "systolic", 120, "diastolic", 80, "heartRate", 60);
        }));
        // The card's left-arm value, 132/82, comes from the arm "1" reading; clicking the
        // left-pressure area opens the history.
        card(home, 1, R.id.tv_left_bp_num, "132/82").findViewById(R.id.sl_left_pressure).performClick();
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        // Today's mean heart rate: (66 + 70) / 2 = 68.
        until("today's readings", () -> text(h, R.id.tv_hr_key_value_1).equals("68"));
        click(h.findViewById(R.id.tv_change));
        assertEquals(List.of("时间", "手臂", "脉压差", "心率", "血压"), rows(h.findViewById(R.id.recycler)).get(0));
        // Newest first; pulse pressure is systolic minus diastolic, 125 - 85 = 40, and arm "2"
        // shows as the right arm.
        assertEquals(List.of("10:00:00", "右臂", "40", "70", "125/85"), rows(h.findViewById(R.id.recycler)).get(1));

        // The week runs from six days back to today, seven days in all.
        click(h.findViewById(R.id.tv_search_week));
        String week = day(6) + "~" + today;
        // The mean over the week's three type-2 readings: (66 + 70 + 80) / 3 = 72.
        until("the week", () -> text(h, R.id.tv_date).equals(week) && text(h, R.id.tv_hr_key_value_1).equals("72"));
        // Rows spanning several days put the date above the time; row 3 is the oldest, the
        // left-arm reading three days back, with a pulse pressure of 141 - 88 = 53.
        assertEquals(List.of(day(3) + "\n10:00:00", "左臂", "53", "80", "141/88"), rows(h.findViewById(R.id.recycler)).get(3));

        // Tapping the date in week mode opens the range dialog, whose end is preset to today.
        click(h.findViewById(R.id.tv_date));
        Dialog range = dialog();
        assertEquals(today, ((TextView) range.findViewById(R.id.tv_endDate)).getText().toString());
        click(range.findViewById(R.id.tv_endDate));
        // Moving the end a year back would put it before the start, so the dialog refuses and
        // keeps today.
        pickYearEarlier();
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, ((TextView) range.findViewById(R.id.tv_endDate)).getText().toString());
        click(range.findViewById(R.id.tv_startDate));
        // The start can move a year back, and the range then also covers the old reading.
        pickYearEarlier();
        assertEquals(yearEarlier(day(6)), ((TextView) range.findViewById(R.id.tv_startDate)).getText().toString());
        click(range.findViewById(R.id.tv_sure));
        // The mean over all four type-2 readings: (66 + 70 + 80 + 60) / 4 = 69; the dialog closes
        // once the range is applied.
        until("the longer range", () -> text(h, R.id.tv_hr_key_value_1).equals("69") && !range.isShowing());

        click(h.findViewById(R.id.tv_search_day));
        until("today", () -> text(h, R.id.tv_date).equals(today));
        pause();
        click(h.findViewById(R.id.tv_date));
        // In day mode the date opens a single-date dialog, and picking a year earlier goes
        // straight to that day.
        pickYearEarlier();
        until("the day a year ago", () -> text(h, R.id.tv_date).equals(aYearAgo) && text(h, R.id.tv_hr_key_value_1).equals("60"));
        // That day's only reading: right arm, pulse pressure 120 - 80 = 40, heart rate 60.
        assertEquals(List.of("08:00:00", "右臂", "40", "60", "120/80"), rows(h.findViewById(R.id.recycler)).get(1));
    }

    /** Picks a device type in the history screen's popup (shown or not); the screen, on top and singleTop, gets the new intent. */
    static void pick(HistoryDataPressureStatActivity h, int row) throws InterruptedException {
        // A popup still showing from an earlier step is reused; otherwise the title bar's second
        // action view opens it, after a pause so that tap is not dropped.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            pause();
            click(h.mTitleBar.getActionView(1));
            popup = shadowOf(app()).getLatestPopupWindow();
        }
        RecyclerView types = popup.getContentView().findViewById(R.id.recycle);
        // Lays out the popup's list so getChildAt can find the row; the texts are not used.
        rows(types);
        // Spaces the row tap from the tap before it, so the guard does not drop it.
        pause();
        click(types.getChildAt(row));
        // Choosing a type starts this same activity again with the new type; the test checks the
        // target and delivers the intent to the instance it already holds, so h stays the screen
        // under test.
        android.content.Intent again = nextStarted();
        assertEquals(HistoryDataPressureStatActivity.class.getName(), again.getComponent().getClassName());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(h, again);
    }

    @Test
    public void devicePopupSwitchesToGlucoseAndUricAcidMergedFromTwoReplies() throws Exception {
        String today = day(0);
        TabHomeFragment home = home(start("13900070003", login -> {
            String u = login.get("id").getAsString();
            bind(u, 2, "AA:00:00:00:07:03", "血压计");
            reading("reading_bp", u, today + " 09:00:00", "deviceType", 2, "arm", "1", "systolic", 132, "diastolic", 82, "heartRate", 66);
            reading("reading_glucose", u, today + " 07:30:00", "glucose", 6.5, "glucoseState", "1");
            reading("reading_uric_acid", u, today + " 07:40:00", "uaResult", 450, "glucoseState", "1");
        }));
        // Any of the card's areas opens the history; here it is the heart-rate one.
        card(home, 1, R.id.tv_left_bp_num, "132/82").findViewById(R.id.sl_heart_rate).performClick();
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        // The heart rate of the single reading, 66.
        until("blood pressure", () -> text(h, R.id.tv_hr_key_value_1).equals("66"));
        click(h.findViewById(R.id.tv_change));

        click(h.mTitleBar.getActionView(1));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        List<List<String>> names = rows(popup.getContentView().findViewById(R.id.recycle));
        // Nine types in a fixed order, and pick's row index follows it, so 6 is the glucose and
        // uric acid meter.
        assertEquals(List.of("手臂环", "血压计", "体重秤", "睡眠毯", "指脉氧", "智能手表", "血糖尿酸仪", "血脂血糖仪", "血压手表"),
                names.stream().map(r -> r.get(0)).collect(java.util.stream.Collectors.toList()));
        // The popup is still open from the click above, so pick reuses it.
        pick(h, 6);
        assertTrue(!popup.isShowing());
        // Two replies, one per measurement, fill one list: the glucose header and row, then the
        // uric acid header and row, four rows in all.
        until("glucose and uric acid", () -> rows(h.findViewById(R.id.recycler)).size() == 4);
        assertEquals("血糖尿酸仪", ((TextView) h.mTitleBar.getActionView(0)).getText().toString());
        List<List<String>> rows = rows(h.findViewById(R.id.recycler));
        // glucoseState "1" shows as fasting in both tables.
        assertEquals(List.of("07:30:00", "空腹", "6.5"), rows.get(1));
        assertEquals(List.of("时间", "状态", "血尿酸"), rows.get(2));
        assertEquals(List.of("07:40:00", "空腹", "450"), rows.get(3));
        assertEquals("男 150-420umol\n女 90-360umol", text(h, R.id.tv_blood_ua_nomal_value));
        assertEquals("正常值(3.9-6.1mmol)", text(h, R.id.tv_bs_nomal_value));
    }

    @Test
    public void realTimeRecordsListTheArmbandSessionsAndOpenOne() throws Exception {
        String today = day(0), yesterday = day(1);
        TabHomeFragment home = home(start("13900070004", login -> {
            String u = login.get("id").getAsString();
            // Readings sharing a realId form one session, whose length runs from its first to its
            // last reading: 10:05:30 - 10:00:00 = 00:05:30.
            reading("reading_armband", u, yesterday + " 10:00:00", "realId", "r1", "heartRate", 70, "systolic", 120, "diastolic", 80);
            reading("reading_armband", u, yesterday + " 10:05:30", "realId", "r1", "heartRate", 80, "systolic", 130, "diastolic", 85);
            // An empty realId belongs to no session, so this reading makes no record.
            reading("reading_armband", u, today + " 07:00:00", "realId", "", "heartRate", 60);
            // A one-reading session, so its length is 00:00:00.
            reading("reading_armband", u, today + " 08:00:00", "realId", "r2", "heartRate", 90);
        }));
        click(home.getView().findViewById(R.id.ll_real_data));
        RealTimeDataActivity real = follow(RealTimeDataActivity.class);
        click(real.findViewById(R.id.tv_data_record));
        RealTimeRecordListActivity list = follow(RealTimeRecordListActivity.class);
        RecyclerView records = list.findViewById(R.id.recycler_view);
        // Waits on the adapter's count, since the rows may not be laid out yet.
        until("two records", () -> records.getAdapter().getItemCount() == 2);
        List<List<String>> rows = rows(records);
        // The newer session, r2, comes first.
        assertTrue(rows.get(0).containsAll(List.of(today + " 08:00:00", "00:00:00")));
        assertTrue(rows.get(1).containsAll(List.of(yesterday + " 10:00:00", "00:05:30")));

        // Opens the older session, r1.
        click(records.getChildAt(1));
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        // The session's mean heart rate: (70 + 80) / 2 = 75.
        until("the session's readings", () -> text(h, R.id.tv_hr_key_value_1).equals("75"));
        assertEquals("测量记录", h.mTitleBar.getTitleTextView().getText().toString());
        // The start time shows the year, month and day marks in place of the hyphens.
        assertEquals(yesterday.replaceFirst("-", "年").replaceFirst("-", "月") + "日 10:00:00", text(h, R.id.tv_real_time));
        // A session has no date to choose, so the date bar is hidden.
        assertEquals(View.GONE, h.findViewById(R.id.ll_select_time).getVisibility());
        assertEquals("80", text(h, R.id.tv_hr_key_value_2));
    }

    @Test
    public void historyDataListsTheDeviceTypesAndOpensTheSleepBlanketsHistory() throws Exception {
        String today = day(0);
        TabHomeFragment home = home(start("13900070005", login -> {
            String u = login.get("id").getAsString();
            // Blanket readings carry their own mac; no device is bound in this test.
            reading("reading_sleep_blanket", u, today + " 01:00:00", "mac", "SB7005", "heartRate", 58, "breathRate", 14, "deviceState", "4");
            reading("reading_sleep_blanket", u, today + " 02:00:00", "mac", "SB7005", "heartRate", 62, "breathRate", 22, "deviceState", "4");
            // A zero reading in state "3", which the mean leaves out: the screen shows 60, not (58
            // + 62 + 0) / 3 = 40.
            reading("reading_sleep_blanket", u, today + " 07:00:00", "mac", "SB7005", "heartRate", 0, "breathRate", 0, "deviceState", "3");
        }));
        click(home.getView().findViewById(R.id.ll_history_data));
        HistoryDataTypeActivity types = follow(HistoryDataTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.recycler_view);
        // Waits until the adapter holds all nine types.
        until("device types", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        List<List<String>> rows = rows(list);
        // Row 3 is the sleep blanket, in the same order as the popup.
        assertEquals(List.of("睡眠毯"), rows.get(3));
        click(list.getChildAt(3));
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        // Mean heart rate (58 + 62) / 2 = 60, highest 62.
        until("the blanket's night", () -> text(h, R.id.tv_hr_key_value_1).equals("60"));
        assertEquals("62", text(h, R.id.tv_hr_key_value_2));
        assertEquals("正常值(12-20次/分钟)", text(h, R.id.tv_breath_nomal_value));
        // At 0.98 the breath chart reports the 02:00 reading, 22, which is above the 12-20 range.
        tap(h.findViewById(R.id.breath_chart), 0.98f, 0.5f);
        assertEquals(List.of("22", "02:00:00", "预警值12-20"), List.of(text(h, R.id.tv_breath_data_value),
                text(h, R.id.tv_breath_data_time), text(h, R.id.tv_breath_warning_value)));
    }

    @Test
    public void theOtherTypesShowTheirReadingsRangesAndStatistics() throws Exception {
        String today = day(0);
        TabHomeFragment home = home(start("13900070006", login -> {
            String u = login.get("id").getAsString();
            // The watch is bound by its number; its reading below has an empty userId and carries
            // this number as its mac.
            bind(u, 7, "860000000070006", "手表");
            reading("reading_body_fat", u, today + " 08:00:00", "weight", 70.5, "bmi", 24.4, "bodyFat", 21.0);
            reading("reading_oximeter", u, today + " 09:00:00", "bloodOxygen", 97, "heartRate", 75, "pi", 2.5);
            reading("reading_watch", "", today + " 10:00:00", "mac", "860000000070006", "systolic", 121, "diastolic", 79,
                    "heartRate", 75, "temperature", 36.6, "bloodOxygen", 97, "pedometer", 3500);
            reading("reading_lipid", u, today + " 11:00:00", "valueChol", 5.6, "valueTrig", 1.2, "valueHdlChol", 1.4, "valueCalcLdl", 3.1);
            // Type 13, read later through pick row 8.
            reading("reading_bp", u, today + " 12:00:00", "deviceType", 13, "arm", "2", "systolic", 141, "diastolic", 88, "heartRate", 81);
        }));
        click(home.getView().findViewById(R.id.ll_history_data));
        RecyclerView list = follow(HistoryDataTypeActivity.class).findViewById(R.id.recycler_view);
        until("device types", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        rows(list);
        // Row 2 opens the weight history.
        click(list.getChildAt(2));
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        until("weight", () -> text(h, R.id.tv_date).equals(today));
        // The middle of the chart picks the only weight reading.
        tap(h.findViewById(R.id.weight_chart), 0.5f, 0.5f);
        // the normal BMI range (18.5-23.9) at the height the reading implies (weight / BMI = h²)
        assertEquals(List.of("70.5", "预警值53.5-69.1"), List.of(text(h, R.id.tv_weight_data_value), text(h, R.id.tv_weight_warning_value)));

        // Row 4, the oximeter; its chart shows the perfusion index.
        pick(h, 4);
        until("oximeter", () -> text(h, R.id.tv_o2_nomal_value).equals("正常值(95-100%)"));
        tap(h.findViewById(R.id.pi_chart), 0.5f, 0.5f);
        assertEquals("2.5", text(h, R.id.tv_pi_data_value));

        // Row 5, the watch; the wait also checks that the step section has turned visible.
        pick(h, 5);
        until("watch", () -> text(h, R.id.tv_hr_key_value_1).equals("75") && h.findViewById(R.id.sl_step).getVisibility() == View.VISIBLE);
        tap(h.findViewById(R.id.step_chart), 0.5f, 0.5f);
        // 3500 steps is below the 6000 mark, so the warning icon shows.
        assertEquals(List.of("3500", "预警值≥6000"), List.of(text(h, R.id.tv_step_data_value), text(h, R.id.tv_step_warning_value)));
        assertEquals(View.VISIBLE, h.findViewById(R.id.iv_step_warning_icon).getVisibility());

        // Row 7, the lipid meter.
        pick(h, 7);
        until("blood lipids", () -> text(h, R.id.tv_blood_fat_nomal_value_1).equals("TC正常值(2.8-5.2mmol)"));
        tap(h.findViewById(R.id.blood_fat_chart), 0.5f, 0.5f);
        // Only the first two of the four lipid values are checked: cholesterol 5.6 and
        // triglycerides 1.2.
        assertEquals(List.of("5.6", "1.2"), List.of(text(h, R.id.tv_blood_fat_data_value_1), text(h, R.id.tv_blood_fat_data_value_2)));

        // Row 8, the blood-pressure watch, which reads the deviceType 13 reading.
        pick(h, 8);
        until("blood-pressure watch", () -> text(h, R.id.tv_hr_key_value_1).equals("81"));
        tap(h.findViewById(R.id.bp_chart), 0.5f, 0.5f);
        // Time and arm share one text, and arm "2" shows as the right arm.
        assertEquals(List.of("141", "88", "12:00:00   右臂"), List.of(text(h, R.id.tv_bp_data_value_1),
                text(h, R.id.tv_bp_data_value_2), text(h, R.id.tv_bp_data_time)));
    }

    @Test
    public void aRefusedReplyOfEitherMeterShowsItsMessageAndClosesTheWaitDialog() throws Exception {
        String today = day(0);
        TabHomeFragment home = home(start("13900070007", login -> {
            String u = login.get("id").getAsString();
            // Type 8 is the glucose and uric acid meter, whose card sits at position 3.
            bind(u, 8, "AA:00:00:00:07:08", "血糖尿酸仪");
            reading("reading_uric_acid", u, today + " 07:40:00", "uaResult", 450, "glucoseState", "1");
        }));
        // Only the glucose request is refused, once; the uric acid request still answers.
        backend.history.failNext("/app/physical/listGlucoseMeter", "服务器繁忙");
        card(home, 3, R.id.tv_blood_ua_num, "450").findViewById(R.id.sl_blood_ua).performClick();
        HistoryDataPressureStatActivity h = follow(HistoryDataPressureStatActivity.class);
        until("the refusal", () -> ShadowToast.showedToast("服务器繁忙"));
        // The wait dialog is gone after the refusal.
        assertNull(dialog());

        click(h.findViewById(R.id.tv_search_week));
        until("the week", () -> text(h, R.id.tv_date).equals(day(6) + "~" + today));
        // Now the uric acid request fails, on the switch from week to day.
        backend.history.failNext("/app/physical/listUricAcidMeter", "数据查询失败");
        click(h.findViewById(R.id.tv_search_day));
        until("the second refusal", () -> ShadowToast.showedToast("数据查询失败"));
        assertNull(dialog());
        // The failed day request leaves the week range in place.
        assertEquals(day(6) + "~" + today, text(h, R.id.tv_date));
    }
}
