/*
 * Drives the Reports tab's screens end to end under Robolectric, one test per job. Each test logs
 * the app in as its own mobile number, inserts readings straight into backend.db, then opens a
 * screen by tapping a row of the report tab and waits for the screen's lists and texts. The
 * helpers work in a fixed chain: at builds dates relative to today, reading stores rows, and
 * layout forces a fixed size so RecyclerView children exist. texts flattens visible text, and rows
 * and row compare list rows as sorted text lists, so the order of views inside a row does not
 * matter. The waiting helpers poll through until and fall back to assertEquals, so a failure shows
 * the expected value beside the actual one.
 */
package com.rallavan.xubiwatch.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.xubiwatch.JobTest;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.ui.alarm.AbnormalActivity;
import com.rallavan.xubiwatch.ui.alarm.AlarmDetailsActivity;
import com.rallavan.xubiwatch.ui.alarm.AlarmListActivity;
import com.rallavan.xubiwatch.ui.chat.activity.FriendActivity;
import com.rallavan.xubiwatch.ui.chat.activity.MyDoctorActivity;
import com.rallavan.xubiwatch.ui.home.activity.SleepBlanketReportListActivity;
import com.rallavan.xubiwatch.ui.report.activity.ReportDoctorActivity;
import com.rallavan.xubiwatch.ui.report.activity.WeeklyDailyActivity;
import com.rallavan.xubiwatch.ui.report.fragment.TabReportFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The Reports tab's jobs, each from the app's start; the stand-in computes them from stored readings. */
public class ReportJobsTest extends JobTest {

    // ---- seeding and reading the screens ----

    /** The date offset days from today, with a time of day. */
    static String at(int offset, String time) {
        // Calendar.add carries across month and year ends, so negative offsets step back through
        // them correctly.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // For example, at(0, "00:00:11") is today's date, a space, then the time. at(-1,
        // "").trim() is yesterday's bare date, which the sleep test uses.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
    }

    static String id(String mobile) {
        // Only valid once the mobile has been registered or logged in, so that a user row exists
        // to read the id from.
        return backend.db.userByMobile(mobile).get("id").getAsString();
    }

    /** Stores a reading as the measuring endpoints do: userId, createTime and its values. */
    static String reading(String table, String mobile, String time, Object... values) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", id(mobile));
        r.addProperty("createTime", time);
        // values are name/value pairs, so an odd count runs past the array end. A value that is
        // neither a Number nor a String fails the cast.
        for (int i = 0; i < values.length; i += 2) {
            // Numbers are stored as JSON numbers and everything else as strings. For example,
            // "heartRate", 120 stays numeric while "deviceType", "2" stays text.
            if (values[i + 1] instanceof Number) r.addProperty((String) values[i], (Number) values[i + 1]);
            else r.addProperty((String) values[i], (String) values[i + 1]);
        }
        // Returns the id the insert assigned, which tests such as the notification case pass back
        // to the app.
        return backend.db.insert(table, r).get("id").getAsString();
    }

    static void layout(View v) {
        // Exact 1080 by 6000 sizes make a RecyclerView bind every row that fits in 6000 px. Rows
        // beyond that height never become children and are missing from rows().
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The texts of the visible text views under the view, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, so only what a user could see is
        // compared.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Whitespace-only text is trimmed to empty and skipped below. A parent's own text comes
        // before its children's text, depth first.
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (!text.isEmpty()) out.add(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The rows of a list, each as its texts in sorted order, once the list has laid them out. */
    static List<List<String>> rows(RecyclerView list) {
        layout(list);
        List<List<String>> out = new ArrayList<>();
        // Counts only laid-out children, so the position of a child equals its adapter position
        // only while every row fits the fixed height.
        for (int i = 0; i < list.getChildCount(); i++) out.add(row(texts(list.getChildAt(i)).toArray(new String[0])));
        return out;
    }

    /** A row's texts in sorted order. */
    static List<String> row(String... texts) {
        List<String> out = new ArrayList<>(List.of(texts));
        // Sorting makes row("b", "a") equal row("a", "b"), so an assertion does not depend on
        // which view of the row holds which text.
        java.util.Collections.sort(out);
        return out;
    }

    /** Waits for the list to show these rows. */
    static void assertRows(Activity a, int id, List<List<String>> expected) {
        RecyclerView list = a.findViewById(id);
        try {
            // The list is re-laid out on every poll, so rows bound after data arrives are seen.
            until("rows " + expected, () -> rows(list).equals(expected));
        } catch (AssertionError e) {
            // Reached when until gives up with an AssertionError. Repeating the comparison as
            // assertEquals makes the failure message name both lists.
            assertEquals(expected, rows(list));
        }
    }

    /** Waits for the view to show the text. */
    static void assertText(Activity a, int id, String expected) {
        TextView view = a.findViewById(id);
        try {
            // Waits on the exact text, so a value that arrives late still passes.
            until(expected, () -> view.getText().toString().equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, view.getText().toString());
        }
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Gives the work posted by the click 100 ms to run before the test looks at the result.
        idle(100);
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The report tab's fragment in the activity, shown. */
    static TabReportFragment reportTab(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The getView check skips a report fragment that has been added but has no view yet.
            // If none is shown, the method returns null, which the callers poll on.
            if (f instanceof TabReportFragment && f.getView() != null) return (TabReportFragment) f;
        }
        return null;
    }

    /** Taps a row of the report tab (0 abnormal, 1 alarms, 2–4 day/week/month, 5 doctor, 6 sleep) and shows its screen. */
    static <T extends Activity> T open(FragmentActivity a, int row, Class<T> screen) {
        // Both the fragment and its list must exist before the list can be laid out. Otherwise
        // reportTab(a).getView() would fail.
        until("the report tab", () -> reportTab(a) != null && reportTab(a).getView().findViewById(R.id.recycler_view) != null);
        RecyclerView list = reportTab(a).getView().findViewById(R.id.recycler_view);
        // Waits until all seven rows are bound, because getChildAt(row) below indexes laid-out
        // children, not adapter positions.
        until("report rows", () -> rows(list).size() == 7);
        list.getChildAt(row).performClick();
        // follow hands back the screen the click started, typed as the requested class.
        return follow(screen);
    }

    /** Starts the app logged in and taps the Reports tab of the main tab strip. */
    static MainActivity reports(String mobile) throws Exception {
        MainActivity main = startLoggedIn(mobile);
        // The tab strip is taken as the second child of the pager's parent, and its second child
        // as the Reports tab. This depends on that layout order.
        View pager = main.findViewById(R.id.view_pager);
        ((ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1)).getChildAt(1).performClick();
        idle(100);
        return main;
    }

    // ---- abnormal reminders by day ----

    @Test
    public void abnormalRemindersByDayWithMorePages() throws Exception {
        String me = "13900003701";
        MainActivity main = reports(me);
        // Eleven out-of-range heart rates today, one second apart, make one more than a first
        // page.
        for (int i = 1; i <= 11; i++) {
            reading("reading_armband", me, at(0, String.format("00:00:%02d", i)), "heartRate", 120, "temperature", 36.5);
        }
        // Yesterday's blood-pressure reading keeps the other day's list distinct from today's
        // list.
        reading("reading_bp", me, at(-1, "08:30:00"), "deviceType", "2", "arm", "1", "systolic", 150, "diastolic", 95, "heartRate", 80);
        AbnormalActivity abnormal = open(main, 0, AbnormalActivity.class);
        RecyclerView list = abnormal.findViewById(R.id.recycler_view);
        // The first page holds ten rows, newest first, so 00:00:11 is at index 0.
        until("the first page", () -> rows(list).size() == 10);
        assertEquals(row("臂环", at(0, "00:00:11"), "心率", "偏高", "120", "次/分钟", "60-100"), rows(list).get(0));
        ((SmartRefreshLayout) abnormal.findViewById(R.id.srl_alarm)).autoLoadMore();
        // Loading more adds only the eleventh row, the oldest one (00:00:01), at index 10.
        until("the second page", () -> rows(list).size() == 11);
        assertEquals(row("臂环", at(0, "00:00:01"), "心率", "偏高", "120", "次/分钟", "60-100"), rows(list).get(10));

        // Stepping forward past today is refused with a toast.
        tap(abnormal, R.id.iv_right);
        assertTrue(toasted("时间不能大于今天"));
        // another day starts again from its first page
        tap(abnormal, R.id.iv_left);
        assertRows(abnormal, R.id.recycler_view, List.of(row("血压计", at(-1, "08:30:00"), "血压", "偏高", "150/95", "mmHg", "90-139/60-89")));
    }

    // ---- alarm list and alarm detail ----

    @Test
    public void alarmListDetailAndNotificationEntry() throws Exception {
        // The third reading's heart rate of 70 is in range and raises no alarm, so the alarm list
        // below has two rows.
        String me = "13900003801";
        MainActivity main = reports(me);
        String first = reading("reading_armband", me, at(0, "00:00:01"), "heartRate", 120, "temperature", 36.5);
        reading("reading_armband", me, at(0, "00:00:02"), "heartRate", 130, "temperature", 38.2);
        reading("reading_armband", me, at(0, "00:00:03"), "heartRate", 70);

        // the alarm notification opens the detail with the alarm's id alone
        AlarmDetailsActivity fromNotification = Robolectric.buildActivity(AlarmDetailsActivity.class,
                new Intent(app(), AlarmDetailsActivity.class).putExtra("id", first)).setup().get();
        // The detail opened by the notification lists the alarm's own reading as one row per
        // measured value.
        assertRows(fromNotification, R.id.recycler_view, List.of(row(at(0, "00:00:01"), "心率", "120", "偏高"), row(at(0, "00:00:01"), "体温", "36.5", "正常")));
        assertText(fromNotification, R.id.tv_level, "一般报警");
        assertText(fromNotification, R.id.tv_reason, "间隔告警");

        AlarmListActivity alarms = open(main, 1, AlarmListActivity.class);
        // Alarms are listed newest first. The 130/38.2 reading carries a different level from the
        // 120/36.5 one.
        assertRows(alarms, R.id.recycler_view, List.of(row("重要报警", at(0, "00:00:02")), row("一般报警", at(0, "00:00:01"))));
        tap(alarms, R.id.iv_right);
        assertTrue(toasted("时间不能大于今天"));

        ((RecyclerView) alarms.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        AlarmDetailsActivity detail = follow(AlarmDetailsActivity.class);
        assertText(detail, R.id.tv_level, "重要报警");
        assertText(detail, R.id.tv_reason, "连续告警");
        // The detail of the later alarm also lists the earlier reading, newest first, giving four
        // value rows.
        assertRows(detail, R.id.recycler_view, List.of(row(at(0, "00:00:02"), "心率", "130", "偏高"), row(at(0, "00:00:02"), "体温", "38.2", "偏高"),
                row(at(0, "00:00:01"), "心率", "120", "偏高"), row(at(0, "00:00:01"), "体温", "36.5", "正常")));
    }

    // ---- daily, weekly and monthly health reports ----

    /** Steps the report forward until it refuses with the message (the first step may pass before 07:00). */
    static void forwardUntilRefused(Activity a, String message) {
        // At most two taps: the first may still move forward when run before 07:00, and the loop
        // stops once the toast has appeared.
        for (int i = 0; i < 2 && !toasted(message); i++) tap(a, R.id.iv_right);
        assertTrue(toasted(message));
    }

    /** The report's sections (device sections first), each as its texts in order. */
    static List<List<String>> sections(WeeklyDailyActivity report, int count) {
        RecyclerView list = report.findViewById(R.id.recycler_view);
        // Waits for exactly count sections. The texts below are kept in layout order, unlike
        // rows().
        until("the report", () -> rows(list).size() == count);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** The armband section of a report with one heart-rate value out of range and good exercise. */
    static List<String> armband(String unit) {
        // unit is the counting word for the report period, which differs between the week report
        // and a friend's day report.
        String none = "异常 0 " + unit + "，报警 0 " + unit, one = "异常 1 " + unit + "，报警 1 " + unit;
        return List.of("臂环", "血压", none, "心率", one, "血氧", none, "体温", none, "运动", "良好", "睡眠", "其他");
    }

    @Test
    public void ownDailyWeeklyMonthlyReports() throws Exception {
        String me = "13900003901";
        MainActivity main = reports(me);
        // yesterday noon lies in the day report (yesterday 07:00 to today 07:00) and in this week's
        reading("reading_armband", me, at(-1, "12:00:00"), "heartRate", 120, "systolic", 120, "diastolic", 80, "step", 8000);
        // A second out-of-range heart rate on the same day makes the day report count two.
        reading("reading_armband", me, at(-1, "13:00:00"), "heartRate", 110);
        reading("reading_bp", me, at(-1, "12:30:00"), "deviceType", "2", "arm", "1", "systolic", 150, "diastolic", 95, "heartRate", 80);
        String none = "异常 0 次，报警 0 次";
        WeeklyDailyActivity day = open(main, 2, WeeklyDailyActivity.class);
        List<List<String>> report = sections(day, 6);
        // Two armband heart-rate readings count twice in the day report.
        assertEquals(List.of("臂环", "血压", none, "心率", "异常 2 次，报警 2 次", "血氧", none, "体温", none, "运动", "良好",
                "睡眠", "其他"), report.get(0));
        assertEquals(List.of("血压计", "血压", "异常 1 次，报警 1 次", "心率", none), report.get(1));
        // Three alarms in all: the two armband heart rates plus the blood-pressure reading.
        assertEquals(List.of("报警", "告警 3 次，未应答 0 次"), report.get(2));
        assertEquals(List.of("健康记录", "检查记录", "无", "体检记录", "无", "病历记录", "无"), report.get(3));
        forwardUntilRefused(day, "不能大于今天07:00");

        WeeklyDailyActivity week = open(main, 3, WeeklyDailyActivity.class);
        // Per-day counting turns the two same-day heart-rate readings into one.
        assertEquals(armband("天"), sections(week, 6).get(0));
        tap(week, R.id.iv_right);
        assertTrue(toasted("当前周只能查询到今日7:00"));

        WeeklyDailyActivity month = open(main, 4, WeeklyDailyActivity.class);
        RecyclerView monthList = month.findViewById(R.id.recycler_view);
        // The month report's row count is not fixed, so the test waits for its points row instead.
        until("the month's report", () -> rows(monthList).contains(row("积分", "当前 0 积分，新增 0 积分")));
        tap(month, R.id.iv_right);
        assertTrue(toasted("开始时间不能大于当前时间"));
    }

    @Test
    public void anotherUsersDailyReportFromTheFriendPage() throws Exception {
        String me = "13900003902", friend = "13900003903";
        registerAndLogin(friend, "pw" + friend);
        MainActivity main = startLoggedIn(me);
        JsonObject a = backend.db.userByMobile(me), b = backend.db.userByMobile(friend);
        // Friendship is requested by me, accepted by the friend with answer 1, and then the friend
        // grants me report access with reportFlag "1".
        backend.friend.request(id(me), b.get("imId").getAsString(), "", "", "", "");
        backend.friend.answer(id(friend), a.get("imId").getAsString(), 1);
        // Map.of(...)::get passes the edited fields as a lookup function.
        backend.friend.edit(id(friend), id(me), Map.of("reportFlag", "1")::get);
        reading("reading_armband", friend, at(-1, "12:00:00"), "heartRate", 120, "systolic", 120, "diastolic", 80, "step", 8000);

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle(100);
        main.findViewById(R.id.tv_my_friend).performClick();
        RecyclerView friends = follow(FriendActivity.class).findViewById(R.id.recycler_view_friend);
        until("the friend", () -> rows(friends).stream().anyMatch(r -> r.contains(friend)));
        // Clicks the item of the row whose tv_name is the friend's mobile.
        for (int i = 0; i < friends.getChildCount(); i++) {
            TextView name = friends.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().equals(friend)) friends.getChildAt(i).findViewById(R.id.rll_item).performClick();
        }
        MyDoctorActivity page = follow(MyDoctorActivity.class);
        ViewPager tabs = page.findViewById(R.id.view_pager);
        // Clicks the second tab repeatedly until the pager has really moved to item 1, in case the
        // first click lands before the tabs are ready.
        until("the report tab", () -> {
            ((ViewGroup) page.findViewById(R.id.siv_table)).getChildAt(1).performClick();
            idle(100);
            return tabs.getCurrentItem() == 1;
        });
        WeeklyDailyActivity report = open(page, 2, WeeklyDailyActivity.class);
        // Another user's day report has five sections instead of six.
        assertEquals(armband("次"), sections(report, 5).get(0));
        // Confirms that the app asked for the other user's report rather than its own.
        assertTrue(backend.requests.contains("GET /app/healthy/otherDailyReport"));
    }

    // ---- doctor reports ----

    @Test
    public void doctorReportsOfAWeekTheResultAndTheReadMark() throws Exception {
        String me = "13900004001";
        MainActivity main = reports(me);
        // an answer and an alarm eight days ago: the report of the next 09:00 lies in last week's list
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", id(me));
        // Answers the first questionnaire the backend holds. The answers go in question order.
        answer.addProperty("questionnaireId", backend.db.table("questionnaire").keySet().iterator().next());
        JsonArray answers = new JsonArray();
        for (String x : new String[]{"否", "是", "是"}) answers.add(x);
        answer.add("answers", answers);
        answer.addProperty("createTime", at(-8, "12:00:00"));
        backend.db.insert("survey_answer", answer);
        // An out-of-range reading in the same week is expected to appear in the report's content.
        reading("reading_armband", me, at(-8, "15:00:00"), "heartRate", 120);

        ReportDoctorActivity doctor = open(main, 5, ReportDoctorActivity.class);
        // Until this week's load finishes, its wait dialog would swallow the taps below.
        until("this week's load over (its wait dialog holds taps back)", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        tap(doctor, R.id.iv_right);
        assertTrue(toasted("当前周只能查询到今日9:00"));
        tap(doctor, R.id.iv_left);
        // The report is dated 09:00 seven days ago, which falls in last week's list.
        String made = at(-7, "09:00:00");
        // The title takes the month and day from the "yyyy-MM-dd HH:mm:ss" text at characters 5–7
        // and 8–10.
        assertRows(doctor, R.id.recycle, List.of(row(made, made.substring(5, 7) + "月" + made.substring(8, 10) + "日 璧大夫报告")));
        RecyclerView list = doctor.findViewById(R.id.recycle);
        until("the row laid out", () -> list.getChildCount() > 0);
        // The red dot marks the report as unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.red_dot).getVisibility());

        list.getChildAt(0).performClick();
        until("the result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("请找医生", ((TextView) result.findViewById(R.id.title)).getText().toString());
        String text = ((TextView) result.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.contains("最近一周是否有头晕、胸闷？是") && text.contains(at(-8, "15:00:00") + " 心率 120 偏高"));
        // The list is laid out again so the row is re-bound with its new read state.
        layout(list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.red_dot).getVisibility());
        JsonObject stored = rowsOf("doctor_report").stream()
                .filter(r -> r.get("userId").getAsString().equals(id(me))).findFirst().get();
        // Opening the report also stores the read flag.
        assertEquals(1, stored.get("readed").getAsInt());
    }

    // ---- sleep reports ----

    @Test
    public void sleepReportsOnePerNightOnBed() throws Exception {
        String me = "13900004101";
        MainActivity main = reports(me);
        // A deviceState "3" reading with zero rates produces no report.
        reading("reading_sleep_blanket", me, at(-3, "22:00:00"), "deviceState", "3", "heartRate", 0, "breathRate", 0);
        // The 23:00 reading and the 01:00 reading after it belong to one night, which is dated by
        // its first day.
        reading("reading_sleep_blanket", me, at(-2, "23:00:00"), "deviceState", "4", "heartRate", 62, "breathRate", 16);
        reading("reading_sleep_blanket", me, at(-1, "01:00:00"), "deviceState", "4", "heartRate", 58, "breathRate", 15);
        // A later night yields a second report. The list ends with its "No more data" footer.
        reading("reading_sleep_blanket", me, at(-1, "23:30:00"), "deviceState", "4", "heartRate", 60, "breathRate", 16);
        SleepBlanketReportListActivity sleep = open(main, 6, SleepBlanketReportListActivity.class);
        assertRows(sleep, R.id.recycler_view, List.of(row(at(-1, "").trim() + "  睡眠报告"), row(at(-2, "").trim() + "  睡眠报告"),
                row("No more data")));
    }
}
